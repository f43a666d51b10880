/*
 * Wires RegisterMineInfoActivity's layout to its view fields and its click handler. The
 * two-argument constructor finds each view under source by id and stores it in the activity. For
 * clickable views it also keeps the view in one of the view7f fields and installs a listener that
 * calls target.onClick. unbind reverses all of this: it nulls the activity's fields, detaches each
 * listener and drops the kept views, and it can run only once per binding.
 */
package com.cyvebex.wedate.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

/**
 * Binds RegisterMineInfoActivity's sixteen views. All but the name field also forward their clicks
 * to onClick through a debounced listener.
 */
public class RegisterMineInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private RegisterMineInfoActivity target;

  /**
   * Keeps the img_finish view so unbind can remove its click listener. Each view field below does
   * the same for one clickable view.
   */
  private View view7f090289;

  /**
   * Kept for the img_header listener.
   */
  private View view7f09028a;

  /**
   * Kept for the et_birthday listener.
   */
  private View view7f09028d;

  /**
   * Kept for the rl_birthday listener.
   */
  private View view7f09028c;

  /**
   * Kept for the et_place listener.
   */
  private View view7f09028f;

  /**
   * Kept for the rl_place listener.
   */
  private View view7f09028e;

  /**
   * Kept for the et_duty listener.
   */
  private View view7f090291;

  /**
   * Kept for the rl_duty listener.
   */
  private View view7f090290;

  /**
   * Kept for the et_height listener.
   */
  private View view7f090293;

  /**
   * Kept for the rl_height listener.
   */
  private View view7f090292;

  /**
   * Kept for the et_theme listener.
   */
  private View view7f090295;

  /**
   * Kept for the rl_theme listener.
   */
  private View view7f090294;

  /**
   * Kept for the et_session listener.
   */
  private View view7f090297;

  /**
   * Kept for the rl_session listener.
   */
  private View view7f090296;

  /**
   * Kept for the tv_commit listener.
   */
  private View view7f090298;

  /**
   * Binds against the window's decor view, so any view in the activity's content can be found by
   * id.
   */
  public RegisterMineInfoActivity_ViewBinding(RegisterMineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the activity's layout has been set, since every lookup below is required.
   * Utils.findRequiredView throws when an id is absent, with the quoted field description in its
   * message, and castView throws when the view is not of the stated class.
   */
  public RegisterMineInfoActivity_ViewBinding(final RegisterMineInfoActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup and its listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f090289 = view;
    // The listener captures the final target, which is why unbind later detaches it. The
    // debouncing base drops a click that arrives before it has re-enabled itself after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header image routes to the same onClick, so the activity tells taps apart only by view
    // id.
    view = Utils.findRequiredView(source, R.id.img_header, "field 'mImgHeader' and method 'onClick'");
    target.mImgHeader = Utils.castView(view, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    view7f09028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name field is only looked up and typed. It gets no listener and no kept view, so unbind
    // just nulls it.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // The birthday, place, duty, height, theme and session rows each bind both the EditText and
    // its enclosing RelativeLayout to onClick. A tap on either reaches onClick, but under two
    // different ids for the same row.
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'mEtBirthday' and method 'onClick'");
    target.mEtBirthday = Utils.castView(view, R.id.et_birthday, "field 'mEtBirthday'", EditText.class);
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the second id for the birthday row: onClick receives rl_birthday here rather than
    // et_birthday.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onClick'");
    target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    view7f09028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_place, "field 'mEtPlace' and method 'onClick'");
    target.mEtPlace = Utils.castView(view, R.id.et_place, "field 'mEtPlace'", EditText.class);
    view7f09028f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_place, "field 'mRlPlace' and method 'onClick'");
    target.mRlPlace = Utils.castView(view, R.id.rl_place, "field 'mRlPlace'", RelativeLayout.class);
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_duty, "field 'mEtDuty' and method 'onClick'");
    target.mEtDuty = Utils.castView(view, R.id.et_duty, "field 'mEtDuty'", EditText.class);
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_duty, "field 'mRlDuty' and method 'onClick'");
    target.mRlDuty = Utils.castView(view, R.id.rl_duty, "field 'mRlDuty'", RelativeLayout.class);
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_height, "field 'mEtHeight' and method 'onClick'");
    target.mEtHeight = Utils.castView(view, R.id.et_height, "field 'mEtHeight'", EditText.class);
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "field 'mRlHeight' and method 'onClick'");
    target.mRlHeight = Utils.castView(view, R.id.rl_height, "field 'mRlHeight'", RelativeLayout.class);
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_theme, "field 'mEtTheme' and method 'onClick'");
    target.mEtTheme = Utils.castView(view, R.id.et_theme, "field 'mEtTheme'", EditText.class);
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_theme, "field 'mRlTheme' and method 'onClick'");
    target.mRlTheme = Utils.castView(view, R.id.rl_theme, "field 'mRlTheme'", RelativeLayout.class);
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_session, "field 'mEtSession' and method 'onClick'");
    target.mEtSession = Utils.castView(view, R.id.et_session, "field 'mEtSession'", EditText.class);
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_session, "field 'mRlSession' and method 'onClick'");
    target.mRlSession = Utils.castView(view, R.id.rl_session, "field 'mRlSession'", RelativeLayout.class);
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_commit is bound last. As with the rest, what a tap does depends wholly on target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view7f090298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity reference first and throws IllegalStateException on a second call, so
   * callers must unbind exactly once.
   */
  @Override
  public void unbind() {
    RegisterMineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds on to its views.
    target.mImgFinish = null;
    target.mImgHeader = null;
    target.mEtName = null;
    target.mEtBirthday = null;
    target.mRlBirthday = null;
    target.mEtPlace = null;
    target.mRlPlace = null;
    target.mEtDuty = null;
    target.mRlDuty = null;
    target.mEtHeight = null;
    target.mRlHeight = null;
    target.mEtTheme = null;
    target.mRlTheme = null;
    target.mEtSession = null;
    target.mRlSession = null;
    target.mTvCommit = null;

    // Each listener is removed before its kept view is dropped. The listeners hold target, so a
    // view that outlived the activity would otherwise keep it reachable.
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f09028c.setOnClickListener(null);
    view7f09028c = null;
    view7f09028f.setOnClickListener(null);
    view7f09028f = null;
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f090295.setOnClickListener(null);
    view7f090295 = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
    view7f090298.setOnClickListener(null);
    view7f090298 = null;
  }
}
