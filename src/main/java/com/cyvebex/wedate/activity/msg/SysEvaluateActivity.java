/*
 * Shows a paged list of system messages of type 4 in a pull-to-refresh list, and reloads it when
 * the network comes back. setUp gives the adapter the shared list, installs the refresh and
 * load-more handlers and sends the first request. Every request reuses one parameter map and
 * changes only "pageIndex". All replies arrive in onSuccess, where the request code decides
 * whether the list is replaced (first load, refresh, reconnect) or appended to (load more). A
 * response code of -1 shows the server message and opens the login screen in a new, cleared task.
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

public class SysEvaluateActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rcl)
    RecyclerView mRcl;

    /**
     * Only the back image is wired to this handler, and a click on it closes the screen.
     */
    @OnClick({R.id.img_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }

    /**
     * The adapter is built from list, so each change to list below is followed by
     * notifyDataSetChanged so the rows are redrawn.
     */
    private RclSystemAdapter rclSystemAdapter;
    /**
     * Shared by all requests: "pageSize" and "type" are set once in setUp, and later calls only
     * overwrite "pageIndex".
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * One-based number of the last page requested; load more raises it before sending and lowers
     * it again if that page fails.
     */
    private int pageIndex = 1;
    private List<ResponseSysMessageBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_evaluate;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same value 4 that is sent as "type" with every request below.
        rclSystemAdapter = new RclSystemAdapter(list, this,4);
        mRcl.setAdapter(rclSystemAdapter);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incrementing first makes the request ask for the next page: after page 1 has
                // loaded, this sends pageIndex 2.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_SYS_MES, requestMap);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and its reply replaces the whole list instead of
                // appending.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_SYS_MES, requestMap);
            }
        });
        // The first request asks for page 1 with 30 items of type 4 under the POST_GET_SYS_MES
        // code, so its reply replaces the list without ending a refresh or load-more animation.
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        requestMap.put("type", 4);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_SYS_MES, requestMap);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // The loading dialog is hidden before the switch, whatever the request code or result.
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.POST_GET_SYS_MES:
                ResponseSysMessageBean bean = (ResponseSysMessageBean) response;
                // Code 1 means success. Code -1 starts login with NEW_TASK and CLEAR_TASK, which
                // clears the current task so Back does not return here. Any other code leaves the
                // list as it was.
                if (bean.getCode() == 1) {
                    list.clear();
                    list.addAll(bean.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                } else if (bean.getCode() == -1) {
                    ToastUtils.show(this, bean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_SYS_MES:
                bean = (ResponseSysMessageBean) response;
                if (bean.getCode() == 1) {
                    list.clear();
                    list.addAll(bean.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (bean.getCode() == -1) {
                    ToastUtils.show(this, bean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // A code other than 1 or -1 ends the pull marked as failed, and the old rows
                    // stay.
                    mRefresh.finishRefresh(false);
                }
                break;
            case LoadStatusConfig.MORE_LOAD_SYS_MES:
                bean = (ResponseSysMessageBean) response;
                if (bean.getCode() == 1) {
                    // Load more appends without clearing, so earlier pages stay above the new
                    // rows.
                    list.addAll(bean.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (bean.getCode() == -1) {
                    ToastUtils.show(this, bean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Undoes the increment from onLoadMore so the next pull asks for the same page
                    // again. For example, if page 3 fails, pageIndex drops back to 2 and the next
                    // load more requests page 3 once more.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Reloads from page 1, only when isConnected is true and isLastConnected is false.
        if (isConnected && !isLastConnected) {
            // Clearing and redrawing first removes stale rows while page 1 loads, and reusing the
            // first-load code makes the reply replace the list.
            list.clear();
            rclSystemAdapter.notifyDataSetChanged();
            pageIndex = 1;
            requestMap.put("pageIndex", pageIndex);
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_SYS_MES, requestMap);
        }
    }
}
