/*
 * Shows the user's identity verification status and runs a real-name submission. setUp requests
 * the stored auth info, and onSuccess reveals either the verified panel or the unverified panel.
 * Submitting posts the trimmed name and card number. On success, the user confirms a dialog, and
 * then the returned markup is loaded into a WebView whose client intercepts every navigation. URLs
 * with the alipays scheme are handed to doVerify, which opens the app registered for that scheme
 * if one exists and otherwise offers a download page. A response code of -1 on either request
 * clears the task and opens LoginActivity.
 */
package com.cyvebex.wedate.activity.self;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.bean.response.ResponseApproveBean;
import com.cyvebex.wedate.bean.response.ResponseRealNameBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.lengyue.common_views.iosdialog.DialogUtil;
import com.mivovex.utils.ext.ToastUtils;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 认证信息
 */
public class MyIdentificationActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card)
    EditText mEtCard;
    @BindView(R.id.web)
    WebView mWeb;
    @BindView(R.id.rl_un_approve)
    RelativeLayout mRlUnApprove;
    @BindView(R.id.rl_success_approve)
    RelativeLayout mRlSuccessApprove;
    @BindView(R.id.tv_real_name)
    TextView mTvRealName;
    @BindView(R.id.tv_card_num)
    TextView mTvCardNum;
    /**
     * Reused across submissions: it is created on the first submit, and its two keys are
     * overwritten on each later one.
     */
    private Map<String, Object> requestMap;

    @OnClick({R.id.img_finish, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_next:
                // Both inputs are trimmed, so entries made only of whitespace count as empty and
                // are rejected below before any request is sent.
                String realName = mEtName.getText().toString().trim();
                String idCard = mEtCard.getText().toString().trim();

                if (idCard.isEmpty() || realName.isEmpty()) {
                    ToastUtils.show(this, "请补全您的信息");
                    return;
                }

                if (requestMap == null) {
                    requestMap = new HashMap<>();
                }
                requestMap.put("idCard", idCard);
                requestMap.put("realName", realName);

                // When the reply has code 1 and the user confirms, this dialog is hidden only once
                // the WebView intercepts its first navigation.
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_REAL_NAME, requestMap);
                break;
        }
    }


    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case ApiConfig.POST_REAL_NAME:
                ResponseRealNameBean realNameBean = (ResponseRealNameBean) response;
                // On code 1, getData holds body markup that getHtmlData wraps into a page; the
                // user must confirm the dialog before it is loaded.
                if (realNameBean.getCode() == 1) {

                    DialogUtil.alertIosDialog(this, "实名认证需要打开支付宝进行验证", "确定", "取消", new DialogUtil.DialogAlertListener() {
                        @Override
                        public void yes() {
                            mWeb.setVisibility(View.VISIBLE);
                            mWeb.getSettings().setJavaScriptEnabled(true);
                            WebChromeClient chrome = new WebChromeClient() {
                                @Override
                                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                                    return super.onJsAlert(view, url, message, result);
                                }
                            };

                            mWeb.setWebChromeClient(chrome);

                            mWeb.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    hideLoadingDialog();
                                    if (url.startsWith("alipays")) {
                                        doVerify(url);
                                    } else {
                                        view.loadUrl(url);
                                    }
                                    return true;
                                }
                            });
                            String htmlData = getHtmlData(realNameBean.getData());
                            Log.d("log", "onSuccess: " + htmlData);
                            mWeb.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", null);
                            mWeb.setVisibility(View.GONE);

                        }
                    });

                } else if (realNameBean.getCode() == -1) {
                    // NEW_TASK combined with CLEAR_TASK empties the task before LoginActivity
                    // starts, so Back cannot return to this screen.
                    ToastUtils.show(this, realNameBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(this, realNameBean.getMsg());
                }
                break;

            case ApiConfig.POST_GET_AUTH_INFO:
                ResponseApproveBean approveBean = (ResponseApproveBean) response;
                if (approveBean.getCode() == 1) {
                    // Status 1 shows the verified panel with the returned name and card number,
                    // and any other status shows the unverified panel. For response codes other
                    // than 1, neither panel is made visible.
                    if (approveBean.getData().getStatus() == 1) {
                        mRlSuccessApprove.setVisibility(View.VISIBLE);

                        mTvRealName.setText(approveBean.getData().getRealName());
                        mTvCardNum.setText(approveBean.getData().getIdCard());

                    } else {
                        mRlUnApprove.setVisibility(View.VISIBLE);
                    }
                } else if (approveBean.getCode() == -1) {
                    ToastUtils.show(this, approveBean.getMsg());
                    startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }


                break;

        }

    }

    /**
     * Wraps body markup in a full HTML page. Its viewport meta fits the device width, and its
     * style caps images at 100% width, so wide images scale down instead of overflowing.
     */
    private String getHtmlData(String str) {
        String head = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>" +
                "<body>";
        return head + str + "</body>" + "</html>";
    }


    private String startVerify(String str) {
        str = ("<head>" + str + "</head>").
                replace("<script>document.forms[0].submit();</script>", "").
                replace(">", "/>");
        String url = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xml = factory.newPullParser();
            xml.setInput(new StringReader(str.replaceAll("&", "&amp;")));
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        if ("form".equals(xml.getName())) {
                            url = xml.getAttributeValue(null, "action");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("form".equals(xml.getName())) {
                            Log.i("xml", "url : " + url);
                        }
                        break;
                }
                if (TextUtils.isEmpty(url)) {
                    eventType = xml.next();
                } else {
                    break;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                doVerify(url);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return "";
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Requests auth info again only on a change from disconnected to connected, so staying
        // online never triggers repeat requests.
        if (isConnected) {
            if (!isLastConnected) {
                mPresenter.getData(ApiConfig.POST_GET_AUTH_INFO, new HashMap<>());
            }
        }
    }


    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        // First load of the auth status; the reply decides which panel onSuccess reveals.
        mPresenter.getData(ApiConfig.POST_GET_AUTH_INFO, new HashMap<>());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_identification;
    }

    /**
     * If an app handles the alipays scheme, the URL is percent-encoded into the url parameter of a
     * startapp link on that scheme, the link is opened and this activity finishes. Otherwise a
     * dialog offers to open the download page in a browser, and declining only dismisses the
     * dialog.
     */
    private void doVerify(String url) {
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            url = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url);
            action.setData(Uri.parse(url));
            startActivity(action);
            finish();
        } else {
            new AlertDialog.Builder(this).setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri
                                    .parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager
                .queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }
}
