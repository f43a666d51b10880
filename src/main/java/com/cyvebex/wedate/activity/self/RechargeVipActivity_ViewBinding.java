/*
 * Wires the recharge screen's views into RechargeVipActivity's fields and routes clicks on the
 * close image and both recharge buttons to its single onClick. The constructor looks up each view
 * under a root view and checks its type. It keeps the three clickable views here so that unbind
 * can null the activity's fields and still detach their listeners. unbind runs once, after
 * construction.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class RechargeVipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private RechargeVipActivity target;

  /**
   * The clickable views are kept in these fields because unbind nulls the activity's fields first
   * and still needs the views to remove their listeners.
   */
  private View view7f09010b;

  private View view7f090340;

  private View view7f090341;

  public RechargeVipActivity_ViewBinding(RechargeVipActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeVipActivity_ViewBinding(RechargeVipActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing under source, so a layout without any of these ids fails here
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f09010b = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // onClick. onClick must tell the three clickable views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    target.mRclNoVip = Utils.findRequiredViewAsType(source, R.id.rcl_no_vip, "field 'mRclNoVip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    view7f090340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvVipDes = Utils.findRequiredViewAsType(source, R.id.tv_vip_des, "field 'mTvVipDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge_no_vip, "field 'mTvRechargeNoVip' and method 'onClick'");
    target.mTvRechargeNoVip = Utils.castView(view, R.id.tv_recharge_no_vip, "field 'mTvRechargeNoVip'", TextView.class);
    view7f090341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNsVip = Utils.findRequiredViewAsType(source, R.id.ns_vip, "field 'mNsVip'", NestedScrollView.class);
    target.mNsNoVip = Utils.findRequiredViewAsType(source, R.id.ns_no_vip, "field 'mNsNoVip'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    RechargeVipActivity target = this.target;
    // A second call fails at once instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRcl = null;
    target.mRclNoVip = null;
    target.mTvRecharge = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvVipDes = null;
    target.mTvRechargeNoVip = null;
    target.mNsVip = null;
    target.mNsNoVip = null;

    // Clearing the listeners drops each anonymous listener's hold on the activity through the
    // captured target.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f090341.setOnClickListener(null);
    view7f090341 = null;
  }
}
