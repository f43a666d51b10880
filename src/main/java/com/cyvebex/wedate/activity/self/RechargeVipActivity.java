/*
 * Sells membership plans and starts the WeChat or Alipay payment for the plan the user picks.
 * setUp loads the plans with POST_INIT_MEMBER into one list shared by two three-column grids, one
 * in the member panel and one in the non-member panel. A tap in either grid stores the position in
 * clickPosition. The recharge buttons open a payment-type popup, which records payType and sends
 * POST_PAY_MONEY_FOR_VIP; onSuccess then reads payType to choose a WeChat request or a background
 * Alipay call. When Alipay returns, a handler message fetches the user profile, and onSuccess
 * stores the new membership flag and switches between the two panels.
 */
package com.cyvebex.wedate.activity.self;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.VipRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseMemberBean;
import com.cyvebex.wedate.bean.response.ResponsePayBean;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.wxapi.PayConstants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeVipActivity extends BaseMvpActivity<HomeModel> {

    /**
     * Values sent to the server as "payType"; onSuccess treats any value other than the WeChat one
     * as Alipay.
     */
    private static final int PAY_TYPE_WECHAT = 1;
    private static final int PAY_TYPE_ZFB = 2;

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_vip_des)
    TextView mTvVipDes;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.ns_vip)
    NestedScrollView mNsVip;
    @BindView(R.id.ns_no_vip)
    NestedScrollView mNsNoVip;
    @BindView(R.id.rcl_no_vip)
    RecyclerView mRclNoVip;
    @BindView(R.id.tv_recharge_no_vip)
    TextView mTvRechargeNoVip;

    private boolean isVip;
    /**
     * Plans in server order, shared by both adapters and only ever changed in place.
     */
    private List<ResponseMemberBean.DataBean> list = new ArrayList<>();
    private VipRclAdapter vipRclAdapter;
    private VipRclAdapter noVipRclAdapter;

    private Map<String, Object> requestMap = new HashMap<>();

    private int payType = PAY_TYPE_WECHAT;

    /**
     * Index into list of the plan to buy, shared by both grids. It starts at 1, so without a tap
     * the second plan is bought, and list must hold at least two plans before a pay row is tapped.
     */
    private int clickPosition = 1;

    /**
     * Selected plan for each grid; every tap clears and refills it, so each holds at most one
     * entry.
     */
    private List<ResponseMemberBean.DataBean> checkDataNoVip = new ArrayList<>();
    private List<ResponseMemberBean.DataBean> checkDataVip = new ArrayList<>();

    /**
     * Created on first use and then reused; only "userId" is put into it.
     */
    private Map<String, Object> requestUserInfoMap;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // what 2 is sent after payV2 returns. The profile is refetched whatever result sits in
            // msg.obj, so membership state comes from the server rather than from the payment
            // result.
            if (msg.what == 2) {
                String id = SharedPrefrenceUtils.getString(RechargeVipActivity.this, "id");
                if (requestUserInfoMap == null) {
                    requestUserInfoMap = new HashMap<>();
                }
                // The stored "id" must be a decimal integer, or parseInt throws.
                requestUserInfoMap.put("userId", Integer.parseInt(id));
                mPresenter.getData(ApiConfig.POST_GET_USER_INFO, requestMap, requestUserInfoMap);
            }
        }
    };

    @OnClick({R.id.img_finish, R.id.tv_recharge, R.id.tv_recharge_no_vip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_recharge:
            case R.id.tv_recharge_no_vip:
                showPopSelectedPayType();
                break;
            default:
                break;
        }
    }

    private PopupWindow mPayTypePop;

    private void showPopSelectedPayType() {
        // The popup and its listeners are built once and reused by later calls, so the layout is
        // inflated only on the first recharge tap.
        if (mPayTypePop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_dynamic_issue_layout, null, false);
            // Size is given in dp and converted to pixels for the screen density.
            int w = DisplayUtil.dip2px(this, 320);
            int h = DisplayUtil.dip2px(this, 220);
            mPayTypePop = new PopupWindow(view, w, h);
            // Focusable plus outside-touchable lets a tap outside or the back key dismiss the
            // popup; the dismiss listener then removes the dimming.
            mPayTypePop.setOutsideTouchable(true);
            mPayTypePop.setFocusable(true);

            mPayTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            LinearLayout wechatRow = view.findViewById(R.id.ll_issue_act);
            TextView title = view.findViewById(R.id.tv_title);
            TextView des = view.findViewById(R.id.tv_des);

            TextView tv_type1 = view.findViewById(R.id.tv_type1_name);
            TextView tv_type2 = view.findViewById(R.id.tv_type2_name);
            // The popup layout is reused here, with its first row relabeled for WeChat and its
            // second for Alipay.
            tv_type1.setText("微信支付");
            tv_type2.setText("支付宝支付");
            ImageView img_type1 = view.findViewById(R.id.img_type1);
            ImageView img_type2 = view.findViewById(R.id.img_type2);
            img_type1.setImageDrawable(getResources().getDrawable(R.mipmap.img_share_wechat));
            img_type2.setImageDrawable(getResources().getDrawable(R.mipmap.img_zfb));

            title.setText("支付方式");
            des.setVisibility(View.GONE);

            LinearLayout alipayRow = view.findViewById(R.id.ll_issue_show);

            wechatRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = PAY_TYPE_WECHAT;
                    // requestMap is never cleared, so these two puts overwrite the previous
                    // choice. payType is also kept in the field because the response handler needs
                    // it.
                    requestMap.put("payType", payType);
                    requestMap.put("type", list.get(clickPosition).getType());
                    mPresenter.getData(ApiConfig.POST_PAY_MONEY_FOR_VIP, requestMap);
                    mPayTypePop.dismiss();
                }
            });
            alipayRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = PAY_TYPE_ZFB;
                    requestMap.put("payType", payType);
                    requestMap.put("type", list.get(clickPosition).getType());
                    mPresenter.getData(ApiConfig.POST_PAY_MONEY_FOR_VIP, requestMap);
                    mPayTypePop.dismiss();
                    mPayTypePop.dismiss();
                }
            });
        }
        // Dims the window to half opacity while the popup is open; onDismiss restores it to 1.
        setAlpha(0.5f);
        // The finish image only supplies a window token; Gravity.CENTER with zero offsets centers
        // the popup on screen.
        mPayTypePop.showAtLocation(mImgFinish, Gravity.CENTER, 0, 0);
    }


    /**
     * Changes the alpha of the whole activity window, and FLAG_DIM_BEHIND also dims whatever lies
     * beneath it.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }


    @Override
    public void setUp() {
        // Only the stored string "1" counts as a member. The panels are corrected later from
        // POST_GET_USER_INFO after an Alipay payment.
        isVip = SharedPrefrenceUtils.getString(RechargeVipActivity.this, "isMember").equals("1");
        // Set before anything else, so the caller receives 800 with no extras however this screen
        // is closed, unless a later setResult replaces it.
        setResult(800);
        // For members, the header, name and expiry come from the caller's extras; a null expiry
        // gets the fixed no-expiry text instead of a formatted date.
        if (isVip) {
            Intent intent = getIntent();
            String img = intent.getStringExtra("headerImg");
            String name = intent.getStringExtra("username");
            String des = intent.getStringExtra("memberExpireTime");
            mNsVip.setVisibility(View.VISIBLE);
            mNsNoVip.setVisibility(View.GONE);
            Glide.with(this).load(img).into(mImgHeader);
            mTvName.setText(name);
            if (des != null) {
                mTvVipDes.setText(DateUtils.formateDateStrToY4M2D(des) + "  到期");
            } else {
                mTvVipDes.setText("永久有效");
            }
        }

        mRclNoVip.setLayoutManager(new GridLayoutManager(this, 3));
        // Both adapters share list, but each has its own selection list. A choice in one grid is
        // not shown in the other, while clickPosition serves both.
        noVipRclAdapter = new VipRclAdapter(this, list, checkDataNoVip, true);
        noVipRclAdapter.setMyClickListener(new VipRclAdapter.MyClickListener() {
            @Override
            public void myClick(int pos) {
                clickPosition = pos;
                checkDataNoVip.clear();
                noVipRclAdapter.setFirst(false);
                checkDataNoVip.add(list.get(pos));
                noVipRclAdapter.notifyDataSetChanged();
            }
        });
        mRclNoVip.setAdapter(noVipRclAdapter);
        mRcl.setLayoutManager(new GridLayoutManager(this, 3));
        vipRclAdapter = new VipRclAdapter(this, list, checkDataVip, true);
        mRcl.setAdapter(vipRclAdapter);
        vipRclAdapter.setMyClickListener(new VipRclAdapter.MyClickListener() {
            @Override
            public void myClick(int pos) {
                clickPosition = pos;
                checkDataVip.clear();
                vipRclAdapter.setFirst(false);
                checkDataVip.add(list.get(pos));
                vipRclAdapter.notifyDataSetChanged();
            }
        });
        showLoadingDialog();
        // First load of plans; onSuccess fills list and refreshes both grids.
        mPresenter.getData(ApiConfig.POST_INIT_MEMBER, new HashMap<>());
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        hideLoadingDialog();
        if (requestCode == ApiConfig.POST_GET_USER_INFO) {
            ResponseUserInfoBean data = (ResponseUserInfoBean) response;
            if (data.getCode() == 1) {
                // Stored as a string, so 1 becomes "1", the form setUp compares against the next
                // time the screen opens.
                SharedPrefrenceUtils.saveString(RechargeVipActivity.this, "isMember", "" + data.getData().getIsMember());
                if (data.getData().getIsMember() == 1) {
                    mNsVip.setVisibility(View.VISIBLE);
                    mNsNoVip.setVisibility(View.GONE);
                    Glide.with(this).load(data.getData().getHeadImg()).into(mImgHeader);
                    mTvName.setText(data.getData().getUserName());
                    mTvVipDes.setText(DateUtils.formateDateStrToY4M2D(data.getData().getMemberExpireTime()) + "  到期");
                } else {
                    mNsVip.setVisibility(View.GONE);
                    mNsNoVip.setVisibility(View.VISIBLE);
                }
            } else if (data.getCode() == -1) {
                ToastUtils.show(this, data.getMsg());
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        } else if (requestCode == ApiConfig.POST_INIT_MEMBER) {
            ResponseMemberBean data = (ResponseMemberBean) response;
            if (data.getCode() == 1) {
                // Refilled in place rather than replaced, because both adapters hold this list
                // object.
                list.clear();
                List<ResponseMemberBean.DataBean> data1 = data.getData();
                list.addAll(data1);
                noVipRclAdapter.notifyDataSetChanged();
                vipRclAdapter.notifyDataSetChanged();
            } else if (data.getCode() == -1) {
                ToastUtils.show(this, data.getMsg());
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        } else if (requestCode == ApiConfig.POST_PAY_MONEY_FOR_VIP) {
            ResponsePayBean data = (ResponsePayBean) response;
            if (data.getCode() == 1) {
                // The branch follows the payType recorded when the popup row was tapped.
                if (payType == PAY_TYPE_WECHAT) {
                    startWechatPay(data.getData().getWxPay());
                } else {
                    String aliPay = data.getData().getAliPay();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and reports back through mHandler with what 2 and the result
                            // map.
                            PayTask alipay = new PayTask(RechargeVipActivity.this);
                            Map<String, String> result = alipay.payV2(aliPay, true);
                            android.os.Message msg = new android.os.Message();
                            msg.what = 2;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用，支付宝支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } else if (data.getCode() == -1) {
                ToastUtils.show(this, data.getMsg());
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
    }

    private void startWechatPay(ResponsePayBean.DataBean.WxPayBean wxPay) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, PayConstants.WX_APP_ID);//获取IWXAPI并初始化
        wxapi.registerApp(PayConstants.WX_APP_ID);

        // If WeChat is not installed, no request is sent and only a toast is shown.
        if (wxapi.isWXAppInstalled()) {
            PayReq request = new PayReq(); //调起微信支付的对象
            request.appId = PayConstants.WX_APP_ID; //微信appid
            request.partnerId = wxPay.getPartnerId(); //微信支付商户号
            request.prepayId = wxPay.getPrepayId(); //预支付码
            // Fixed package value for a WeChat app payment request; the other fields, including
            // the signature, come from the server response.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxPay.getNonceStr(); //随机字符串
            request.timeStamp = wxPay.getTimeStamp(); //时间戳
            request.sign = wxPay.getSign();//签名

            wxapi.sendReq(request);//发送调起微信的请求
        } else {
            ToastUtils.show(this, "请先查看您是否安装微信");
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Reloads the plan list when isConnected is true and isLastConnected is false.
        if (isConnected) {
            // list is emptied before the reload, and the grids are refreshed once POST_INIT_MEMBER
            // succeeds.
            if (!isLastConnected) {
                list.clear();
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_INIT_MEMBER, new HashMap<>());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renow_member_layout;
    }
}
