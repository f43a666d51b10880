/*
 * Connects HomeRecommendFragment's list, refresh layout, search bar and filter bar to its fields,
 * and sends clicks on the two bars to the fragment's onClick. The constructor throws if any of the
 * four ids is missing from the source view or has the wrong type. unbind may follow only once. It
 * nulls the fields and detaches both listeners, using the view references held here.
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

public class HomeRecommendFragment_ViewBinding implements Unbinder {
  private HomeRecommendFragment target;

  /**
   * Held so unbind can reach the clickable view after the fragment's own field has been nulled.
   */
  private View rlSearchView;

  private View rlFilterView;

  public HomeRecommendFragment_ViewBinding(final HomeRecommendFragment target, View source) {
    this.target = target;

    View view;
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClick'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // Both bars use listeners of the same shape that call one onClick with the clicked view, and
    // quick repeated clicks are dropped.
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
    HomeRecommendFragment target = this.target;
    // Throws when unbind runs again, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcl = null;
    target.mRefresh = null;
    target.mRlSearch = null;
    target.mRlFilter = null;

    // Detaching the listeners releases the anonymous classes, which hold the fragment.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlFilterView.setOnClickListener(null);
    rlFilterView = null;
  }
}
