/*
 * Connects the help screen's fields to views in its layout and sends clicks on the two bound
 * buttons to HelpActivity.onClick. unbind clears those fields and listeners, and it may run only
 * once.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view7f090347;

  private View view7f09010b;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is used as the root, so this constructor needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_relation_service, "field 'mTvRelationService' and method 'onClick'");
    target.mTvRelationService = Utils.castView(view, R.id.tv_relation_service, "field 'mTvRelationService'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    view7f090347 = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRelationService = null;
    target.mImgFinish = null;
    target.mRcl = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
