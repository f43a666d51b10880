/*
 * Binds the five settings views into SettingActivity's fields and sends clicks on all of them to
 * its single onClick, which switches on view id. Each view is looked up under a root, checked for
 * type and given a debouncing click listener. The same views are also kept here so that unbind can
 * detach those listeners after nulling the activity's fields.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind call throw.
   */
  private SettingActivity target;

  /**
   * These fields hold the clickable views for unbind, because by the time the listeners are
   * removed the activity's own fields are already null.
   */
  private View view7f09010b;

  private View view7f090331;

  private View view7f09033b;

  private View view7f090213;

  private View view7f0902ef;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing this throws with a message naming the field and the method, instead
    // of leaving mImgFinish null.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f09010b = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view7f090331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd' and method 'onClick'");
    target.mTvPwd = Utils.castView(view, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    view7f09033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'mRlClear' and method 'onClick'");
    target.mRlClear = Utils.castView(view, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'mTvexitLogin' and method 'onClick'");
    target.mTvexitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'mTvexitLogin'", TextView.class);
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Fails at once on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mTvPhone = null;
    target.mTvPwd = null;
    target.mRlClear = null;
    target.mTvexitLogin = null;

    // Removing the listeners means the views no longer reach the activity through the target
    // captured by each anonymous listener.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f09033b.setOnClickListener(null);
    view7f09033b = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
  }
}
