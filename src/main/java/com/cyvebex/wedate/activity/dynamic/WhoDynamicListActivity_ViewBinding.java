/*
 * Connects WhoDynamicListActivity's annotated fields to views in its layout and sends taps on the
 * close image to its onClick, through a listener that ignores rapid repeat clicks. The
 * one-argument constructor looks the views up in the activity's decor view. unbind clears every
 * field and the click listener, and throws IllegalStateException if it is called a second time.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvebex.wedate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhoDynamicListActivity_ViewBinding implements Unbinder {
    private WhoDynamicListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131296523;

    public WhoDynamicListActivity_ViewBinding(WhoDynamicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WhoDynamicListActivity_ViewBinding(final WhoDynamicListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so the layout and the fields must stay in step.
        view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onClick'");
        target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
        view2131296523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'mRcl'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WhoDynamicListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgFinish = null;
        target.mTvTitle = null;
        target.mRefresh = null;
        target.mRcl = null;

        view2131296523.setOnClickListener(null);
        view2131296523 = null;
    }
}
