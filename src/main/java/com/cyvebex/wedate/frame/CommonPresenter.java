package com.cyvebex.wedate.frame;

/**
 * 用法：界面持有一个CommonPresenter，绑定界面与model后，按ApiConfig的编号请求数据
 */
public class CommonPresenter extends BasePresenter<ICommonView, ICommonModel> implements ICommonPresenter {

    @Override
    public void getData(int where, Object... param) {
        // After unBind the view and model are gone, and the request is dropped.
        if (getModel() != null && getView() != null) {
            getModel().getData(where, getView(), param);
        }
    }
}
