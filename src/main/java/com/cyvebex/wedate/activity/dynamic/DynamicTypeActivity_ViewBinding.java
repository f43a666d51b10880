/*
 * Binds DynamicTypeActivity's views by id from a source view. The close image and the issue, sex
 * and place texts are stored in fields, and all four send taps to the same onClick, which must
 * tell them apart by view id. The title text, recycler view and refresh layout are only stored.
 * Each clickable view is also kept here so unbind can detach its listener after nulling the
 * target's fields; a second unbind throws.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicTypeActivity_ViewBinding implements Unbinder {
  private DynamicTypeActivity target;

  /**
   * The four view fields here are held only so unbind can remove their listeners.
   */
  private View viewImgFinish;

  private View viewTvIssue;

  private View viewTvSex;

  private View viewTvPlace;

  /**
   * Binds against the decor view, which covers the activity's whole layout.
   */
  public DynamicTypeActivity_ViewBinding(DynamicTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicTypeActivity_ViewBinding(final DynamicTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    viewImgFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no click handler, so findRequiredViewAsType looks it up and casts it in one
    // step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The local view variable is reused for each lookup, and each value is copied to its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_issue, "field 'mTvIssue' and method 'onClick'");
    target.mTvIssue = Utils.castView(view, R.id.tv_issue, "field 'mTvIssue'", TextView.class);
    viewTvIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onClick'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'mTvPlace' and method 'onClick'");
    target.mTvPlace = Utils.castView(view, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    viewTvPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRcl and mRefresh are bound without any listener.
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so any later unbind fails at
    // the null check.
    DynamicTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mTvTitle = null;
    target.mTvIssue = null;
    target.mTvSex = null;
    target.mTvPlace = null;
    target.mRcl = null;
    target.mRefresh = null;

    // Listeners are removed through the views kept in this class rather than through the target,
    // whose fields are already null.
    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
    viewTvIssue.setOnClickListener(null);
    viewTvIssue = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvPlace.setOnClickListener(null);
    viewTvPlace = null;
  }
}
