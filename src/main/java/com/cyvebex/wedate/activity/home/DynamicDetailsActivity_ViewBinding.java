/*
 * Connects DynamicDetailsActivity's view fields and its close button to the views of a layout. The
 * constructor looks up each id under the given root view and assigns the view to the activity's
 * matching field. It also wires img_finish clicks to the activity's onClick. unbind reverses this
 * once, by clearing every field and the click listener.
 */
package com.cyvebex.wedate.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared so a second unbind fails.
   */
  private DynamicDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View imgFinish;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup throw, with the quoted field
    // description in the message, so the layout must contain all of these views.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    target.mImgTravel = Utils.findRequiredViewAsType(source, R.id.img_travel, "field 'mImgTravel'", ImageView.class);
    target.mTvTravel = Utils.findRequiredViewAsType(source, R.id.tv_travel, "field 'mTvTravel'", TextView.class);
    target.mImgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'mImgTime'", ImageView.class);
    target.mTvTimeAndPlace = Utils.findRequiredViewAsType(source, R.id.tv_time_and_place, "field 'mTvTimeAndPlace'", TextView.class);
    target.mImgSession = Utils.findRequiredViewAsType(source, R.id.img_session, "field 'mImgSession'", ImageView.class);
    target.mTvSession = Utils.findRequiredViewAsType(source, R.id.tv_session, "field 'mTvSession'", TextView.class);
    target.mLlZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'mLlZan'", LinearLayout.class);
    target.mImgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'mImgZan'", ImageView.class);
    target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZanNum'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mImgCommetn = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgCommetn'", ImageView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mRclCommon = Utils.findRequiredViewAsType(source, R.id.rcl_common, "field 'mRclCommon'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // Looked up as a plain View with no type check, since the field is used without a specific
    // widget type.
    target.mPopCommentLayout = Utils.findRequiredView(source, R.id.pop_comment_layout, "field 'mPopCommentLayout'");
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onClick'");
    imgFinish = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    // Calling unbind again after a successful call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvDes = null;
    target.mRcl = null;
    target.mImgTravel = null;
    target.mTvTravel = null;
    target.mImgTime = null;
    target.mTvTimeAndPlace = null;
    target.mImgSession = null;
    target.mTvSession = null;
    target.mLlZan = null;
    target.mImgZan = null;
    target.mTvZanNum = null;
    target.mTvComment = null;
    target.mImgCommetn = null;
    target.mTvJoin = null;
    target.mImgMore = null;
    target.mRclCommon = null;
    target.mRefresh = null;
    target.mPopCommentLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which held the
    // activity.
    imgFinish.setOnClickListener(null);
    imgFinish = null;
  }
}
