/*
 * Shows one post, loaded by the long "id" extra, with its photo grid, like count and paged
 * comments. From here the user can like it, comment, reply, delete their own comments or replies,
 * manage or report the post, share it, and sign up for an activity by uploading a photo. setUp
 * wires the listeners and sends the comment-list and details requests, and onSuccess switches on
 * the request code given to mPresenter.getData to update detailsBeanData, commentBeanList and the
 * views. Tap handlers store the tapped comment or reply positions and the isReply and isZiReply
 * flags in fields, and the send and delete buttons read those fields later. Sign-up runs as a
 * chain: permission check, photo picker, onActivityResult storing path, a storage-credentials
 * request, the upload, and then the join request.
 */
package com.cyvebex.wedate.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.ReportActivity;
import com.cyvebex.wedate.activity.dynamic.AplyCommentListActivity;
import com.cyvebex.wedate.activity.dynamic.ApplyListActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.CommentRclAdapter;
import com.cyvebex.wedate.adapter.DynamicPhotoRclAdapter;
import com.cyvebex.wedate.bean.response.ReplyCommentBean;
import com.cyvebex.wedate.bean.response.ResponseAddCommentBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseCommentBean;
import com.cyvebex.wedate.bean.response.ResponseCommentListBean;
import com.cyvebex.wedate.bean.response.ResponseDynamicDetailsBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponseReplyCommentBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.GetPhotoFromPhotoAlbum;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.cyvebex.wedate.utils.OpenPhoto;
import com.cyvebex.wedate.utils.SoftKeyboardUtils;
import com.cyvebex.wedate.utils.UploadHelper;
import com.cyvebex.wedate.utils.WxShareUtils;
import com.cyvebex.wedate.wxapi.PayConstants;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every network call goes through mPresenter, and each result comes back in onSuccess under the
 * same request code, so any new request needs a matching case there.
 */
public class DynamicDetailsActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.img_comment)
    ImageView mImgCommetn;
    @BindView(R.id.ll_zan)
    LinearLayout mLlZan;
    @BindView(R.id.rcl_common)
    RecyclerView mRclCommon;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_travel)
    ImageView mImgTravel;
    @BindView(R.id.tv_travel)
    TextView mTvTravel;
    @BindView(R.id.img_time)
    ImageView mImgTime;
    @BindView(R.id.tv_time_and_place)
    TextView mTvTimeAndPlace;
    @BindView(R.id.img_session)
    ImageView mImgSession;
    @BindView(R.id.tv_session)
    TextView mTvSession;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.img_zan)
    ImageView mImgZan;
    @BindView(R.id.tv_zan_num)
    TextView mTvZanNum;
    /**
     * Inline comment input panel that is part of the activity layout. showPopComment makes it
     * visible and the send or background tap hides it again; it is not a PopupWindow.
     */
    @BindView(R.id.pop_comment_layout)
    View mPopCommentLayout;

    /**
     * The more-options menu. showPop creates it on first use and reuses it afterwards, rebinding
     * its texts and listeners on every call.
     */
    private PopupWindow popupWindow;
    private PopupWindow commentPop;

    /**
     * The two share targets inside popShareType, looked up once when that popup is first built.
     */
    private LinearLayout ll_wechat, ll_wechat_friend;
    /**
     * Article data from the last successful details response; it is null until then. Like
     * responses update its praiseId and praiseNum in place, and the next like click reads those
     * values.
     */
    private ResponseDynamicDetailsBean.DataBean detailsBeanData;
    private PopupWindow popShareType;
    /**
     * Id of the signed-in user, as stored in shared preferences. Ownership is checked by comparing
     * it with a numeric user id turned into a string, for example 42 becomes "42".
     */
    private String myId;
    private CommentRclAdapter commentRclAdapter;
    /**
     * The same list instance is held by commentRclAdapter. It is changed in place (clear, addAll,
     * remove) and followed by notifyDataSetChanged, so it must never be reassigned.
     */
    private List<ResponseCommentBean> commentBeanList = new ArrayList<>();
    private long articleId;
    /**
     * One-based page number of the last comment-page request. Load-more increments it before
     * sending, and a failed load-more decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Reused parameters for every comment-list request. The map holds a copy of pageIndex, so each
     * change to pageIndex is followed by a put of "pageIndex".
     */
    private Map<String, Object> requestCommentMap = new HashMap<>();
    private HashMap<String, Object> requestMap;
    /**
     * Request maps created lazily and cleared before each use. The ones with two keys therefore
     * cannot carry a stale key from an earlier request.
     */
    private Map<String, Object> requestZanMap;
    private Map<String, Object> requestCommentSwitchMap;
    private Map<String, Object> requestDeleteActicleMap;
    private Map<String, Object> requestFinishApplyMap;
    /**
     * The confirm button inside applyPop. It is a different view from mTvJoin on the page, even
     * though both use the id tv_join.
     */
    private TextView tvJoin;
    private PopupWindow applyPop;
    /**
     * Local path of the photo picked for sign-up. onActivityResult writes it, and the
     * GET_OSS_AUTHINFO response reads it back.
     */
    private String path;
    private Map<String, Object> requestAddCommentMap;
    private PopupWindow mCommentDeletePop;
    /**
     * Positions saved when a comment or reply is tapped. The delete, send and remove-response
     * handlers use them later, so they stay valid only while commentBeanList is not reloaded in
     * between.
     */
    private int clickCommentPosition, clickChildPosition, clickParentPosition;
    private Map<String, Object> requestAddBlackMap;
    TextView tvReport, tvBlock, tvDelete, mTvShare;
    /**
     * isReply is true either when a non-owner taps a top-level comment to reply to it, or when an
     * owner taps their own reply so the delete popup removes a reply. isZiReply is true when
     * replying to someone else's reply, and the send button tests it first.
     */
    private boolean isReply = false;
    private boolean isZiReply = false;

    /**
     * Only the back image is bound here; all other clicks are wired in code.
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
     * Supplies the HomeModel that the presenter uses for the requests made here.
     */
    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }


    /**
     * Reads the ids, prepares the request maps and the comment list, registers the refresh,
     * load-more and comment-tap listeners, and then fires the first two requests.
     */
    @Override
    public void setUp() {
        myId = SharedPrefrenceUtils.getString(this, "id");
        // getExtras() must be non-null. If the "id" key is absent, getLong returns 0, and that
        // value goes into both request maps.
        articleId = this.getIntent().getExtras().getLong("id");
        requestMap = new HashMap<>();
        requestMap.put("id", articleId);

        requestCommentMap.put("articleId", articleId);
        requestCommentMap.put("pageIndex", pageIndex);
        // Each comment page asks the server for 30 entries.
        requestCommentMap.put("pageSize", 30);
        mRclCommon.setLayoutManager(new LinearLayoutManager(this));
        commentRclAdapter = new CommentRclAdapter(commentBeanList, this);
        mRclCommon.setAdapter(commentRclAdapter);

        // Pull-to-refresh reloads page 1 under REFRESH_LOAD_COMMENT, so its response both replaces
        // the list and ends the refresh animation. The first load uses POST_GET_COMMENT_LIST,
        // which leaves the refresh state alone.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestCommentMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_COMMENT, requestCommentMap);
            }
        });

        // A tap on your own top-level comment opens the delete popup with isReply false, meaning
        // delete the comment. A tap on anyone else's opens the input panel as a reply to that
        // comment.
        commentRclAdapter.setCommentOnClickListener(new CommentRclAdapter.CommentOnClickListener() {
            @Override
            public void commentOnClickListener(int position) {
                clickCommentPosition = position;
                isZiReply = false;
                // The position comes from the adapter and indexes commentBeanList directly, so the
                // adapter rows must line up one-to-one with the list.
                long userId = commentBeanList.get(position).getUserId();
                if (myId.equals(userId + "")) {
                    isReply = false;
                    showPopDeleteComment();
                } else {
                    isReply = true;
                    showPopComment();
                }
            }
        });

        // Receives the parent comment index and the reply index inside that comment's replyList;
        // both are saved before any branch runs.
        commentRclAdapter.setReplyCommentClickListener(new CommentRclAdapter.ReplyCommentClickListener() {
            @Override
            public void onClickListener(int parentPositon, int position) {
                clickParentPosition = parentPositon;
                clickChildPosition = position;
                // position 5 is the "more replies" entry
                if (position == 5) {
                    Intent intent = new Intent(DynamicDetailsActivity.this, AplyCommentListActivity.class);
                    // Shows the full reply list for the parent comment, identified by its id.
                    intent.putExtra("commentId", commentBeanList.get(parentPositon).getId());
                    startActivity(intent);
                } else {
                    // For any other position the tapped reply's author decides the action. Your
                    // own reply opens the delete popup with isReply true, and someone else's opens
                    // the input panel with isZiReply true.
                    long fromUserId = commentBeanList.get(parentPositon).getReplyList().get(position).getFromUserId();
                    if (myId.equals(fromUserId + "")) {
                        isReply = true;
                        showPopDeleteComment();
                    } else {
                        isZiReply = true;
                        showPopComment();
                    }
                }
            }
        });

        // Requests the next page under MORE_LOAD_COMMENT. Its response appends to the list rather
        // than replacing it. Example: after page 1 is shown, this sends pageIndex 2.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex += 1;
                requestCommentMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_COMMENT, requestCommentMap);
            }
        });
        // One loading dialog covers both requests. onSuccess hides it on whichever response
        // arrives first, and the two responses are handled independently, in either order.
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_COMMENT_LIST, requestCommentMap);
        mPresenter.getData(ApiConfig.POST_GET_ARTICLE_DETAILS, requestMap);
    }

    /**
     * Builds the confirm-delete popup once. Its listeners read isReply and the click positions
     * when they run, not when they were created, so each showing acts on the most recent tap.
     */
    private void showPopDeleteComment() {
        if (mCommentDeletePop == null) {
            View mCommentPopView = LayoutInflater.from(this).inflate(R.layout.comment_delete_layout,
                    null, false);
            mCommentDeletePop = new PopupWindow(mCommentPopView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mCommentDeletePop.setOutsideTouchable(true);
            mCommentDeletePop.setFocusable(true);
            // Dismissing the popup by any route resets isReply and removes the window dim.
            mCommentDeletePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isReply = false;
                    setAlpha(1.0f);
                }
            });
            // In this layout the view with id tv_pay acts as cancel and tv_vip acts as delete.
            TextView tvCancel = mCommentPopView.findViewById(R.id.tv_pay);
            TextView tvDelete = mCommentPopView.findViewById(R.id.tv_vip);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReply = false;
                    mCommentDeletePop.dismiss();
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isReply false deletes the top-level comment at clickCommentPosition. true
                    // deletes the reply at clickParentPosition and clickChildPosition. The flag is
                    // read here before dismiss() resets it.
                    if (!isReply) {
                        Map<String, Object> requestMap = new HashMap<>();
                        requestMap.put("commentId", commentBeanList.get(clickCommentPosition).getId());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_REMOVE_COMMENT, requestMap);
                    } else {
                        Map<String, Object> requestdeleteMap = new HashMap<>();
                        requestdeleteMap.put("replyId", commentBeanList.get(clickParentPosition).getReplyList().get(clickChildPosition).getId());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_REMOVE_REPLY_COMMENT, requestdeleteMap);
                    }

                    // Dismissing happens after the request is sent, and it fires the listener
                    // above, which clears isReply for the next tap.
                    mCommentDeletePop.dismiss();
                }
            });
        }
        // The page dims to half opacity, and the popup is centred in the window that holds
        // mTvComment.
        setAlpha(0.5f);
        mCommentDeletePop.showAtLocation(mTvComment, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        hideLoadingDialog();
        switch (requestCode) {
            // Details response. It fills the header, photo grid and like state, binds the more,
            // like and comment-entry listeners to the new data, and then either hides the activity
            // rows or fills them, depending on type.
            case ApiConfig.POST_GET_ARTICLE_DETAILS:
                ResponseDynamicDetailsBean detailsBean = (ResponseDynamicDetailsBean) o;
                if (detailsBean.getCode() == 1) {
                    detailsBeanData = detailsBean.getData();

                    // A commentSwitch of 0 hides the comment entry and its icon, and null is
                    // treated as open. Nothing in this method makes them visible again.
                    if (detailsBeanData.getCommentSwitch() != null && detailsBeanData.getCommentSwitch() == 0) {
                        mTvComment.setVisibility(View.INVISIBLE);
                        mImgCommetn.setVisibility(View.INVISIBLE);
                    }

                    Integer type = detailsBeanData.getType();
                    Glide.with(this).load(detailsBeanData.getHeadImg()).into(mImgHeader);
                    mTvName.setText(detailsBeanData.getUserName());
                    mTvTime.setText("发布于: " + detailsBeanData.getCreateTime());
                    mTvDes.setText(detailsBeanData.getContent());
                    mRcl.setLayoutManager(new GridLayoutManager(this, 3));
                    // imgs is a comma-separated list that is split into cells of a three-column
                    // grid. For example, "a.jpg,b.jpg" gives two cells, and an empty string gives
                    // one empty entry.
                    String[] imgs = detailsBeanData.getImgs().split(",");
                    mImgMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPop(mImgMore, DynamicDetailsActivity.this, detailsBeanData);
                        }
                    });

                    // Toggles the like. If the post is already liked, the stored praiseId is sent;
                    // otherwise the post id is sent as objectId. The POST_ZAN response records the
                    // result, and the next click uses it.
                    mLlZan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (requestZanMap == null)
                                requestZanMap = new HashMap<>();
                            requestZanMap.clear();
                            if (detailsBeanData.getPraiseId() != null)
                                requestZanMap.put("praiseId", detailsBeanData.getPraiseId());
                            else
                                requestZanMap.put("objectId", detailsBeanData.getId());
                            requestZanMap.put("type", "1");
                            mPresenter.getData(ApiConfig.POST_ZAN, requestZanMap);
                        }
                    });
                    mTvComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
                    // The bottom comment entry always starts a new top-level comment, so both
                    // reply flags are cleared before the panel opens.
                    mTvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isReply = false;
                            isZiReply = false;
                            showPopComment();
                        }
                    });
                    DynamicPhotoRclAdapter mPhotoRclAdapter = new DynamicPhotoRclAdapter(this, imgs);
                    mRcl.setAdapter(mPhotoRclAdapter);
                    // A non-null praiseId means the current user has liked the post, and the
                    // filled icon is shown.
                    mImgZan.setImageDrawable(detailsBeanData.getPraiseId() != null ?
                            getResources().getDrawable(R.mipmap.img_y_zan) :
                            getResources().getDrawable(R.mipmap.img_n_zan));
                    mTvZanNum.setText(detailsBeanData.getPraiseNum() + "");
                    // Type 1 is treated as a plain post, and every activity row and the join
                    // button are hidden. Any other type shows the topic title, the date with a
                    // time-of-day word and the county, the target type, and a join button whose
                    // state depends on the viewer.
                    if (type == 1) {
                        mImgTravel.setVisibility(View.GONE);
                        mTvTravel.setVisibility(View.GONE);
                        mImgTime.setVisibility(View.GONE);
                        mTvTimeAndPlace.setVisibility(View.GONE);
                        mImgSession.setVisibility(View.GONE);
                        mTvSession.setVisibility(View.GONE);
                        mTvJoin.setVisibility(View.GONE);
                    } else {
                        mTvTravel.setText(detailsBeanData.getTopicTitle());
                        String dateText = "";
                        try {
                            // executeDate is expected in the "yyyy-MM-dd HH:mm:ss" format before
                            // being reformatted for display.
                            Date date = DateUtils.parse2date("yyyy-MM-dd HH:mm:ss", detailsBeanData.getExecuteDate());
                            dateText = DateUtils.formatMonthDate(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Log.d("tag", dateText + "+++++++++++++++++++++++++");
                        // executeTime maps 1 to 上午, 2 to 中午, 3 to 下午, and any other value to 晚上.
                        // For example, executeTime 3 gives "<formatted date> 下午 <county>". If the
                        // date fails to parse, dateText stays empty and the text starts with a space.
                        mTvTimeAndPlace.setText(dateText + " " + (detailsBeanData.getExecuteTime() == 1 ?
                                "上午" : detailsBeanData.getExecuteTime() == 2 ?
                                "中午" : detailsBeanData.getExecuteTime() == 3 ?
                                "下午" : "晚上") + " " + detailsBeanData.getCounty());
                        mTvSession.setText("期望对象：" + detailsBeanData.getTargetType());
                        // The post's owner sees "查看报名", which opens ApplyListActivity with the
                        // post's images and id as activityId.
                        if (myId.equals(detailsBeanData.getUserId() + "")) {
                            mTvJoin.setText("查看报名");
                            mTvJoin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent = new Intent(DynamicDetailsActivity.this, ApplyListActivity.class);
                                    mIntent.putExtra("imgs", detailsBeanData.getImgs());
                                    mIntent.putExtra("activityId", detailsBeanData.getId());
                                    startActivity(mIntent);
                                }
                            });
                        } else {
                            // For other users, status 2 shows the closed label. Status 1 shows the
                            // joined label in red if joinId is set, or a join button that opens
                            // showApplyPop if it is not. Any other status, or null, leaves
                            // mTvJoin's text and listener as they were.
                            if (detailsBeanData.getStatus() != null && detailsBeanData.getStatus() == 2) {
                                mTvJoin.setText("报名结束");
                            } else if (detailsBeanData.getStatus() != null && detailsBeanData.getStatus() == 1) {
                                if (detailsBeanData.getJoinId() != null) {
                                    mTvJoin.setText("已报名");
                                    mTvJoin.setTextColor(getResources().getColor(R.color.text_red));
                                } else {
                                    mTvJoin.setText("我要参加");
                                    mTvJoin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showApplyPop();
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else if (detailsBean.getCode() == -1) {
                    ToastUtils.show(this, detailsBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            // Pull-to-refresh result. On success it replaces the whole list with page 1 and ends
            // the refresh as successful. Any code other than 1 or -1 ends it as failed.
            case LoadStatusConfig.REFRESH_LOAD_COMMENT:
                ResponseCommentListBean commentListBeanRefresh = (ResponseCommentListBean) o;
                if (commentListBeanRefresh.getCode() == 1) {
                    commentBeanList.clear();

                    commentBeanList.addAll(commentListBeanRefresh.getData().getList());
                    commentRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (commentListBeanRefresh.getCode() == -1) {
                    ToastUtils.show(this, commentListBeanRefresh.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    mRefresh.finishRefresh(false);
                }
                break;
            // Load-more result. On success it appends the page, so an empty page adds nothing but
            // still ends as successful.
            case LoadStatusConfig.MORE_LOAD_COMMENT:
                ResponseCommentListBean commentListBeanLoad = (ResponseCommentListBean) o;
                if (commentListBeanLoad.getCode() == 1) {
                    commentBeanList.addAll(commentListBeanLoad.getData().getList());
                    commentRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (commentListBeanLoad.getCode() == -1) {
                    ToastUtils.show(this, commentListBeanLoad.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Rolls back the increment made before the request, so the next load-more asks
                    // for the same page again. Example: if page 3 fails, pageIndex returns to 2,
                    // and the next pull requests 3.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
            // First-load and after-posting result. On success it replaces the list but does not
            // touch the refresh layout's state.
            case ApiConfig.POST_GET_COMMENT_LIST:
                ResponseCommentListBean commentListBeanReflesh = (ResponseCommentListBean) o;
                if (commentListBeanReflesh.getCode() == 1) {
                    List<ResponseCommentBean> list = commentListBeanReflesh.getData().getList();
                    commentBeanList.clear();
                    commentBeanList.addAll(list);
                    commentRclAdapter.notifyDataSetChanged();
                } else if (commentListBeanReflesh.getCode() == -1) {
                    ToastUtils.show(this, commentListBeanReflesh.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            // Storage credentials have arrived for the photo picked in onActivityResult. The
            // stored path is resolved to a file path and uploaded with the access key, secret and
            // security token from the response.
            case ApiConfig.GET_OSS_AUTHINFO:
                ResponseOssBean ossBean = (ResponseOssBean) o;
                // The local path shadows the field, so this.path is the stored picker path and
                // path is the resolved file path.
                String path = GetPhotoFromPhotoAlbum.getRealPathFromUri(DynamicDetailsActivity.this, Uri.parse
                        (this.path));

                UploadHelper.getInstance().uploadPortrait(path,
                        ossBean.getAccessKeyId(), ossBean.getAccessKeySecret(), ossBean.getSecurityToken(), new UploadHelper.OSSSucces() {
                            @Override
                            public void getUrl(String imageUrl) {
                                // The upload callback's work is posted to the UI thread before it
                                // reads detailsBeanData and calls the presenter.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The join request pairs the post id, sent as activityId,
                                        // with the URL of the uploaded image.
                                        Long mActivityId = detailsBeanData.getId();
                                        Map<String, Object> mRequestMap = new HashMap<>();
                                        mRequestMap.put("activityId", mActivityId);
                                        mRequestMap.put("img", imageUrl);
                                        mPresenter.getData(ApiConfig.POST_JOIN_ACT, mRequestMap);

                                    }
                                });
                            }
                        });
                break;
            // Join result. On success it shows a toast only; mTvJoin keeps its current label until
            // the details are loaded again.
            case ApiConfig.POST_JOIN_ACT:
                ResponseAlterUserBean applyJoinBeans = (ResponseAlterUserBean) o;
                if (applyJoinBeans.getCode() == 1) {
                    ToastUtils.show(this, "报名成功");
                } else if (applyJoinBeans.getCode() == -1) {
                    ToastUtils.show(this, applyJoinBeans.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(this, applyJoinBeans.getMsg());
                }
                break;
            // The server returns the new praise id after a like, or a null id after an unlike. The
            // count is adjusted by one and the icon is swapped. Example: praiseNum 4 and not
            // liked; the response id is 88, so praiseNum becomes 5, the icon fills, and the next
            // click sends praiseId 88.
            case ApiConfig.POST_ZAN:
                ResponseZanBean responseZanBean = (ResponseZanBean) o;
                if (responseZanBean.getCode() == 1) {
                    detailsBeanData.setPraiseId(responseZanBean.getData().getId());
                    if (responseZanBean.getData().getId() != null) {
                        detailsBeanData.setPraiseNum(detailsBeanData.getPraiseNum() + 1);
                        mImgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_y_zan));
                        mTvZanNum.setText(detailsBeanData.getPraiseNum() + "");
                    } else {
                        detailsBeanData.setPraiseNum(detailsBeanData.getPraiseNum() - 1);
                        mImgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_n_zan));
                        mTvZanNum.setText(detailsBeanData.getPraiseNum() + "");
                    }
                } else if (responseZanBean.getCode() == -1) {
                    ToastUtils.show(this, responseZanBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_ADD_COMMENT:
                ResponseAddCommentBean addCommentBean = (ResponseAddCommentBean) o;
                if (addCommentBean.getCode() == 1) {
                    // A new comment is not inserted locally; the list is fetched again from page 1
                    // with request 19.
                    pageIndex = 1;
                    requestCommentMap.put("pageIndex", pageIndex);
                    mPresenter.getData(ApiConfig.POST_GET_COMMENT_LIST, requestCommentMap);
                } else if (addCommentBean.getCode() == -1) {
                    ToastUtils.show(this, addCommentBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(this, addCommentBean.getMsg());
                }
                break;
            // Four request codes share one handler and one response type. They show the server
            // message, but detailsBeanData and the views are left unchanged, so menu labels
            // reflect the cached values until the details are loaded again.
            case ApiConfig.POST_UPDATE_COMMENT_SWITCH:
            case ApiConfig.POST_DELETE_ACTICLE:
            case ApiConfig.POST_FINISH_APPLY:
            case ApiConfig.POST_ADD_BLACK:
                ResponseUpdateCommentSwitchBean switchCommentBeans = (ResponseUpdateCommentSwitchBean) o;
                if (switchCommentBeans.getCode() == 1) {
                    ToastUtils.show(this, switchCommentBeans.getMsg());
                } else if (switchCommentBeans.getCode() == -1) {
                    ToastUtils.show(this, switchCommentBeans.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            // On success the comment at clickCommentPosition is removed locally without reloading,
            // which relies on the list being unchanged since the tap.
            case ApiConfig.POST_REMOVE_COMMENT:
                ResponseAlterUserBean deleteComBeans = (ResponseAlterUserBean) o;
                if (deleteComBeans.getCode() == 1) {
                    commentBeanList.remove(clickCommentPosition);
                    commentRclAdapter.notifyDataSetChanged();
                } else if (deleteComBeans.getCode() == -1) {
                    ToastUtils.show(this, deleteComBeans.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            // On success the list is reloaded from page 1, the same way as after a new top-level
            // comment.
            case ApiConfig.POST_ADD_REPLY_COMMENT:
                ResponseReplyCommentBean replyCommentBean = (ResponseReplyCommentBean) o;
                if (replyCommentBean.getCode() == 1) {
                    // A new reply is not inserted locally; the list is fetched again from page 1
                    // with request 19.
                    pageIndex = 1;
                    requestCommentMap.put("pageIndex", pageIndex);
                    mPresenter.getData(ApiConfig.POST_GET_COMMENT_LIST, requestCommentMap);
                } else if (replyCommentBean.getCode() == -1) {
                    ToastUtils.show(this, replyCommentBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            // On success the reply at clickChildPosition is removed from the replyList of the
            // comment at clickParentPosition, again without a reload.
            case ApiConfig.POST_REMOVE_REPLY_COMMENT:
                ResponseAlterUserBean deleteReBeans = (ResponseAlterUserBean) o;
                if (deleteReBeans.getCode() == 1) {
                    commentBeanList.get(clickParentPosition).getReplyList().remove(clickChildPosition);
                    commentRclAdapter.notifyDataSetChanged();
                } else if (deleteReBeans.getCode() == -1) {
                    ToastUtils.show(this, deleteReBeans.getMsg());
                    startActivity(new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
        }
    }

    /**
     * Builds the sign-up hint popup once, 230dp tall. Confirming checks three permissions. If all
     * three are already granted it opens the photo step at once; if any is missing it requests all
     * three under code 200 and continues in onRequestPermissionsResult. The popup is dismissed in
     * both cases.
     */
    private void showApplyPop() {
        if (applyPop == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_join_act_hint_layout, null, false);
            int height = DisplayUtil.dip2px(this, 230f);
            applyPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, height);
            applyPop.setOutsideTouchable(true);
            applyPop.setFocusable(true);
            applyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            tvJoin = popView.findViewById(R.id.tv_join);
        }
        // The listener is set again on every showing, but it reads no changing state, so each
        // showing behaves the same.
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(DynamicDetailsActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(DynamicDetailsActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(DynamicDetailsActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DynamicDetailsActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            200);
                } else {
                    OpenPhoto.takePhotoInAcitvity(DynamicDetailsActivity.this, 1);
                }
                applyPop.dismiss();
            }
        });
        setAlpha(0.5f);
        applyPop.showAtLocation(mTvJoin, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: picture selector result
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            //图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Takes the first item only, so the result must hold at least one item.
            LocalMedia media = selectList.get(0);
            // A cropped image that is not compressed uses the crop path. The second test is true
            // whenever isCompressed() is true, so any compressed image uses the compress path.
            // Otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                //裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                //原图
                path = media.getPath();
            }
            showLoadingDialog();
            // The credentials request needs no parameters, so an empty map is sent.
            mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO, new HashMap<String, Object>());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // isGranted ends up true only if every result is granted, and the loop stops at the
            // first denial. An empty grantResults, as when the request is cancelled, leaves it
            // false and shows the hint toast.
            boolean isGranted = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                } else {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                OpenPhoto.takePhotoInAcitvity(this, 1);

            } else {
                ToastUtils.show(this, "请手动打开对应的权限");
            }
        }
    }

    /**
     * 用户评论
     */
    private void showPopComment() {

        mPopCommentLayout.setVisibility(View.VISIBLE);
        // Tapping the panel outside its controls closes it and hides the keyboard without sending.
        mPopCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopCommentLayout.setVisibility(View.GONE);
                SoftKeyboardUtils.hideSoftKeyboard(DynamicDetailsActivity.this);
            }
        });
        EditText et = mPopCommentLayout.findViewById(R.id.et_comment);
        et.requestFocus();
        TextView mSend = mPopCommentLayout.findViewById(R.id.tv_send);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed, so "  hi " is sent as "hi".
                String etTrim = et.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                // The shared map is cleared first, because the three branches put different keys
                // in it.
                if (requestAddCommentMap == null)
                    requestAddCommentMap = new HashMap<>();
                requestAddCommentMap.clear();

                if (isZiReply){
                    if (!etTrim.isEmpty()) {
                        // Reply to a reply: commentId is the parent comment, replyId is the tapped
                        // reply, and userId is that reply's author, all found through
                        // clickParentPosition and clickChildPosition.
                        ResponseCommentBean commentBean = commentBeanList.get(clickParentPosition);
                        ReplyCommentBean replyCommentBean = commentBean.getReplyList().get(clickChildPosition);
                        requestAddCommentMap.put("commentId", commentBean.getId());
                        requestAddCommentMap.put("replyId", replyCommentBean.getId());
                        requestAddCommentMap.put("userId", replyCommentBean.getFromUserId());
                        requestAddCommentMap.put("content", etTrim);
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_ADD_REPLY_COMMENT, requestAddCommentMap);
                    } else {
                        ToastUtils.show(DynamicDetailsActivity.this, "评论不能为空");
                    }
                    mPopCommentLayout.setVisibility(View.GONE);
                    SoftKeyboardUtils.hideSoftKeyboard(DynamicDetailsActivity.this);
                    // This branch returns before et.setText(""), so the typed text stays in the
                    // field for the next time the panel opens.
                    return;
                } else if (isReply) {
                    if (!etTrim.isEmpty()) {
                        // Reply to a top-level comment: the comment at clickCommentPosition
                        // supplies commentId, replyId and userId.
                        ResponseCommentBean commentBean = commentBeanList.get(clickCommentPosition);
                        requestAddCommentMap.put("commentId", commentBean.getId());
                        requestAddCommentMap.put("replyId", commentBean.getId());
                        requestAddCommentMap.put("userId", commentBean.getUserId());
                        requestAddCommentMap.put("content", etTrim);
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_ADD_REPLY_COMMENT, requestAddCommentMap);
                    } else {
                        ToastUtils.show(DynamicDetailsActivity.this, "评论不能为空");
                    }
                } else {
                    if (!etTrim.isEmpty()) {
                        // New top-level comment on the article loaded in setUp.
                        requestAddCommentMap.put("articleId", articleId);
                        requestAddCommentMap.put("content", etTrim);
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_ADD_COMMENT, requestAddCommentMap);
                    } else {
                        ToastUtils.show(DynamicDetailsActivity.this, "评论不能为空");
                    }
                }
                // Clears the input and closes the panel after the isReply and plain-comment
                // branches, whether or not a request was sent.
                et.setText("");
                mPopCommentLayout.setVisibility(View.GONE);
                SoftKeyboardUtils.hideSoftKeyboard(DynamicDetailsActivity.this);
            }
        });
    }

    /**
     * Builds the 100dp-wide menu once, then sets its labels, visibility and listeners on every
     * call from listBean and myId. Owners of type 2 posts get a comment toggle, a program delete
     * and, while status is 1, a finish-sign-up option. Owners of other posts get the toggle and a
     * post delete. Everyone else gets report and block.
     */
    private void showPop(View view, Context context, ResponseDynamicDetailsBean.DataBean listBean) {
        if (popupWindow == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.pop_more_block_report_layout,
                    null, false);
            int width = DisplayUtil.dip2px(context, 100f);
            popupWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            tvReport = popView.findViewById(R.id.tv_report);
            tvBlock = popView.findViewById(R.id.tv_block);
            tvDelete = popView.findViewById(R.id.tv_delete);
            mTvShare = popView.findViewById(R.id.tv_share);
        }
        // Sharing closes this menu first and then opens the share-target popup anchored on the
        // same view.
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPopShareType(context, view, listBean);
            }
        });
        // An owner is detected when the post's userId, turned into a string, equals myId.
        if (myId.equals(listBean.getUserId() + "")) {
            if (listBean.getType() != null && listBean.getType() == 2) {
                // The label follows the cached switch: 1, or null (comments open, as in response
                // 17), shows "禁止评论". Request 21 sends the current value, not a new one.
                tvReport.setText(listBean.getCommentSwitch() == null || listBean.getCommentSwitch() == 1 ? "禁止评论" : "开启评论");
                tvBlock.setText("删除节目");
                // The finish-sign-up option is shown only while status is 1. Because the menu is
                // reused, it has to be hidden explicitly in every other case.
                if (listBean.getStatus() != 1) {
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                    tvDelete.setText("结束报名");
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (requestFinishApplyMap == null)
                                requestFinishApplyMap = new HashMap<>();
                            requestFinishApplyMap.clear();
                            requestFinishApplyMap.put("activityId", listBean.getId());
                            showLoadingDialog();
                            mPresenter.getData(ApiConfig.POST_FINISH_APPLY, requestFinishApplyMap);
                            popupWindow.dismiss();
                        }
                    });
                }
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestCommentSwitchMap == null)
                            requestCommentSwitchMap = new HashMap<>();
                        requestCommentSwitchMap.clear();
                        requestCommentSwitchMap.put("articleId", listBean.getId());
                        requestCommentSwitchMap.put("commentSwitch", listBean.getCommentSwitch());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_UPDATE_COMMENT_SWITCH, requestCommentSwitchMap);
                        popupWindow.dismiss();
                    }
                });
                tvBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestDeleteActicleMap == null)
                            requestDeleteActicleMap = new HashMap<>();
                        requestDeleteActicleMap.clear();
                        requestDeleteActicleMap.put("articleId", listBean.getId());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE, requestDeleteActicleMap);
                        popupWindow.dismiss();
                    }
                });
            } else {
                // Posts of types other than 2 use the same comment-switch label rule as activity
                // posts.
                tvReport.setText(listBean.getCommentSwitch() == null || listBean.getCommentSwitch() == 1 ? "禁止评论" : "开启评论");
                tvBlock.setText("删除动态");
                tvDelete.setVisibility(View.GONE);
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestCommentSwitchMap == null)
                            requestCommentSwitchMap = new HashMap<>();
                        requestCommentSwitchMap.clear();
                        requestCommentSwitchMap.put("articleId", listBean.getId());
                        requestCommentSwitchMap.put("commentSwitch", listBean.getCommentSwitch());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_UPDATE_COMMENT_SWITCH, requestCommentSwitchMap);
                        popupWindow.dismiss();
                    }
                });
                tvBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestDeleteActicleMap == null)
                            requestDeleteActicleMap = new HashMap<>();
                        requestDeleteActicleMap.clear();
                        requestDeleteActicleMap.put("articleId", listBean.getId());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE, requestDeleteActicleMap);
                        popupWindow.dismiss();
                    }
                });
            }
        } else {
            tvReport.setText("举报");
            tvBlock.setText("拉黑");
            tvDelete.setVisibility(View.GONE);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Report opens ReportActivity with the post author's id.
                    Intent intent = new Intent(DynamicDetailsActivity.this, ReportActivity.class);
                    intent.putExtra("userId", listBean.getUserId());
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            // Block sends the author's id as toUserId. Unlike the other options, this handler
            // leaves the popup open.
            tvBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (requestAddBlackMap == null)
                        requestAddBlackMap = new HashMap<>();
                    requestAddBlackMap.put("toUserId", listBean.getUserId());
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ADD_BLACK, requestAddBlackMap);
                }
            });
        }
        setAlpha(0.5f);
        // Shows the menu below the tapped view, with no offset.
        popupWindow.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
    }

    /**
     * Builds the share-target popup once, full width and 150dp tall at the bottom of the window.
     * On each call it rebinds both targets to the current post. ll_wechat passes 0 and
     * ll_wechat_friend passes 1 as the third argument to WxShareUtils.shareUrl, along with the
     * author's name and the post content.
     */
    private void showPopShareType(Context context, View view, ResponseDynamicDetailsBean.DataBean listBean) {
        if (popShareType == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.pop_share_dynamic_layout, null, false);
            int height = DisplayUtil.dip2px(context, 150f);
            popShareType = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popShareType.setOutsideTouchable(true);
            popShareType.setFocusable(true);
            popShareType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            ll_wechat = popView.findViewById(R.id.ll_wechat);
            ll_wechat_friend = popView.findViewById(R.id.ll_wechat_friend);
        }
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 0, listBean.getUserName(), listBean.getContent());
                popShareType.dismiss();
            }
        });
        ll_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 1, listBean.getUserName(), listBean.getContent());
                popShareType.dismiss();
            }
        });
        setAlpha(0.5f);
        popShareType.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the activity window's alpha, so 0.5f makes the page half transparent behind a popup and
     * 1.0f restores it. Each popup calls this when it is shown and again from its dismiss
     * listener.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Both loads run again only when isConnected is true and isLastConnected is false.
        if (isConnected && !isLastConnected) {
            // The list is emptied and the page reset to 1 before both requests are sent again, so
            // stale comments are not shown while they reload.
            commentBeanList.clear();
            commentRclAdapter.notifyDataSetChanged();
            pageIndex = 1;
            requestCommentMap.put("pageIndex", pageIndex);
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_COMMENT_LIST, requestCommentMap);
            mPresenter.getData(ApiConfig.POST_GET_ARTICLE_DETAILS, requestMap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }
}
