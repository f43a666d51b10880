/*
 * Pages through bill entries between the beginTime and endTime extras, thirty at a time. setUp
 * fills one shared request map and sends the first page. The refresh and load-more listeners only
 * change pageIndex in that map and resend it under their own request codes. onSuccess uses the
 * request code to decide whether to replace or extend the list the adapter draws from.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.BillDetailsRclAdpter;
import com.cyvebex.wedate.bean.response.ResponseBillDetailsBean;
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
 * 账单明细：beginTime 到 endTime 之间的流水，57 首次加载，20017 下拉刷新，20018 加载更多
 */
public class BillDetailsActivity extends BaseMvpActivity<HomeModel> {

    private SmartRefreshLayout mRefresh;
    private BillDetailsRclAdpter billDetailsRclAdpter;
    /**
     * The same list instance is given to the adapter, so rows change by mutating this list and
     * calling notifyDataSetChanged.
     */
    private List<ResponseBillDetailsBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Shared by all three requests. The range extras and pageSize are set once in setUp, and only
     * pageIndex is overwritten afterwards.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * The last page requested; it is 1 after setup or a refresh.
     */
    private int pageIndex = 1;

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_details;
    }

    @Override
    public void setUp() {
        findViewById(R.id.img_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefresh = findViewById(R.id.refresh);
        RecyclerView rcl = findViewById(R.id.rcl);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        billDetailsRclAdpter = new BillDetailsRclAdpter(list, this);
        rcl.setAdapter(billDetailsRclAdpter);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_BILL_DETAILS, requestMap);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the request is sent, so after the first page the next
                // load asks for page 2, then page 3.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_BILL_DETAILS, requestMap);
            }
        });
        Intent intent = getIntent();
        // An absent extra comes back as null from getStringExtra and is stored as null.
        requestMap.put("beginTime", intent.getStringExtra("beginTime"));
        requestMap.put("endTime", intent.getStringExtra("endTime"));
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_BILL_DETAILS, requestMap);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoadingDialog();
        ResponseBillDetailsBean bean = (ResponseBillDetailsBean) data;
        if (bean.getCode() == 1) {
            // 加载更多接在后面，首次加载和刷新替换整个列表
            if (requestCode != LoadStatusConfig.MORE_LOAD_BILL_DETAILS) {
                list.clear();
            }
            list.addAll(bean.getData().getList());
            billDetailsRclAdpter.notifyDataSetChanged();
            // Example: the first page brings 30 rows, and load-more for page 2 adds 30 more to
            // give 60. A refresh then clears these and leaves only page 1's rows. The initial
            // load's code matches neither branch, so no indicator is finished for it.
            if (requestCode == LoadStatusConfig.REFRESH_LOAD_BILL_DETAILS) {
                mRefresh.finishRefresh(true);
            } else if (requestCode == LoadStatusConfig.MORE_LOAD_BILL_DETAILS) {
                mRefresh.finishLoadMore(true);
            }
        } else if (bean.getCode() == -1) {
            ToastUtils.show(this, bean.getMsg());
            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * Connectivity changes are ignored.
     */
    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}
