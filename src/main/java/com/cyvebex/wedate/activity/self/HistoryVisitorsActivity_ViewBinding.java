/*
 * Connects the visitor screen's list, refresh layout and back button to their views, and sends
 * back-button clicks to HistoryVisitorsActivity.onClick. unbind clears those fields and the back
 * button's listener, and it may run only once.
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

public class HistoryVisitorsActivity_ViewBinding implements Unbinder {
  private HistoryVisitorsActivity target;

  private View view7f09010b;

  @UiThread
  public HistoryVisitorsActivity_ViewBinding(HistoryVisitorsActivity target) {
    // The decor view is the search root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryVisitorsActivity_ViewBinding(final HistoryVisitorsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, and the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    // The reference is kept only so that unbind can remove the click listener.
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    // The view is cast to SmartRefreshLayout, so the layout's refresh id must be that type or
    // binding fails.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryVisitorsActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRcl = null;
    target.mRefresh = null;

    // Clearing the listener stops the button from keeping a reference to the activity.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
