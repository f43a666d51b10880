/*
 * Wires MyDynamicActivity's annotated fields and click handler to views under a given root view,
 * and undoes that wiring in unbind. The constructor looks up each required view and casts it into
 * the target's field. For the four clickable views it also installs a debouncing listener that
 * forwards to target.onClick. Those four views are kept here so unbind can detach their listeners.
 * unbind works only once: it clears target, and a second call throws.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  /**
   * Keeps the img_finish view so unbind can remove its click listener; the other three view fields
   * do the same for tv_issue, ll_dynamic and ll_my_show.
   */
  private View view7f09010b;

  private View view7f090304;

  private View view7f090168;

  private View view7f090176;

  /**
   * Binds against the activity's decor view, so the layout must already be inflated into the
   * window when this runs.
   */
  public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks the
    // id, so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view7f09010b = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue, "field 'mTvIsssue' and method 'onClick'");
    target.mTvIsssue = Utils.castView(view, R.id.tv_issue, "field 'mTvIsssue'", TextView.class);
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'mLlDynamic' and method 'onClick'");
    target.mLlDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'mLlDynamic'", LinearLayout.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get fields but no click handling, so they are not stored for unbind.
    target.mTvMyDynamic = Utils.findRequiredViewAsType(source, R.id.tv_my_dynamic, "field 'mTvMyDynamic'", TextView.class);
    target.mImgMyDynamic = Utils.findRequiredViewAsType(source, R.id.img_my_dynamic, "field 'mImgMyDynamic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_show, "field 'mLlMyShow' and method 'onClick'");
    target.mLlMyShow = Utils.castView(view, R.id.ll_my_show, "field 'mLlMyShow'", LinearLayout.class);
    view7f090176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMyShow = Utils.findRequiredViewAsType(source, R.id.tv_my_show, "field 'mTvMyShow'", TextView.class);
    target.mImgMyShow = Utils.findRequiredViewAsType(source, R.id.img_my_show, "field 'mImgMyShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyDynamicActivity target = this.target;
    // Clearing target first makes any second unbind call fail here instead of running the
    // null-outs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mTvIsssue = null;
    target.mLlDynamic = null;
    target.mTvMyDynamic = null;
    target.mImgMyDynamic = null;
    target.mLlMyShow = null;
    target.mTvMyShow = null;
    target.mImgMyShow = null;

    // Removing the listeners means the views no longer hold the anonymous listener classes, which
    // capture the activity.
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
  }
}
