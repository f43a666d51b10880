/*
 * Binds the views of an already-inflated layout onto a fragment's fields and sends clicks from
 * eighteen of them to the fragment's single onClick method. The constructor looks each view up by
 * id under the given root, casts it to the field's type and, for clickable views, attaches a
 * debouncing listener while keeping the raw view in a private field. unbind reverses this once: it
 * clears the fragment's fields, detaches every listener and drops the kept views. The constructor
 * must therefore run after inflation, and unbind only once per binding.
 */
package com.cyvebex.wedate.fragment.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

/**
 * Implements Butterknife's Unbinder so the fragment can hold this object and call unbind when its
 * views go away.
 */
public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the fragment's fields; set back to null by unbind, which also serves
   * as the marker that the binding was already cleared.
   */
  private SelfFragment target;

  /**
   * Each view field below holds a clickable view only so unbind can remove its listener; there is
   * one per click-bound id, eighteen in all.
   */
  private View viewImgEdit;

  private View viewImgHeader;

  private View viewLlVip;

  private View viewLlBill;

  private View viewLlCollection;

  private View viewTvDiscern;

  private View viewTvDiscernDes;

  private View viewTvPrivacy;

  private View viewTvUploadImg;

  private View viewTvMyDynamic;

  private View viewTvHisVisitor;

  private View viewTvBlackList;

  private View viewTvMyComment;

  private View viewTvSetting;

  private View viewTvInviteCode;

  private View viewTvFeedback;

  private View viewTvAboutUs;

  private View viewTvAttract;

  /**
   * Any required id missing under source, or bound to a view of another type, makes Butterknife
   * throw with the description string naming the field, which aborts binding partway with earlier
   * fields already set.
   */
  public SelfFragment_ViewBinding(final SelfFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view between lookup, cast and listener
    // registration.
    View view;
    // Single find-and-cast call, used for views that only need a field and no click handler.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Clickable views are found and cast in two steps so the uncast View can be stored for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'mImgEdit' and method 'onClick'");
    // The layout must declare img_edit as a LinearLayoutCompat (or subclass), otherwise castView
    // throws.
    target.mImgEdit = Utils.castView(view, R.id.img_edit, "field 'mImgEdit'", LinearLayoutCompat.class);
    viewImgEdit = view;
    // Butterknife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread runs, so a fast double tap on any of these views reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target; every clickable view forwards to the same
        // onClick, which must tell views apart by the clicked view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_header, "field 'mImgHeader' and method 'onClick'");
    target.mImgHeader = Utils.castView(view, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    viewImgHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Age, place and duty text views are display-only, so they get fields but no listener.
    target.mTvAgeStar = Utils.findRequiredViewAsType(source, R.id.tv_age_star, "field 'mTvAgeStar'", TextView.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    target.mTvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'mTvDuty'", TextView.class);
    // The three LinearLayout rows (vip, bill, collection) are clickable containers; the click
    // arrives with the row's id, not a child's.
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'mLlVip' and method 'onClick'");
    target.mLlVip = Utils.castView(view, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    viewLlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill, "field 'mLlBill' and method 'onClick'");
    target.mLlBill = Utils.castView(view, R.id.ll_bill, "field 'mLlBill'", LinearLayout.class);
    viewLlBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'mLlCollection' and method 'onClick'");
    target.mLlCollection = Utils.castView(view, R.id.ll_collection, "field 'mLlCollection'", LinearLayout.class);
    viewLlCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discern, "field 'mTvDiscern' and method 'onClick'");
    target.mTvDiscern = Utils.castView(view, R.id.tv_discern, "field 'mTvDiscern'", TextView.class);
    viewTvDiscern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discern_des, "field 'mTvDiscernDes' and method 'onClick'");
    target.mTvDiscernDes = Utils.castView(view, R.id.tv_discern_des, "field 'mTvDiscernDes'", TextView.class);
    viewTvDiscernDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'mTvPrivacy' and method 'onClick'");
    target.mTvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_img, "field 'mTvUploadImg' and method 'onClick'");
    target.mTvUploadImg = Utils.castView(view, R.id.tv_upload_img, "field 'mTvUploadImg'", TextView.class);
    viewTvUploadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_dynamic, "field 'mTvMyDynamic' and method 'onClick'");
    target.mTvMyDynamic = Utils.castView(view, R.id.tv_my_dynamic, "field 'mTvMyDynamic'", TextView.class);
    viewTvMyDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_his_visitor, "field 'mTvHisVisitor' and method 'onClick'");
    target.mTvHisVisitor = Utils.castView(view, R.id.tv_his_visitor, "field 'mTvHisVisitor'", TextView.class);
    viewTvHisVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blacklist, "field 'mTvBlackList' and method 'onClick'");
    target.mTvBlackList = Utils.castView(view, R.id.tv_blacklist, "field 'mTvBlackList'", TextView.class);
    viewTvBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_comment, "field 'mTvMyComment' and method 'onClick'");
    target.mTvMyComment = Utils.castView(view, R.id.tv_my_comment, "field 'mTvMyComment'", TextView.class);
    viewTvMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'onClick'");
    target.mTvSetting = Utils.castView(view, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'mTvInviteCode' and method 'onClick'");
    target.mTvInviteCode = Utils.castView(view, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    viewTvInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description string and field use the lowercase spelling mTvfeedback, matching the
    // fragment's field name exactly.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvfeedback' and method 'onClick'");
    target.mTvfeedback = Utils.castView(view, R.id.tv_feedback, "field 'mTvfeedback'", TextView.class);
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'mTvAboutUs' and method 'onClick'");
    target.mTvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'mTvAboutUs'", TextView.class);
    viewTvAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The photo RecyclerView is only located here; its adapter and layout manager must be set
    // elsewhere.
    target.mRclPhoto = Utils.findRequiredViewAsType(source, R.id.rcl_photo, "field 'mRclPhoto'", RecyclerView.class);
    // State, VIP badge, second badge and description container are bound for display only, with no
    // click handling.
    target.mLlstate = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlstate'", LinearLayout.class);
    target.mImgIsVip = Utils.findRequiredViewAsType(source, R.id.img_is_vip, "field 'mImgIsVip'", ImageView.class);
    target.mImgGooddess = Utils.findRequiredViewAsType(source, R.id.img_gooddess, "field 'mImgGooddess'", ImageView.class);
    target.mLlDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mLlDes'", LinearLayout.class);
    // Bound after the display-only group but handled like the other clickable views, with its own
    // kept field and listener.
    view = Utils.findRequiredView(source, R.id.tv_attract, "field 'mTvAttract' and method 'onClick'");
    target.mTvAttract = Utils.castView(view, R.id.tv_attract, "field 'mTvAttract'", TextView.class);
    viewTvAttract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the fragment's fields are
    // touched.
    SelfFragment target = this.target;
    // A second unbind call, or one after a failed constructor left target unset, throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    // Nulling every bound field lets the fragment instance outlive its view hierarchy without
    // keeping those views alive; code in the fragment must not use these fields after unbind.
    target.mTvName = null;
    target.mImgEdit = null;
    target.mImgHeader = null;
    target.mTvAgeStar = null;
    target.mTvPlace = null;
    target.mTvDuty = null;
    target.mLlVip = null;
    target.mLlBill = null;
    target.mLlCollection = null;
    target.mTvDiscern = null;
    target.mTvDiscernDes = null;
    target.mTvPrivacy = null;
    target.mTvUploadImg = null;
    target.mTvMyDynamic = null;
    target.mTvHisVisitor = null;
    target.mTvBlackList = null;
    target.mTvMyComment = null;
    target.mTvSetting = null;
    target.mTvInviteCode = null;
    target.mTvfeedback = null;
    target.mTvAboutUs = null;
    target.mRclPhoto = null;
    target.mLlstate = null;
    target.mImgIsVip = null;
    target.mImgGooddess = null;
    target.mLlDes = null;
    target.mTvAttract = null;

    // Each listener is removed before the reference is dropped, because the listener captures
    // target and would otherwise keep a path from the view back to the fragment.
    viewImgEdit.setOnClickListener(null);
    viewImgEdit = null;
    viewImgHeader.setOnClickListener(null);
    viewImgHeader = null;
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewLlBill.setOnClickListener(null);
    viewLlBill = null;
    viewLlCollection.setOnClickListener(null);
    viewLlCollection = null;
    viewTvDiscern.setOnClickListener(null);
    viewTvDiscern = null;
    viewTvDiscernDes.setOnClickListener(null);
    viewTvDiscernDes = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvUploadImg.setOnClickListener(null);
    viewTvUploadImg = null;
    viewTvMyDynamic.setOnClickListener(null);
    viewTvMyDynamic = null;
    viewTvHisVisitor.setOnClickListener(null);
    viewTvHisVisitor = null;
    viewTvBlackList.setOnClickListener(null);
    viewTvBlackList = null;
    viewTvMyComment.setOnClickListener(null);
    viewTvMyComment = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvInviteCode.setOnClickListener(null);
    viewTvInviteCode = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvAboutUs.setOnClickListener(null);
    viewTvAboutUs = null;
    // Last of the eighteen clickable views; after this the binding holds no references and cannot
    // be reused.
    viewTvAttract.setOnClickListener(null);
    viewTvAttract = null;
  }
}
