/*
 * Connects HomeNearbyFragment's list, its refresh layout and two clickable bars to its fields, and
 * sends clicks on the search and filter bars to the fragment's onClick. unbind may run only once.
 * It nulls those fields and removes both listeners, and it keeps its own references to the
 * clickable views so it can still reach them.
 */
package com.cyvebex.wedate.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeNearbyFragment_ViewBinding implements Unbinder {
  private HomeNearbyFragment target;

  private View rlSearchView;

  private View rlFilterView;

  public HomeNearbyFragment_ViewBinding(final HomeNearbyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if rcl or refresh is missing from source or has another type, naming the field in the
    // message.
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClick'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // Search and filter both call the same onClick, which tells them apart by the view it is
    // passed; repeated clicks in quick succession are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filter, "field 'mRlFilter' and method 'onClick'");
    target.mRlFilter = Utils.castView(view, R.id.rl_filter, "field 'mRlFilter'", RelativeLayout.class);
    rlFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNearbyFragment target = this.target;
    // A second call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcl = null;
    target.mRefresh = null;
    target.mRlSearch = null;
    target.mRlFilter = null;

    // Removing the listeners releases the anonymous classes, which hold the fragment.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlFilterView.setOnClickListener(null);
    rlFilterView = null;
  }
}
