/*
 * Binds MyBillActivity's views to its fields and sends clicks on five of them to its onClick, then
 * undoes this in unbind. The constructor looks up each view by id in source and fails if one is
 * missing or of the wrong type. Each clickable view is kept in its own field so unbind can detach
 * its listener. unbind works once and throws if called again.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class MyBillActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is also how a second unbind is detected.
   */
  private MyBillActivity target;

  /**
   * Clickable views are kept here because unbind nulls the target's fields before it detaches
   * these listeners.
   */
  private View imgFinishClickView;
  private View rechargeClickView;
  private View commitClickView;
  private View questionClickView;
  private View billDetailsClickView;

  public MyBillActivity_ViewBinding(MyBillActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    imgFinishClickView = view;
    // The debouncing listener ignores quick repeat taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The balance text and the RecyclerView only need type-checked lookups because they have no
    // click handler.
    target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion' and method 'onClick'");
    target.mTvQuestion = Utils.castView(view, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    questionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_details, "field 'mTvBillDetails' and method 'onClick'");
    target.mTvBillDetails = Utils.castView(view, R.id.tv_bill_details, "field 'mTvBillDetails'", TextView.class);
    billDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBillActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mTvMoneyNum = null;
    target.mTvRecharge = null;
    target.mTvCommit = null;
    target.mTvQuestion = null;
    target.mTvBillDetails = null;
    target.mRcl = null;

    // Listeners are removed through the saved views, since the target's fields were nulled above.
    imgFinishClickView.setOnClickListener(null);
    imgFinishClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    questionClickView.setOnClickListener(null);
    questionClickView = null;
    billDetailsClickView.setOnClickListener(null);
    billDetailsClickView = null;
  }
}
