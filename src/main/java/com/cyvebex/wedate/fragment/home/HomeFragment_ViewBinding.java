/*
 * Connects HomeFragment's two header entries, their labels and their indicator images to its
 * fields, and sends clicks on either entry to its onClick; unbind reverses this. The constructor
 * needs all six ids in the source view and throws if any is missing or has the wrong type. unbind
 * may run only once, and after it the fragment's view fields are null and neither entry has a
 * listener.
 */
package com.cyvebex.wedate.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a repeated call can be detected.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove the listener after it has nulled the fragment's own field.
   */
  private View llNearbyView;

  private View llRecommendView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_nearby, "field 'mLlNearby' and method 'onClick'");
    target.mLlNearby = Utils.castView(view, R.id.ll_nearby, "field 'mLlNearby'", LinearLayout.class);
    llNearbyView = view;
    // Both entries get listeners of the same shape that pass on the clicked view, which lets
    // onClick branch on its id; repeated clicks in quick succession are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The labels and indicators need no listener; onClick restyles them directly.
    target.mTvNearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'mTvNearby'", TextView.class);
    target.mImgNearby = Utils.findRequiredViewAsType(source, R.id.img_nearby, "field 'mImgNearby'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'mLlRecommend' and method 'onClick'");
    target.mLlRecommend = Utils.castView(view, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    llRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mImgRecommend = Utils.findRequiredViewAsType(source, R.id.img_recommend, "field 'mImgRecommend'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNearby = null;
    target.mTvNearby = null;
    target.mImgNearby = null;
    target.mLlRecommend = null;
    target.mTvRecommend = null;
    target.mImgRecommend = null;

    // Detaching the listeners releases the anonymous classes, which hold the fragment.
    llNearbyView.setOnClickListener(null);
    llNearbyView = null;
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
  }
}
