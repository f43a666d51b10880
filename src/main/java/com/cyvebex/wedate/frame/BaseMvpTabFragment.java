/*
 * Base for tab fragments that build their view once and return the same view each time
 * onCreateView runs again. The first call inflates the layout, binds views with ButterKnife, calls
 * initView, creates and binds the presenter and model, calls initData, then registers a receiver
 * for Wi-Fi and connectivity changes that calls back into this fragment. Later calls only detach
 * the cached view from its old parent. onDestroy unbinds views and presenter and unregisters the
 * receiver.
 */
package com.cyvebex.wedate.frame;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvebex.wedate.utils.NetWorkChangReceiver;
import com.mivovex.utils.ext.ToastUtils;

/**
 * 用法：在各个fragment中，继承这个类，实现ICommonView接口
 */

public abstract class BaseMvpTabFragment<M> extends BaseFragment implements ICommonView, NetWorkChangReceiver.NetChang {
    public CommonPresenter mPresenter;
    public M mModel;
    private Unbinder mBind;
    /**
     * Cached root view; non-null means setup has run, so initView, initData and receiver
     * registration happen once per fragment instance.
     */
    private View mContentView;
    private NetWorkChangReceiver netWorkChangReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if(mContentView==null){
            mContentView = inflater.inflate(getLayoutId(), null);

            mBind = ButterKnife.bind(this, mContentView);
            initView();
            mPresenter = getPresenter();
            mModel = getModel();
            // The presenter is bound only when both exist; getModel must return an ICommonModel or
            // the cast throws ClassCastException.
            if (mPresenter != null && mModel != null) {
                mPresenter.bind(this, (ICommonModel) mModel);
            }
            initData();
            //注册广播接受者java代码；
            netWorkChangReceiver = new NetWorkChangReceiver();
            netWorkChangReceiver.setNetChang(this);
            IntentFilter filter =new IntentFilter();
            //监听网络状态变化的广播
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context, so it outlives the view and stays until
            // onDestroy unregisters it.
            Application1901.getAppContext().registerReceiver(netWorkChangReceiver,filter);
            isRegistered = true;
        }else{
            // A view can have only one parent; returning the cached view still attached to its old
            // container would make the later addView throw IllegalStateException.
            ViewGroup mVp = (ViewGroup) mContentView.getParent();
            if(mVp!=null){
                mVp.removeView(mContentView);
            }
        }
        return mContentView;
    }

    //获取具体的Presenter
    public CommonPresenter getPresenter() {
        return new CommonPresenter();
    }


    //出现错误时执行的方法
    @Override
    public void onFailed(int api, Throwable e) {
        showLog("错误接口是："+api+":"+(e!=null?e.getMessage():"错误原因未知"));
        ToastUtils.show(getActivity(),e!=null?e.getMessage():"错误原因未知");
        hideLoadingDialog();
    }
    private boolean isRegistered = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mBind!=null){
            mBind.unbind();
        }
        if(mPresenter!=null){
            mPresenter.unBind();
        }
        // Skips unregistering a receiver that was never registered, which would throw
        // IllegalArgumentException.
        if(isRegistered){
            Application1901.getAppContext().unregisterReceiver(netWorkChangReceiver);
        }

    }



    //初始化界面
    public abstract void initView();

    //初始化数据；
    public abstract void initData();

    //获取model特有的数据
    public abstract M getModel();

    public abstract int getLayoutId();

    public abstract String getTitle();

    public abstract int getIcon();
}
