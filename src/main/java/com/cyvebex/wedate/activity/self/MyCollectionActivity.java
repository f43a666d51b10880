/*
 * Shows a paged list from the subscribe request, with pull-to-refresh and load-more. setUp builds
 * requestMap (page index, page size 30, stored lat/lng and user id) and sends the first request.
 * The refresh and load-more listeners reuse that map with only pageIndex changed. onSuccess uses
 * the request code to decide whether to replace the list (first load, refresh) or append to it
 * (load-more). A reconnect clears the list and repeats the first load from page 1.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.MyCollectionRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseSubscribeListBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Same list the adapter displays; it is changed in place and then the adapter is notified.
     */
    private List<ResponseSubscribeListBean.DataBean.ListBean> list = new ArrayList<>();
    private MyCollectionRclAdapter collectionRclAdapter;
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * One-based page number; raised before each load-more and lowered again when that load fails
     * with a code other than 1 or -1.
     */
    private int pageIndex = 1;

    @OnClick(R.id.img_finish)
    public void onClick(View view) {
        switch (view.getId()) {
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
    public void setUp() {
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        collectionRclAdapter = new MyCollectionRclAdapter(this, list);
        mRcl.setAdapter(collectionRclAdapter);
        // pageSize stays 30 for every request; only pageIndex is rewritten later.
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        // If lat or lng is missing or not a number, parsing throws and the catch only logs it, so
        // the request goes without that coordinate; a failure on lat skips lng too.
        try {

            requestMap.put("lat", Double.parseDouble(SharedPrefrenceUtils.getString(this, "lat")));
            requestMap.put("lng", Double.parseDouble(SharedPrefrenceUtils.getString(this, "lng")));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The stored id is sent as a string, unparsed.
        requestMap.put("userId", SharedPrefrenceUtils.getString(this, "id"));
        // Every request shows the loading dialog, and onSuccess hides it first for any reply.
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_SUBSCRIBE, requestMap);

        //加载更多
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed reply steps it back so the
                // next pull asks for the same page.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_SUBSCRIBE, requestMap);
            }
        });
        //下拉刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the next load-more asks for page 2.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_SUBSCRIBE, requestMap);
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Hidden before the switch, so unknown request codes also close the dialog.
        hideLoadingDialog();
        switch (requestCode) {

            case ApiConfig.POST_GET_SUBSCRIBE://获取关注的用户列表 首次获取
                ResponseSubscribeListBean responseSubscribeListBeanFirst = (ResponseSubscribeListBean) data;
                if (responseSubscribeListBeanFirst.getCode() == 1) {
                    // The first load was not started by the refresh layout, so it replaces the
                    // list without finishing any refresh or load-more state.
                    list.clear();
                    list.addAll(responseSubscribeListBeanFirst.getData().getList());
                    collectionRclAdapter.notifyDataSetChanged();
                } else if (responseSubscribeListBeanFirst.getCode() == -1) {
                    ToastUtils.show(this, responseSubscribeListBeanFirst.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
            case LoadStatusConfig.MORE_LOAD_SUBSCRIBE://上拉加载
                ResponseSubscribeListBean responseSubscribeListBeanSec = (ResponseSubscribeListBean) data;
                if (responseSubscribeListBeanSec.getCode() == 1) {
                    // The server's page for pageIndex is added after the items already shown.
                    list.addAll(responseSubscribeListBeanSec.getData().getList());
                    collectionRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (responseSubscribeListBeanSec.getCode() == -1) {
                    ToastUtils.show(this, responseSubscribeListBeanSec.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                } else {
                    // Undoes the increment from onLoadMore: a failed page 3 returns pageIndex to
                    // 2.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_SUBSCRIBE://下拉刷新
                ResponseSubscribeListBean responseSubscribeListBeanThird = (ResponseSubscribeListBean) data;
                if (responseSubscribeListBeanThird.getCode() == 1) {
                    List<ResponseSubscribeListBean.DataBean.ListBean> dataBeanList = responseSubscribeListBeanThird.getData().getList();
                    list.clear();
                    list.addAll(dataBeanList);
                    collectionRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (responseSubscribeListBeanThird.getCode() == -1) {
                    ToastUtils.show(this, responseSubscribeListBeanThird.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                } else {
                    // A failed refresh keeps the old list; pageIndex was already set back to 1 by
                    // onRefresh.
                    mRefresh.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        if (isConnected && !isLastConnected) {
            // The list is emptied and the map reset to page 1 so the reload replaces everything
            // instead of appending.
            list.clear();
            collectionRclAdapter.notifyDataSetChanged();
            pageIndex = 1;
            requestMap.put("pageIndex", pageIndex);
            showLoadingDialog();
            // Refetches page 1.
            mPresenter.getData(ApiConfig.POST_GET_SUBSCRIBE, requestMap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }
}
