/*
 * Fills BlacklistActivity's back image, list and refresh layout from its layout, sends back-image
 * taps to onClick, and undoes all of this in unbind.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Hand-written binding in the style of the generated ones: three views, a click on img_finish.
 */
public class BlacklistActivity_ViewBinding implements Unbinder {
  private BlacklistActivity target;

  /**
   * Kept so unbind can remove the img_finish listener.
   */
  private View view7f09010b;

  @UiThread
  public BlacklistActivity_ViewBinding(BlacklistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a wrong view class throws at bind time.
   */
  @UiThread
  public BlacklistActivity_ViewBinding(final BlacklistActivity target, View source) {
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
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  /**
   * Throws on a second call. Otherwise it nulls the three fields and detaches the listener, which
   * captures target and would keep the activity reachable through the view.
   */
  @Override
  @CallSuper
  public void unbind() {
    BlacklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRcl = null;
    target.mRefresh = null;

    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
