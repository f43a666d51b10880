/*
 * Connects PrivacySettingActivity's annotated fields to views in its layout and routes taps on the
 * back image to its onClick. unbind undoes both.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  private View view7f09010b;

  /**
   * Uses the window's decor view as the root to search, so binding must happen after the content
   * view is set.
   */
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f09010b = view;
    // The debouncing listener ignores repeated taps fired in quick succession, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScHome = Utils.findRequiredViewAsType(source, R.id.sc_home, "field 'mScHome'", Switch.class);
    target.mScDistance = Utils.findRequiredViewAsType(source, R.id.sc_distance, "field 'mScDistance'", Switch.class);
    target.mScAccount = Utils.findRequiredViewAsType(source, R.id.sc_account, "field 'mScAccount'", Switch.class);
    target.mScStraw = Utils.findRequiredViewAsType(source, R.id.sc_straw, "field 'mScStraw'", Switch.class);
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mScHome = null;
    target.mScDistance = null;
    target.mScAccount = null;
    target.mScStraw = null;

    // Removing the listener from the stored view means the view no longer holds a reference to the
    // activity.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
