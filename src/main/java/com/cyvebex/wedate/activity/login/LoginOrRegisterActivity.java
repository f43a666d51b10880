/*
 * Lets a new user go to login, open the agreement or privacy page, request an SMS code, or
 * register. onClick checks the form and sends each request through mPresenter under an ApiConfig
 * code, and onSuccess switches on those same codes. When registration succeeds, the returned token
 * and id are saved in shared preferences. The chosen sex is then passed to
 * RegisterMineInfoActivity and this screen closes.
 */
package com.cyvebex.wedate.activity.login;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.WebViewActivity;
import com.cyvebex.wedate.bean.request.RequestRegisterBean;
import com.cyvebex.wedate.bean.response.ResponseRegisterBean;
import com.cyvebex.wedate.bean.response.ResponseSendCodeBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.LoginModel;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;

/**
 * 登录/注册选择页：去登录，或填写手机号、验证码、密码、邀请码、性别后注册
 */
public class LoginOrRegisterActivity extends BaseMvpActivity<LoginModel> implements View.OnClickListener {

    /**
     * These form fields are looked up once in setUp and read again on every click, so setUp must
     * run before any click arrives.
     */
    private EditText mEtMobile;
    private EditText mEtCode;
    private EditText mEtPwd;
    private EditText mEtPcode;
    private RadioButton mRbWoman;
    /**
     * 注册时选中的性别，1 男 0 女，注册成功后交给个人信息页
     */
    private int sex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_or_register;
    }

    @Override
    public LoginModel setModel() {
        return new LoginModel();
    }

    /**
     * Looks up the form views in the layout from getLayoutId and makes this activity the click
     * listener for the five tappable views.
     */
    @Override
    public void setUp() {
        //沉浸式代码
        Window window = getWindow();
        // The translucent-status flag is cleared and the system-bar-background flag is added
        // because setStatusBarColor only takes effect with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.pink_fee7f1));

        mEtMobile = findViewById(R.id.et_mobile);
        mEtCode = findViewById(R.id.et_code);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPcode = findViewById(R.id.et_pcode);
        mRbWoman = findViewById(R.id.rb_woman);
        TextView tvLogin = findViewById(R.id.tv_login);
        TextView tvGetCode = findViewById(R.id.tv_get_code);
        TextView tvRegister = findViewById(R.id.tv_register);
        tvLogin.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The mobile field is trimmed once for every click, though only the code and register
        // branches use it.
        String mobile = mEtMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_login://登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_agreement://用户协议
                // The two document links differ only in the type extra: 1 here and 2 below.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_privacy://隐私协议
                startActivity(new Intent(this, WebViewActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_get_code://获取验证码
                // Only the length is checked after trimming. "12345678901" passes, but "123 4567
                // 8901" keeps its inner spaces, has 13 characters and is rejected.
                if (mobile.length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile", mobile);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_SEND_CODE, map);
                break;
            case R.id.tv_register://注册
                String sms = mEtCode.getText().toString().trim();
                String password = mEtPwd.getText().toString().trim();
                // 邀请码可不填，空时以 "" 发送
                String pcode = mEtPcode.getText().toString().trim();
                // Blank fields are checked before the length, so an empty mobile gets the
                // fill-in-all message rather than the wrong-number one.
                if (mobile.isEmpty() || sms.isEmpty() || password.isEmpty()) {
                    ToastUtils.show(this, "请补全信息");
                    return;
                }
                if (mobile.length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                // Sex is captured at submit time and kept in a field because onSuccess, not
                // onClick, starts the next screen. Any state other than the woman button being
                // checked counts as 1.
                sex = mRbWoman.isChecked() ? 0 : 1;
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_REGISTER, new RequestRegisterBean(mobile, password, pcode, sms));
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        // The loading dialog is hidden first, so it is dismissed even when a reply of an
        // unexpected type is then ignored.
        hideLoadingDialog();
        switch (code) {
            case ApiConfig.POST_SEND_CODE:
                if (object instanceof ResponseSendCodeBean) {
                    ToastUtils.show(this, ((ResponseSendCodeBean) object).getMsg());
                }
                break;
            case ApiConfig.POST_REGISTER:
                if (object instanceof ResponseRegisterBean) {
                    ResponseRegisterBean bean = (ResponseRegisterBean) object;
                    // Only code 1 counts as registered. Any other code shows the server message
                    // and leaves the form in place for another try.
                    if (bean.getCode() == 1) {
                        ResponseRegisterBean.DataBean data = bean.getData();
                        SharedPrefrenceUtils.saveString(this, "token", data.getToken());
                        // The id is stored as text, so 42 becomes "42".
                        SharedPrefrenceUtils.saveString(this, "id", String.valueOf(data.getId()));
                        startActivity(new Intent(this, RegisterMineInfoActivity.class).putExtra("sex", sex));
                        // Finishing takes the registration form off the back stack, so Back from
                        // the profile screen does not return here.
                        finish();
                    } else {
                        ToastUtils.show(this, bean.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * Network changes are not acted on here.
     */
    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}
