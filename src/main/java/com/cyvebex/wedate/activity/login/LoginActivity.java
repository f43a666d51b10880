/*
 * Login screen with a second, hidden panel for recovering a forgotten password; showForget swaps
 * which of the two layouts is visible. Login, send code and recover each check their fields, show
 * the loading dialog and call the presenter. onSuccess hides the dialog, checks each reply's type,
 * then handles it by request code. A successful login stores the token and user id, then opens
 * either the home screen or the profile info screen, depending on a stored flag.
 */
package com.cyvebex.wedate.activity.login;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.bean.request.RequestFindBackPwdBean;
import com.cyvebex.wedate.bean.request.RequestLoginBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseLoginBean;
import com.cyvebex.wedate.bean.response.ResponseSendCodeBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.LoginModel;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;

/**
 * 登录页，同一页内可切换到找回密码
 */
public class LoginActivity extends BaseMvpActivity<LoginModel> implements View.OnClickListener {

    private LinearLayout mLlLogin;
    private LinearLayout mLlForget;
    private EditText mEtMobile;
    private EditText mEtPwd;
    private EditText mEtForgetMobile;
    private EditText mEtForgetCode;
    private EditText mEtForgetPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginModel setModel() {
        return new LoginModel();
    }

    @Override
    public void setUp() {
        //沉浸式代码
        Window window = getWindow();
        // As on the home screen, the window flags must change before the status bar colour
        // applies.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.pink_fee7f1));

        mLlLogin = findViewById(R.id.ll_login);
        mLlForget = findViewById(R.id.ll_forget);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtForgetMobile = findViewById(R.id.et_forget_mobile);
        mEtForgetCode = findViewById(R.id.et_forget_code);
        mEtForgetPwd = findViewById(R.id.et_forget_pwd);
        // All six buttons share this activity's onClick, which tells them apart by view id.
        int[] ids = {R.id.tv_login, R.id.tv_forget_pwd, R.id.tv_register,
                R.id.tv_forget_get_code, R.id.tv_forget_confirm, R.id.tv_back_login};
        for (int id : ids) {
            TextView tv = findViewById(id);
            tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login://登录
                String mobile = mEtMobile.getText().toString().trim();
                String password = mEtPwd.getText().toString().trim();
                // Only presence is checked here, unlike the code request, which needs 11
                // characters.
                if (mobile.isEmpty() || password.isEmpty()) {
                    ToastUtils.show(this, "请输入手机号和密码");
                    return;
                }
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_LOGIN, new RequestLoginBean(mobile, password));
                break;
            case R.id.tv_forget_pwd://忘记密码
                showForget(true);
                break;
            case R.id.tv_back_login://返回登录
                showForget(false);
                break;
            case R.id.tv_register://注册
                // Opened on top of this screen without finishing it, so back returns here.
                startActivity(new Intent(this, LoginOrRegisterActivity.class));
                break;
            case R.id.tv_forget_get_code://获取验证码
                String forgetMobile = mEtForgetMobile.getText().toString().trim();
                // Uses the mobile field of the recovery panel, not the one on the login panel.
                if (forgetMobile.length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile", forgetMobile);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_SEND_CODE, map);
                break;
            case R.id.tv_forget_confirm://确定找回
                String fMobile = mEtForgetMobile.getText().toString().trim();
                String sms = mEtForgetCode.getText().toString().trim();
                String newPwd = mEtForgetPwd.getText().toString().trim();
                if (fMobile.isEmpty() || sms.isEmpty() || newPwd.isEmpty()) {
                    ToastUtils.show(this, "请补全信息");
                    return;
                }
                showLoadingDialog();
                // RequestFindBackPwdBean takes the mobile number, new password and code in that
                // order.
                mPresenter.getData(ApiConfig.FIND_BACK_PWD, new RequestFindBackPwdBean(fMobile, newPwd, sms));
                break;
        }
    }

    /**
     * true 显示找回密码面板，false 显示登录面板
     */
    private void showForget(boolean forget) {
        mLlForget.setVisibility(forget ? View.VISIBLE : View.GONE);
        mLlLogin.setVisibility(forget ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccess(int code, Object object) {
        hideLoadingDialog();
        switch (code) {
            case ApiConfig.POST_SEND_CODE:
                // A reply of an unexpected type is skipped here instead of failing on the cast.
                if (object instanceof ResponseSendCodeBean) {
                    ToastUtils.show(this, ((ResponseSendCodeBean) object).getMsg());
                }
                break;
            case ApiConfig.POST_LOGIN:
                if (object instanceof ResponseLoginBean) {
                    ResponseLoginBean bean = (ResponseLoginBean) object;
                    if (bean.getCode() == 1) {
                        ResponseLoginBean.DataBean data = bean.getData();
                        // HomeActivity later logs in to chat with this stored id.
                        SharedPrefrenceUtils.saveString(this, "token", data.getToken());
                        SharedPrefrenceUtils.saveString(this, "id", String.valueOf(data.getId()));
                        // 个人信息未填完时先去填写
                        if (SharedPrefrenceUtils.getBoolean(this, "infoSuccess")) {
                            // The home route clears the task. The profile route only pushes a new
                            // screen, and finish then removes this one.
                            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            startActivity(new Intent(this, RegisterMineInfoActivity.class));
                        }
                        finish();
                    } else {
                        // Any code other than 1, including -1, only shows the server message.
                        ToastUtils.show(this, bean.getMsg());
                    }
                }
                break;
            case ApiConfig.FIND_BACK_PWD:
                if (object instanceof ResponseAlterUserBean) {
                    ResponseAlterUserBean bean = (ResponseAlterUserBean) object;
                    ToastUtils.show(this, bean.getMsg());
                    // On success the panel flips back to login, and the recovery fields keep their
                    // text.
                    if (bean.getCode() == 1) {
                        showForget(false);
                    }
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}
