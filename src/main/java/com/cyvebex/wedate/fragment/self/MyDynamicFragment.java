/*
 * Shows the signed-in user's posts in a RecyclerView whose adapter reads the shared list field,
 * which onSuccess clears, refills or edits in place. initView wires the adapter's like and
 * more-menu callbacks and the pull-to-refresh and load-more listeners. initData fills requestMap
 * with the paging parameters, and refresh and load-more reuse that map with only pageIndex
 * changed. Each row action stores the tapped row in a field (clickPositon or positionComment)
 * before sending its request, and onSuccess reads that field to update the same row when the reply
 * arrives. A reply code of -1 shows the server message and opens LoginActivity in a cleared task.
 */
package com.cyvebex.wedate.fragment.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.MyDynamicRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseMyDynamicBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpFragment;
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

/**
 * Lists the user's own posts (type 1) with pull-to-refresh and paging. Every action goes through
 * mPresenter.getData with a numeric request code, and onSuccess handles the reply under the same
 * code.
 */
public class MyDynamicFragment extends BaseMvpFragment<HomeModel> {
    /**
     * Assigned by MyDynamicFragment_ViewBinding, so it must stay non-private for that class to set
     * it.
     */
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    private MyDynamicRclAdapter dynamicRclAdapter;
    /**
     * This exact instance is passed to the adapter in initView, so replies clear and refill it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ResponseMyDynamicBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Starts at 1, is reset to 1 by refresh and is incremented before each load-more request, so
     * the first load-more after opening asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Set on every showPop. Replies to codes 21 and 22 act on whatever row this holds when
     * they arrive.
     */
    private int positionComment;
    private LinearLayout ll_wechat, ll_wechat_friend;
    private TextView tv_delete;
    private TextView tvReport, tvBlock, mTvShare;
    /**
     * The like count and icon views of the row last tapped; the POST_ZAN reply writes to them
     * directly instead of rebinding that row.
     */
    private TextView tvZanNum;
    private ImageView imgZan;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Created on the first like and cleared on every tap, so a praiseId from one row is never sent
     * together with another row's objectId.
     */
    private HashMap<String, Object> requestZanMap;
    /**
     * Row index of the last like tap, read by the POST_ZAN reply to find the post to update.
     */
    private int clickPositon;
    /**
     * Each popup is inflated once, on its first show, and then reused; only its click listeners
     * and labels are set again on later shows.
     */
    private PopupWindow popupWindow, popShareType;
    /**
     * initData puts pageSize, type and userId here; refresh and load-more overwrite only
     * pageIndex, so they depend on initData having run first.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    private Map<String, Object> requestCommentSwitchMap;
    private Map<String, Object> requestDeleteActicleMap;
    private String userId;

    /**
     * The two strings travel in the argument bundle and are read back into mParam1 and mParam2 in
     * onCreate.
     */
    public static MyDynamicFragment newInstance(String param1, String param2) {
        MyDynamicFragment fragment = new MyDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void initView() {
        // Kept as text from the "id" preference; initData parses it to an int for the request.
        userId = SharedPrefrenceUtils.getString(getContext(), "id");
        mRcl.setLayoutManager(new LinearLayoutManager(getContext()));
        dynamicRclAdapter = new MyDynamicRclAdapter(list, getContext());
        mRcl.setAdapter(dynamicRclAdapter);
        dynamicRclAdapter.setmDianZan(new DianZanInterface() {
            @Override
            public void myDianZan(View v, View v2, int position) {
                imgZan = (ImageView) v;
                tvZanNum = (TextView) v2;
                clickPositon = position;
                ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(position);
                if (requestZanMap == null) {
                    requestZanMap = new HashMap<>();
                }
                requestZanMap.clear();
                // A row that already holds a praiseId sends that id; otherwise the post id is sent
                // as objectId. The reply, not this branch, decides whether the count goes up or
                // down.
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
            public void myShowPop(View v, int position) {
                showPop(v, getContext(), position);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and its reply replaces the whole list.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_MY_DYNAMIC, requestMap);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent; the reply appends its items after the
                // rows already shown.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_MY_DYNAMIC, requestMap);
            }
        });

    }

    private void showPop(View view, Context context, int position) {
        // Stored first, so the comment-switch and delete replies know which row was opened here.
        positionComment = position;
        if (popupWindow == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.pop_more_block_report_layout, null, false);
            // The 84 dp width is turned into pixels for this screen; the height follows the
            // content.
            popupWindow = new PopupWindow(inflate, DisplayUtil.dip2px(context, 84), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // Restores full window alpha when the menu closes, undoing the 0.5 dimming set just
            // before it is shown.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                    lp.alpha = 1f;
                    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    ((Activity) context).getWindow().setAttributes(lp);
                }
            });
            popupWindow.setFocusable(true);
            tvReport = inflate.findViewById(R.id.tv_report);
            tvBlock = inflate.findViewById(R.id.tv_block);
            tv_delete = inflate.findViewById(R.id.tv_delete);
            mTvShare = inflate.findViewById(R.id.tv_share);
        }
        // Read per show, so the listeners set below act on the post that was just tapped even
        // though the popup is reused.
        ResponseMyDynamicBean.DataBean.ListBean dataBean = list.get(position);
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPopShareType(context, view, dataBean);
            }
        });
        // A commentSwitch of 1 shows the first label; 0 and null both show the second.
        if (dataBean.getCommentSwitch() != null) {
            if (dataBean.getCommentSwitch() == 1) {
                tvReport.setText("禁 止 评 论");
            } else {
                tvReport.setText("开启评论");
            }
        } else {
            tvReport.setText("开启评论");
        }
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestCommentSwitchMap == null) {
                    requestCommentSwitchMap = new HashMap<>();
                }
                requestCommentSwitchMap.clear();
                requestCommentSwitchMap.put("articleId", dataBean.getId());
                // The current value, which may be null, is sent unchanged; the reply handler then
                // flips the local copy.
                requestCommentSwitchMap.put("commentSwitch", dataBean.getCommentSwitch());
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_UPDATE_COMMENT_SWITCH, requestCommentSwitchMap);
                popupWindow.dismiss();
            }
        });
        // The layout's delete item is hidden, and the block item is relabelled and used to delete
        // the post instead.
        tv_delete.setVisibility(View.GONE);
        tvBlock.setText("删 除 动 态");
        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestDeleteActicleMap == null) {
                    requestDeleteActicleMap = new HashMap<>();
                }
                requestDeleteActicleMap.clear();
                requestDeleteActicleMap.put("articleId", dataBean.getId());
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE, requestDeleteActicleMap);
                popupWindow.dismiss();
            }
        });
        // Dims the whole window to half alpha while the menu is open.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
        // Anchors the menu below the tapped view with no offset.
        popupWindow.showAsDropDown(view, 0, 0, Gravity.BOTTOM);

    }

    /**
     * Shows a full-width, 150 dp high share sheet at the bottom of the window; its two rows are
     * looked up once and get new listeners on every show so they share the given post.
     */
    private void showPopShareType(Context context, View view, ResponseMyDynamicBean.DataBean.ListBean dataBean) {
        if (popShareType == null) {
            final View inflate = LayoutInflater.from(context).inflate(R.layout.pop_share_dynamic_layout, null, false);
            popShareType = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 150));
            popShareType.setOutsideTouchable(true);
            popShareType.setFocusable(true);
            popShareType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha((Activity) context, 1.0f);
                }
            });
            ll_wechat = inflate.findViewById(R.id.ll_wechat);
            ll_wechat_friend = inflate.findViewById(R.id.ll_wechat_friend);
        }
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument selects the share target: 0 from the ll_wechat row, 1 from
                // the ll_wechat_friend row, each with the author name and the post text.
                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 0, dataBean.getUserName(), dataBean.getContent());
                popShareType.dismiss();
            }
        });
        ll_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 1, dataBean.getUserName(), dataBean.getContent());
                popShareType.dismiss();
            }
        });
        // Dims the window before showing; the dismiss listener sets alpha back to 1.0.
        setAlpha((Activity) context, 0.5f);
        popShareType.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sets the window alpha to a: 0.5 while a popup is open, 1.0 after it closes.
     */
    private void setAlpha(Activity context, float a) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = a;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * First load uses code 33 with 30 items per page and type 1. Integer.parseInt throws
     * NumberFormatException if the stored "id" is null or not a number.
     */
    @Override
    public void initData() {
        // On first open pageIndex is 1; when netState calls this again it sends whatever page the
        // field holds at that moment.
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        requestMap.put("type", 1);
        requestMap.put("userId", Integer.parseInt(userId));
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_ARTICLE_MY_DYNAMIC, requestMap);
    }

    @Override
    public HomeModel getModel() {
        return new HomeModel();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Runs for every request code, including codes this switch does not handle.
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.POST_GET_ARTICLE_MY_DYNAMIC:
                ResponseMyDynamicBean bean = (ResponseMyDynamicBean) result;
                // Code 1 replaces the list with the page; -1 sends the user to login; any other
                // code leaves the list as it was and shows nothing.
                if (bean.getCode() == 1) {
                    list.clear();
                    list.addAll(bean.getData().getList());
                    dynamicRclAdapter.notifyDataSetChanged();
                } else if (bean.getCode() == -1) {
                    ToastUtils.show(getContext(), bean.getMsg());
                    // NEW_TASK with CLEAR_TASK removes the current back stack, so pressing back
                    // from login does not return here.
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_MY_DYNAMIC: {
                ResponseMyDynamicBean bean1 = (ResponseMyDynamicBean) result;
                if (bean1.getCode() == 1) {
                    // This local list shadows the field, so the field is written through this.list
                    // below.
                    List<ResponseMyDynamicBean.DataBean.ListBean> list = bean1.getData().getList();
                    this.list.clear();
                    this.list.addAll(list);
                    dynamicRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (bean1.getCode() == -1) {
                    ToastUtils.show(getContext(), bean1.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                break;
            }
            case LoadStatusConfig.MORE_LOAD_MY_DYNAMIC: {
                ResponseMyDynamicBean bean2 = (ResponseMyDynamicBean) result;
                if (bean2.getCode() == 1) {
                    // Appends rather than replaces: 30 rows from page 1 plus a full page 2 gives
                    // 60 rows.
                    list.addAll(bean2.getData().getList());
                    dynamicRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (bean2.getCode() == -1) {
                    ToastUtils.show(getContext(), bean2.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                break;
            }
            case ApiConfig.POST_ZAN: {
                ResponseZanBean zanBean = (ResponseZanBean) result;
                if (zanBean.getCode() == 1) {
                    ResponseMyDynamicBean.DataBean.ListBean listBean = this.list.get(clickPositon);
                    // A non-null returned id means the post is now liked: count +1 and the liked
                    // icon; null means the like was removed: count -1 and the unliked icon. For
                    // example, a count of 5 on an unliked row becomes 6 after a reply with an id.
                    listBean.setPraiseId(zanBean.getData().getId());
                    if (zanBean.getData().getId() != null) {
                        listBean.setPraiseNum(list.get(clickPositon).getPraiseNum() + 1);
                        imgZan.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_y_zan));
                        tvZanNum.setText("" + list.get(clickPositon).getPraiseNum());
                    } else {
                        listBean.setPraiseNum(list.get(clickPositon).getPraiseNum() - 1);
                        imgZan.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_n_zan));
                        tvZanNum.setText("" + list.get(clickPositon).getPraiseNum());
                    }

                } else if (zanBean.getCode() == -1) {
                    ToastUtils.show(getContext(), zanBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            }
            case ApiConfig.POST_UPDATE_COMMENT_SWITCH: {
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean = (ResponseUpdateCommentSwitchBean) result;
                if (responseUpdateCommentSwitchBean.getCode() == 1) {
                    // Flips the stored switch of the row opened in showPop: 1 becomes 0, while 0
                    // or null becomes 1. No redraw is needed, because showPop reads this value for
                    // the label the next time the menu opens.
                    ResponseMyDynamicBean.DataBean.ListBean listBean = list.get(positionComment);
                    if (Integer.valueOf(1).equals(listBean.getCommentSwitch())) {
                        listBean.setCommentSwitch(0);
                    } else {
                        listBean.setCommentSwitch(1);
                    }
                } else if (responseUpdateCommentSwitchBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseUpdateCommentSwitchBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            }
            case ApiConfig.POST_DELETE_ACTICLE:
                ResponseUpdateCommentSwitchBean deleteActicleBean = (ResponseUpdateCommentSwitchBean) result;
                if (deleteActicleBean.getCode() == 1) {
                    // Removes the row opened in showPop and redraws the whole list.
                    list.remove(positionComment);
                    dynamicRclAdapter.notifyDataSetChanged();
                } else if (deleteActicleBean.getCode() == -1) {
                    ToastUtils.show(getContext(), deleteActicleBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
        }

    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Only a change from offline to online reloads; staying online, or going offline, does
        // nothing.
        if (isConnected && !isLastConnected) {//没网--有网
            list.clear();
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base fragment; it must contain the rcl and refresh ids bound
        // above.
        return R.layout.fragment_my_dynamic;
    }
}
