/*
 * Connects IssueActActivity's six view fields to the views with matching ids under a root view,
 * and routes taps on img_finish and tv_issue to target.onClick. The constructor fills the fields
 * and attaches the two listeners, and unbind clears all of them along with the stored target. The
 * two clickable views are kept in view7f09010b and view7f090304 so that unbind can detach their
 * listeners.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

public class IssueActActivity_ViewBinding implements Unbinder {
    private IssueActActivity target;

    private View view7f09010b;
    private View view7f090304;

    public IssueActActivity_ViewBinding(IssueActActivity target) {
        // Uses the activity's window decor view as the root, so each id is searched in the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public IssueActActivity_ViewBinding(final IssueActActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when no view with
        // this id exists.
        view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
        target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
        view7f09010b = view;
        // DebouncingOnClickListener filters out repeat taps that arrive in quick succession before
        // they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvUplaodDes = Utils.findRequiredViewAsType(source, R.id.tv_upload_des, "field 'mTvUplaodDes'", EditText.class);
        target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
        target.mScComment = Utils.findRequiredViewAsType(source, R.id.sc_comment, "field 'mScComment'", Switch.class);
        target.mScSex = Utils.findRequiredViewAsType(source, R.id.sc_sex, "field 'mScSex'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_issue, "field 'mTvIssue' and method 'onClick'");
        target.mTvIssue = Utils.castView(view, R.id.tv_issue, "field 'mTvIssue'", TextView.class);
        view7f090304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call finds target null and throws; nulling the fields and listeners drops the
     * references between the views and the activity.
     */
    @Override
    public void unbind() {
        IssueActActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgFinish = null;
        target.mTvUplaodDes = null;
        target.mRcl = null;
        target.mScComment = null;
        target.mScSex = null;
        target.mTvIssue = null;

        view7f09010b.setOnClickListener(null);
        view7f09010b = null;
        view7f090304.setOnClickListener(null);
        view7f090304 = null;
    }
}
