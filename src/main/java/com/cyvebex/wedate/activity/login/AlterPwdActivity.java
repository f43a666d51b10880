/*
 * Changes the login password in two steps on one screen. The get-code button sends the typed
 * mobile number to POST_SEND_CODE. The commit button sends the received code and the new password
 * to POST_ALTER_PWD. Both replies arrive in onSuccess, which toasts the server message, then
 * closes the screen on success or returns to login on code -1.
 */
package com.cyvebex.wedate.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseSendCodeBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.LoginModel;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;

/**
 * 修改登录密码：验证码发到本人手机号（1），再提交验证码和新密码（45）
 */
public class AlterPwdActivity extends BaseMvpActivity<LoginModel> implements View.OnClickListener {

    private EditText mEtMobile;
    private EditText mEtCode;
    private EditText mEtPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_pwd;
    }

    @Override
    public LoginModel setModel() {
        return new LoginModel();
    }

    @Override
    public void setUp() {
        mEtMobile = findViewById(R.id.et_mobile);
        mEtCode = findViewById(R.id.et_code);
        mEtPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.img_finish).setOnClickListener(this);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read on every click, though only the get-code branch uses it.
        String mobile = mEtMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_get_code://获取验证码
                // The only check is the length: exactly 11 characters after trimming.
                if (mobile.length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile", mobile);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_SEND_CODE, map);
                break;
            case R.id.tv_commit://确定修改
                String sms = mEtCode.getText().toString().trim();
                String password = mEtPwd.getText().toString().trim();
                // The mobile number is not part of this request; only the code and the new
                // password are sent.
                if (sms.isEmpty() || password.isEmpty()) {
                    ToastUtils.show(this, "请输入验证码和新密码");
                    return;
                }
                HashMap<String, Object> alterMap = new HashMap<>();
                alterMap.put("sms", sms);
                alterMap.put("password", password);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ALTER_PWD, alterMap);
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        // Both request codes close the same loading dialog that onClick opened.
        hideLoadingDialog();
        switch (code) {
            case ApiConfig.POST_SEND_CODE:
                ToastUtils.show(this, ((ResponseSendCodeBean) object).getMsg());
                break;
            case ApiConfig.POST_ALTER_PWD:
                ResponseAlterUserBean bean = (ResponseAlterUserBean) object;
                ToastUtils.show(this, bean.getMsg());
                // Code 1 closes the screen, and -1 clears the task and opens login. Any other code
                // keeps the screen open for another try, with the message already shown.
                if (bean.getCode() == 1) {
                    finish();
                } else if (bean.getCode() == -1) {
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}
