/*
 * Connects AplyCommentListActivity to its layout. The constructor looks up the close button, the
 * recycler view and the refresh layout in the source view, stores them in the activity's fields
 * and routes close-button taps to onClick. unbind reverses this once, clearing those fields and
 * the listener.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AplyCommentListActivity_ViewBinding implements Unbinder {
  private AplyCommentListActivity target;

  private View viewImgFinish;

  public AplyCommentListActivity_ViewBinding(AplyCommentListActivity target) {
    // Uses the window's decor view, so the lookup covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AplyCommentListActivity_ViewBinding(final AplyCommentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    // Kept so unbind can detach the listener later.
    viewImgFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRclCommon = Utils.findRequiredViewAsType(source, R.id.rcl_common, "field 'mRclCommon'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AplyCommentListActivity target = this.target;
    // A second call to unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRclCommon = null;
    target.mRefresh = null;

    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
  }
}
