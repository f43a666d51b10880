/*
 * Base activity for screens that talk to a model through a shared CommonPresenter. It binds the
 * views and the presenter, shows a counted loading dialog, reports request failures, and listens
 * for network changes as the NetChang callback. Subclasses supply the layout, the model and their
 * setup code; onDestroy releases what onCreate acquired.
 */
package com.cyvebex.wedate.frame;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.utils.NetWorkChangReceiver;
import com.cyvebex.wedate.view.LoadingDialogWithContent;
import com.mivovex.utils.ext.ToastUtils;

/**
 * 用法：在各个activity中，继承这个类，实现ICommonView接口
 */
public abstract class BaseMvpActivity<M> extends AppCompatActivity implements ICommonView, NetWorkChangReceiver.NetChang {
    public CommonPresenter mPresenter;
    private Unbinder mBind;
    private LoadingDialogWithContent mDialog;
    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * Same order as BaseMvpFragment: views are bound and the presenter is bound before setUp, so
     * requests made there reach a bound presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mBind = ButterKnife.bind(this);
        mDialog = new LoadingDialogWithContent(this, getString(R.string.loading));
        mPresenter = new CommonPresenter();
        // setModel must return an ICommonModel, or the cast below throws. If it returns null, the
        // presenter stays unbound and CommonPresenter.getData drops every request.
        M model = setModel();
        if (model != null) {
            mPresenter.bind(this, (ICommonModel) model);
        }
        setUp();
        //注册广播接受者java代码；
        netWorkChangReceiver = new NetWorkChangReceiver();
        netWorkChangReceiver.setNetChang(this);
        IntentFilter filter = new IntentFilter();
        //监听网络状态变化的广播
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so each receiver lives exactly as long as
        // its activity.
        registerReceiver(netWorkChangReceiver, filter);
    }

    public void showLog(Object str) {
        Log.e("睚眦", str.toString());
    }

    public void showLoadingDialog() {
        // Each call adds one to num. The dialog is shown only when not already visible, so
        // overlapping requests share a single dialog.
        mDialog.num = mDialog.num + 1;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    //出现错误时执行的方法
    @Override
    public void onFailed(int api, Throwable e) {
        // e may be null, and a fixed fallback text is used in both the log and the toast.
        showLog("错误接口是：" + api + ":" + (e != null ? e.getMessage() : "错误原因未知"));
        ToastUtils.show(this, e != null ? e.getMessage() : "错误原因未知");
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog.isShowing()) {
            mDialog.cancel();
        }
        // The views are unbound first, then the presenter drops its view and model, so late
        // replies are no longer delivered.
        mBind.unbind();
        mPresenter.unBind();
        unregisterReceiver(netWorkChangReceiver);
    }

    public abstract int getLayoutId();

    //获取model
    public abstract M setModel();

    //初始化界面和数据
    public abstract void setUp();
}
