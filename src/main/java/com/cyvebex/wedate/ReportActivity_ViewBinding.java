/*
 * Wires a ReportActivity to its layout and later takes that wiring down again. The constructor
 * looks up each id under the given root and stores typed references in the activity's fields. For
 * the seven clickable views it also keeps its own reference and installs a listener that forwards
 * to target.onClick. unbind must follow construction and may run only once: it nulls the
 * activity's ten view fields, then detaches and drops the seven listeners, and a second call
 * throws.
 */
package com.cyvebex.wedate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ReportActivity's views by id and routes clicks on the five reasons, img_finish and
 * tv_commit to its onClick. Each id must exist in the layout, or binding fails.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ReportActivity target;
  /**
   * Kept only so unbind can remove this view's click listener; the six fields below serve the same
   * purpose for their views.
   */
  private View imgAdvView;
  private View imgShiYueView;
  private View imgAbuseView;
  private View imgEroticismView;
  private View imgFraudView;
  private View tvCommitView;
  private View imgFinishView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when img_adv is not
    // under source. castView throws when the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_adv, "field 'mImgAdv' and method 'onClick'");
    target.mImgAdv = Utils.castView(view, R.id.img_adv, "field 'mImgAdv'", ImageView.class);
    imgAdvView = view;
    // The debouncing listener drops a tap that arrives before the previous click has been
    // processed, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven views call the same onClick with themselves as the argument, so the activity
        // tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shi_yue, "field 'mImgShiYue' and method 'onClick'");
    target.mImgShiYue = Utils.castView(view, R.id.img_shi_yue, "field 'mImgShiYue'", ImageView.class);
    imgShiYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_abuse, "field 'mImgAbuse' and method 'onClick'");
    target.mImgAbuse = Utils.castView(view, R.id.img_abuse, "field 'mImgAbuse'", ImageView.class);
    imgAbuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_eroticism, "field 'mImgEroticism' and method 'onClick'");
    target.mImgEroticism = Utils.castView(view, R.id.img_eroticism, "field 'mImgEroticism'", ImageView.class);
    imgEroticismView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fraud, "field 'mImgFraud' and method 'onClick'");
    target.mImgFraud = Utils.castView(view, R.id.img_fraud, "field 'mImgFraud'", ImageView.class);
    imgFraudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_content, rcl and tv_des have no click handling, so only the activity's field is set and
    // no view is kept here for unbind.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity, even while the rest of the
    // teardown runs.
    this.target = null;

    // Drops the activity's references to the views so they can be released along with the layout.
    target.mImgAdv = null;
    target.mImgShiYue = null;
    target.mImgAbuse = null;
    target.mImgEroticism = null;
    target.mImgFraud = null;
    target.mEtContent = null;
    target.mRcl = null;
    target.mTvCommit = null;
    target.mImgFinish = null;
    target.mTvDes = null;

    // Each anonymous listener captured target, so detaching it also releases that hold on the
    // activity.
    imgAdvView.setOnClickListener(null);
    imgAdvView = null;
    imgShiYueView.setOnClickListener(null);
    imgShiYueView = null;
    imgAbuseView.setOnClickListener(null);
    imgAbuseView = null;
    imgEroticismView.setOnClickListener(null);
    imgEroticismView = null;
    imgFraudView.setOnClickListener(null);
    imgFraudView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
