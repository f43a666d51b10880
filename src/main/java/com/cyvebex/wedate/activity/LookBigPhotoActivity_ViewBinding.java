/*
 * Connects LookBigPhotoActivity's five annotated view fields to views found under a root view and
 * routes clicks on the back, delete and lock views to its onClick. Each click listener is
 * ButterKnife's DebouncingOnClickListener, which drops taps that come too close together. unbind
 * reverses this wiring: it clears the fields and detaches the three listeners, and a second call
 * throws because target is already null.
 */
package com.cyvebex.wedate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class LookBigPhotoActivity_ViewBinding implements Unbinder {
  private LookBigPhotoActivity target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View finishClickView;
  private View deleteClickView;
  private View lockClickView;

  public LookBigPhotoActivity_ViewBinding(LookBigPhotoActivity target) {
    // The activity form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public LookBigPhotoActivity_ViewBinding(final LookBigPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_lock, "field 'mImgLock' and method 'onClick'");
    target.mImgLock = Utils.castView(view, R.id.img_lock, "field 'mImgLock'", ImageView.class);
    lockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LookBigPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mTvTitle = null;
    target.mTvDelete = null;
    target.mVp = null;
    target.mImgLock = null;

    finishClickView.setOnClickListener(null);
    finishClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    lockClickView.setOnClickListener(null);
    lockClickView = null;
  }
}
