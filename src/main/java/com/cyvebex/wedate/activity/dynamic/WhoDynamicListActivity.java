/*
 * Shows one user's posts as a paged, pull-to-refresh list and lets the viewer like and share
 * posts, and either manage their own posts or block and report another user. setUp reads the user
 * id and name from the launching Intent, wires the adapter callbacks and refresh listeners, and
 * sends the first page request. Every request goes through mPresenter.getData with a type
 * constant, and its reply comes back to onSuccess under that same constant. Fields such as
 * clickPositon, positionComment, imgZan and tvZanNum record which row a request was for, so
 * onSuccess can update that row when the reply arrives. The shared requestMap keeps userId,
 * pageSize and type between page requests, and only pageIndex changes.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.ReportActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.MyDynamicRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseMyDynamicBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.cyvebex.wedate.utils.WxShareUtils;
import com.cyvebex.wedate.wxapi.PayConstants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhoDynamicListActivity extends BaseMvpActivity<HomeModel> {


    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rcl)
    RecyclerView mRcl;

    private MyDynamicRclAdapter dynamicRclAdapter;
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * 1-based page number. Refresh resets it to 1, and load-more raises it by one before sending
     * and lowers it again if that page fails.
     */
    private int pageIndex = 1;
    /**
     * Rows handed to the adapter in setUp. Every change made here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<ResponseMyDynamicBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Row index of the last like tap, read in onSuccess under POST_ZAN to find the row to update.
     */
    private int clickPositon;
    private HashMap<String, Object> requestZanMap;
    /**
     * Like-count text and like icon of the tapped row, kept so the like reply can redraw them
     * directly without rebinding the row.
     */
    private TextView tvZanNum;
    private ImageView imgZan;


    /**
     * Menu built once, on the first showPop, and then reused. Its two text views get new labels
     * and listeners each time it is shown.
     */
    private PopupWindow popupWindow;
    private TextView tvReport;
    private TextView tvBlock;
    private Map<String, Object> requestAddBlackMap;
    /**
     * Row the more-menu was last opened for. The comment-switch and delete replies act on this
     * index.
     */
    private int positionComment;
    private Map<String, Object> requestCommentSwitchMap;
    private Map<String, Object> requestDeleteActicleMap;
    private PopupWindow popShareType;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wechat_friend;
    /**
     * True when the listed user's id matches the id stored in preferences. It switches the menu to
     * own-post actions.
     */
    private boolean isMe;
    TextView mTvShare;

    @Override
    public int getLayoutId() {
        return R.layout.activity_who_dynamic_list;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        dynamicRclAdapter = new MyDynamicRclAdapter(list,this);
        mRcl.setAdapter(dynamicRclAdapter);
        // For a like tap, the request uses the row's cached praiseId when there is one and the
        // post id (objectId) otherwise. Type 1 is sent in both cases.
        dynamicRclAdapter.setmDianZan(new DianZanInterface() {
            @Override
            public void myDianZan(View view, View view1, int position) {
                imgZan = (ImageView) view;
                tvZanNum = (TextView) view1;
                clickPositon = position;
                ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(position);
                if (requestZanMap == null) {
                    requestZanMap = new HashMap<>();
                }
                // The map is reused across taps, so clearing it stops a praiseId left from an
                // earlier row from being sent together with objectId.
                requestZanMap.clear();
                if (listBean.getPraiseId() != null) {
                    requestZanMap.put("praiseId", listBean.getPraiseId());
                } else {
                    requestZanMap.put("objectId", listBean.getId());
                }
                requestZanMap.put("type", 1);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ZAN, requestZanMap);
            }
        });
        dynamicRclAdapter.setmShowpop(new MyDynamicRclAdapter.ShowPop() {
            @Override
            public void myShowPop(View view, int position) {
                showPop(view,WhoDynamicListActivity.this,position);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and uses the REFRESH type, so onSuccess replaces the
                // list instead of appending to it.
                pageIndex=1;
                requestMap.put("pageIndex",pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_MY_DYNAMIC,requestMap);

            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before sending. After the first page, for example, page 2 is
                // requested, and onSuccess either appends it or rolls pageIndex back.
                pageIndex++;
                requestMap.put("pageIndex",pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_MY_DYNAMIC,requestMap);

            }
        });
        Intent intent = getIntent();
        // A missing id falls back to 0. isMe compares both values as strings, so a stored "15"
        // matches an id of 15.
        long id = intent.getLongExtra("id",0);
        String name = intent.getStringExtra("name");
        isMe =SharedPrefrenceUtils.getString(this,"id").equals(id+"");
        mTvTitle.setText(name);
        // First page of up to 30 posts for this user. The reply arrives under
        // POST_GET_ARTICLE_MY_DYNAMIC and replaces the list.
        requestMap.put("pageIndex",pageIndex);
        requestMap.put("pageSize",30);
        requestMap.put("type",1);
        requestMap.put("userId",id);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_ARTICLE_MY_DYNAMIC,requestMap);


    }

    /**
     * Opens the per-row more-menu under the tapped view and dims the window to half alpha until
     * the menu closes.
     */
    private void showPop(View view, Context context,int position) {
        positionComment = position;
        // The menu is built lazily with a width of 84dp. Its delete entry is hidden in every case;
        // for own posts, deletion goes through tvBlock instead.
        if (popupWindow == null){
            View view1 = LayoutInflater.from(context).inflate(R.layout.pop_more_block_report_layout, null, false);
            int width = DisplayUtil.dip2px(context, 84);
            popupWindow = new PopupWindow(view1,width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // Restores full alpha however the menu closes, whether by an outside touch or by one
            // of the actions calling dismiss.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes1 = ((Activity) context).getWindow().getAttributes();
                    attributes1.alpha = 1;
                    WhoDynamicListActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    WhoDynamicListActivity.this.getWindow().setAttributes(attributes1);
                }
            });
            popupWindow.setFocusable(true);
            tvReport = view1.findViewById(R.id.tv_report);
            tvBlock = view1.findViewById(R.id.tv_block);
            TextView mTvDelete = view1.findViewById(R.id.tv_delete);
            mTvDelete.setVisibility(View.GONE);
            mTvShare = view1.findViewById(R.id.tv_share);
        }
        // Listeners are set again on every call because they capture this row's listBean. Keeping
        // the first ones would act on whichever row was opened first.
        ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(position);
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPopShareType(context,view,listBean);
            }
        });


        // For own posts, tvReport toggles comments and tvBlock deletes the post. A switch value of
        // 1 shows the disable-comments label; null or any other value shows the enable label.
        if (isMe){
            if (listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 1) {
                tvReport.setText("禁 止 评 论");
            } else {
                tvReport.setText("开启评论");
            }

            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (requestCommentSwitchMap == null){
                        requestCommentSwitchMap=new HashMap<>();
                    }

                    requestCommentSwitchMap.clear();
                    requestCommentSwitchMap.put("articleId",listBean.getId());
                    // Sends the current switch value, not the new one. The reply handler then
                    // flips the cached value.
                    requestCommentSwitchMap.put("commentSwitch",listBean.getCommentSwitch());
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_UPDATE_COMMENT_SWITCH,requestCommentSwitchMap);
                    popupWindow.dismiss();
                }
            });
            tvBlock.setText("删 除 动 态");

            tvBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (requestDeleteActicleMap == null){
                        requestDeleteActicleMap=new HashMap<>();
                    }

                    requestDeleteActicleMap.clear();
                    requestDeleteActicleMap.put("articleId",listBean.getId());
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE,requestDeleteActicleMap);
                    popupWindow.dismiss();
                }
            });

        }else{
            // For other users' posts, tvReport blocks the author by userId and tvBlock opens
            // ReportActivity with the author's id.
            tvReport.setText("拉黑");
            tvBlock.setText("举报");
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (requestAddBlackMap == null) {
                        requestAddBlackMap = new HashMap<>();
                    }
                    requestAddBlackMap.put("toUserId", listBean.getUserId());
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ADD_BLACK, requestAddBlackMap);
                    popupWindow.dismiss();
                }
            });
            tvBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("userId", listBean.getUserId());
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
        }

        // Dims the activity while the menu is open. The dismiss listener above undoes this.
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
        popupWindow.showAsDropDown(view,0,0, Gravity.BOTTOM);
    }

    /**
     * Sets the whole window's alpha. It dims the window behind the share sheet at 0.5 and restores
     * it at 1.0.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }
    /**
     * Share sheet anchored at the bottom, full width and 150dp high. It is built once, and its two
     * entries are rebound on each call with this row's user name and content, passing channel 0
     * for ll_wechat and 1 for ll_wechat_friend.
     */
    private void showPopShareType(Context context,View view,ResponseMyDynamicBean.DataBean.ListBean listBean) {
        if (popShareType==null) {
            View v = LayoutInflater.from(context).inflate(R.layout.pop_share_dynamic_layout, null, false);
            //具体的popupwindow布局设置的宽高
            int height = DisplayUtil.dip2px(context, 150);
            //具体的宽
            popShareType = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popShareType.setOutsideTouchable(true);
            popShareType.setFocusable(true);
            popShareType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            ll_wechat = v.findViewById(R.id.ll_wechat);
            ll_wechat_friend = v.findViewById(R.id.ll_wechat_friend);
        }
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 0,listBean.getUserName(),listBean.getContent());
                popShareType.dismiss();
            }
        });
        ll_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 1,listBean.getUserName(),listBean.getContent());
                popShareType.dismiss();
            }
        });
        setAlpha(0.5f);
        popShareType.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only the close image is routed here. It finishes the activity.
     */
    @OnClick({R.id.img_finish})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_finish:
                finish();
                break;
        }
    }
    /**
     * Every reply arrives here, and the loading dialog is hidden first for all branches. Code 1
     * means success; code -1 shows the server message and starts LoginActivity on a new, cleared
     * task.
     */
    @Override
    public void onSuccess(int type, Object bean) {
        hideLoadingDialog();
        switch (type) {
            case ApiConfig.POST_ZAN:
                ResponseZanBean responseZanBean = (ResponseZanBean) bean;
                if (responseZanBean.getCode() == 1) {
                    ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(clickPositon);
                    // A non-null returned id means the like now exists, so a count of 4 shows 5
                    // with the filled icon. A null id means it was removed, so 4 shows 3. Storing
                    // the id in praiseId decides what the next tap sends.
                    listBean.setPraiseId(responseZanBean.getData().getId());
                    if (responseZanBean.getData().getId() != null) {
                        listBean.setPraiseNum(list.get(clickPositon).getPraiseNum() + 1);
                        imgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_y_zan));
                        tvZanNum.setText(list.get(clickPositon).getPraiseNum() + "");
                    } else {
                        listBean.setPraiseNum(list.get(clickPositon).getPraiseNum() - 1);
                        imgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_n_zan));
                        tvZanNum.setText(list.get(clickPositon).getPraiseNum() + "");
                    }
                } else if (responseZanBean.getCode() == -1) {
                    ToastUtils.show(this, responseZanBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
            case ApiConfig.POST_GET_ARTICLE_MY_DYNAMIC:
                ResponseMyDynamicBean responseMyDynamicBean = (ResponseMyDynamicBean) bean;
                if (responseMyDynamicBean.getCode() == 1) {
                    // The initial load replaces the whole list with the first page.
                    list.clear();
                    list.addAll(responseMyDynamicBean.getData().getList());
                    dynamicRclAdapter.notifyDataSetChanged();
                } else if (responseMyDynamicBean.getCode() == -1) {
                    ToastUtils.show(this, responseMyDynamicBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_MY_DYNAMIC:
                ResponseMyDynamicBean responseMyDynamicBean1 = (ResponseMyDynamicBean) bean;
                if (responseMyDynamicBean1.getCode()==1){
                    List<ResponseMyDynamicBean.DataBean.ListBean> list1 = responseMyDynamicBean1.getData().getList();
                    list.clear();
                    list.addAll(list1);
                    dynamicRclAdapter.notifyDataSetChanged();
                    // Ends the pull animation as a success; codes other than 1 and -1 end it as failed.
                    mRefresh.finishRefresh(true);
                }else if (responseMyDynamicBean1.getCode()== -1){
                    ToastUtils.show(this,responseMyDynamicBean1.getMsg());
                    startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }else {
                    mRefresh.finishRefresh(false);
                }
                break;
            case LoadStatusConfig.MORE_LOAD_MY_DYNAMIC:
                ResponseMyDynamicBean responseMyDynamicBean2 = (ResponseMyDynamicBean) bean;
                if (responseMyDynamicBean2.getCode()==1){
                    // Load-more appends the new page after the rows already shown.
                    list.addAll(responseMyDynamicBean2.getData().getList());
                    dynamicRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                }else if (responseMyDynamicBean2.getCode()== -1){
                    ToastUtils.show(this,responseMyDynamicBean2.getMsg());
                    startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }else {
                    // Rolls back the failed page. If a request for page 3 fails, pageIndex returns
                    // to 2, so the next load-more asks for page 3 again.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
            case ApiConfig.POST_ADD_BLACK:
                // The block reply is read as the same bean type used for the comment switch, and
                // only its code is checked.
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean3 = (ResponseUpdateCommentSwitchBean) bean;
                if (responseUpdateCommentSwitchBean3.getCode() == 1) {
                    ToastUtils.show(this, "拉黑成功");
                } else if (responseUpdateCommentSwitchBean3.getCode() == -1) {
                    ToastUtils.show(this, responseUpdateCommentSwitchBean3.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
            case ApiConfig.POST_UPDATE_COMMENT_SWITCH:
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean = (ResponseUpdateCommentSwitchBean) bean;
                if(responseUpdateCommentSwitchBean.getCode()==1){
                    ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(positionComment);
                    // Flips the cached switch so the next showPop shows the opposite label without
                    // reloading. Null reads as closed, as in showPop, and becomes 1.
                    if (listBean.getCommentSwitch() != null && listBean.getCommentSwitch()==1){
                        listBean.setCommentSwitch(0);
                    }else {
                        listBean.setCommentSwitch(1);
                    }
                }else if (responseUpdateCommentSwitchBean.getCode()== -1){
                    ToastUtils.show(this,responseUpdateCommentSwitchBean.getMsg());
                    startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
            case ApiConfig.POST_DELETE_ACTICLE:
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean1 = (ResponseUpdateCommentSwitchBean) bean;
                if (responseUpdateCommentSwitchBean1.getCode()==1){
                    // Removes the row the menu was opened for, using the index saved in showPop.
                    list.remove(positionComment);
                    dynamicRclAdapter.notifyDataSetChanged();
                }else if (responseUpdateCommentSwitchBean1.getCode()== -1){
                    ToastUtils.show(this,responseUpdateCommentSwitchBean1.getMsg());
                    startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // When the network returns after a loss, the list is emptied and reloaded from page 1
        // with request 33.
        if (isConnected && !isLastConnected) {
            list.clear();
            dynamicRclAdapter.notifyDataSetChanged();
            pageIndex=1;
            requestMap.put("pageIndex",pageIndex);
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_ARTICLE_MY_DYNAMIC, requestMap);
        }
    }
}
