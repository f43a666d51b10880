/*
 * Shows a paged list of posts for one topic passed in the launching intent, and lets the user
 * filter it by place, gender and date. Each filter popup edits the shared requestMap, resets
 * pageIndex to 1 and asks the presenter to reload. Adapter callbacks save a position before
 * sending a like, menu or join request. onSuccess then uses the request key to choose how to
 * update the list or the saved views. Joining goes through a permission check, a photo picker, a
 * request for upload credentials and an upload, and only then is the join request sent.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.ReportActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.DynamicRclAdapter;
import com.cyvebex.wedate.bean.AreaBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseDynamicBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponseTopicBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.GetPhotoFromPhotoAlbum;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.cyvebex.wedate.utils.OpenPhoto;
import com.cyvebex.wedate.utils.ReadFile;
import com.cyvebex.wedate.utils.UploadHelper;
import com.cyvebex.wedate.utils.WxShareUtils;
import com.cyvebex.wedate.view.WheelView;
import com.cyvebex.wedate.wxapi.PayConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An MVP screen: BaseMvpActivity calls getLayoutId, setModel and setUp, and it delivers presenter
 * results to onSuccess keyed by the ApiConfig or LoadStatusConfig constant that was passed to
 * mPresenter.getData.
 */
public class DynamicTypeActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_issue)
    TextView mTvIssue;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Each popup is built on its first show and then reused. The item menu, share and apply popups
     * bind their click listeners again on every show, because those listeners capture the item
     * being acted on.
     */
    private PopupWindow placePop, sexPop, timePop, popupWindow, popShareType, applyPop;
    TextView tvReport;
    TextView tvBlock;
    TextView tvDelete;
    TextView mTvShare;
    private TextView tvJoin;
    /**
     * Zero-padded strings that feed the date wheels. years and month are filled once; days is
     * rebuilt whenever the year or month changes.
     */
    private List<String> years = new ArrayList<>();
    private List<String> month = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * These three wheel fields are shared by the place popup and the time popup. Each popup points
     * them at its own wheels every time it is shown, so they refer to the popup on screen.
     */
    private WheelView wlv1, wlv2, wlv3;
    /**
     * areaBean is the parsed area tree. mProvince, mCity and mQu hold the same tree as names,
     * indexed by wheel position: mCity.get(p) lists the cities of province p, and
     * mQu.get(p).get(c) lists the districts of city c in that province.
     */
    private List<AreaBean> areaBean;
    private List<String> mProvince = new ArrayList<>();
    private List<List<String>> mCity = new ArrayList<>();
    private List<List<List<String>>> mQu = new ArrayList<>();

    /**
     * Created while the activity is constructed, so it handles messages on the UI thread. That
     * lets the area file be read by jsonPlace's worker thread while the lists and popup are
     * touched only here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // jsonPlace sends the only message with what 1, and its obj carries the raw area JSON
            // text.
            if (msg.what == 1) {
                String msg1 = (String) msg.obj;
                Type t = new TypeToken<List<AreaBean>>() {
                }.getType();
                areaBean = new Gson().fromJson(msg1, t);
                // Flattens the tree into the three parallel lists. For example, a first province
                // with two cities of three regions each gives mCity.get(0) a size of 2, and
                // mQu.get(0) two lists of 3 names.
                for (int i = 0; i < areaBean.size(); i++) {
                    mProvince.add(areaBean.get(i).getName());
                    List<String> city = new ArrayList<>();
                    List<List<String>> qu = new ArrayList<>();
                    for (int j = 0; j < areaBean.get(i).getCity().size(); j++) {
                        city.add(areaBean.get(i).getCity().get(j).getName());
                        List<String> qu1 = new ArrayList<>();
                        for (int k = 0; k < areaBean.get(i).getCity().get(j).getRegion().size(); k++) {
                            qu1.add(areaBean.get(i).getCity().get(j).getRegion().get(k).getName());
                        }
                        qu.add(qu1);
                    }
                    mCity.add(city);
                    mQu.add(qu);
                }
                // Opens the popup as soon as parsing ends, so the first tap on the place label
                // shows it once the data is ready.
                showPopSelectedPlace(mTvPlace, mProvince, mCity, mQu);
            }
        }
    };
    /**
     * Today's date, set the first time the time popup opens. These are the default positions of
     * the date wheels each time that popup is shown.
     */
    private String selectedYear = "", selectedMonth = "", selectedDay = "";
    /**
     * One-based page sent as "pageIndex". Filters, refresh and reconnect reset it to 1, load-more
     * adds 1, and a load-more that fails with a code other than 1 or -1 takes the 1 back.
     */
    private int pageIndex = 1;
    private DynamicRclAdapter dynamicRclAdapter;
    /**
     * The adapter receives this same list object in setUp. Every change goes into this list and is
     * followed by notifyDataSetChanged.
     */
    private List<ResponseDynamicBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Current user id from shared preferences. showPop compares it with an item's userId to choose
     * between the owner menu and the report/block menu.
     */
    private String id;
    /**
     * imgZan, tvZanNum and clickPositon are saved when a like is sent, and the POST_ZAN branch of
     * onSuccess updates exactly those views and that list entry.
     */
    private ImageView imgZan;
    private TextView tvZanNum;
    private int clickPositon;
    /**
     * Query for every list request: pageIndex, pageSize 30 and topicId, plus the optional filter
     * keys provinceId, cityId, countyId, gender and executeDate. Removing a key drops that filter.
     */
    private Map<String, Object> requestMap;
    int provinceId;
    int cityId;
    int gender;
    private String executeDate;
    private LinearLayout ll_wechat, ll_wechat_friend;
    private Map<String, Object> requestZanMap;
    private Map<String, Object> requestCommentSwitchMap;
    private Map<String, Object> requestDeleteActicleMap;
    private Map<String, Object> requestFinishApplyMap;
    private Map<String, Object> requestAddBlackMap;
    /**
     * Position of the item whose menu was opened last. The comment-switch, delete, finish-apply
     * and block responses all act on this index.
     */
    private int positionComment;
    /**
     * Position of the item whose join button was tapped. It is read after the image upload
     * finishes to fill activityId.
     */
    private int joinPosition;
    /**
     * Image path chosen in onActivityResult and uploaded once the credentials response comes back.
     */
    private String path;
    int countyId;


    /**
     * ButterKnife binds this to the back button and the three filter labels.
     */
    @OnClick({R.id.img_finish, R.id.tv_place, R.id.tv_sex, R.id.tv_issue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_place:
                // The area data is loaded lazily. The first tap starts the file read, and the
                // handler shows the popup when the read is done.
                if (mProvince.size() == 0) {
                    jsonPlace();
                } else {
                    showPopSelectedPlace(mTvPlace, mProvince, mCity, mQu);
                }
                break;
            case R.id.tv_sex:
                showPopSelectedSex();
                break;
            case R.id.tv_issue:
                showPopSelectedTime();
                break;
        }
    }

    /**
     * Reads area.json on a new thread so file I/O and the string building stay off the UI thread,
     * then hands the text to mHandler.
     */
    private void jsonPlace() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String jsonFile = ReadFile.getJsonFile("area.json", DynamicTypeActivity.this, null);
                Message message = new Message();
                message.obj = jsonFile;
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 地区选择弹窗
     */
    private void showPopSelectedPlace(View v, List<String> mProvince, List<List<String>> mCity, List<List<List<String>>> mQu) {
        // Builds the popup and its reset/confirm listeners once. The wheels and their selection
        // listeners are bound again on every call.
        if (placePop == null) {
            View popContentView = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            // Sets the popup height to 253 dp, converted to pixels for this display.
            int poupH = DisplayUtil.dip2px(this, 253);
            placePop = new PopupWindow(popContentView, WindowManager.LayoutParams.MATCH_PARENT, poupH);
            placePop.setOutsideTouchable(true);
            placePop.setOutsideTouchable(true);
            placePop.setFocusable(true);
            // Every popup here dims the window while it is shown and restores full opacity on
            // dismiss through setAlpha.
            placePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            placePop.setFocusable(true);
            TextView tvCancel = popContentView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = popContentView.findViewById(R.id.tv_confirm);
            tvCancel.setText("重置");
            // Reset removes all three region keys, so the list is no longer filtered by place. It
            // then reloads from page 1 and relabels the anchor view captured when the popup was
            // first built.
            tvCancel.setOnClickListener(v1 -> {
                ((TextView) v).setText("不限地区  ˇ");
                requestMap.remove("provinceId");
                requestMap.remove("cityId");
                requestMap.remove("countyId");
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
                placePop.dismiss();
            });
            // Confirm reads the wheels through the shared fields at click time. The names go on
            // the label and the wheel indices select the ids.
            tvConfirm.setOnClickListener(v12 -> {
                String s = wlv1.getSelectedText();
                String s1 = wlv2.getSelectedText();
                String s2 = wlv3.getSelectedText();
                ((TextView) v).setText(s + s1 + s2 + " ˇ");

                // The ids come from areaBean by wheel index, not from the names. With the wheels
                // at 2, 0 and 1, the values are areaBean[2], its city 0 and that city's region 1.
                // Integer.parseInt throws if an id string is not numeric.
                provinceId = Integer.parseInt(areaBean.get(wlv1.getSelected()).getId());
                cityId = Integer.parseInt(areaBean.get(wlv1.getSelected()).getCity().get(wlv2.getSelected()).getId());
                countyId = Integer.parseInt(areaBean.get(wlv1.getSelected()).getCity().get(wlv2.getSelected()).getRegion().get(wlv3.getSelected()).getId());
                requestMap.put("provinceId", provinceId);
                requestMap.put("cityId", cityId);
                requestMap.put("countyId", countyId);
                // The filter changes the result set, so paging starts again from the first page.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
                placePop.dismiss();
            });
        }
        // The time popup reassigns these same fields when it opens. They are set again here so
        // that the confirm listener and the wheel listeners below read this popup's wheels.
        wlv1 = placePop.getContentView().findViewById(R.id.wlv1);
        wlv2 = placePop.getContentView().findViewById(R.id.wlv2);
        wlv3 = placePop.getContentView().findViewById(R.id.wlv3);
        setAlpha(0.5F);
        // Each show starts back at the first province, city and district instead of the last
        // confirmed choice.
        wlv1.setData(mProvince);
        wlv1.setDefault(0);

        // Requires at least one province, and the first province must have at least one city, or
        // the get(0) calls throw.
        wlv2.setData(mCity.get(0));
        wlv2.setDefault(0);

        wlv3.setData(mQu.get(0).get(0));
        wlv3.setDefault(0);

        // When a province is picked, the city wheel is reloaded with that province's cities and
        // the district wheel with the districts of its first city.
        wlv1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                wlv2.setData(mCity.get(id));
                wlv2.setDefault(0);

                wlv3.setData(mQu.get(id).get(0));
            }
        });

        // When a city is picked, the district wheel is reloaded for the current province and that
        // city, and its selection goes back to the first entry.
        wlv2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                wlv3.setData(mQu.get(wlv1.getSelected()).get(id));
                wlv3.setDefault(0);
            }
        });

        // Drops the popup below the place label.
        placePop.showAsDropDown(v, 0, 0, Gravity.BOTTOM);
    }

    /**
     * 已选性别
     */
    private void showPopSelectedSex() {
        // Built once. Its three listeners depend on no per-show data, so unlike the item popups
        // they never need binding again.
        if (sexPop == null) {
            View popContentView = LayoutInflater.from(this).inflate(R.layout.dynamic_selected_sex_layout, null, false);
            int poupH = DisplayUtil.dip2px(this, 100);
            sexPop = new PopupWindow(popContentView, WindowManager.LayoutParams.MATCH_PARENT, poupH);
            sexPop.setOutsideTouchable(true);
            sexPop.setFocusable(true);
            sexPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvSex = popContentView.findViewById(R.id.tv_sex);
            TextView tvBoy = popContentView.findViewById(R.id.tv_sex_boy);
            TextView tvGril = popContentView.findViewById(R.id.tv_sex_gril);
            tvSex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This option removes the gender key, so the list is not filtered by gender.
                    // It then reloads from page 1.
                    mTvSex.setText("不限性别  ˇ");
                    requestMap.remove("gender");
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
                    sexPop.dismiss();
                }
            });
            tvBoy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvSex.setText("男  ˇ");
                    // Sends gender 1 under "gender". The other choice below sends 0, and the value
                    // is also kept in the gender field.
                    gender = 1;
                    requestMap.put("gender", gender);
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
                    sexPop.dismiss();
                }
            });
            tvGril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvSex.setText("女  ˇ");
                    gender = 0;
                    requestMap.put("gender", gender);
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
                    sexPop.dismiss();
                }
            });
        }
        setAlpha(0.5F);
        sexPop.showAsDropDown(mTvSex, 0, 0, Gravity.BOTTOM);
    }

    /**
     * 已选时间
     */
    private void showPopSelectedTime() {
        // Filled on the first open only. If the system year is Y, the years run from Y-50 up to
        // Y+49, 100 entries in total.
        if (years.size() == 0) {
            int year = Integer.parseInt(DateUtils.getSysYear());
            for (int i = year - 50; i < year + 50; i++) {
                years.add(i + "");
            }
            // Two-digit months: z = 8 gives "09" and z = 9 gives "10".
            for (int z = 0; z < 12; z++) {
                if (z + 1 < 10) {
                    month.add("0" + (z + 1));
                } else {
                    month.add("" + (z + 1));
                }
            }
            Calendar calendar = Calendar.getInstance();
            selectedYear = "" + calendar.get(Calendar.YEAR);//获取当前年份
            // Calendar.MONTH counts from zero, hence the +1. For example, mon = 2 gives
            // selectedMonth "03".
            int mon = calendar.get(Calendar.MONTH);//获取当前月份
            int day = calendar.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
            if (mon + 1 >= 10) {
                selectedMonth = "" + (mon + 1);
            } else {
                selectedMonth = "0" + (mon + 1);
            }
            // Pads the day to two digits. Day 5 gives "05", day 9 gives "09" (because 10 > 10 is
            // false), and day 10 gives "10".
            if (day + 1 > 10) {
                selectedDay = "" + day;
            } else {
                selectedDay = "0" + day;
            }
        }

        // A separate instance of the same layout the place popup uses, so it has its own wheels
        // and its own reset/confirm buttons.
        if (timePop == null) {
            View popContentView = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            int poupH = DisplayUtil.dip2px(this, 253);
            timePop = new PopupWindow(popContentView, WindowManager.LayoutParams.MATCH_PARENT, poupH);
            timePop.setOutsideTouchable(true);
            timePop.setFocusable(true);
            timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvCancel = popContentView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = popContentView.findViewById(R.id.tv_confirm);
            tvCancel.setText("重置");
            // Reset removes executeDate, so the list is no longer filtered by date, and reloads
            // from page 1.
            tvCancel.setOnClickListener(v -> {
                requestMap.remove("executeDate");
                mTvIssue.setText("约会时间 ˇ");
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
                timePop.dismiss();
            });
            // Both strings are built from the wheel texts. With the wheels on year Y, "04" and
            // "07", the label shows Y-04-07 and the request sends executeDate "Y-04-07 00:00:00".
            tvConfirm.setOnClickListener(v -> {
                mTvIssue.setText(wlv1.getSelectedText() + "-" + wlv2.getSelectedText() + "-" + wlv3.getSelectedText() + " ˇ");
                executeDate = wlv1.getSelectedText() + "-" + wlv2.getSelectedText() + "-" + wlv3.getSelectedText() + " 00:00:00";
                requestMap.put("executeDate", executeDate);
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
                timePop.dismiss();
            });
        }
        // Points the shared wheel fields at this popup's wheels, which replaces any binding left
        // by the place popup.
        wlv1 = timePop.getContentView().findViewById(R.id.wlv1);
        wlv2 = timePop.getContentView().findViewById(R.id.wlv2);
        wlv3 = timePop.getContentView().findViewById(R.id.wlv3);
        wlv1.setData(years);
        // selected* are set only on the first open and never by confirm, so each reopen goes back
        // to today's date. indexOf gives -1 if a value is missing from its list.
        wlv1.setDefault(years.indexOf(selectedYear));
        wlv2.setData(month);
        wlv2.setDefault(month.indexOf(selectedMonth));
        // The day list is rebuilt for the default year and month, with its length taken from
        // DateUtils.getMonthOfDay.
        days.clear();
        // The day wheel is filled for the year and month the wheels are set to above.
        int dayOfMonth = DateUtils.getMonthOfDay(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth));
        for (int i = 0; i < dayOfMonth; i++) {
            if (i + 1 < 10) {
                days.add("0" + (i + 1));
            } else {
                days.add((i + 1) + "");
            }
        }
        wlv3.setData(days);
        wlv3.setDefault(days.indexOf(selectedDay));
        setAlpha(0.5F);
        // Picking a year rebuilds the days for that year and the current month, which changes the
        // count when the days in the month depend on the year. The day wheel then goes back to
        // "01".
        wlv1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                days.clear();
                int dayOfMonth = DateUtils.getMonthOfDay(Integer.parseInt(years.get(id)), Integer.parseInt(month.get(wlv2.getSelected())));
                for (int i = 0; i < dayOfMonth; i++) {
                    if (i + 1 < 10) {
                        days.add("0" + (i + 1));
                    } else {
                        days.add((i + 1) + "");
                    }
                }
                wlv3.setData(days);
                wlv3.setDefault(0);
            }
        });

        // Picking a month rebuilds the days for the current year and that month, and the day wheel
        // goes back to "01".
        wlv2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                days.clear();
                int dayOfMonth = DateUtils.getMonthOfDay(Integer.parseInt(years.get(wlv1.getSelected())), Integer.parseInt(month.get(id)));
                for (int i = 0; i < dayOfMonth; i++) {
                    if (i + 1 < 10) {
                        days.add("0" + (i + 1));
                    } else {
                        days.add((i + 1) + "");
                    }
                }
                wlv3.setData(days);
                wlv3.setDefault(0);
            }
        });

        // Drops the popup below the date label.
        timePop.showAsDropDown(mTvIssue, 0, 0, Gravity.BOTTOM);
    }

    /**
     * 设置窗口透明度
     */
    private void setAlpha(float a) {
        // Changes the alpha of the whole activity window: 0.5 while a popup is shown and 1 when it
        // is dismissed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = a;
        // Adds FLAG_DIM_BEHIND on every call, including the call with alpha 1, and the code never
        // clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_type;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        ResponseTopicBean.DataBean dataBean = (ResponseTopicBean.DataBean) getIntent().getExtras().getSerializable("date");
        mTvTitle.setText(dataBean.getTitle());
        id = SharedPrefrenceUtils.getString(this, "id");
        mRcl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the list object and knows the user id. Its three callbacks below send
        // item actions back to this activity.
        dynamicRclAdapter = new DynamicRclAdapter(list, this, id);
        mRcl.setAdapter(dynamicRclAdapter);
        dynamicRclAdapter.setmShowpop(new DynamicRclAdapter.ShowPop() {
            @Override
            public void myShowPop(View v, int position) {
                showPop(v, DynamicTypeActivity.this, position);
            }
        });
        dynamicRclAdapter.setJoinAct(new DynamicRclAdapter.JoinAct() {
            @Override
            public void joinAct(int position) {
                // Saves the position before showing the hint, because the join request is sent
                // only after the photo upload finishes.
                joinPosition = position;
                showApplyPop();
            }
        });
        dynamicRclAdapter.setmDianZan(new DianZanInterface() {
            @Override
            public void myDianZan(View v, View textView, int position) {
                // Saves the tapped views and position for the POST_ZAN response. If the item
                // already holds a praiseId, that id is sent; otherwise the item id is sent as
                // objectId.
                imgZan = (ImageView) v;
                tvZanNum = (TextView) textView;
                clickPositon = position;
                ResponseDynamicBean.DataBean.ListBean listBean = list.get(position);
                if (requestZanMap == null) {
                    requestZanMap = new HashMap<>();
                }
                // The map is reused, so it is cleared first; without this a praiseId from an
                // earlier like could go out together with an objectId.
                requestZanMap.clear();
                if (listBean.getPraiseId() != null) {
                    requestZanMap.put("praiseId", listBean.getPraiseId());
                } else {
                    requestZanMap.put("objectId", listBean.getId());
                }
                requestZanMap.put("type", listBean.getType());
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ZAN, requestZanMap);
            }
        });

        // Moves to the next page under the MORE_LOAD_DYNAMIC key, whose response appends to the
        // list instead of replacing it.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex = pageIndex + 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_DYNAMIC, requestMap);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh sends pageIndex 1, and its response replaces the whole list.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                // The REFRESH_LOAD_DYNAMIC key makes onSuccess also end the pull-to-refresh
                // animation.
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_DYNAMIC, requestMap);
            }
        });
        // Created after the listeners are registered, but before any user action can run them.
        requestMap = new HashMap<>();
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        requestMap.put("topicId", dataBean.getId());
        showLoadingDialog();
        // The first load uses the plain list key, which replaces the list without touching the
        // refresh or load-more state.
        mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
    }

    /**
     * Item menu. It stores the position for the response handlers and, depending on ownership and
     * item type, fills and wires the report, block, delete and share entries.
     */
    private void showPop(View v, Context context, int position) {
        ResponseDynamicBean.DataBean.ListBean listBean = list.get(position);
        positionComment = position;
        // The views are found once. The listeners below are bound again on every call because they
        // capture this call's listBean and anchor view.
        if (popupWindow == null) {
            View popContentView = LayoutInflater.from(context).inflate(R.layout.pop_more_block_report_layout, null, false);
            int poupW = DisplayUtil.dip2px(context, 100);
            popupWindow = new PopupWindow(popContentView, poupW, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            tvReport = popContentView.findViewById(R.id.tv_report);
            tvBlock = popContentView.findViewById(R.id.tv_block);
            tvDelete = popContentView.findViewById(R.id.tv_delete);
            mTvShare = popContentView.findViewById(R.id.tv_share);
        }
        // Share closes this menu first, then opens the share popup for the same item.
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showPopShareType(context, v, listBean);
            }
        });
        // The owner branch applies when the stored user id string equals the item's userId turned
        // into a string.
        if (id.equals("" + listBean.getUserId())) {
            // Both branches choose the same text: a commentSwitch of 1 shows the label for turning
            // comments off, and null or any other value shows the label for turning them on.
            if (listBean.getType() != null) {
                tvReport.setText(listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 1 ? "禁止评论" : "开启评论");
            } else {
                tvReport.setText(listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 1 ? "禁止评论" : "开启评论");
            }
            // Type 2 items get their own delete label and, while their status is 1, an extra entry
            // that ends sign-up.
            if (listBean.getType() != null && listBean.getType() == 2) {
                tvBlock.setText("删除节目");
                if (listBean.getStatus() == 1) {
                    tvDelete.setVisibility(View.VISIBLE);
                    tvDelete.setText("结束报名");
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (requestFinishApplyMap == null) {
                                requestFinishApplyMap = new HashMap<>();
                            }
                            requestFinishApplyMap.clear();
                            // Sends the item id as activityId. On success onSuccess sets the
                            // status to 2, so the extra entry is hidden the next time the menu
                            // opens.
                            requestFinishApplyMap.put("activityId", listBean.getId());
                            showLoadingDialog();
                            mPresenter.getData(ApiConfig.POST_FINISH_APPLY, requestFinishApplyMap);
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    tvDelete.setVisibility(View.GONE);
                }
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestCommentSwitchMap == null) {
                            requestCommentSwitchMap = new HashMap<>();
                        }
                        requestCommentSwitchMap.clear();
                        requestCommentSwitchMap.put("articleId", listBean.getId());
                        // Sends the current commentSwitch value, and on success onSuccess flips
                        // the local value. For example, sending 1 leaves the item at 0.
                        requestCommentSwitchMap.put("commentSwitch", listBean.getCommentSwitch());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_UPDATE_COMMENT_SWITCH, requestCommentSwitchMap);
                        popupWindow.dismiss();
                    }
                });
                tvBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestDeleteActicleMap == null) {
                            requestDeleteActicleMap = new HashMap<>();
                        }
                        requestDeleteActicleMap.clear();
                        requestDeleteActicleMap.put("articleId", listBean.getId());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE, requestDeleteActicleMap);
                        popupWindow.dismiss();
                    }
                });
            } else {
                // Other item types show the post-delete label, with the same switch and delete
                // requests and no extra entry.
                tvBlock.setText("删除动态");
                tvDelete.setVisibility(View.GONE);
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestCommentSwitchMap == null) {
                            requestCommentSwitchMap = new HashMap<>();
                        }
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
                        if (requestDeleteActicleMap == null) {
                            requestDeleteActicleMap = new HashMap<>();
                        }
                        requestDeleteActicleMap.clear();
                        requestDeleteActicleMap.put("articleId", listBean.getId());
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE, requestDeleteActicleMap);
                        popupWindow.dismiss();
                    }
                });
            }
        } else {
            // Items owned by other users get report and block. Report opens ReportActivity with
            // the author's userId, and block sends it as toUserId.
            tvReport.setText("举报");
            tvBlock.setText("拉黑");
            tvDelete.setVisibility(View.GONE);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DynamicTypeActivity.this, ReportActivity.class).putExtra("userId", listBean.getUserId()));
                    popupWindow.dismiss();
                }
            });
            tvBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (requestAddBlackMap == null) {
                        requestAddBlackMap = new HashMap<>();
                    }
                    requestAddBlackMap.put("toUserId", listBean.getUserId());
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ADD_BLACK, requestAddBlackMap);
                }
            });
        }
        // The menu drops below the tapped view, and the window is dimmed until the menu is
        // dismissed.
        setAlpha(0.5F);
        popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM);
    }


    /**
     * Share sheet anchored to the bottom of the window. Both entries call WxShareUtils.shareUrl
     * with the item's user name and content and differ only in the third argument, 0 or 1.
     */
    private void showPopShareType(Context context, View v, ResponseDynamicBean.DataBean.ListBean listBean) {
        if (popShareType == null) {
            View ContentView = LayoutInflater.from(context).inflate(R.layout.pop_share_dynamic_layout, null, false);
            int poupH = DisplayUtil.dip2px(context, 150);
            popShareType = new PopupWindow(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, poupH);
            popShareType.setOutsideTouchable(true);
            popShareType.setFocusable(true);
            popShareType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            ll_wechat = ContentView.findViewById(R.id.ll_wechat);
            ll_wechat_friend = ContentView.findViewById(R.id.ll_wechat_friend);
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
        setAlpha(0.5F);
        popShareType.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onSuccess(int key, Object o) {
        hideLoadingDialog();
        // The upload-credentials response has its own path, because it leads to the photo upload
        // rather than a list update.
        if (key != ApiConfig.GET_OSS_AUTHINFO) {
            switch (key) {
                case ApiConfig.POST_JOIN_ACT:
                    ResponseAlterUserBean responseAlterUserBean = (ResponseAlterUserBean) o;
                    if (responseAlterUserBean.getCode() == 1) {
                        ToastUtils.show(this, "报名成功");
                    } else if (responseAlterUserBean.getCode() == -1) {
                        ToastUtils.show(this, responseAlterUserBean.getMsg());
                        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task,
                        // so LoginActivity becomes the only screen.
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        ToastUtils.show(this, responseAlterUserBean.getMsg());
                    }
                    break;
                case ApiConfig.POST_GET_DYNAMICLIST: {
                    ResponseDynamicBean responseDynamicBean1 = (ResponseDynamicBean) o;
                    if (responseDynamicBean1.getCode() == 1) {
                        // Filter and reconnect loads replace the whole list.
                        list.clear();
                        list.addAll(responseDynamicBean1.getData().getList());
                        dynamicRclAdapter.notifyDataSetChanged();
                    } else if (responseDynamicBean1.getCode() == -1) {
                        ToastUtils.show(this, responseDynamicBean1.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    break;
                }
                case ApiConfig.POST_ZAN:
                    ResponseZanBean responseZanBean = (ResponseZanBean) o;
                    if (responseZanBean.getCode() == 1) {
                        ResponseDynamicBean.DataBean.ListBean listBean1 = list.get(clickPositon);
                        // Stores the id returned by the response so the next tap sends it as
                        // praiseId.
                        listBean1.setPraiseId(responseZanBean.getData().getId());
                        // A returned id means the item is now liked and a null id means it is not.
                        // For example, praiseNum 4 becomes 5 with the filled icon, or 3 with the
                        // empty icon.
                        if (responseZanBean.getData().getId() != null) {
                            listBean1.setPraiseNum(list.get(clickPositon).getPraiseNum() + 1);
                            imgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_y_zan));
                            tvZanNum.setText(list.get(clickPositon).getPraiseNum() + "");
                        } else {
                            listBean1.setPraiseNum(list.get(clickPositon).getPraiseNum() - 1);
                            imgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_n_zan));
                            tvZanNum.setText(list.get(clickPositon).getPraiseNum() + "");
                        }
                    } else if (responseZanBean.getCode() == -1) {
                        ToastUtils.show(this, responseZanBean.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    break;
                case LoadStatusConfig.MORE_LOAD_DYNAMIC: {
                    ResponseDynamicBean responseDynamicBean = (ResponseDynamicBean) o;
                    if (responseDynamicBean.getCode() == 1) {
                        // Appends the next page and ends the load-more animation as a success.
                        list.addAll(responseDynamicBean.getData().getList());
                        dynamicRclAdapter.notifyDataSetChanged();
                        mRefresh.finishLoadMore(true);
                    } else if (responseDynamicBean.getCode() == -1) {
                        ToastUtils.show(this, responseDynamicBean.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        // Undoes the increment from onLoadMore, so the next attempt asks for the
                        // same page again.
                        pageIndex--;
                        mRefresh.finishLoadMore(false);
                    }
                    break;
                }
                case LoadStatusConfig.REFRESH_LOAD_DYNAMIC: {
                    ResponseDynamicBean responseDynamicBean2 = (ResponseDynamicBean) o;
                    if (responseDynamicBean2.getCode() == 1) {
                        // Same replace as the plain list key, followed by ending the refresh
                        // animation.
                        list.clear();
                        list.addAll(responseDynamicBean2.getData().getList());
                        dynamicRclAdapter.notifyDataSetChanged();
                        mRefresh.finishRefresh(true);
                    } else if (responseDynamicBean2.getCode() == -1) {
                        ToastUtils.show(this, responseDynamicBean2.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        mRefresh.finishRefresh(false);
                    }
                    break;
                }
                case ApiConfig.POST_UPDATE_COMMENT_SWITCH:
                    ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean21 = (ResponseUpdateCommentSwitchBean) o;
                    if (responseUpdateCommentSwitchBean21.getCode() == 1) {
                        // Applies the same toggle the server confirmed: 1 becomes 0, and 0 or null
                        // becomes 1.
                        ResponseDynamicBean.DataBean.ListBean listBean = list.get(positionComment);
                        if (listBean.getCommentSwitch() != null && listBean.getCommentSwitch() == 1) {
                            listBean.setCommentSwitch(0);
                        } else {
                            listBean.setCommentSwitch(1);
                        }
                    } else if (responseUpdateCommentSwitchBean21.getCode() == -1) {
                        ToastUtils.show(this, responseUpdateCommentSwitchBean21.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    break;
                case ApiConfig.POST_DELETE_ACTICLE:
                    ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean22 = (ResponseUpdateCommentSwitchBean) o;
                    if (responseUpdateCommentSwitchBean22.getCode() == 1) {
                        // Removes the entry at the position saved when its menu was opened.
                        list.remove(positionComment);
                        dynamicRclAdapter.notifyDataSetChanged();
                    } else if (responseUpdateCommentSwitchBean22.getCode() == -1) {
                        ToastUtils.show(this, responseUpdateCommentSwitchBean22.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    break;
                case ApiConfig.POST_FINISH_APPLY:
                    ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean23 = (ResponseUpdateCommentSwitchBean) o;
                    if (responseUpdateCommentSwitchBean23.getCode() == 1) {
                        // Status 2 marks sign-up as ended, and the adapter is refreshed to redraw
                        // the row.
                        list.get(positionComment).setStatus(2);
                        dynamicRclAdapter.notifyDataSetChanged();
                    } else if (responseUpdateCommentSwitchBean23.getCode() == -1) {
                        ToastUtils.show(this, responseUpdateCommentSwitchBean23.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    break;
                case ApiConfig.POST_ADD_BLACK:
                    ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean24 = (ResponseUpdateCommentSwitchBean) o;
                    if (responseUpdateCommentSwitchBean24.getCode() == 1) {
                        // Blocking removes the entry at the position of the last opened menu.
                        list.remove(positionComment);
                        dynamicRclAdapter.notifyDataSetChanged();
                    } else if (responseUpdateCommentSwitchBean24.getCode() == -1) {
                        ToastUtils.show(this, responseUpdateCommentSwitchBean24.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Turns the URI string saved in onActivityResult into a file path and uploads it with
            // the temporary credentials from this response.
            ResponseOssBean responseOssBean = (ResponseOssBean) o;
            String realPathFromUri = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, Uri.parse(path));
            UploadHelper.getInstance().uploadPortrait(realPathFromUri, responseOssBean.getAccessKeyId(), responseOssBean.getAccessKeySecret(),
                    responseOssBean.getSecurityToken(), new UploadHelper.OSSSucces() {
                        @Override
                        public void getUrl(String url) {
                            // The upload callback hands the join request to the UI thread before
                            // calling the presenter.
                            DynamicTypeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Long id = list.get(joinPosition).getId();
                                    // A local map that hides the requestMap field, so the list
                                    // filters are left untouched. activityId comes from the entry
                                    // saved at joinPosition.
                                    Map<String, Object> requestMap = new HashMap<>();
                                    requestMap.put("activityId", id);
                                    requestMap.put("img", url);
                                    mPresenter.getData(ApiConfig.POST_JOIN_ACT, requestMap);
                                }
                            });

                        }
                    });
        }
    }

    /**
     * Join hint. Its button checks the storage and camera permissions and either asks for them or
     * opens the photo picker.
     */
    private void showApplyPop() {
        if (applyPop == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_join_act_hint_layout, null, false);
            int poupH = DisplayUtil.dip2px(this, 230);
            applyPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, poupH);
            applyPop.setOutsideTouchable(true);
            applyPop.setFocusable(true);
            applyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            tvJoin = contentView.findViewById(R.id.tv_join);
        }
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must be granted. If any one is missing, all three are
                // requested with code 200, and onRequestPermissionsResult finishes the flow.
                if (ContextCompat.checkSelfPermission(DynamicTypeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(DynamicTypeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(DynamicTypeActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DynamicTypeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                } else {
                    OpenPhoto.takePhotoInAcitvity(DynamicTypeActivity.this, 1);
                }
                applyPop.dismiss();
            }
        });
        setAlpha(0.5F);
        // Centered on the window. mImgFinish only provides the window token.
        applyPop.showAtLocation(mImgFinish, Gravity.CENTER, 0, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = selectList.get(0);
                // A cropped, uncompressed image uses the crop path, any compressed image uses the
                // compressed path, and everything else uses the original path.
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                RequestOptions options = new RequestOptions().circleCrop();
                showLoadingDialog();
                // Sends empty parameters. The credentials come back under GET_OSS_AUTHINFO and
                // start the upload in onSuccess.
                mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO, new HashMap<>());

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // Opens the picker only if every result is granted. An empty grantResults array leaves
            // the flag false, so it shows the toast instead.
            boolean perssionAll = false;
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_GRANTED) {
                    perssionAll = true;
                } else {
                    perssionAll = false;
                    break;
                }
            }
            if (perssionAll) {
                OpenPhoto.takePhotoInAcitvity(DynamicTypeActivity.this, 1);
            } else {
                ToastUtils.show(this, "请手动打开对应的权限");
            }

        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Reloads the filtered list from page 1 when isConnected is true and isLastConnected is false.
        if (isConnected && !isLastConnected) {
            pageIndex = 1;
            requestMap.put("pageIndex", pageIndex);
            showLoadingDialog();
            mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
        }
    }
}
