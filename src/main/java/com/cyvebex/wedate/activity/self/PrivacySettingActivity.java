/*
 * Lets the user toggle four privacy flags on their profile and saves each change to the server as
 * soon as it is made. The profile bean arrives in the "date" extra, and its flags set the starting
 * state of each switch. Each switch listener writes the new flag into that same bean, then posts a
 * single-field update through the presenter. onSuccess reacts to the update, and both it and the
 * back button hand the edited bean back to the caller with result code 200. Every toggle is
 * mirrored into the bean, so it holds what the switches show.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PrivacySettingActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.sc_home)
    Switch mScHome;
    @BindView(R.id.sc_distance)
    Switch mScDistance;
    @BindView(R.id.sc_account)
    Switch mScAccount;
    @BindView(R.id.sc_straw)
    Switch mScStraw;

    /**
     * Last value sent for each flag: 0 when its switch is on, 1 when it is off.
     */
    private int openSwitch, distanceSwitch, accountSwitch, chatSwitch;

    /**
     * Deserialized from the "date" extra in setUp, which dereferences it at once, so the caller
     * must always pass that extra.
     */
    private ResponseUserInfoBean.DataBean userInfoBeanData;

    /**
     * Reused for every update request and cleared before each put, so a request carries only the
     * one flag that just changed.
     */
    private Map<String, Object> requestMap = new HashMap<>();

    @OnClick({R.id.img_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                Intent intent = new Intent();
                // The copy in userInfoBeanData already reflects every toggle made on this screen,
                // so the caller gets it even if a request has not returned yet.
                intent.putExtra("date", userInfoBeanData);
                // Code 200 with the bean under "date" is the same result onSuccess sets, so the
                // caller reads it the same way whichever path closed the screen.
                setResult(200, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        userInfoBeanData = (ResponseUserInfoBean.DataBean) getIntent().getSerializableExtra("date");
        // A server flag of 1 means the option is off, so the switch starts unchecked; 0, null or
        // any other value leaves it checked. For example, distanceSwitch 1 gives an unchecked
        // distance switch.
        if (userInfoBeanData.getDistanceSwitch() != null && userInfoBeanData.getDistanceSwitch() == 1) {
            mScDistance.setChecked(false);
        } else {
            mScDistance.setChecked(true);
        }
        if (userInfoBeanData.getAccountSwitch() != null && userInfoBeanData.getAccountSwitch() == 1) {
            mScAccount.setChecked(false);
        } else {
            mScAccount.setChecked(true);
        }
        if (userInfoBeanData.getChatSwitch() != null && userInfoBeanData.getChatSwitch() == 1) {
            mScStraw.setChecked(false);
        } else {
            mScStraw.setChecked(true);
        }
        if (userInfoBeanData.getOpenSwitch() != null && userInfoBeanData.getOpenSwitch() == 1) {
            mScHome.setChecked(false);
        } else {
            mScHome.setChecked(true);
        }

        // Listeners are attached only after the setChecked calls above, so restoring the saved
        // state sends no requests. From here on, every toggle posts an update, including one made
        // in code.
        mScHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverse of the mapping in setUp: checked sends 0, unchecked sends 1.
                if (isChecked) {
                    openSwitch = 0;
                } else {
                    openSwitch = 1;
                }
                userInfoBeanData.setOpenSwitch(openSwitch);
                requestMap.clear();
                requestMap.put("openSwitch", openSwitch);
                // onSuccess hides this dialog again.
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ALTER_USERINFO, requestMap);
            }
        });

        mScStraw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chatSwitch = 0;
                } else {
                    chatSwitch = 1;
                }
                userInfoBeanData.setChatSwitch(chatSwitch);
                requestMap.clear();
                requestMap.put("chatSwitch", chatSwitch);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ALTER_USERINFO, requestMap);
            }
        });

        mScAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    accountSwitch = 0;
                } else {
                    accountSwitch = 1;
                }
                userInfoBeanData.setAccountSwitch(accountSwitch);
                requestMap.clear();
                requestMap.put("accountSwitch", accountSwitch);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ALTER_USERINFO, requestMap);
            }
        });

        mScDistance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    distanceSwitch = 0;
                } else {
                    distanceSwitch = 1;
                }
                userInfoBeanData.setDistanceSwitch(distanceSwitch);
                requestMap.clear();
                requestMap.put("distanceSwitch", distanceSwitch);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ALTER_USERINFO, requestMap);
            }
        });
    }

    /**
     * For the update request, code 1 confirms the save with a toast and refreshes the activity
     * result with the edited bean. Code -1 shows the server message and opens LoginActivity with
     * NEW_TASK and CLEAR_TASK, which drops this task's back stack. Any other code only hides the
     * dialog and leaves the bean and switch as toggled.
     */
    @Override
    public void onSuccess(int requestCode, Object response) {
        hideLoadingDialog();
        if (requestCode == ApiConfig.POST_ALTER_USERINFO) {
            ResponseAlterUserBean data = (ResponseAlterUserBean) response;
            if (data.getCode() == 1) {
                ToastUtils.show(PrivacySettingActivity.this, "修改成功");
                Intent intent = new Intent();
                intent.putExtra("date", userInfoBeanData);
                setResult(200, intent);
            } else if (data.getCode() == -1) {
                ToastUtils.show(this, data.getMsg());
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
    }

    /**
     * Connectivity changes are not acted on here.
     */
    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }
}
