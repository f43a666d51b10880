/*
 * Withdraws account integral through three server calls. setUp asks for the account info to show
 * the balance, the get-captcha button requests a code, and commit sends the amount and the code
 * together. Every reply arrives in onSuccess, which casts it according to its request code. A
 * successful withdrawal closes the screen with result 800, and a reply code of -1 sends the user
 * to login.
 */
package com.cyvebex.wedate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.bean.response.ResponseAccountInfoBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseCaptchaCodeBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现：68 可提现余额，66 获取验证码，69 提交验证码和提现数额；提现成功以 800 返回
 */
public class CaptchaActivity extends BaseMvpActivity<HomeModel> implements View.OnClickListener {

    /**
     * Withdrawable balance; it stays unset until the account info reply arrives with code 1.
     */
    private TextView mTvIntegral;
    private EditText mEtIntegral;
    private EditText mEtCaptcha;

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_captcha;
    }

    @Override
    public void setUp() {
        mTvIntegral = findViewById(R.id.tv_integral);
        mEtIntegral = findViewById(R.id.et_integral);
        mEtCaptcha = findViewById(R.id.et_captcha);
        findViewById(R.id.img_finish).setOnClickListener(this);
        findViewById(R.id.tv_get_captcha).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        // Fired without a loading dialog, unlike the two button requests.
        mPresenter.getData(ApiConfig.POST_GET_ACCOUNT_INFO, new HashMap<>());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_get_captcha://获取验证码
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_COMMIT_CODE, new HashMap<>());
                break;
            case R.id.tv_commit://提现
                String integral = mEtIntegral.getText().toString().trim();
                String captcha = mEtCaptcha.getText().toString().trim();
                // Both fields must be non-empty after trimming. The amount is then parsed as a
                // decimal int, so the text "120" is sent as the number 120 under "integral".
                if (integral.isEmpty() || captcha.isEmpty()) {
                    ToastUtils.show(this, "请输入提现数额和验证码");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("integral", Integer.parseInt(integral));
                map.put("captcha", captcha);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_COMMIT_MONEY, map);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Runs for all three requests, so the dialog opened by either button closes whatever the
        // reply.
        hideLoadingDialog();
        if (requestCode == ApiConfig.POST_GET_ACCOUNT_INFO) {
            ResponseAccountInfoBean bean = (ResponseAccountInfoBean) data;
            // The balance is set only when the code is 1; any other code leaves the previous text
            // in place.
            if (bean.getCode() == 1) {
                mTvIntegral.setText("" + bean.getData().getIntegral());
            }
            // With showMsg false the account info reply shows no toast unless its code is -1.
            afterAnswer(bean.getCode(), bean.getMsg(), false);
        } else if (requestCode == ApiConfig.POST_COMMIT_CODE) {
            ResponseCaptchaCodeBean bean = (ResponseCaptchaCodeBean) data;
            afterAnswer(bean.getCode(), bean.getMsg(), true);
        } else if (requestCode == ApiConfig.POST_COMMIT_MONEY) {
            ResponseAlterUserBean bean = (ResponseAlterUserBean) data;
            afterAnswer(bean.getCode(), bean.getMsg(), true);
            // The server message has already been toasted. Result 800 tells the caller that the
            // withdrawal succeeded, before this screen closes.
            if (bean.getCode() == 1) {
                setResult(800);
                finish();
            }
        }
    }

    /**
     * -1 未登录：提示并去登录；其他结果按 showMsg 提示服务器的消息
     */
    private void afterAnswer(int code, String msg, boolean showMsg) {
        // The new task and clear task flags empty the back stack, so back cannot return to this
        // screen or any screen under it.
        if (code == -1) {
            ToastUtils.show(this, msg);
            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if (showMsg) {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}
