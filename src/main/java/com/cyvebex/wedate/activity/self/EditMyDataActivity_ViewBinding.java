/*
 * Finds each view of EditMyDataActivity by id, stores it in the matching field and gives eight of
 * the views one shared listener that forwards clicks to target.onClick. unbind undoes this and may
 * run only once.
 */
package com.cyvebex.wedate.activity.self;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

/**
 * Hand-written binding in the style of the generated ones: the fields of EditMyDataActivity and
 * its onClick on the back button, the picker rows and the save button.
 */
public class EditMyDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind finds null and throws.
   */
  private EditMyDataActivity target;

  private View[] clickViews;

  /**
   * Searches the window's decor view, so every view in the layout can be found.
   */
  public EditMyDataActivity_ViewBinding(EditMyDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditMyDataActivity_ViewBinding(final EditMyDataActivity target, View source) {
    this.target = target;

    // One DebouncingOnClickListener for all eight views drops rapid repeat clicks, for example a
    // quick double tap on save.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mImgFinish = Utils.findRequiredViewAsType(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onClick'", TextView.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace' and method 'onClick'", TextView.class);
    target.mTvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'mTvDuty' and method 'onClick'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight' and method 'onClick'", TextView.class);
    target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme' and method 'onClick'", TextView.class);
    target.mTvSession = Utils.findRequiredViewAsType(source, R.id.tv_session, "field 'mTvSession' and method 'onClick'", TextView.class);
    target.mEtWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'mEtWx'", EditText.class);
    target.mEtQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mEtQq'", EditText.class);
    // tv_commit has no field; it is kept only in this array so that unbind can detach its
    // listener.
    clickViews = new View[]{target.mImgFinish, target.mTvBirthday, target.mTvPlace, target.mTvDuty, target.mTvHeight,
        target.mTvTheme, target.mTvSession, Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'")};
    for (View view : clickViews) {
      view.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    EditMyDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFinish = null;
    target.mEtName = null;
    target.mTvBirthday = null;
    target.mTvPlace = null;
    target.mTvDuty = null;
    target.mTvHeight = null;
    target.mTvTheme = null;
    target.mTvSession = null;
    target.mEtWx = null;
    target.mEtQq = null;

    // Detaches the listeners so the views no longer call into the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
