package com.cyvebex.wedate.model;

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

    NetManager mManager;

    public LoginModel() {
        mManager = NetManager.getNetManager();
    }

    @Override
    public void getData(int requestCode, ICommonView view, Object[] objects) {
        if (requestCode == 4) {
            mManager.method(mManager.getNetService().getOssAuthInfo(), requestCode, view);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(objects[0]));
        switch (requestCode) {
            case 1:
                mManager.method(mManager.getNetService().sendCode(body), requestCode, view);
                break;
            case 2:
                mManager.method(mManager.getNetService().register(body), requestCode, view);
                break;
            case 3:
                mManager.method(mManager.getNetService().alterUserInfo(body), requestCode, view);
                break;
            case 5:
                mManager.method(mManager.getNetService().login(body), requestCode, view);
                break;
            case 6:
                mManager.method(mManager.getNetService().findBackPwd(body), requestCode, view);
                break;
            case 7:
                mManager.method(mManager.getNetService().updateHeaderImg(body), requestCode, view);
                break;
            case 44:
                mManager.method(mManager.getNetService().alterPhone(body), requestCode, view);
                break;
            case 45:
                mManager.method(mManager.getNetService().alterPwd(body), requestCode, view);
                break;
            case 47:
                mManager.method(mManager.getNetService().getPoster(body), requestCode, view);
                break;
        }
    }
}
