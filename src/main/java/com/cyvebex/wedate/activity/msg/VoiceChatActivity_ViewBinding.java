/*
 * Connects VoiceChatActivity's view fields to the views in its layout and sends clicks on its five
 * buttons to its single onClick. The constructor looks up each view by id and type, keeps the five
 * clickable views, and gives each a debouncing click listener. unbind reverses this by clearing
 * the fields and listeners, and it can run only once.
 */
package com.cyvebex.wedate.activity.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class VoiceChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; a null value marks the bindings as already cleared.
   */
  private VoiceChatActivity target;

  /**
   * The five clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewMicrophone;

  private View viewLoudspeaker;

  private View viewAnswers;

  private View viewDropped;

  private View viewAnswer;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * for the views to be found.
   */
  public VoiceChatActivity_ViewBinding(VoiceChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceChatActivity_ViewBinding(final VoiceChatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_microphone, "field 'mLlmicrophone' and method 'onClick'");
    target.mLlmicrophone = Utils.castView(view, R.id.ll_microphone, "field 'mLlmicrophone'", LinearLayout.class);
    viewMicrophone = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled. This keeps a quick double tap on answer, reject or hang-up from calling onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loudspeaker, "field 'mLlLoudspeaker' and method 'onClick'");
    target.mLlLoudspeaker = Utils.castView(view, R.id.ll_loudspeaker, "field 'mLlLoudspeaker'", LinearLayout.class);
    viewLoudspeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The answer row is only shown and hidden, so it gets a field but no click listener.
    target.mLlAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_answers, "field 'mImgAnswers' and method 'onClick'");
    target.mImgAnswers = Utils.castView(view, R.id.img_answers, "field 'mImgAnswers'", ImageView.class);
    viewAnswers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dropped, "field 'mImgDropped' and method 'onClick'");
    target.mImgDropped = Utils.castView(view, R.id.img_dropped, "field 'mImgDropped'", ImageView.class);
    viewDropped = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_answer, "field 'mImgAnswer' and method 'onClick'");
    target.mImgAnswer = Utils.castView(view, R.id.img_answer, "field 'mImgAnswer'", ImageView.class);
    viewAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLoundSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_loudspeaker, "field 'mTvLoundSpeaker'", TextView.class);
    target.mTvMicrophone = Utils.findRequiredViewAsType(source, R.id.tv_microphone, "field 'mTvMicrophone'", TextView.class);
  }

  /**
   * Nulls target first so that a second call throws. It then clears every view field and removes
   * each stored listener so the views no longer reference the activity.
   */
  @Override
  public void unbind() {
    VoiceChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mLlmicrophone = null;
    target.mLlLoudspeaker = null;
    target.mLlAnswer = null;
    target.mImgAnswers = null;
    target.mImgDropped = null;
    target.mImgAnswer = null;
    target.mTvLoundSpeaker = null;
    target.mTvMicrophone = null;

    viewMicrophone.setOnClickListener(null);
    viewMicrophone = null;
    viewLoudspeaker.setOnClickListener(null);
    viewLoudspeaker = null;
    viewAnswers.setOnClickListener(null);
    viewAnswers = null;
    viewDropped.setOnClickListener(null);
    viewDropped = null;
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;
  }
}
