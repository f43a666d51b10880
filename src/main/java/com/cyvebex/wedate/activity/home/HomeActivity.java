package com.cyvebex.wedate.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.bean.response.ResponseSysMessageCountBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseFragmentPagerAdapter;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.frame.BaseMvpTabFragment;
import com.cyvebex.wedate.model.HomeModel;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录后的主页：首页/动态/消息/我的 四个标签，消息标签上显示未读条数
 */
public class HomeActivity extends BaseMvpActivity<HomeModel> {

    private ViewPager mVpHome;
    private TextView mTvMsgCount;
    private TextView[] mTabs;
    private List<BaseMvpTabFragment> mFragments = new ArrayList<>();
    private BaseFragmentPagerAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        //沉浸式代码
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.pink_fee7f1));

        mVpHome = findViewById(R.id.vp_home);
        mTvMsgCount = findViewById(R.id.tv_msg_count);
        mTabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_dynamic),
                findViewById(R.id.tv_tab_msg), findViewById(R.id.tv_tab_self)};
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpHome.setAdapter(mAdapter);
        mVpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < mTabs.length; i++) {
            final int position = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 只有已有的页面才能切换
                    if (position < mAdapter.getCount()) {
                        mVpHome.setCurrentItem(position);
                    }
                }
            });
        }

        //未读消息条数
        mPresenter.getData(ApiConfig.POST_SYS_MESSAGE_COUNT, new HashMap<>());
    }

    /**
     * 选中的标签文字为粉色，其余为灰色
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.login_pink : R.color.login_text_gray));
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        hideLoadingDialog();
        switch (code) {
            case ApiConfig.POST_SYS_MESSAGE_COUNT:
                if (object instanceof ResponseSysMessageCountBean) {
                    ResponseSysMessageCountBean bean = (ResponseSysMessageCountBean) object;
                    if (bean.getCode() == 1) {
                        Integer count = bean.getData();
                        if (count == null || count == 0) {
                            mTvMsgCount.setVisibility(View.GONE);
                        } else {
                            mTvMsgCount.setText(String.valueOf(count));
                            mTvMsgCount.setVisibility(View.VISIBLE);
                        }
                    } else if (bean.getCode() == -1) {
                        ToastUtils.show(this, bean.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnect, boolean isWifi) {

    }
}
