/*
 * Hosts two tabs, the user's own dynamic posts and show posts, as fragments swapped inside the
 * R.id.frame container. setUp builds both fragments, takes the support FragmentManager and adds
 * the dynamic fragment, so the manager and the list must be ready before any click arrives. A tab
 * click recolors the two labels, moves the indicator image and calls addFragment. addFragment adds
 * a fragment on its first use, then hides the previous one and shows the chosen one. type_last
 * remembers which tab is showing, and the issue button opens one of two publishing screens
 * depending on the fragment found in the frame.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.IssueActActivity;
import com.cyvebex.wedate.activity.dynamic.IssueShowActivity;
import com.cyvebex.wedate.fragment.self.MyDynamicFragment;
import com.cyvebex.wedate.fragment.self.MyShowFragment;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;

import java.util.ArrayList;

/**
 * 我的动态与秀场
 */
public class MyDynamicActivity extends BaseMvpActivity<HomeModel> {

    /**
     * Tab indices that also serve as positions in mFragments, so initFragment must add the
     * fragments in this same order.
     */
    private static final int TYPE_MY_DYNAMIC = 0;
    private static final int TYPE_MY_SHOW = 1;
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_issue)
    TextView mTvIsssue;
    @BindView(R.id.ll_dynamic)
    LinearLayout mLlDynamic;
    @BindView(R.id.tv_my_dynamic)
    TextView mTvMyDynamic;
    @BindView(R.id.img_my_dynamic)
    ImageView mImgMyDynamic;
    @BindView(R.id.ll_my_show)
    LinearLayout mLlMyShow;
    @BindView(R.id.tv_my_show)
    TextView mTvMyShow;
    @BindView(R.id.img_my_show)
    ImageView mImgMyShow;
    private FragmentManager mManager;

    private ArrayList<Fragment> mFragments;
    /**
     * Index of the tab now shown; it starts at 0, which matches the dynamic fragment that
     * addHomeFragment adds first.
     */
    private int type_last;

    @OnClick({R.id.img_finish, R.id.ll_dynamic, R.id.ll_my_show, R.id.tv_issue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.ll_dynamic:
                // The selected tab gets pink text and a visible indicator, and the other tab goes
                // back to gray. Its indicator is made INVISIBLE rather than GONE, so it still
                // takes space and the layout does not shift.
                mTvMyDynamic.setTextColor(getResources().getColor(R.color.pink));
                mImgMyDynamic.setVisibility(View.VISIBLE);
                mTvMyShow.setTextColor(getResources().getColor(R.color.text_gray));
                mImgMyShow.setVisibility(View.INVISIBLE);

                addFragment(TYPE_MY_DYNAMIC);
                break;
            case R.id.ll_my_show:
                mTvMyShow.setTextColor(getResources().getColor(R.color.pink));
                mImgMyShow.setVisibility(View.VISIBLE);
                mTvMyDynamic.setTextColor(getResources().getColor(R.color.text_gray));
                mImgMyDynamic.setVisibility(View.INVISIBLE);

                addFragment(TYPE_MY_SHOW);
                break;
            case R.id.tv_issue:
                Fragment fragment = mManager.findFragmentById(R.id.frame);
                if (fragment != null &&
                        (fragment instanceof MyDynamicFragment) ||
                        !fragment.isVisible()) {
                    startActivity(new Intent(this, IssueActActivity.class));
                } else {
                    startActivity(new Intent(this, IssueShowActivity.class));
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {

    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }


    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        // initFragment must run before addHomeFragment, which reads mFragments, and mManager must
        // also be set before that call.
        initFragment();
        mManager = getSupportFragmentManager();
        addHomeFragment();

    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(MyDynamicFragment.newInstance("", ""));
        mFragments.add(MyShowFragment.newInstance("", ""));
    }

    private void addHomeFragment() {
        FragmentTransaction transaction = mManager.beginTransaction();
        // Only the dynamic fragment is added at start; the show fragment is added later by
        // addFragment, on its first selection.
        transaction.add(R.id.frame, mFragments.get(TYPE_MY_DYNAMIC));
        transaction.commit();
    }

    /**
     * Example: from the start state (type_last 0), addFragment(1) adds the show fragment because
     * it is not yet added, hides fragment 0, shows fragment 1 and sets type_last to 1. A later
     * addFragment(0) skips the add and only swaps visibility.
     */
    private void addFragment(int type) {
        FragmentTransaction transaction = mManager.beginTransaction();
        Fragment fragment = mFragments.get(type);
        // isAdded prevents adding the same fragment twice, which the FragmentManager rejects with
        // an exception.
        if (!fragment.isAdded()) {
            transaction.add(R.id.frame, fragment);
        }
        transaction.hide(mFragments.get(type_last));
        transaction.show(fragment);
        transaction.commit();
        type_last = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

}
