/*
 * Shows a paged list of system messages of type 6, with pull-to-refresh and load-more. setUp links
 * the adapter to one shared list, puts pageIndex, pageSize 30 and type 6 into requestMap and asks
 * the presenter for the first page. The presenter replies through onSuccess with the request code
 * it was given, and that code picks the branch. The first load and a refresh replace the list, and
 * load-more adds to it. Code -1 in any reply shows the reply's message and opens the login screen
 * in a new task.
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

public class FansMesActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * One map is shared by every request; the listeners change only pageIndex, so the pageSize and
     * type set in setUp stay in all later requests.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    private RclSystemAdapter rclSystemAdapter;
    /**
     * Page number sent to the server, starting at 1; raised before each load-more and set back to
     * 1 by refresh.
     */
    private int pageIndex=1;
    /**
     * The adapter works on this exact list, which is changed in place and followed by a notify, so
     * it must never be replaced with a new list.
     */
    private List<ResponseSysMessageBean.DataBean.ListBean> list=new ArrayList<>();
    @OnClick({R.id.img_finish})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_finish:
                finish();
                break;
        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_mes;
    }

    @Override
    public void setUp() {
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        rclSystemAdapter = new RclSystemAdapter(list,this,6);
        mRcl.setAdapter(rclSystemAdapter);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after the first page, a pull-up sends pageIndex 2, and the reply is
                // added under MORE_LOAD_SYS_MES.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_SYS_MES, requestMap);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex=1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_SYS_MES, requestMap);
            }
        });
        // The first request uses POST_GET_SYS_MES, so its reply is handled apart from refresh and
        // load-more replies, which also end the layout's animations.
        requestMap.put("pageIndex",pageIndex);
        requestMap.put("pageSize", 30);
        requestMap.put("type", 6);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_SYS_MES, requestMap);
    }

    @Override
    public void onSuccess(int reqCode, Object response) {
        // The loading dialog is hidden for every reply, whatever its request code.
        hideLoadingDialog();
        switch (reqCode){
            case ApiConfig.POST_GET_SYS_MES:
                ResponseSysMessageBean responseSysMessageBean = (ResponseSysMessageBean) response;
                // Code 1 carries the page; -1 sends the user to login; any other code leaves the
                // list unchanged.
                if (responseSysMessageBean.getCode() == 1) {
                    list.clear();
                    list.addAll(responseSysMessageBean.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                } else if (responseSysMessageBean.getCode() == -1) {
                    ToastUtils.show(this, responseSysMessageBean.getMsg());
                    // CLEAR_TASK together with NEW_TASK removes every activity in the task, this
                    // one included, before the login screen starts.
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_SYS_MES:
                ResponseSysMessageBean responseSysMessageBean2 = (ResponseSysMessageBean) response;
                if (responseSysMessageBean2.getCode() == 1) {
                    list.clear();
                    list.addAll(responseSysMessageBean2.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                    // The refresh animation is ended here only when the reply has code 1.
                    mRefresh.finishRefresh(true);
                } else if (responseSysMessageBean2.getCode() == -1) {
                    ToastUtils.show(this, responseSysMessageBean2.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case LoadStatusConfig.MORE_LOAD_SYS_MES:
                ResponseSysMessageBean responseSysMessageBean3 = (ResponseSysMessageBean) response;
                if (responseSysMessageBean3.getCode() == 1) {
                   // Adding keeps the earlier pages; for example, pages 1 and 2 of 30 items each
                   // give 60 rows.
                   list.addAll(responseSysMessageBean3.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (responseSysMessageBean3.getCode() == -1) {
                    ToastUtils.show(this, responseSysMessageBean3.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
        }

    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Reloads only when the network goes from disconnected to connected; the list is cleared
        // first and refilled by the POST_GET_SYS_MES branch, using requestMap with its current
        // pageIndex.
        if(isConnected&&!isLastConnected){
            list.clear();
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_SYS_MES, requestMap);
        }
    }
}
