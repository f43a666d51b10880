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

public abstract class BaseMvpFragment<M> extends BaseFragment implements ICommonView , NetWorkChangReceiver.NetChang{
    public CommonPresenter mPresenter;
    public M mModel;
    private Unbinder mBind;
    private NetWorkChangReceiver netWorkChangReceiver;



    /**
     * Order matters. Super creates the loading dialog, views are bound before initView, and the
     * presenter is bound before initData so requests made there reach a bound presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root's layout_width and layout_height from the XML
        // are not applied.
        View view = inflater.inflate(getLayoutId(),null) ;
        mBind = ButterKnife.bind(this,view);
        initView();
        mPresenter = getPresenter();
        mModel = getModel();
        // If getModel returns null, the presenter is never bound and keeps no view or model.
        if(mPresenter!=null && mModel!=null){
            mPresenter.bind(this,(ICommonModel) mModel);
        }
        initData();
        //注册广播接受者java代码；
        // A view created again, as on return from the back stack, replaces the receiver that the
        // earlier view registered.
        if(isRegistered){
            Application1901.getAppContext().unregisterReceiver(netWorkChangReceiver);
        }
        netWorkChangReceiver = new NetWorkChangReceiver();
        netWorkChangReceiver.setNetChang(this);
        IntentFilter filter =new IntentFilter();
        //监听网络状态变化的广播
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so it stays registered until the next view
        // replaces it or onDestroy unregisters it.
        Application1901.getAppContext().registerReceiver(netWorkChangReceiver,filter);
        // Lets the next view and onDestroy unregister only a receiver that was registered.
        // Unregistering one that was never registered throws IllegalArgumentException.
        isRegistered = true;
        return view;
    }

    //获取具体的Presenter
    public CommonPresenter getPresenter() {
        // Subclasses may override this to supply their own presenter.
        return new CommonPresenter();
    }


    //出现错误时执行的方法
    @Override
    public void onFailed(int api, Throwable e) {
        // e may be null here; the log and the toast show a fixed text instead of its message.
        showLog("错误接口是："+api+":"+(e!=null?e.getMessage():"错误原因未知"));
        ToastUtils.show(getActivity(),e!=null?e.getMessage():"错误原因未知");
        hideLoadingDialog();
    }
    private boolean isRegistered = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.unbind();
        mPresenter.unBind();
        if(isRegistered){
            Application1901.getAppContext().unregisterReceiver(netWorkChangReceiver);
            isRegistered = false;
        }
    }

    public abstract int getLayoutId();

    //初始化界面
    public abstract void initView();

    //初始化数据；
    public abstract void initData() ;

    //获取model特有的数据
    public abstract M getModel() ;

}
