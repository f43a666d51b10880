/*
 * Connects MyIdentificationActivity's fields and click handler to views under a root view, and
 * tears that connection down in unbind. Each required view is looked up and cast into its field.
 * img_finish and tv_next also get a debouncing listener that forwards to target.onClick, and both
 * are stored here so unbind can detach them. unbind clears the fields and listeners once and
 * throws if it is called again.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class MyIdentificationActivity_ViewBinding implements Unbinder {
  private MyIdentificationActivity target;

  private View view7f09010b;

  private View view7f09032b;

  /**
   * Uses the decor view as root, so the activity's layout must be set before binding.
   */
  public MyIdentificationActivity_ViewBinding(MyIdentificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIdentificationActivity_ViewBinding(final MyIdentificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'mEtCard'", EditText.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mRlUnApprove = Utils.findRequiredViewAsType(source, R.id.rl_un_approve, "field 'mRlUnApprove'", RelativeLayout.class);
    target.mRlSuccessApprove = Utils.findRequiredViewAsType(source, R.id.rl_success_approve, "field 'mRlSuccessApprove'", RelativeLayout.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvCardNum'", TextView.class);
    // tv_next has no field in the activity, only the click handler, so this stored reference is
    // the only one the binding keeps for it.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIdentificationActivity target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mEtName = null;
    target.mEtCard = null;
    target.mWeb = null;
    target.mRlUnApprove = null;
    target.mRlSuccessApprove = null;
    target.mTvRealName = null;
    target.mTvCardNum = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity through the
    // views.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
  }
}
