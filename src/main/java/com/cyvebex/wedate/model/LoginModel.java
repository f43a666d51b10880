/*
 * Turns a request code from ApiConfig into the matching INetService call and hands it to
 * NetManager. The reply or error then goes back to the view under the same code.
 */
package com.cyvebex.wedate.model;

import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.ICommonModel;
import com.cyvebex.wedate.frame.ICommonView;
import com.cyvebex.wedate.frame.NetManager;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Login, register and account requests. The first parameter, a Map or a request bean, is sent as
 * the JSON body; code 4 takes none.
 */
public class LoginModel implements ICommonModel {

    /**
     * The app-wide NetManager singleton, shared by every model.
     */
    NetManager mManager;

    public LoginModel() {
        mManager = NetManager.getNetManager();
    }

    @Override
    public void getData(int requestCode, ICommonView view, Object[] objects) {
        // This code returns before objects[0] is read, so it is the only one that may be sent with
        // no parameters.
        if (requestCode == ApiConfig.GET_OSS_AUTHINFO) {
            mManager.method(mManager.getNetService().getOssAuthInfo(), requestCode, view);
            return;
        }
        // Gson serializes whatever objects[0] is, whether a Map or a bean, into the JSON body. An
        // empty parameter array throws here for every other code.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(objects[0]));
        // A code that matches no case builds the body but sends nothing, so the view is never
        // called back and a loading dialog stays open.
        switch (requestCode) {
            case ApiConfig.POST_SEND_CODE:
                // Every branch passes requestCode through, which is how the view's onSuccess or
                // onFailed tells the replies apart.
                mManager.method(mManager.getNetService().sendCode(body), requestCode, view);
                break;
            case ApiConfig.POST_REGISTER:
                mManager.method(mManager.getNetService().register(body), requestCode, view);
                break;
            case ApiConfig.POST_ALTER_USERINFO:
                mManager.method(mManager.getNetService().alterUserInfo(body), requestCode, view);
                break;
            case ApiConfig.POST_LOGIN:
                mManager.method(mManager.getNetService().login(body), requestCode, view);
                break;
            case ApiConfig.FIND_BACK_PWD:
                mManager.method(mManager.getNetService().findBackPwd(body), requestCode, view);
                break;
            case ApiConfig.POST_UPDATE_HEAD_IMG:
                mManager.method(mManager.getNetService().updateHeaderImg(body), requestCode, view);
                break;
            case ApiConfig.POST_ALTER_PHONE:
                mManager.method(mManager.getNetService().alterPhone(body), requestCode, view);
                break;
            case ApiConfig.POST_ALTER_PWD:
                mManager.method(mManager.getNetService().alterPwd(body), requestCode, view);
                break;
            case ApiConfig.POST_GET_POSTER:
                mManager.method(mManager.getNetService().getPoster(body), requestCode, view);
                break;
        }
    }
}
