/*
 * Shows one member's profile, or the user's own, and gates chat, voice calls, contact details and
 * the info block behind server flags, a daily free-chance count and paid unlock requests. setUp
 * loads the profile by user id through the presenter. Taps reach onClick, which does nothing until
 * the first profile reply sets canCheck. Each tap either opens another screen or shows one of
 * several popups, and their buttons send numbered requests. Every reply comes back through
 * onSuccess, keyed by request id, which updates the shared data bean, the counters and the views.
 * A code of -1 in any handled reply sends the user to login with a cleared task.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.ReportActivity;
import com.cyvebex.wedate.activity.LookBigPhotoActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.activity.msg.ChatActivity;
import com.cyvebex.wedate.activity.msg.VoiceChatActivity;
import com.cyvebex.wedate.activity.self.RechargeVipActivity;
import com.cyvebex.wedate.adapter.FullyGridLayoutManager;
import com.cyvebex.wedate.adapter.MyEvaluteRclAdapter;
import com.cyvebex.wedate.adapter.MyPhotoRclAdapter;
import com.cyvebex.wedate.adapter.PersonalInfoDynamicRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseMineCommentBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.cyvebex.wedate.bean.response.ResponseVipResidueDegreeBean;
import com.cyvebex.wedate.config.CommonConfig;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.lengyue.common_views.iosdialog.DialogUtil;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies from the presenter, results from the photo viewer and the voice screen, and network
 * changes all land in this activity. They all update the same fields: data, the two adapter lists,
 * memberChatCount and the comment flags in list.
 */
public class PersonalInformationActivity extends BaseMvpActivity<HomeModel> {

    /**
     * Popup kinds passed to showPopNoVip, showPopNew and showPopVip. The kind picks which unlock
     * request (51, 53 or 54) a pay button sends and which title text is shown.
     */
    private static final int TYPE_ACCOUNT = 0;
    private static final int TYEP_CHAT = 1;
    private static final int TYEP_INFO = 2;

    /**
     * Handles every bound view. Clicks are dropped until canCheck is set by a successful profile
     * load, because most branches read fields of data, which is null before that.
     */
    @OnClick({R.id.img_finish, R.id.img_more, R.id.tv_account_state, R.id.ll_straw, R.id.ll_inbox,
            R.id.rl_go_dynamic, R.id.ll_comment, R.id.img_header})
    public void onClick(View view) {
        if (!canCheck)
            return;
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.img_header:
                Intent intent = new Intent(this, LookHeaderPhotoActivity.class);
                intent.putExtra("url", data.getHeadImg());
                startActivity(intent);
                break;
            case R.id.ll_comment:
                // The popup is built before the request goes out, so evaluteRclAdapter already
                // exists when the comment reply calls notifyDataSetChanged on it.
                showMyCommentPop(mlLcomment);
                initComment();
                break;
            case R.id.rl_go_dynamic:
                Intent intent2 = new Intent(this, WhoDynamicListActivity.class);
                intent2.putExtra("id", userId);
                intent2.putExtra("name", mTvTitle.getText().toString().trim());
                startActivity(intent2);
                break;
            case R.id.ll_inbox:
                // isChat is recorded before any return. A later successful unlock reply (53) reads
                // it to choose text chat over voice chat.
                isChat = true;
                if (isMe)
                    return;
                // A null or nonzero chat flag means chat is already allowed, so the chat screen
                // opens at once. Only a flag of exactly 0 goes on to the unlock prompts.
                if (data.getViewChatFlag() == null || data.getViewChatFlag() != 0) {
                    Intent intent4 = new Intent(this, ChatActivity.class);
                    intent4.putExtra("id", data.getId());
                    startActivity(intent4);
                    break;
                }

                // The free chances come from the last 50/52 reply. For example, with 2 left the
                // free-chance popup is offered. With 0 left, a non-member gets the pay or upgrade
                // popup, and a member gets the VIP popup while request 52 refreshes its count
                // text.
                if (memberChatCount > 0) {
                    showPopNew(TYEP_CHAT);
                } else {
                    if (isVip.equals("0")) {
                        showPopNoVip(TYEP_CHAT);
                    } else {
                        showPopVip(TYEP_CHAT);
                        showLoadingDialog();
                        mPresenter.getData(52, new HashMap<>());
                    }
                }

                break;
            case R.id.ll_straw:
                // Voice calls use the same gate as text chat but have no free-chance branch.
                // isChat is false, so a successful unlock opens the voice screen. Request code
                // 1000 lets onActivityResult show the offline dialog.
                isChat = false;
                if (isMe)
                    return;
                if (data.getViewChatFlag() == null || data.getViewChatFlag() != 0) {
                    Intent intent3 = new Intent(this, VoiceChatActivity.class);
                    intent3.putExtra("imgHeader", data.getHeadImg());
                    intent3.putExtra("name", data.getUserName());
                    intent3.putExtra("id", data.getId());
                    startActivityForResult(intent3, 1000);
                    break;
                }
                if (isVip.equals("0")) {
                    showPopNoVip(TYEP_CHAT);
                } else {
                    showPopVip(TYEP_CHAT);
                    showLoadingDialog();
                    mPresenter.getData(52, new HashMap<>());
                }
                break;
            case R.id.tv_account_state:
                int visibility = mRlAccount.getVisibility();
                // View.VISIBLE is 0, so the tap continues only when the contact row is shown and
                // the profile is not the user's own. Non-members get the pay popup. Members get
                // the VIP popup, and request 50 fetches their remaining count.
                if (isMe || visibility != 0)
                    return;
                if (isVip.equals("0")) {
                    showPopNoVip(TYPE_ACCOUNT);
                    return;
                } else {
                    showPopVip(TYPE_ACCOUNT);
                    showLoadingDialog();
                    mPresenter.getData(50, new HashMap<>());
                }
                break;
            case R.id.img_more:
                if (isMe)
                    return;
                showPopAboutBlackAndReport();
                break;
        }
    }

    /**
     * Built on first use and then reused. Showing each one dims the window through setAlpha(0.5f),
     * and its dismiss listener restores full opacity.
     */
    private PopupWindow blackPop, newPop, vipPop, noVipPop;

    /**
     * Bottom sheet with cancel, report and block. The listeners read data when tapped, so they act
     * on the most recently loaded profile even though the sheet is built once.
     */
    private void showPopAboutBlackAndReport() {
        if (blackPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_about_add_black_layout, null, false);
            int height = DisplayUtil.dip2px(this, 300);
            blackPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            blackPop.setOutsideTouchable(true);
            blackPop.setFocusable(true);
            blackPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_report = view.findViewById(R.id.tv_report);
            TextView tv_black = view.findViewById(R.id.tv_black);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blackPop.dismiss();
                }
            });
            tv_black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                    // The block request targets the loaded profile's id. The reply is handled in
                    // onSuccess under POST_ADD_BLACK, which shows a toast on code 1.
                    objectObjectHashMap.put("toUserId", data.getId());
                    mPresenter.getData(ApiConfig.POST_ADD_BLACK, objectObjectHashMap);
                    blackPop.dismiss();
                }
            });
            tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalInformationActivity.this, ReportActivity.class);
                    intent.putExtra("userId", data.getId());
                    startActivity(intent);
                    blackPop.dismiss();
                }
            });
        }
        setAlpha(0.5f);
        blackPop.showAtLocation(mImgFinish, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while a popup is up and 1.0 after it is
     * dismissed. FLAG_DIM_BEHIND is added again on each call.
     */
    private void setAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Asks for the comment flags the current user has given userId. onSuccess fills list with nine
     * values in type1 to type9 order.
     */
    private void initComment() {
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("toUserId", userId);
        mPresenter.getData(ApiConfig.POST_GET_USER_COMMENT, objectObjectHashMap);
    }

    /**
     * Unlock prompt for non-members; type is TYPE_ACCOUNT, TYEP_CHAT or TYEP_INFO.
     */
    private void showPopNoVip(int type) {
        // The popup is built again when the type changes, so the title text and the pay and close
        // listeners follow the type of this call; otherwise it is only dimmed and shown again.
        if (noVipPop == null || noVipType != type) {
            noVipType = type;
            View view = LayoutInflater.from(this).inflate(R.layout.pop_look_photo_no_vip_hint_layout, null, false);
            int height = DisplayUtil.dip2px(this, 200);
            noVipPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            noVipPop.setOutsideTouchable(true);
            noVipPop.setFocusable(true);
            noVipPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            TextView tv_money = view.findViewById(R.id.tv_pay);
            tv_title = view.findViewById(R.id.tv_title);
            TextView tv_vip = view.findViewById(R.id.tv_vip);
            TextView tv_close = view.findViewById(R.id.tv_close);
            tvDes = view.findViewById(R.id.tv_des);
            // Each unlock request carries the profile's id as userId. Replies land in onSuccess
            // cases 53, 54 and 51, which open a chat, reveal mRl or reveal the contact accounts.
            tv_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                    objectObjectHashMap.put("userId", data.getId());
                    showLoadingDialog();
                    switch (type) {
                        case TYEP_CHAT:
                            mPresenter.getData(53, objectObjectHashMap);
                            break;
                        case TYEP_INFO:
                            mPresenter.getData(54, objectObjectHashMap);
                            break;
                        case TYPE_ACCOUNT:
                            mPresenter.getData(51, objectObjectHashMap);
                            break;
                    }
                    noVipPop.dismiss();
                }
            });
            // Chat and account unlocks share the fixed 10-coin unlock title. The info kind instead
            // says the free views are used up and that members can view without limit.
            switch (type) {
                case TYEP_CHAT:
                case TYPE_ACCOUNT:
                    tv_title.setText("支付邻友币解锁(10邻友币)");
                    break;
                case TYEP_INFO:
                    tv_title.setText("免费查看次数已用完,会员不限查看次数");
                    break;
            }
            tv_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalInformationActivity.this, RechargeVipActivity.class));
                    noVipPop.dismiss();
                }
            });
            // For the info kind, closing also finishes the activity. That popup appears when the
            // profile's info flag is 0 and mRl is hidden, so closing without paying leaves the
            // screen.
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case TYEP_CHAT:
                        case TYPE_ACCOUNT:
                            noVipPop.dismiss();
                            break;
                        case TYEP_INFO:
                            noVipPop.dismiss();
                            finish();
                            break;
                    }
                }
            });
        }
        setAlpha(0.5f);
        noVipPop.showAtLocation(mImgFinish, Gravity.CENTER, 0, 0);
    }

    /**
     * Views from the most recently built no-VIP popup. noVipType is the kind that noVipPop was
     * last built for, which the rebuild check above compares against.
     */
    private TextView tv_title;
    private TextView tvDes;
    private int noVipType;

    /**
     * Free-chance prompt, built on the first call and reused after that. Its description is
     * written with memberChatCount as it was at build time, for example 3 gives a line saying 3
     * free chances remain today. Using a chance sends request 53 with the profile id, and the
     * reply opens a chat or a call according to isChat.
     */
    private void showPopNew(int type) {
        if (newPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_look_photo_vip_hint_layout, null, false);
            int height = DisplayUtil.dip2px(this, 200);
            newPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            newPop.setOutsideTouchable(true);
            newPop.setFocusable(true);
            newPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            TextView tv_close = view.findViewById(R.id.tv_close);
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newPop.dismiss();
                }
            });
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText("是否使用一次机会与她私聊");
            TextView tvDes = view.findViewById(R.id.tv_des);
            tvDes.setText(Html.fromHtml("（您今日还有<font color ='"
                    + getResources().getColor(R.color.pink) + "'>" + memberChatCount + "</font>次免费机会)"));
            TextView tvLook = view.findViewById(R.id.tv_look);
            tvLook.setText("使用1次机会");
            tvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                    objectObjectHashMap.put("userId", data.getId());
                    showLoadingDialog();
                    mPresenter.getData(53, objectObjectHashMap);
                    newPop.dismiss();
                }
            });
        }
        setAlpha(0.5f);
        newPop.showAtLocation(mImgFinish, Gravity.CENTER, 0, 0);
    }

    /**
     * Member unlock prompt, built once. The close button is wired only at build time. The title
     * and the confirm listener are set again on every call, so the request sent matches this
     * call's type. tvVipDes is filled later by 50/52 replies.
     */
    private void showPopVip(int type) {
        if (vipPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_look_photo_vip_hint_layout, null, false);
            int height = DisplayUtil.dip2px(this, 200);
            vipPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            vipPop.setOutsideTouchable(true);
            vipPop.setFocusable(true);
            vipPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });
            tvLook = view.findViewById(R.id.tv_look);
            tvTitle = view.findViewById(R.id.tv_title);
            tvVipDes = view.findViewById(R.id.tv_des);
            TextView tv_close = view.findViewById(R.id.tv_close);
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vipPop.dismiss();
                }
            });
        }
        tvTitle.setText("支付邻友币解锁(10邻友币)");
        // A new listener replaces the old one each time, capturing this call's type. For example,
        // after showPopVip(TYPE_ACCOUNT) the confirm button sends request 51.
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                objectObjectHashMap.put("userId", data.getId());
                showLoadingDialog();
                switch (type) {
                    case TYEP_CHAT:
                        mPresenter.getData(53, objectObjectHashMap);
                        break;
                    case TYEP_INFO:
                        mPresenter.getData(54, objectObjectHashMap);
                        break;
                    case TYPE_ACCOUNT:
                        mPresenter.getData(51, objectObjectHashMap);
                        break;
                }
                vipPop.dismiss();
            }
        });
        setAlpha(0.5f);
        vipPop.showAtLocation(mImgFinish, Gravity.CENTER, 0, 0);
    }

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.tv_duty)
    TextView mTvDuty;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.img_gooddess)
    ImageView mImgGooddess;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.ll_state)
    LinearLayout mLlstate;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_distance)
    RelativeLayout mRlDistance;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.rcl_dynamic)
    RecyclerView mRclDynamic;
    @BindView(R.id.rl_go_dynamic)
    RelativeLayout mRlGoDynamic;
    @BindView(R.id.tv_height_num)
    TextView mTvHeightNum;
    @BindView(R.id.tv_weight_num)
    TextView mTvWeightNum;
    @BindView(R.id.tv_wei_zhi)
    TextView mTvWeiZhi;
    @BindView(R.id.tv_she_theme)
    TextView mTvSheTheme;
    @BindView(R.id.tv_object_type)
    TextView mTvObjectType;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.tv_qq)
    TextView mTvQQ;
    @BindView(R.id.tv_qq_num)
    TextView mTvQQNum;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_wechat_num)
    TextView mTvWechatNum;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_account_state)
    TextView mTvAccountState;
    @BindView(R.id.rl_account)
    RelativeLayout mRlAccount;
    @BindView(R.id.ll_inbox)
    LinearLayout mlLInbox;
    @BindView(R.id.ll_straw)
    LinearLayout mlLStraw;
    @BindView(R.id.tv_self_des)
    TextView mTvSelfDes;
    @BindView(R.id.rl_des)
    RelativeLayout mRlDes;
    @BindView(R.id.rcl_photo)
    RecyclerView mRclPhoto;
    @BindView(R.id.tv_photo_des)
    TextView mTvPhotoDes;
    @BindView(R.id.img_is_vip)
    ImageView mImgIsVip;
    @BindView(R.id.ll_comment)
    LinearLayout mlLcomment;
    /**
     * True when the stored own id matches userId. It hides the more button and both chat buttons,
     * lets contacts show without unlocking, and is handed to the photo adapter.
     */
    private boolean isMe;
    /**
     * Last profile loaded, or null before the first successful reply. Replies 51 and 53 and photo
     * viewer results change it in memory.
     */
    private ResponseUserInfoBean.DataBean data;
    private PersonalInfoDynamicRclAdapter rclAdapter;
    private MyPhotoRclAdapter photoRclAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before setUp, because setUp reads userId from getIntent(). Without
        // it, a reused instance would reload the previous user.
        setIntent(intent);
        setUp();
    }

    /**
     * Comment popup and its adapter, both created together on the first showMyCommentPop call.
     */
    private PopupWindow popupWindow;
    private MyEvaluteRclAdapter evaluteRclAdapter;

    /**
     * Bottom popup with a three-column grid of comment tags from CommonConfig.comment, drawn from
     * list. Tapping a tag flips its flag between 0 and 1, and confirm submits all flags. Unlike
     * the other popups it does not dim the window, and its dismiss listener does nothing.
     */
    private void showMyCommentPop(View view) {
        if (popupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_my_evaluate_layout, null, false);
            int height = DisplayUtil.dip2px(this, 302);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            TextView tv_close = popView.findViewById(R.id.tv_close);
            TextView tv_title = popView.findViewById(R.id.title);
            TextView tv_confirm = popView.findViewById(R.id.tv_confirm);
            tv_title.setText("评价");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> objectObjectHashMap = new HashMap<>();
                    objectObjectHashMap.put("toUserId", userId);
                    // Keys start at type1, so index 0 is sent as "type1". With nine loaded flags
                    // [1,0,...,0], the request sends type1=1 and type2 to type9=0. If no flags
                    // have arrived yet, only toUserId is sent.
                    for (int index = 0; index < list.size(); index++) {
                        objectObjectHashMap.put("type" + (index + 1), list.get(index));
                    }
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ADD_COMMENT_USER, objectObjectHashMap);
                    popupWindow.dismiss();
                }
            });
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            RecyclerView rcl = popView.findViewById(R.id.rcl);
            rcl.setLayoutManager(new GridLayoutManager(this, 3));
            evaluteRclAdapter = new MyEvaluteRclAdapter(list, this, CommonConfig.comment, 0);
            rcl.setAdapter(evaluteRclAdapter);

        }
        // The toggle listener is set again on each show. A 0 becomes 1 and any other value becomes
        // 0, then the whole grid redraws.
        evaluteRclAdapter.setMyClick(new MyEvaluteRclAdapter.MyClick() {
            @Override
            public void click(int position) {
                if (list.get(position) == 0) {
                    list.set(position, 1);
                } else {
                    list.set(position, 0);
                }
                evaluteRclAdapter.notifyDataSetChanged();
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * isVip is the stored "isMember" string; "0" means non-member. memberChatCount is the
     * remaining free count from the last 50/52 reply. tvTitle, tvVipDes and tvLook belong to
     * vipPop.
     */
    private String isVip;
    private boolean canCheck = false;
    private boolean isChat = false;
    private int memberChatCount;
    private TextView tvTitle;
    private TextView tvVipDes;
    private TextView tvLook;

    @Override
    public void setUp() {

        mPresenter.getData(52, new HashMap<>());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRclDynamic.setLayoutManager(manager);
        rclAdapter = new PersonalInfoDynamicRclAdapter(this, articleList);
        mRclDynamic.setAdapter(rclAdapter);

        // The id arrives as a long extra named "userId". It is also put into requestMap below and
        // used by the posts, comment and block requests.
        userId = getIntent().getExtras().getLong("userId");
        String id = SharedPrefrenceUtils.getString(this, "id");
        // Compares the stored "id" string with the decimal text of userId. For example, a stored
        // "1024" and userId 1024L give true.
        isMe = (id.equals(userId + "")) ? true : false;
        // A four-column grid. isMe is decided above, before the adapter is handed it.
        mRclPhoto.setLayoutManager(new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        photoRclAdapter = new MyPhotoRclAdapter(this, photoList, isMe);
        mRclPhoto.setAdapter(photoRclAdapter);
        // A photo tap opens the viewer at that position. It passes the profile's image list under
        // "date" and isVip parsed as an int. isVip is set later in this method, before any tap can
        // happen. Request code 200 lets onActivityResult take an updated list back.
        photoRclAdapter.setLookPhoto(new MyPhotoRclAdapter.LookPhoto() {
            @Override
            public void onMyClick(int position) {
                int viewImgFlag = Integer.parseInt(isVip);
                Intent intent = new Intent(PersonalInformationActivity.this, LookBigPhotoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("position", position);
                intent.putExtra("date", (Serializable) data.getImgList());
                intent.putExtra("isVip", Integer.parseInt(isVip));
                startActivityForResult(intent, 200);
            }
        });

        // Defaults to "0" when nothing is stored, so the equals("0") checks treat an unknown state
        // as non-member.
        isVip = SharedPrefrenceUtils.getString(this, "isMember", "0");
        if (isMe) {
            mImgMore.setVisibility(View.GONE);
        } else {
            mImgMore.setVisibility(View.VISIBLE);
        }
        // requestMap is kept in a field so netState can resend the same profile request after a
        // reconnect.
        requestMap.put("userId", userId);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap);
    }

    /**
     * list holds the comment flags as 0 or 1. articleList and photoList are the lists the two
     * adapters were created with. They are refilled in place and followed by notifyDataSetChanged.
     */
    private List<Integer> list = new ArrayList<>();
    private long userId;
    private Map<String, Object> requestMap = new HashMap<>();
    private List<ResponseUserInfoBean.DataBean.Article> articleList = new ArrayList<>();
    private List<ResponseUserInfoBean.DataBean.UserImg> photoList = new ArrayList<>();

    @Override
    public void onSuccess(int method, Object obj) {
        hideLoadingDialog();
        switch (method) {
            case ApiConfig.POST_GET_USER_INFO:
                ResponseUserInfoBean responseUserInfoBean = (ResponseUserInfoBean) obj;
                if (responseUserInfoBean.getCode() == 1) {
                    // The photos are cleared here and refilled at the end from the new image list,
                    // so a reload does not duplicate them.
                    photoList.clear();
                    data = responseUserInfoBean.getData();

                    // Gender 0 gets pink backgrounds. A null or any other gender gets blue, and
                    // the same rule picks the sex icon below.
                    if (data.getGender() != null && data.getGender() == 0) {
                        mTvDuty.setBackground(getResources().getDrawable(R.drawable.bg_aroud_pink));
                        mTvPlace.setBackground(getResources().getDrawable(R.drawable.bg_aroud_pink));
                        mRlDes.setBackground(getResources().getDrawable(R.drawable.bg_aroud_pink));
                    } else {
                        mTvDuty.setBackground(getResources().getDrawable(R.drawable.bg_aroud_blue));
                        mTvPlace.setBackground(getResources().getDrawable(R.drawable.bg_aroud_blue));
                        mRlDes.setBackground(getResources().getDrawable(R.drawable.bg_aroud_blue));
                    }

                    // INVISIBLE keeps the distance block's space in the layout. Nothing in this
                    // class makes it visible again.
                    if (data.getDistanceSwitch() != null && data.getDistanceSwitch() == 0)
                        mRlDistance.setVisibility(View.INVISIBLE);
                    if (data.getIsMember() != null && data.getIsMember() == 1) {
                        mImgIsVip.setVisibility(View.VISIBLE);
                    } else
                        mImgIsVip.setVisibility(View.GONE);
                    if (data.getAuthStatus() != null && data.getAuthStatus() == 1 && data.getGender() != null && data.getGender() == 0) {
                        mImgGooddess.setVisibility(View.VISIBLE);
                    } else
                        mImgGooddess.setVisibility(View.GONE);

                    if(data.getGender() != null && data.getGender() == 0){
                        mImgGooddess.setVisibility(View.VISIBLE);
                    }else
                        mImgGooddess.setVisibility(View.GONE);

                    // An info flag of 0 hides mRl and shows the info unlock popup. A successful 54
                    // reply makes mRl visible again.
                    if (data.getViewInfoFlag() == 0) {
                        mRl.setVisibility(View.INVISIBLE);
                        showPopNoVip(TYEP_INFO);
                    }

                    mTvTitle.setText(data.getUserName());
                    Glide.with(this).load(data.getHeadImg()).apply(new RequestOptions().circleCrop()).into(mImgHeader);
                    mTvPlace.setText(data.getCounty());
                    mTvDuty.setText(data.getJob());
                    // The age stays 0 when the birthday is null or fails to parse as yyyy-MM-dd,
                    // and is then shown as "0岁".
                    int age = 0;
                    try {
                        if (data.getBirthday() != null) {
                            age = DateUtils.getAgeFromBirthTime(DateUtils.parse2date("yyyy-MM-dd", data.getBirthday()));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTvAge.setText(age + "岁");
                    Integer gender = data.getGender();
                    if (gender != null && gender == 0) {
                        mImgSex.setImageDrawable(getResources().getDrawable(R.mipmap.img_girl));
                    } else {
                        mImgSex.setImageDrawable(getResources().getDrawable(R.mipmap.img_boy));
                    }

                    // Both points are parsed from strings. A missing own location in preferences
                    // or a bad number is caught, and the distance text keeps its previous value.
                    // calculateLineDistance returns metres. For example, 12345.6 m / 10 is
                    // 1234.56, which rounds to 1235, and 1235 / 100 is 12.35, shown as "12.35km".
                    if (data.getLat() != null) {
                            try {

                                LatLng latLng = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
                                LatLng latLng2 = new LatLng(Double.parseDouble(SharedPrefrenceUtils.getString(this, "lat")), Double.parseDouble(SharedPrefrenceUtils.getString(this, "lng")));
                                float distance = AMapUtils.calculateLineDistance(latLng, latLng2);
                                String s = String.format("%.2f", Float.valueOf(Math.round(distance / 10) / 100f));
                                mTvDistance.setText(s + "km");
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                    }



                    // An online value of 1 shows the online label; anything else shows offline.
                    mTvState.setText(data.getOnline() == 1 ? "在线" : "离线");
                    articleList.clear();
                    articleList.addAll(data.getArticleList());
                    rclAdapter.notifyDataSetChanged();
                    mTvHeightNum.setText(data.getHeight() + "cm");
                    mTvWeightNum.setText(data.getWeight() + "kg");
                    mTvWeiZhi.setText(data.getProvince() + data.getCity() + data.getCounty());
                    mTvSheTheme.setText(data.getPlayTheme());
                    mTvObjectType.setText(data.getTargetType());


                    // An account switch of 0 hides the whole contact row. Otherwise both account
                    // values are written into their text views even when hidden, because reply 51
                    // later decides visibility from that text.
                    if (data.getAccountSwitch() == 0) {
                        mRlAccount.setVisibility(View.GONE);
                    } else {
                        mRlAccount.setVisibility(View.VISIBLE);
                        if (data.getQqAccount() != null && !data.getQqAccount().isEmpty()) {
                            mTvQQNum.setText(data.getQqAccount());
                            mTvQQ.setVisibility(View.VISIBLE);
                            mTvQQNum.setVisibility(View.VISIBLE);
                        } else {
                            mTvQQNum.setText(data.getQqAccount());
                            mTvQQ.setVisibility(View.GONE);
                            mTvQQNum.setVisibility(View.GONE);
                        }

                        if (data.getWxAccount() != null && !data.getWxAccount().isEmpty()) {
                            mTvWechatNum.setText(data.getWxAccount());
                            mTvWechat.setVisibility(View.VISIBLE);
                            mTvWechatNum.setVisibility(View.VISIBLE);
                        } else {
                            mTvWechatNum.setText(data.getWxAccount());
                            mTvWechat.setVisibility(View.GONE);
                            mTvWechatNum.setVisibility(View.GONE);
                        }

                        // Contacts are visible for the user's own profile or once unlocked. Only
                        // non-empty accounts are shown, and the row disappears if both are empty.
                        if (isMe || data.getViewContactFlag() == 1) {
                            mTvAccount.setVisibility(View.GONE);
                            mTvAccountState.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(data.getQqAccount())) {
                                mTvQQNum.setVisibility(View.VISIBLE);
                                mTvQQ.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(data.getWxAccount())) {
                                mTvWechatNum.setVisibility(View.VISIBLE);
                                mTvWechat.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.isEmpty(data.getQqAccount()) && TextUtils.isEmpty(data.getWxAccount()))
                                mRlAccount.setVisibility(View.GONE);
                        } else {
                            // Still locked: the lock label and its unlock button appear only if
                            // there is at least one account to unlock, and the values themselves
                            // stay hidden.
                            if (TextUtils.isEmpty(data.getQqAccount())
                                    && TextUtils.isEmpty(data.getWxAccount())) {
                                mTvAccount.setVisibility(View.GONE);
                                mTvAccountState.setVisibility(View.GONE);
                                mRlAccount.setVisibility(View.GONE);
                            } else {
                                mTvAccount.setVisibility(View.VISIBLE);
                                mTvAccountState.setVisibility(View.VISIBLE);
                            }
                            mTvQQNum.setVisibility(View.GONE);
                            mTvWechatNum.setVisibility(View.GONE);
                            mTvQQ.setVisibility(View.GONE);
                            mTvWechat.setVisibility(View.GONE);
                        }
                    }

                    // The user's own profile hides both chat buttons. A chat switch of 0 hides
                    // only the voice button.
                    if (isMe) {
                        mlLInbox.setVisibility(View.GONE);
                        mlLStraw.setVisibility(View.GONE);
                    }
                    if (data.getChatSwitch() == 0) {
                        mlLStraw.setVisibility(View.GONE);
                    }

                    mTvSelfDes.setText(data.getIntro());
                    // An empty image list shows the no-photos hint in place of the grid.
                    if (data.getImgList().size() == 0) {
                        mTvPhotoDes.setVisibility(View.VISIBLE);
                    } else {
                        mTvPhotoDes.setVisibility(View.GONE);
                    }

                    photoList.addAll(data.getImgList());
                    photoRclAdapter.notifyDataSetChanged();
                    // canCheck is set last, after data and every view are filled, which unblocks
                    // onClick.
                    canCheck = true;
                } else if (responseUserInfoBean.getCode() == -1) {
                    ToastUtils.show(this, responseUserInfoBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case ApiConfig.POST_GET_USER_COMMENT:
                // Nine flags are read in fixed order. The adapter already exists, because onClick
                // builds the popup before sending this request.
                ResponseMineCommentBean responseMineCommentBean = (ResponseMineCommentBean) obj;
                if (responseMineCommentBean.getCode() == 1) {
                    list.clear();
                    ResponseMineCommentBean.DataBean data1 = responseMineCommentBean.getData();
                    list.add(data1.getType1());
                    list.add(data1.getType2());
                    list.add(data1.getType3());
                    list.add(data1.getType4());
                    list.add(data1.getType5());
                    list.add(data1.getType6());
                    list.add(data1.getType7());
                    list.add(data1.getType8());
                    list.add(data1.getType9());
                    evaluteRclAdapter.notifyDataSetChanged();
                } else if (responseMineCommentBean.getCode() == -1) {
                    ToastUtils.show(this, responseMineCommentBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, responseMineCommentBean.getMsg());
                }
                break;
            case ApiConfig.POST_ADD_BLACK:
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean = (ResponseUpdateCommentSwitchBean) obj;
                if (responseUpdateCommentSwitchBean.getCode() == 1) {
                    ToastUtils.show(this, "拉黑成功");
                } else if (responseUpdateCommentSwitchBean.getCode() == -1) {
                    ToastUtils.show(this, responseUpdateCommentSwitchBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case 54:
                // For request 54, code 1 reveals the info block and code 0 shows the server
                // message. Any other code is treated like a login failure.
                ResponseAlterUserBean responseAlterUserBean2 = (ResponseAlterUserBean) obj;
                if (responseAlterUserBean2.getCode() == 1) {
                    mRl.setVisibility(View.VISIBLE);
                } else if (responseAlterUserBean2.getCode() == 0) {
                    ToastUtils.show(this, responseAlterUserBean2.getMsg());
                } else {
                    ToastUtils.show(this, responseAlterUserBean2.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case 51:
                // The contact unlock succeeded: the lock label and button are hidden, and each
                // account pair is shown only if its number text is non-empty. The flag on data is
                // set to 1 so the in-memory profile matches until the next reload.
                ResponseAlterUserBean responseAlterUserBean1 = (ResponseAlterUserBean) obj;
                if (responseAlterUserBean1.getCode() == 1) {
                    mTvAccount.setVisibility(View.GONE);
                    mTvAccountState.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(mTvQQNum.getText().toString())) {
                        mTvQQNum.setVisibility(View.GONE);
                        mTvQQ.setVisibility(View.GONE);
                    } else {
                        mTvQQNum.setVisibility(View.VISIBLE);
                        mTvQQ.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(mTvWechatNum.getText().toString())) {
                        mTvWechatNum.setVisibility(View.GONE);
                        mTvWechat.setVisibility(View.GONE);
                    } else {
                        mTvWechatNum.setVisibility(View.VISIBLE);
                        mTvWechat.setVisibility(View.VISIBLE);
                    }
                    data.setViewContactFlag(1);
                } else if (responseAlterUserBean1.getCode() == -1) {
                    ToastUtils.show(this, responseAlterUserBean1.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, responseAlterUserBean1.getMsg());
                }
                break;
            case 53:
                ResponseAlterUserBean responseAlterUserBean = (ResponseAlterUserBean) obj;
                // The chat unlock succeeded. The chat flag is set to 1, so the next tap on either
                // button goes straight to the target screen. isChat picks the destination. The
                // voice screen gets type 0 and request code 1000.
                if (responseAlterUserBean.getCode() == 1) {
                    data.setViewChatFlag(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isChat) {
                                Intent intent = new Intent(PersonalInformationActivity.this, ChatActivity.class);
                                intent.putExtra("id", data.getId());
                                startActivity(intent);
                                isChat = false;
                            } else {
                                Intent intent4 = new Intent(PersonalInformationActivity.this, VoiceChatActivity.class);
                                intent4.putExtra("imgHeader", data.getHeadImg());
                                intent4.putExtra("name", data.getUserName());
                                intent4.putExtra("id", data.getId());
                                intent4.putExtra("type", 0);
                                startActivityForResult(intent4, 1000);
                            }
                        }
                    });

                } else if (responseAlterUserBean.getCode() == -1) {
                    ToastUtils.show(this, responseAlterUserBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, responseAlterUserBean.getMsg());
                }
                break;
            case 50:
            // Both requests return the same remaining-count reply. The VIP description is updated
            // only if vipPop has been built. memberChatCount is always updated on success, and the
            // inbox branch reads it.
            case 52:
                ResponseVipResidueDegreeBean responseVipResidueDegreeBean = (ResponseVipResidueDegreeBean) obj;
                if (responseVipResidueDegreeBean.getCode() == 1) {
                    if (tvVipDes != null)
                        tvVipDes.setText(Html.fromHtml("会员今日剩余免费次数<font color ='"
                                + getResources().getColor(R.color.pink) + "'>" + responseVipResidueDegreeBean.getData().getCount() + "</font>次"));
                    memberChatCount = responseVipResidueDegreeBean.getData().getCount();
                } else if (responseVipResidueDegreeBean.getCode() == -1) {
                    ToastUtils.show(this, responseVipResidueDegreeBean.getMsg());
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 400 from the big-photo screen carries the updated image list under the
        // extra "date", the key used when launching it. The grid shows it through photoList.
        if (requestCode == 200 && resultCode == 400) {
            // The list replaces both the profile's image list and the grid's backing list, so the
            // next photo tap sends the updated list to the viewer.
            List<ResponseUserInfoBean.DataBean.UserImg> imgList = (List<ResponseUserInfoBean.DataBean.UserImg>) data.getSerializableExtra("date");
            this.data.setImgList(imgList);
            photoList.clear();
            photoList.addAll(imgList);
            photoRclAdapter.notifyDataSetChanged();
        }

        // When the voice screen returns RESULT_OK, this dialog reports that the other user is
        // offline.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            DialogUtil.alertIosDialog(this, "对方不在线，无法接听通话", "确定", new DialogUtil.DialogAlertListener() {
                @Override
                public void yes() {

                }
            });
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        if (isConnected && !isLastConnected) {
            photoList.clear();
            photoRclAdapter.notifyDataSetChanged();
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap);
        }
    }

}
