/*
 * Binds a ChatActivity's views to its fields and sends clicks on five of them to the activity's
 * onClick. The constructor looks up each id under a source view, which by default is the window's
 * decor view, and writes the cast view into the matching field. For each clickable view it also
 * keeps the view in a private field, so unbind can later remove that view's listener. unbind may
 * run only once; it clears every field the constructor set and detaches the five listeners.
 */
package com.cyvebex.wedate.activity.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.view.AudioRecorderButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding has already been
   * released.
   */
  private ChatActivity target;

  /**
   * Each of these five fields keeps one clickable view, so unbind can still reach it after the
   * activity's own fields have been nulled.
   */
  private View view2131296475;

  private View view2131296494;

  private View view2131296529;

  private View view2131296540;

  private View view2131296539;

  /**
   * Ids are searched from the window's decor view, so the activity's layout must already be set or
   * every required lookup fails.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field, so a layout change that drops or retypes a view fails here instead
    // of later.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    // Clickable views are found untyped first, so the same View object can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.img_send_voice, "field 'mImgSendVoice' and method 'onClick'");
    target.mImgSendVoice = Utils.castView(view, R.id.img_send_voice, "field 'mImgSendVoice'", ImageView.class);
    view2131296529 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one just handled, so a
    // double tap reaches onClick once; all five listeners call the same onClick, which has to tell
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_msg, "field 'mEtMsg' and method 'onClick'");
    target.mEtMsg = Utils.castView(view, R.id.et_msg, "field 'mEtMsg'", EditText.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRecord is bound to its field only and gets no click listener here.
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'mRecord'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.img_phiz, "field 'mImgPhiz' and method 'onClick'");
    target.mImgPhiz = Utils.castView(view, R.id.img_phiz, "field 'mImgPhiz'", ImageView.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "field 'mImgMore' and method 'onClick'");
    target.mImgMore = Utils.castView(view, R.id.img_more, "field 'mImgMore'", ImageView.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", RelativeLayout.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mll'", RelativeLayout.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mImgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'mImgFlag'", ImageView.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emoji_layout, "field 'emojiLayout'", RelativeLayout.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", RelativeLayout.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second call fails fast here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call hits the check above.
    this.target = null;

    target.mTvName = null;
    target.mRcl = null;
    target.mImgSendVoice = null;
    target.mEtMsg = null;
    target.mRecord = null;
    target.mImgPhiz = null;
    target.mImgMore = null;
    target.mImgFinish = null;
    target.mll = null;
    target.mRl = null;
    target.mRefresh = null;
    target.mImgFlag = null;
    target.emojiLayout = null;
    target.moreLayout = null;
    target.giftLayout = null;

    // Listeners are removed through the kept views, because the activity's fields were nulled just
    // above.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
