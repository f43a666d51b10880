/*
 * Shows a paged list of ResponseSysMessageBean items requested with type 2, with pull-to-refresh
 * and load-more. setUp builds the adapter with that same type value, hooks up both listeners and
 * fires the first request. Every request goes through the shared requestMap, in which only
 * pageIndex varies after setUp. onSuccess picks the branch by request code: first load, refresh
 * and reconnect replace the list, and load-more appends. A -1 server code toasts the message and
 * sends the user to LoginActivity in a cleared task.
 */
package com.cyvebex.wedate.activity.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.RclSystemAdapter;
import com.cyvebex.wedate.bean.response.ResponseSysMessageBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统广播消息
 */
public class SysBroadcastActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rcl)
    RecyclerView mRcl;

    /**
     * A single map serves all requests. pageSize 30 and type 2 are written once in setUp and
     * persist, so later calls change only pageIndex.
     */
    private Map<String, Object> requestMap=new HashMap<>();
    /**
     * This is the 1-based page most recently requested. Load-more increments it first and
     * decrements it if the reply code is neither 1 nor -1.
     */
    private int pageIndex=1;
    /**
     * The adapter gets this list in setUp. It is mutated only with clear and addAll, never
     * reassigned, and each mutation is paired with notifyDataSetChanged.
     */
    private List<ResponseSysMessageBean.DataBean.ListBean> list=new ArrayList<>();
    private RclSystemAdapter rclSystemAdapter;

    @OnClick({R.id.img_finish})
    public void onClick(View view) {
        if (view.getId() == R.id.img_finish) {
            finish();
        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        rclSystemAdapter = new RclSystemAdapter(list, this,2);
        mRcl.setAdapter(rclSystemAdapter);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Moves to the next page before the call. With pages 1 and 2 loaded, pageIndex
                // becomes 3 and the request asks for page 3.
                pageIndex++;
                requestMap.put("pageIndex",pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_SYS_MES, requestMap);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex=1;
                requestMap.put("pageIndex",pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_SYS_MES, requestMap);
            }
        });
        // Written during setUp, before any gesture can reach the listeners, so every later request
        // also includes pageSize 30 and type 2.
        requestMap.put("pageIndex",pageIndex);
        requestMap.put("pageSize",30);
        requestMap.put("type",2);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_SYS_MES, requestMap);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        hideLoadingDialog();
        switch (requestCode){

            case ApiConfig.POST_GET_SYS_MES: //获取广播消息
                ResponseSysMessageBean responseSysMessageBean= (ResponseSysMessageBean) result;
                if (responseSysMessageBean.getCode()==1){
                    // The first load swaps in the new page. A code other than 1 or -1 changes
                    // nothing.
                    list.clear();
                    list.addAll(responseSysMessageBean.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                }else if (responseSysMessageBean.getCode()==-1){
                    ToastUtils.show(this,responseSysMessageBean.getMsg());
                    // The cleared task keeps Back from the login screen from reaching this
                    // activity.
                    startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_SYS_MES://刷新数据
                ResponseSysMessageBean responseSysMessageBeanRefresh= (ResponseSysMessageBean) result;
                if (responseSysMessageBeanRefresh.getCode()==1){
                    list.clear();
                    list.addAll(responseSysMessageBeanRefresh.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                }else if (responseSysMessageBeanRefresh.getCode()==-1){
                    ToastUtils.show(this,responseSysMessageBeanRefresh.getMsg());
                    startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else {
                    mRefresh.finishRefresh(false);
                }
                break;
            case LoadStatusConfig.MORE_LOAD_SYS_MES: //加载更多数据
                ResponseSysMessageBean responseSysMessageBeanMore= (ResponseSysMessageBean) result;
                if (responseSysMessageBeanMore.getCode()==1){
                    // Appends with no clear, so loaded pages accumulate in the order their replies
                    // come back.
                    list.addAll(responseSysMessageBeanMore.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                }else if (responseSysMessageBeanMore.getCode()==-1){
                    ToastUtils.show(this,responseSysMessageBeanMore.getMsg());
                    startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else {
                    // Reverts the increment so the same page is requested on the next pull. For
                    // example, if page 3 fails, pageIndex falls to 2, then rises to 3 again.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Runs only when isConnected is true and isLastConnected is false. The list is emptied and
        // reloaded from page 1 through code 67.
        if (isConnected&&!isLastConnected){
            list.clear();
            // Notifies immediately after clear so the view drops its old rows before the reload
            // returns.
            rclSystemAdapter.notifyDataSetChanged();
            pageIndex=1;
            // Only pageIndex is reset. pageSize and type are kept from setUp.
            requestMap.put("pageIndex",pageIndex);
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_SYS_MES,requestMap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_broadcast;
    }
}
