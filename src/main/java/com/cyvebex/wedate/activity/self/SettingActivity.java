/*
 * Settings screen: the close button finishes it, two rows open the phone and password change
 * screens, one row clears the app cache, and exit-login signs out in two stages. First a logout
 * request goes out through the presenter. onSuccess receives the reply, and only when the server
 * code is 1 does it sign out of the EMClient chat session and restart at the login screen.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.AlterPwdActivity;
import com.cyvebex.wedate.activity.login.LoginOrRegisterActivity;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.DataCleanManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;

public class SettingActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R.id.tv_exit_login)
    TextView mTvexitLogin;



    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void setUp() {

    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    @OnClick({R.id.img_finish, R.id.tv_phone, R.id.tv_pwd, R.id.rl_clear,R.id.tv_exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_phone:
                startActivity(new Intent(this, AlterPhoneActivity.class));
                break;
            case R.id.tv_pwd:
                startActivity(new Intent(this, AlterPwdActivity.class));
                break;
            case R.id.rl_clear:
                // The size is read before clearAllCache runs, so the log holds the amount that
                // existed before clearing. The user is shown nothing.
                String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
                Log.d("tag清理缓存", DataCleanManager.clearAllCache(this) + totalCacheSize);
                break;
            case R.id.tv_exit_login:
                // The dialog stays up until onSuccess hides it. The request carries an empty
                // parameter map.
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_LOGIN_OUT, new HashMap<>());
                break;
        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoadingDialog();
        if (requestCode==ApiConfig.POST_LOGIN_OUT){
            // The cast depends on the model returning a ResponseAlterUserBean for POST_LOGIN_OUT.
            // Any code other than 1 leaves the user signed in, with only the dialog closed.
            ResponseAlterUserBean bean = (ResponseAlterUserBean) data;
            if (bean.getCode()==1){
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so back
                        // navigation cannot return to screens from the signed-in session.
                        startActivity(new Intent(SettingActivity.this, LoginOrRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The chat client's error text is shown as it is, and the user stays on
                        // this screen.
                        ToastUtils.show(SettingActivity.this,s);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }
    }
}
