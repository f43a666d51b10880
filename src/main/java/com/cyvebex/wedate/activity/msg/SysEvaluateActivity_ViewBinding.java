/*
 * Connects SysEvaluateActivity's three views and its back-image click to the layout, and undoes
 * those links in unbind. The constructor looks up each id inside the given root view and stores
 * the result in the activity's field. unbind clears those fields and the click listener, and after
 * that this object cannot be unbound again.
 */
package com.cyvebex.wedate.activity.msg;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SysEvaluateActivity_ViewBinding implements Unbinder {
  private SysEvaluateActivity target;

  private View view7f09010b;

  public SysEvaluateActivity_ViewBinding(SysEvaluateActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SysEvaluateActivity_ViewBinding(final SysEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f09010b = view;
    // Taps reach the activity's onClick through a debouncing listener, so rapid repeated taps are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SysEvaluateActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRefresh = null;
    target.mRcl = null;

    // The stored view lets the listener be removed, so the view no longer refers to the activity.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
