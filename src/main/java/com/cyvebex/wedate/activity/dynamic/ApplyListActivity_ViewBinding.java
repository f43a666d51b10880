/*
 * Binds ApplyListActivity's close button and recycler view from the given source view and sends
 * the close button's taps to the activity's onClick. unbind may run only once: it nulls the
 * target, the bound fields and the close button's listener.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class ApplyListActivity_ViewBinding implements Unbinder {
  private ApplyListActivity target;

  private View viewImgFinish;

  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    // Binds against the decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyListActivity_ViewBinding(final ApplyListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    // Kept so unbind can detach the listener.
    viewImgFinish = view;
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
    ApplyListActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRcl = null;

    // Removing the listener stops the view from calling into a target whose fields are cleared.
    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
  }
}
