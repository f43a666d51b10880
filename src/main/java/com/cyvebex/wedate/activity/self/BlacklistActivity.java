/*
 * Shows blocked users page by page and lets each row be removed. setUp wires the adapter's remove
 * callback and the refresh layout, then requests the first page. All list requests reuse
 * requestMap, with only pageIndex changing. onSuccess handles the remove reply first and returns;
 * every other reply is treated as a ResponseVisitorBean page that either replaces or extends list,
 * depending on the request code. A -1 code from any reply sends the user to login.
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
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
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

//黑名单
public class BlacklistActivity extends BaseMvpActivity<HomeModel> {
    /**
     * These three are filled by BlacklistActivity_ViewBinding, so they are null until that binding
     * has run.
     */
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private HisAndBlackRclAdapter rclAdapter;

    /**
     * Shared with rclAdapter. Rows are changed in place and then the adapter is notified.
     */
    private List<ResponseVisitorBean.DataBean.ListBean> list = new ArrayList<>();

    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Cleared before each removal so it carries only the toUserId of the tapped row.
     */
    private Map<String, Object> requestRemoveMap = new HashMap<>();
    private int pageIndex = 1;
    /**
     * The row whose remove button was tapped, dropped from the list when reply 38 succeeds.
     */
    private int removePosition;

    /**
     * Only the back image is routed here, and it closes the screen.
     */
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
        rclAdapter = new HisAndBlackRclAdapter(list, this, 1);
        mRcl.setAdapter(rclAdapter);
        rclAdapter.setRemoveBlack(new HisAndBlackRclAdapter.RemoveBlack() {
            @Override
            public void onRemove(int position) {
                // The tapped position is remembered for onSuccess, which removes that index from
                // list once the server confirms.
                removePosition = position;
                requestRemoveMap.clear();
                requestRemoveMap.put("toUserId", list.get(position).getUserId());
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_REMOVE_BLACK, requestRemoveMap);
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page and sends it under REFRESH_LOAD_BLACK, the code
                // onSuccess appends on.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_BLACK, requestMap);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh returns to page 1 and sends it under MORE_LOAD_BLACK, which onSuccess
                // treats like the first load by replacing the list.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_BLACK, requestMap);
            }
        });

        // pageSize 30 is set once and kept for every later page request.
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        mPresenter.getData(ApiConfig.POST_GET_BLACK_LIST, requestMap);
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        hideLoadingDialog();
        // The removal reply is handled and returned from here, so it is never cast as a
        // ResponseVisitorBean page.
        if (requestCode == ApiConfig.POST_REMOVE_BLACK) {
            ResponseAlterUserBean removeBean = (ResponseAlterUserBean) o;
            if (removeBean.getCode() == 1) {
                ToastUtils.show(this, "已移出黑名单");
                // Example: with rows A, B and C and removePosition 1, B is dropped and the adapter
                // redraws A and C.
                list.remove(removePosition);
                rclAdapter.notifyDataSetChanged();
            } else if (removeBean.getCode() == -1) {
                toLogin(removeBean.getMsg());
            } else {
                ToastUtils.show(this, removeBean.getMsg());
            }
            return;
        }
        ResponseVisitorBean bean = (ResponseVisitorBean) o;
        if (bean.getCode() == -1) {
            toLogin(bean.getMsg());
            return;
        }
        // Codes other than 1 and -1 are dropped without a message.
        if (bean.getCode() != 1) {
            return;
        }
        switch (requestCode) {
            case ApiConfig.POST_GET_BLACK_LIST:
            case LoadStatusConfig.MORE_LOAD_BLACK:
                list.clear();
                list.addAll(bean.getData().getList());
                rclAdapter.notifyDataSetChanged();
                // finishRefresh also runs for the first load, when no refresh was in progress.
                mRefresh.finishRefresh(true);
                break;
            case LoadStatusConfig.REFRESH_LOAD_BLACK:
                list.addAll(bean.getData().getList());
                rclAdapter.notifyDataSetChanged();
                mRefresh.finishLoadMore(true);
                break;
        }
    }

    /**
     * Shows the server message and restarts the app's task on LoginActivity, clearing every
     * activity in that task.
     */
    private void toLogin(String msg) {
        ToastUtils.show(this, msg);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Reloads only on the change from disconnected to connected, using whatever pageIndex
        // requestMap last held. The reply comes back as POST_GET_BLACK_LIST, so it replaces the
        // list.
        if (isConnected && !isLastConnected) {
            list.clear();
            mPresenter.getData(ApiConfig.POST_GET_BLACK_LIST, requestMap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }
}
