/*
 * Connects the twelve view fields of IssueShowActivity to the views with matching ids under a root
 * view. Seven of those views also get a click listener that calls target.onClick with the tapped
 * view. The seven clickable views are kept in their own View fields so that unbind can later
 * detach their listeners. The other five (tv_selected_theme, et_add_des, rcl, sc_comment, sc_sex)
 * are only looked up and cast, and unbind reverses the constructor once per binding.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;

/**
 * Holds the activity only between construction and unbind; a null target is how unbind detects a
 * second call.
 */
public class IssueShowActivity_ViewBinding implements Unbinder {
    private IssueShowActivity target;

    /**
     * Each of these seven fields keeps one clickable view; img_finish and tv_issue sit in
     * view7f09010b and view7f090304, the same names IssueActActivity_ViewBinding uses for those
     * ids.
     */
    private View view7f09010b;
    private View view7f090228;
    private View view7f090350;
    private View view7f09034f;
    private View view7f0902dd;
    private View view7f09036b;
    private View view7f090304;

    /**
     * Searches the activity's whole window, starting at its decor view.
     */
    public IssueShowActivity_ViewBinding(IssueShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required, so a layout lacking any of the twelve ids stops the binding
     * at that lookup rather than leaving a null field.
     */
    public IssueShowActivity_ViewBinding(final IssueShowActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup: it holds the found view long enough to cast it, store
        // it in its field and attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
        target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
        view7f09010b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The theme row receives taps, while the tv_selected_theme text bound just below is only
        // looked up.
        view = Utils.findRequiredView(source, R.id.rl_show_theme, "field 'mRlShowTheme' and method 'onClick'");
        target.mRlShowTheme = Utils.castView(view, R.id.rl_show_theme, "field 'mRlShowTheme'", RelativeLayout.class);
        view7f090228 = view;
        // All seven listeners call the same target.onClick and pass it the tapped view, which is
        // how the handler tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSelectedTheme = Utils.findRequiredViewAsType(source, R.id.tv_selected_theme, "field 'mTvSelectedTheme'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_selected_object, "field 'mTvSelectedObject' and method 'onClick'");
        target.mTvSelectedObject = Utils.castView(view, R.id.tv_selected_object, "field 'mTvSelectedObject'", TextView.class);
        view7f090350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_selected_city, "field 'mTvSelectedCity' and method 'onClick'");
        target.mTvSelectedCity = Utils.castView(view, R.id.tv_selected_city, "field 'mTvSelectedCity'", TextView.class);
        view7f09034f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        view7f0902dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view7f09036b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four are plain required lookups with a type check and no listener.
        target.mEtAddDes = Utils.findRequiredViewAsType(source, R.id.et_add_des, "field 'mEtAddDes'", EditText.class);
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
     * A second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        IssueShowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears all twelve fields so the activity no longer refers to the views.
        target.mImgFinish = null;
        target.mRlShowTheme = null;
        target.mTvSelectedTheme = null;
        target.mTvSelectedObject = null;
        target.mTvSelectedCity = null;
        target.mTvDate = null;
        target.mTvTime = null;
        target.mEtAddDes = null;
        target.mRcl = null;
        target.mScComment = null;
        target.mScSex = null;
        target.mTvIssue = null;

        // Detaches each listener before dropping its view, so a view that outlives the binding no
        // longer calls into the activity.
        view7f09010b.setOnClickListener(null);
        view7f09010b = null;
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
        view7f090350.setOnClickListener(null);
        view7f090350 = null;
        view7f09034f.setOnClickListener(null);
        view7f09034f = null;
        view7f0902dd.setOnClickListener(null);
        view7f0902dd = null;
        view7f09036b.setOnClickListener(null);
        view7f09036b = null;
        view7f090304.setOnClickListener(null);
        view7f090304 = null;
    }
}
