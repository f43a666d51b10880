/*
 * Shows a paged list of visitors fetched through the presenter, with pull-to-refresh and
 * load-more. The first load, a refresh and a load-more each send requestMap with the current
 * pageIndex, under different request codes. onSuccess tells them apart by that code: the first
 * load and a refresh replace the list, and a load-more appends to it. A reply code of 1 is treated
 * as success. A code of -1 shows the message and opens LoginActivity in a cleared task. Any other
 * code ends the refresh or load-more as failed. netState reloads page 1 when the connection comes
 * back.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.HisAndBlackRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseVisitorBean;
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

//访客记录
public class HistoryVisitorsActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private HisAndBlackRclAdapter rclAdapter;

    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<ResponseVisitorBean.DataBean.ListBean> list=new ArrayList<>();

    /**
     * The map is reused for every request; pageSize, put once in setUp, is never removed, so each
     * later request also sends 30.
     */
    private Map<String,Object> requestMap=new HashMap<>();
    /**
     * Pages count from 1; a load-more increments this before its request and rolls it back if the
     * request fails.
     */
    private int pageIndex=1;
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
        rclAdapter = new HisAndBlackRclAdapter(list, this,0);
        mRcl.setAdapter(rclAdapter);

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 1, a load-more asks for page 2; if the reply code is neither 1
                // nor -1, pageIndex drops back to 1, so the next attempt asks for page 2 again.
                pageIndex++;
                requestMap.put("pageIndex",pageIndex);
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_VISITOR,requestMap);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and its result replaces the list.
                pageIndex=1;
                requestMap.put("pageIndex",pageIndex);
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_VISITOR,requestMap);
            }
        });



        requestMap.put("pageIndex",pageIndex);
        requestMap.put("pageSize",30);
        // The first load uses POST_GET_VISITOR, so its result replaces the list without finishing
        // a refresh or load-more indicator.
        mPresenter.getData(ApiConfig.POST_GET_VISITOR,requestMap);

    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // The cast runs before the switch, so every request code this screen sends must return a
        // ResponseVisitorBean.
        ResponseVisitorBean bean = (ResponseVisitorBean) o;
        switch (requestCode){
            case ApiConfig.POST_GET_VISITOR:
                if(bean.getCode()==1){
                    list.clear();
                    list.addAll(bean.getData().getList());
                    rclAdapter.notifyDataSetChanged();
                }else if(bean.getCode()==-1){
                    ToastUtils.show(this,bean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes the existing activities, this one
                    // included, so Back does not return to the list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case LoadStatusConfig.MORE_LOAD_VISITOR:
                if(bean.getCode()==1){
                    list.addAll(bean.getData().getList());
                    rclAdapter.notifyDataSetChanged();
                    // Passing true ends the footer's loading state as a success.
                    mRefresh.finishLoadMore(true);
                }else if(bean.getCode()==-1){
                    ToastUtils.show(this,bean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    // Rolls back the increment made in onLoadMore, so a failed page is requested
                    // again.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_VISITOR:
                if(bean.getCode()==1){
                    list.clear();
                    list.addAll(bean.getData().getList());
                    rclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                }else if(bean.getCode()==-1){
                    ToastUtils.show(this,bean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    // The current rows are kept, and pageIndex stays at the 1 set in onRefresh.
                    mRefresh.finishRefresh(false);
                }
                break;
        }

    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // The list reloads only when the state changes from disconnected to connected, not on
        // every connected callback.
        if(isConnected&&!isLastConnected){
            // The old rows are cleared at once, so they are not shown while the new request is
            // pending.
            list.clear();
            rclAdapter.notifyDataSetChanged();
            pageIndex=1;
            requestMap.put("pageIndex",pageIndex);
            mPresenter.getData(ApiConfig.POST_GET_VISITOR, requestMap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_visitors;
    }
}
