/*
 * Connects the views of PersonalInformationActivity's layout to the activity's fields through
 * Butter Knife, and routes taps on eight of them to the activity's single onClick method. The
 * constructor must run after the layout has been inflated, because every lookup is required and
 * fails if its id is absent or has the wrong type. unbind reverses the work: it clears all 36
 * bound fields, detaches the eight listeners and forgets the activity. After that the object
 * cannot be used again.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

/**
 * Implements Unbinder, so the activity can keep this object and call unbind once when its views
 * should be released.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private PersonalInformationActivity target;

  /**
   * These eight fields hold the views that received click listeners. unbind uses them to remove
   * the listeners. The other bound views carry no listener, so they need no such handle.
   */
  private View imgFinishView;

  private View imgMoreView;

  private View imgHeaderView;

  private View rlGoDynamicView;

  private View llCommentView;

  private View llInboxView;

  private View llStrawView;

  private View tvAccountStateView;

  /**
   * Looks up the views under the window's decor view. The activity must already have set its
   * content view, or the first required lookup throws.
   */
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when the id is not found under source, and castView throws when the
   * view is not of the given class. The quoted field and method names only make those error
   * messages readable.
   */
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    // This single variable is reused for each clickable view, so the same view object gets
    // assigned to the field, kept in a handle and given a listener.
    View view;
    target.mImgFinish = Utils.castView(view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'"), R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    imgFinishView = view;
    // The debouncing listener ignores further taps until a reset posted to the main thread runs. A
    // quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same target.onClick(v), so that method has to tell the
        // sources apart by the id of v.
        target.onClick(v);
      }
    });
    target.mImgMore = Utils.castView(view = Utils.findRequiredView(source, R.id.img_more, "field 'mImgMore' and method 'onClick'"), R.id.img_more, "field 'mImgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that only need a
    // field and no listener.
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgHeader = Utils.castView(view = Utils.findRequiredView(source, R.id.img_header, "field 'mImgHeader' and method 'onClick'"), R.id.img_header, "field 'mImgHeader'", ImageView.class);
    imgHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    target.mTvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'mTvDuty'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mRlGoDynamic = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_go_dynamic, "field 'mRlGoDynamic' and method 'onClick'"), R.id.rl_go_dynamic, "field 'mRlGoDynamic'", RelativeLayout.class);
    rlGoDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both RecyclerViews are bound only as fields; nothing here sets an adapter or a layout
    // manager on them.
    target.mRclDynamic = Utils.findRequiredViewAsType(source, R.id.rcl_dynamic, "field 'mRclDynamic'", RecyclerView.class);
    target.mRclPhoto = Utils.findRequiredViewAsType(source, R.id.rcl_photo, "field 'mRclPhoto'", RecyclerView.class);
    target.mTvHeightNum = Utils.findRequiredViewAsType(source, R.id.tv_height_num, "field 'mTvHeightNum'", TextView.class);
    target.mTvWeightNum = Utils.findRequiredViewAsType(source, R.id.tv_weight_num, "field 'mTvWeightNum'", TextView.class);
    target.mTvWeiZhi = Utils.findRequiredViewAsType(source, R.id.tv_wei_zhi, "field 'mTvWeiZhi'", TextView.class);
    target.mTvSheTheme = Utils.findRequiredViewAsType(source, R.id.tv_she_theme, "field 'mTvSheTheme'", TextView.class);
    target.mTvObjectType = Utils.findRequiredViewAsType(source, R.id.tv_object_type, "field 'mTvObjectType'", TextView.class);
    target.mTvQQNum = Utils.findRequiredViewAsType(source, R.id.tv_qq_num, "field 'mTvQQNum'", TextView.class);
    target.mTvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQQ'", TextView.class);
    target.mTvWechatNum = Utils.findRequiredViewAsType(source, R.id.tv_wechat_num, "field 'mTvWechatNum'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mlLcomment = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_comment, "field 'mlLcomment' and method 'onClick'"), R.id.ll_comment, "field 'mlLcomment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mlLInbox = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_inbox, "field 'mlLInbox' and method 'onClick'"), R.id.ll_inbox, "field 'mlLInbox'", LinearLayout.class);
    llInboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mlLStraw = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_straw, "field 'mlLStraw' and method 'onClick'"), R.id.ll_straw, "field 'mlLStraw'", LinearLayout.class);
    llStrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'mRlAccount'", RelativeLayout.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    // A TextView can be clickable too: tv_account_state gets the same debounced route to onClick
    // as the image and layout views above.
    target.mTvAccountState = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_account_state, "field 'mTvAccountState' and method 'onClick'"), R.id.tv_account_state, "field 'mTvAccountState'", TextView.class);
    tvAccountStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSelfDes = Utils.findRequiredViewAsType(source, R.id.tv_self_des, "field 'mTvSelfDes'", TextView.class);
    target.mRlDistance = Utils.findRequiredViewAsType(source, R.id.rl_distance, "field 'mRlDistance'", RelativeLayout.class);
    target.mLlstate = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlstate'", LinearLayout.class);
    target.mImgIsVip = Utils.findRequiredViewAsType(source, R.id.img_is_vip, "field 'mImgIsVip'", ImageView.class);
    target.mImgGooddess = Utils.findRequiredViewAsType(source, R.id.img_gooddess, "field 'mImgGooddess'", ImageView.class);
    target.mTvPhotoDes = Utils.findRequiredViewAsType(source, R.id.tv_photo_des, "field 'mTvPhotoDes'", TextView.class);
    target.mRlDes = Utils.findRequiredViewAsType(source, R.id.rl_des, "field 'mRlDes'", RelativeLayout.class);
  }

  /**
   * Releases everything the constructor set up. Calling it a second time throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a repeated call fails at the null check
    // above even if an earlier call stopped part way.
    this.target = null;

    // Nulling every bound field means the activity no longer holds references to its views after
    // unbinding. Code that reads these fields afterwards sees null.
    target.mImgFinish = null;
    target.mImgMore = null;
    target.mRl = null;
    target.mTvTitle = null;
    target.mImgHeader = null;
    target.mImgSex = null;
    target.mTvAge = null;
    target.mTvPlace = null;
    target.mTvDuty = null;
    target.mTvState = null;
    target.mTvDistance = null;
    target.mRlGoDynamic = null;
    target.mRclDynamic = null;
    target.mRclPhoto = null;
    target.mTvHeightNum = null;
    target.mTvWeightNum = null;
    target.mTvWeiZhi = null;
    target.mTvSheTheme = null;
    target.mTvObjectType = null;
    target.mTvQQNum = null;
    target.mTvQQ = null;
    target.mTvWechatNum = null;
    target.mTvWechat = null;
    target.mlLcomment = null;
    target.mlLInbox = null;
    target.mlLStraw = null;
    target.mRlAccount = null;
    target.mTvAccount = null;
    target.mTvAccountState = null;
    target.mTvSelfDes = null;
    target.mRlDistance = null;
    target.mLlstate = null;
    target.mImgIsVip = null;
    target.mImgGooddess = null;
    target.mTvPhotoDes = null;
    target.mRlDes = null;

    // Each listener's anonymous class captured target. Removing the listeners therefore drops the
    // views' references back to the activity, and nulling the handles drops this object's
    // references to the views.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
    imgHeaderView.setOnClickListener(null);
    imgHeaderView = null;
    rlGoDynamicView.setOnClickListener(null);
    rlGoDynamicView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llInboxView.setOnClickListener(null);
    llInboxView = null;
    llStrawView.setOnClickListener(null);
    llStrawView = null;
    tvAccountStateView.setOnClickListener(null);
    tvAccountStateView = null;
  }
}
