/*
 * Screen that shows the account balance and a three-column grid of recharge options, and starts a
 * WeChat or Alipay payment for the chosen option. setUp requests the option list
 * (POST_INIT_ACCOUNT) and the balance (POST_GET_BILL_INFO). onSuccess handles each reply by
 * request code: it fills list and checkList for the grid and keeps the balance bean in data. The
 * recharge button opens a pay-type popup whose two rows post POST_PAY_MONEY_FOR_RECHARGE with the
 * fee of list[clickPosition], and the reply is routed by the payType field set just before the
 * request. After a payment is handed off or finishes, and after a 400/800 activity result or a
 * reconnect, the balance is requested again.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.CaptchaActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.activity.msg.ChatActivity;
import com.cyvebex.wedate.adapter.MyBillRclAdapter;
import com.cyvebex.wedate.adapter.VipRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseBalanceBean;
import com.cyvebex.wedate.bean.response.ResponseBillBean;
import com.cyvebex.wedate.bean.response.ResponseCaptchaCodeBean;
import com.cyvebex.wedate.bean.response.ResponsePayBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.wxapi.PayConstants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_money_num)
    TextView mTvMoneyNum;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.tv_bill_details)
    TextView mTvBillDetails;
    /**
     * Recharge options shown in the grid; the adapter holds this same list, and it is filled only
     * by a code-1 POST_INIT_ACCOUNT reply.
     */
    private List<ResponseBillBean.DataBean.ItemsBean> list = new ArrayList<>();
    /**
     * Selection handed to the adapter; the code keeps it at one item, the one at clickPosition,
     * replacing it on each tap or list reload.
     */
    private List<ResponseBillBean.DataBean.ItemsBean> checkList = new ArrayList<>();
    private MyBillRclAdapter billRclAdapter;
    /**
     * Built on the first recharge tap and reused afterwards, so its listeners are attached once.
     */
    private PopupWindow mPayTypePop;
    private static final int PAY_TYPE_WECHAT = 1;//微信支付类型
    private static final int PAY_TYPE_ZFB = 2;//支付宝支付类型

    /**
     * Set by the popup rows before the pay request and read again when the reply arrives, to
     * choose the WeChat or Alipay path.
     */
    private int payType = PAY_TYPE_WECHAT;//默认微信支付
    /**
     * Shared by both pay rows; each tap overwrites payType and totalFee in place.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Index into list whose fee is charged; reset to 0 whenever the list is reloaded.
     */
    private int clickPosition;
    /**
     * Balance bean from the last code-1 POST_GET_BILL_INFO reply; stays null until then, which
     * makes the bill details button do nothing.
     */
    private ResponseBalanceBean.DataBean data;

    @OnClick({R.id.img_finish, R.id.tv_recharge, R.id.tv_question, R.id.tv_bill_details, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish://关闭
                finish();
                break;
            case R.id.tv_recharge://充值
                showPopSelectedPayType();
                break;
            case R.id.tv_question://常见问题
                Intent questionIntent = new Intent(this, ChatActivity.class);
                questionIntent.putExtra("id", 1000L);
                startActivity(questionIntent);
                break;
            case R.id.tv_bill_details://账单明细
                // Bill details needs this bean's times, so taps before the first balance reply are
                // ignored.
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(this, BillDetailsActivity.class);
                // The balance bean's create and update times become the detail screen's begin and
                // end range.
                intent.putExtra("beginTime", data.getCreateTime());
                intent.putExtra("endTime", data.getUpdateTime());
                startActivity(intent);
                break;
            case R.id.tv_commit://提交
                startActivityForResult(new Intent(this, CaptchaActivity.class), 400);
                break;
        }
    }


    //选择支付方式
    private void showPopSelectedPayType() {
        // Inflated only once; later calls go straight to dimming and showing the existing popup.
        if (mPayTypePop == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_dynamic_issue_layout, null, false);
            // 320 by 220 dp converted to pixels for this screen's density.
            int width = DisplayUtil.dip2px(this, 320);
            int height = DisplayUtil.dip2px(this, 220);
            mPayTypePop = new PopupWindow(inflate, width, height);
            // Outside touches plus focus let a tap outside or the back key dismiss it, and the
            // dismiss listener then restores full window alpha.
            mPayTypePop.setOutsideTouchable(true);
            mPayTypePop.setFocusable(true);
            mPayTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            // The layout's two rows, ll_issue_act and ll_issue_show, act as the WeChat and Alipay
            // rows here; the description text is hidden.
            LinearLayout ll_issue_act = inflate.findViewById(R.id.ll_issue_act);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            TextView tv_des = inflate.findViewById(R.id.tv_des);
            TextView tv_type1_name = inflate.findViewById(R.id.tv_type1_name);
            TextView tv_type2_name = inflate.findViewById(R.id.tv_type2_name);
            tv_type1_name.setText("微信支付");
            tv_type2_name.setText("支付宝支付");
            ImageView img_type1 = inflate.findViewById(R.id.img_type1);
            ImageView img_type2 = inflate.findViewById(R.id.img_type2);
            img_type1.setImageDrawable(getResources().getDrawable(R.mipmap.img_share_wechat));
            img_type2.setImageDrawable(getResources().getDrawable(R.mipmap.img_zfb));
            tv_title.setText("支付方式");
            tv_des.setVisibility(View.GONE);
            LinearLayout ll_issue_show = inflate.findViewById(R.id.ll_issue_show);

            ll_issue_act.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//微信支付
                    // With no options loaded there is no fee to read, so the tap is ignored and
                    // the popup stays open.
                    if (list.isEmpty()) {
                        return;
                    }
                    // payType must be set before the request, because onSuccess reads it to pick
                    // the pay path.
                    payType = PAY_TYPE_WECHAT;
                    requestMap.put("payType", PAY_TYPE_WECHAT);
                    requestMap.put("totalFee", list.get(clickPosition).getFee());
                    mPresenter.getData(ApiConfig.POST_PAY_MONEY_FOR_RECHARGE, requestMap);
                    mPayTypePop.dismiss();
                }
            });
            ll_issue_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//支付宝支付
                    if (list.isEmpty()) {
                        return;
                    }
                    // Same steps as the WeChat row but with PAY_TYPE_ZFB, so the reply takes the
                    // Alipay path.
                    payType = PAY_TYPE_ZFB;
                    requestMap.put("payType", PAY_TYPE_ZFB);
                    requestMap.put("totalFee", list.get(clickPosition).getFee());
                    mPresenter.getData(ApiConfig.POST_PAY_MONEY_FOR_RECHARGE, requestMap);
                    mPayTypePop.dismiss();
                }
            });

        }
        // Dimming is applied before each show and undone only by the dismiss listener.
        setAlpha(0.5f);
        // mImgFinish only supplies a window token; Gravity.CENTER with zero offsets centres the
        // popup in the window.
        mPayTypePop.showAtLocation(mImgFinish, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the whole window; FLAG_DIM_BEHIND is added on every call, including the
     * reset to 1, and is never cleared here.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }


    @Override
    public void setUp() {
        // The adapter receives list and checkList themselves, so later changes to them appear
        // after notifyDataSetChanged.
        mRcl.setLayoutManager(new GridLayoutManager(this, 3));
        billRclAdapter = new MyBillRclAdapter(this, list, checkList);
        mRcl.setAdapter(billRclAdapter);
        // Loads the recharge options; the balance request is sent at the end of setUp.
        mPresenter.getData(ApiConfig.POST_INIT_ACCOUNT, new HashMap<>());
        // A tap makes that position the only selected item and the source of the fee for the next
        // payment.
        billRclAdapter.setMyClickListener(new VipRclAdapter.MyClickListener() {
            @Override
            public void myClick(int position) {
                clickPosition = position;
                checkList.clear();
                checkList.add(list.get(position));
                billRclAdapter.notifyDataSetChanged();
            }
        });
        mPresenter.getData(ApiConfig.POST_GET_BILL_INFO, new HashMap<>());

    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        // Each case casts data to its request's bean type. Code 1 is handled as success, and code
        // -1 shows the message and opens LoginActivity in a new task with the old one cleared.
        // Other codes are ignored.
        switch (requestCode) {
            // Only the -1 branch acts here; any other code leaves the screen as it is.
            case ApiConfig.POST_COMMIT_CODE://检查是否获取动态码成功
                ResponseCaptchaCodeBean responseCaptchaCodeBean = (ResponseCaptchaCodeBean) data;
                if (responseCaptchaCodeBean.getCode() == -1) {
                    ToastUtils.show(this, responseCaptchaCodeBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
            case ApiConfig.POST_INIT_ACCOUNT://获取账单列表
                ResponseBillBean responseBillBean = (ResponseBillBean) data;
                if (responseBillBean.getCode() == 1) {
                    list.clear();
                    ResponseBillBean.DataBean dataBean = responseBillBean.getData();
                    List<ResponseBillBean.DataBean.ItemsBean> dataBeanItems = dataBean.getItems();
                    // Drops the last selection and preselects the first item, with clickPosition
                    // back to 0.
                    checkList.clear();
                    clickPosition = 0;
                    checkList.add(dataBeanItems.get(0));
                    // Selection is set before the list is filled, so one notify shows both.
                    list.addAll(dataBeanItems);
                    billRclAdapter.notifyDataSetChanged();
                } else if (responseBillBean.getCode() == -1) {
                    ToastUtils.show(this, responseBillBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
            case ApiConfig.POST_PAY_MONEY_FOR_RECHARGE://去支付
                ResponsePayBean responsePayBean = (ResponsePayBean) data;
                if (responsePayBean.getCode() == 1) {
                    // Routes on payType as it is when the reply arrives, so a second popup tap
                    // before the reply would change the path taken.
                    if (payType == PAY_TYPE_WECHAT) {
                        // The balance is requested right after the WeChat request is handed off,
                        // without waiting for the payment's outcome.
                        startWechatPay(responsePayBean.getData().getWxPay());
                        //刷新余额
                        mPresenter.getData(ApiConfig.POST_GET_BILL_INFO, new HashMap<>());
                    } else {
                        // payV2 blocks until the user finishes in the Alipay SDK, so it runs on a
                        // new thread; the result map is posted to mHandler, which only refreshes
                        // the balance and does not read the map.
                        final String aliPay = responsePayBean.getData().getAliPay();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MyBillActivity.this);
                                Map<String, String> result = alipay.payV2(aliPay, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                } else if (responsePayBean.getCode() == -1) {
                    ToastUtils.show(this, responsePayBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }

                break;
            case ApiConfig.POST_GET_BILL_INFO://用户的余额

                ResponseBalanceBean responseBalanceBean = (ResponseBalanceBean) data;
                if (responseBalanceBean.getCode() == 1) {
                    // Keeping this bean enables the bill details button.
                    this.data = responseBalanceBean.getData();
                    // The integral value is what the balance text shows.
                    mTvMoneyNum.setText("" + this.data.getIntegral());
                } else if (responseBalanceBean.getCode() == -1) {
                    ToastUtils.show(this, responseBalanceBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
                break;
        }
    }

    /**
     * Message code for a finished Alipay call; the only value mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 2;

    //支付宝支付结束后刷新余额
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that created the activity, so the balance request
        // leaves from the main thread rather than the pay thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                mPresenter.getData(ApiConfig.POST_GET_BILL_INFO, new HashMap<>());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 400 matches the request started by the submit button. Only result code 800 reloads the
        // bill list and the balance.
        if (requestCode == 400 && resultCode == 800) {
            // Emptying the grid first also makes pay taps do nothing until the new options arrive.
            list.clear();
            billRclAdapter.notifyDataSetChanged();
            mPresenter.getData(ApiConfig.POST_INIT_ACCOUNT, new HashMap<>());
            mPresenter.getData(ApiConfig.POST_GET_BILL_INFO, new HashMap<>());
        }

    }

    //微信支付
    private void startWechatPay(ResponsePayBean.DataBean.WxPayBean wxPayBean) {
        // The SDK client is created and registered with the app id on each payment.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(MyBillActivity.this, PayConstants.WX_APP_ID);
        wxapi.registerApp(PayConstants.WX_APP_ID);
        // Without WeChat installed no request is sent and only a toast is shown.
        if (wxapi.isWXAppInstalled()) {
            // Every field except appId is copied from the server's wxPay data.
            PayReq payReq = new PayReq();
            payReq.appId = PayConstants.WX_APP_ID;
            payReq.partnerId = wxPayBean.getPartnerId();
            payReq.prepayId = wxPayBean.getPrepayId();
            payReq.packageValue = wxPayBean.getPackageValue();
            payReq.nonceStr = wxPayBean.getNonceStr();
            payReq.timeStamp = wxPayBean.getTimeStamp();
            payReq.sign = wxPayBean.getSign();
            // Only hands the request to WeChat; no outcome is checked here.
            wxapi.sendReq(payReq);
        } else {
            ToastUtils.show(this, "请先查看您是否安装微信");
        }
    }


    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Acts only when isConnected is true and isLastConnected is false.
        if (isConnected && !isLastConnected) {
            // Same reload as a 400/800 activity result: clear the grid, then request options and
            // balance.
            list.clear();
            billRclAdapter.notifyDataSetChanged();
            mPresenter.getData(ApiConfig.POST_INIT_ACCOUNT, new HashMap<>());
            mPresenter.getData(ApiConfig.POST_GET_BILL_INFO, new HashMap<>());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bill;
    }
}
