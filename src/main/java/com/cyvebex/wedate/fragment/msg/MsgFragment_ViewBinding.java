/*
 * Binds MsgFragment's two RecyclerViews from the inflated layout, and nulls them again in unbind.
 */
package com.cyvebex.wedate.fragment.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

/**
 * Binds MsgFragment's two lists: the system rows and the conversations.
 */
public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a RecyclerView. The quoted
    // string names the field in that error.
    target.mRclSys = Utils.findRequiredViewAsType(source, R.id.rcl_sys, "field 'mRclSys'", RecyclerView.class);
    target.mRclChat = Utils.findRequiredViewAsType(source, R.id.rcl_chat, "field 'mRclChat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRclSys = null;
    target.mRclChat = null;
  }
}
