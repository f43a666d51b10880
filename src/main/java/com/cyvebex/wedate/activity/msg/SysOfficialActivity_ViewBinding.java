/*
 * Connects SysOfficialActivity's back image, refresh layout and list view to the layout, and
 * routes back-image clicks to the activity's onClick. The constructor fills the activity's fields
 * by looking up ids under a root view. unbind sets those fields to null and removes the listener,
 * and it may be called only once.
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

public class SysOfficialActivity_ViewBinding implements Unbinder {
  private SysOfficialActivity target;

  private View view7f09010b;

  public SysOfficialActivity_ViewBinding(SysOfficialActivity target) {
    // With only the activity given, its decor view is the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SysOfficialActivity_ViewBinding(final SysOfficialActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this throw, with the field and method names in the message.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f09010b = view;
    // Debouncing drops taps that come too close together before calling the activity's onClick.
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
    SysOfficialActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRefresh = null;
    target.mRcl = null;

    // Removing the listener through the stored view stops the view from keeping a reference to the
    // activity.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
