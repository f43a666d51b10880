/*
 * Shows the official notices, which are system messages of type 1, in a pull-to-refresh list that
 * pages in blocks of 30. It follows the same flow as the evaluation screen: setUp sends page 1,
 * refresh resets to page 1, and load more asks for the next page. onSuccess routes each reply by
 * its request code into either replacing or extending the list. A server code of -1 sends the user
 * to login in a fresh task, and regaining the network reloads from the first page.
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
 * Description:官方通知
 */
public class SysOfficialActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rcl)
    RecyclerView mRcl;

    /**
     * The back image is the only view bound to this handler, and a click on it finishes the
     * activity.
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
     * The adapter reads from list, so each clear or addAll below is followed by
     * notifyDataSetChanged.
     */
    private RclSystemAdapter rclSystemAdapter;
    private List<ResponseSysMessageBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One map serves every request; only "pageIndex" changes after setUp has set "pageSize" and
     * "type".
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Page last requested, starting at 1; a failed load more sets it back so that page can be
     * retried.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_official;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets 1, the same value sent as "type" with each request.
        rclSystemAdapter = new RclSystemAdapter(list, this,1);
        mRcl.setAdapter(rclSystemAdapter);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before sending, so the second pull after the first page asks for
                // pageIndex 2, then 3.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_SYS_MES, requestMap);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 means the reply replaces every row.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_SYS_MES, requestMap);
            }
        });
        // First load: page 1, 30 items, type 1, sent under POST_GET_SYS_MES so the reply replaces
        // the list and no pull animation is ended.
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        requestMap.put("type", 1);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_SYS_MES, requestMap);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Hidden first, so the dialog goes away for every request code and every result.
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.POST_GET_SYS_MES:
                ResponseSysMessageBean bean = (ResponseSysMessageBean) response;
                // Success is code 1. For code -1 the message is shown and login opens with
                // NEW_TASK and CLEAR_TASK, which clears this task. Other codes keep the current
                // rows.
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
                    // Ends the pull marked as failed, keeping the rows already shown.
                    mRefresh.finishRefresh(false);
                }
                break;
            case LoadStatusConfig.MORE_LOAD_SYS_MES:
                bean = (ResponseSysMessageBean) response;
                if (bean.getCode() == 1) {
                    // Appends the new page after the existing rows instead of replacing them.
                    list.addAll(bean.getData().getList());
                    rclSystemAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (bean.getCode() == -1) {
                    ToastUtils.show(this, bean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Rolls back the increment from onLoadMore so the failed page is asked for
                    // again: a failure on page 2 returns pageIndex to 1, and the next pull
                    // requests 2.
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
            // Emptying the list before the request removes old rows while page 1 loads, and the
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
