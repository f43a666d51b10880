/*
 * Binds FansMesActivity's back image, refresh layout and list to its fields, and sends debounced
 * clicks on the back image to the activity's onClick. unbind clears the three fields and removes
 * that listener, and it may run only once.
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

public class FansMesActivity_ViewBinding implements Unbinder {
  private FansMesActivity target;

  /**
   * Kept so that unbind can remove the listener after the activity's field has been nulled.
   */
  private View view2131296523;

  public FansMesActivity_ViewBinding(FansMesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FansMesActivity_ViewBinding(final FansMesActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field named in the message if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view2131296523 = view;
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
    FansMesActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mRefresh = null;
    target.mRcl = null;

    view2131296523.setOnClickListener(null);
    view2131296523 = null;
  }
}
