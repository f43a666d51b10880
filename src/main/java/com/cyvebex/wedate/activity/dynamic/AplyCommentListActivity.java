/*
 * Shows a paged list of replies to one comment. setUp attaches the list to the adapter and posts
 * the first page request, using the comment id from the intent. onSuccess then handles each reply
 * according to the request code it was sent with. Pull-to-refresh and load-more reuse the same
 * requestMap and change only pageIndex, so the comment id and the page size of 20 set in setUp
 * carry into every later request. A reply code of 1 fills the list. A code of -1 shows the server
 * message and opens the login screen in a fresh task.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.AplyCommentListRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseReplyCommentListBean;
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

public class AplyCommentListActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rcl_common)
    RecyclerView mRclCommon;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private AplyCommentListRclAdapter aplyCommentListRclAdapter;
    /**
     * Shared by every request: setUp fills commentId and pageSize once, and later calls only
     * overwrite pageIndex.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Handed to the adapter by reference, so it is changed in place and never replaced, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<ResponseReplyCommentListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int pageIndex = 1;

    @OnClick(R.id.img_finish)
    public void onClick(View view) {
        if (view.getId() == R.id.img_finish) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aply_comment_list;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        mRclCommon.setLayoutManager(new LinearLayoutManager(this));
        aplyCommentListRclAdapter = new AplyCommentListRclAdapter(list, this);
        mRclCommon.setAdapter(aplyCommentListRclAdapter);

        // A missing extra yields commentId 0, which is still sent.
        int commentId = getIntent().getIntExtra("commentId", 0);
        requestMap.put("commentId", commentId);
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 20);
        // The dialog is closed at the top of onSuccess.
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_REPLY_COMMENT_LIST, requestMap);

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, and its reply replaces the list rather than
                // appending to it.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_REPLY_COMMENT_LIST, requestMap);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page rises before the request, and a reply with a code other than 1 or -1
                // lowers it again. With pageSize 20, page 3 holds items 41 to 60.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_REPLY_COMMENT_LIST, requestMap);
            }
        });

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Closed before the code is checked, so it goes away whatever code the reply carries.
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.POST_GET_REPLY_COMMENT_LIST:
                ResponseReplyCommentListBean responseCommentListBean = (ResponseReplyCommentListBean) data;
                if (responseCommentListBean.getCode() == 1) {
                    // This request comes from setUp or netState rather than the refresh layout, so
                    // no finish call follows the update.
                    list.clear();
                    list.addAll(responseCommentListBean.getData().getList());
                    aplyCommentListRclAdapter.notifyDataSetChanged();
                } else if (responseCommentListBean.getCode() == -1) {
                    ToastUtils.show(this, responseCommentListBean.getMsg());
                    // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its
                    // task, leaving login as the only screen.
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_REPLY_COMMENT_LIST:
                ResponseReplyCommentListBean bean = (ResponseReplyCommentListBean) data;
                if (bean.getCode() == 1) {
                    list.clear();
                    list.addAll(bean.getData().getList());
                    aplyCommentListRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (bean.getCode() == -1) {
                    ToastUtils.show(this, bean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Ends the refresh as failed and keeps the rows already shown.
                    mRefresh.finishRefresh(false);
                }
                break;
            case LoadStatusConfig.MORE_LOAD_REPLY_COMMENT_LIST:
                ResponseReplyCommentListBean bean1 = (ResponseReplyCommentListBean) data;
                if (bean1.getCode() == 1) {
                    // Load-more appends: after pages 1 and 2 of 20 items each, the list holds 40
                    // entries.
                    list.addAll(bean1.getData().getList());
                    aplyCommentListRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (bean1.getCode() == -1) {
                    ToastUtils.show(this, bean1.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Steps back so the next load-more asks for the same page again; a failure on
                    // page 3 sets pageIndex back to 2, and the retry increments it to 3.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Reloads from page 1, and case 65 replaces the list with it.
        if (isConnected && !isLastConnected) {
            // Cleared and redrawn first, so the screen stays empty until the page 1 reply arrives.
            list.clear();
            aplyCommentListRclAdapter.notifyDataSetChanged();
            pageIndex = 1;
            requestMap.put("pageIndex", pageIndex);
            //重新请求数据
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_REPLY_COMMENT_LIST, requestMap);
        }
    }
}
