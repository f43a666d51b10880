/*
 * Connects DynamicFragment's layout to its view fields and sends clicks on four of those views to
 * its onClick; unbind later undoes both. The constructor looks up each view by resource id in the
 * source tree and fills in the banner, two RecyclerViews, three TextViews, an ImageView and the
 * refresh layout. It also keeps its own references to the four clickable views so their listeners
 * can be removed later. The constructor must run first and unbind only once: unbind nulls the
 * fragment's fields and detaches every listener it set.
 */
package com.cyvebex.wedate.fragment.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class DynamicFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value means the bindings
   * were already cleared.
   */
  private DynamicFragment target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can still reach
   * them after it has nulled those fields.
   */
  private View tvSexView;

  private View tvPlaceView;

  private View tvIssueView;

  private View imgIssueView;

  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the field in the message, so a layout mismatch fails here rather than later.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTabRcl = Utils.findRequiredViewAsType(source, R.id.tab_rcl, "field 'mTabRcl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onClick'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    tvSexView = view;
    // All four listeners call the same onClick, which must tell the sources apart by the view it
    // is passed; the debouncing base class drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'mTvPlace' and method 'onClick'");
    target.mTvPlace = Utils.castView(view, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    tvPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue, "field 'mTvIssue' and method 'onClick'");
    target.mTvIssue = Utils.castView(view, R.id.tv_issue, "field 'mTvIssue'", TextView.class);
    tvIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_issue, "field 'mImgIssue' and method 'onClick'");
    target.mImgIssue = Utils.castView(view, R.id.img_issue, "field 'mImgIssue'", ImageView.class);
    imgIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mTabRcl = null;
    target.mTvSex = null;
    target.mTvPlace = null;
    target.mTvIssue = null;
    target.mRcl = null;
    target.mImgIssue = null;
    target.mRefresh = null;

    // Removing the listeners releases the anonymous classes, which hold the fragment.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvPlaceView.setOnClickListener(null);
    tvPlaceView = null;
    tvIssueView.setOnClickListener(null);
    tvIssueView = null;
    imgIssueView.setOnClickListener(null);
    imgIssueView = null;
  }
}
