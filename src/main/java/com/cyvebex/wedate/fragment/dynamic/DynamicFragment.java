/*
 * Shows a tab with a feed of posts, made of an image banner, a five-column topic grid and a paged
 * list whose filters (area, gender, date) are chosen in popups that dim the window. Server
 * requests go through mPresenter.getData with a request code, and onSuccess switches on that code:
 * 1 means success, -1 shows the message and restarts LoginActivity in a cleared task. The filter
 * popups, pull-to-refresh and load-more all edit the shared requestMap and pageIndex before
 * sending. initData must run before any of them, because it creates requestMap. Row actions store
 * the tapped index in clickPositon, positionComment or joinPosition, and onSuccess reads it later
 * to update that row.
 */
package com.cyvebex.wedate.fragment.dynamic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.ReportActivity;
import com.cyvebex.wedate.activity.dynamic.BannerWebActivity;
import com.cyvebex.wedate.activity.dynamic.DynamicTypeActivity;
import com.cyvebex.wedate.activity.dynamic.IssueActActivity;
import com.cyvebex.wedate.activity.dynamic.IssueShowActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.DynamicRclAdapter;
import com.cyvebex.wedate.adapter.DynamicTopicRclAdapter;
import com.cyvebex.wedate.bean.AreaBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseBannerListBean;
import com.cyvebex.wedate.bean.response.ResponseDynamicBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponseTopicBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpTabFragment;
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态
 */
public class DynamicFragment extends BaseMvpTabFragment<HomeModel> {

    /**
     * Bound by ButterKnife; configured and started only when the banner request succeeds in
     * onSuccess.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Topic grid laid out in five columns by initView and backed by listTopic.
     */
    @BindView(R.id.tab_rcl)
    RecyclerView mTabRcl;
    /**
     * Main post list backed by list through dynamicRclAdapter.
     */
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    /**
     * Pull-to-refresh and load-more container; its listeners send the refresh and more-load
     * request codes, whose results call finishRefresh or finishLoadMore.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Area filter label and the anchor the place popup drops under; the popup's confirm and reset
     * handlers rewrite its text.
     */
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    /**
     * Gender filter label and the anchor of the sex popup.
     */
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    /**
     * Date filter label and the anchor of the time popup; it shows the picked date once it is
     * confirmed.
     */
    @BindView(R.id.tv_issue)
    TextView mTvIssue;
    /**
     * Opens the publish popup, and is also the anchor view for the centered publish and join
     * popups.
     */
    @BindView(R.id.img_issue)
    ImageView mImgIssue;
    /**
     * Created in initView with list and the user's own id, so row positions it reports always
     * index into list.
     */
    private DynamicRclAdapter dynamicRclAdapter;
    /**
     * Shared with dynamicRclAdapter; page-1 results replace its contents, load-more appends to it,
     * and delete or block results remove one entry at positionComment.
     */
    private List<ResponseDynamicBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Backs mTabRcl; the topic result replaces its contents.
     */
    private DynamicTopicRclAdapter topicRclAdapter;
    /**
     * Topic beans shown in the grid; a tap passes the bean at that index to DynamicTypeActivity.
     */
    private List<ResponseTopicBean.DataBean> listTopic = new ArrayList<>();
    /**
     * Menu entries in popupWindow, looked up once on the first showPop; their text and listeners
     * are set again on every call.
     */
    TextView tvReport;
    TextView tvBlock;
    TextView tvDelete;
    //发布动态的弹窗
    private PopupWindow mIssuepopupWindow;
    /**
     * Per-row "more" menu, built once and rebound to the tapped row each time showPop runs.
     */
    private PopupWindow popupWindow;
    //筛选时间的弹窗
    private List<String> years = new ArrayList<>();
    /**
     * Month strings "01" to "12", so a wheel index i maps to month i+1.
     */
    private List<String> month = new ArrayList<>();
    /**
     * Day strings for the selected year and month, rebuilt in place whenever the year or month
     * wheel settles.
     */
    private List<String> days = new ArrayList<>();
    // 评论更新的map
    private Map<String, Object> requestCommentSwitchMap;
    // 删除动态或者节目
    private Map<String, Object> requestDeleteActicleMap;
    /**
     * Like icon of the row last tapped, kept so the POST_ZAN result can swap its image.
     */
    private ImageView imgZan;
    //被点击位置
    private int clickPositon;
    /**
     * Like counter view of the row last tapped, updated with the new count when POST_ZAN succeeds.
     */
    private TextView tvZanNum;
    //普通动态评论更新的请求的位置
    private int positionComment;
    /**
     * Share entry in the more menu; on each showPop it is rebound to open the share popup for that
     * row.
     */
    TextView mTvShare;
    //点赞
    private Map<String, Object> requestZanMap;
    /**
     * Share target popup, built once; ll_wechat and ll_wechat_friend are its two rows and are
     * rebound to the current row on each show.
     */
    private PopupWindow popShareType;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wechat_friend;
    // 加入按钮的弹框
    private PopupWindow applyPop;
    /**
     * Join button inside applyPop; its listener is replaced on every showApplyPop.
     */
    private TextView tvJoin;
    // 要加入的节目的位置
    private int joinPosition;
    //拉黑
    private Map<String, Object> requestAddBlackMap;
    //结束报名
    private Map<String, Object> requestFinishApplyMap;
    //自己id
    private String id;
    //选择节目时间的弹窗
    private PopupWindow timePop;
    /**
     * Year, month and day wheels of timePop; they are separate from the place wheels even though
     * both popups inflate the same layout.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Today's year, month and day as strings, with month and day zero-padded; set once and used as
     * the default wheel selections.
     */
    private String y="";
    private String m="";
    private String d="";
    //选择节目时间赋值的具体时间
    private String executeDate;
    /**
     * Query for the post list: pageIndex, pageSize and any of provinceId, cityId, countyId, gender
     * and executeDate; created in initData.
     */
    private Map<String, Object> requestMap;
    /**
     * One-based page number; load-more increments it first and decrements it back on a failed
     * response.
     */
    int pageIndex = 1;
    /**
     * Value sent as "gender": 1 when 男 is picked, 0 when 女 is picked.
     */
    int gender;
    /**
     * Area ids parsed with Integer.parseInt from the AreaBean ids picked on the three place
     * wheels.
     */
    int provinceId;
    int cityId;
    int countyId;
    /**
     * Parsed contents of area.json; its indexes line up with mProvince, mCity and mQu, which lets
     * the confirm handler map wheel positions back to ids.
     */
    private List<AreaBean> areaBean;

    /**
     * Area picker popup, built once on the first showPopSelectedPlace.
     */
    private PopupWindow placePop;
    /**
     * Handles the four header controls; the place control parses the area data on its first use,
     * and that parse opens the popup itself.
     */
    @OnClick({R.id.img_issue, R.id.tv_issue, R.id.tv_place, R.id.tv_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            //发布动态
            case R.id.img_issue:
                showIssuePop(mImgIssue, getContext());
                break;
                //约会时间
            case R.id.tv_issue:
                showPopSelectedTime();
                break;
                //约会地点
            case R.id.tv_place:
                // Empty only before the first parse finishes; afterwards the cached name lists are
                // reused and no file is read again.
                if (mProvince.size()==0) {
                    jsonPlace();
                }else {
                    showPopSelectedPlace(mTvPlace,mProvince,mCity,mQu);
                }
                break;
            case R.id.tv_sex:
                showPopSelectedSex();
                break;
            default:
                break;
        }

    }

/**
 * mProvince.get(i) is a province name, mCity.get(i).get(j) a city name in it, and
 * mQu.get(i).get(j).get(k) a region name in that city.
 */
private List<String> mProvince=new ArrayList<>();
private List<List<String>> mCity=new ArrayList<>();
private List<List<List<String>>> mQu=new ArrayList<>();
    /**
     * Reads area.json off the main thread and hands the raw string to mHandler, so the Gson parse
     * and the popup run on the handler's looper thread.
     */
    private void jsonPlace(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                String json=ReadFile.getJsonFile("area.json",getContext(),null);
                Message message=new Message();
                message.obj=json;
                // what = 1 is the only message kind mHandler acts on.
                message.what=1;
                mHandler.sendMessage(message);
            }
        }.start();
    }
    /**
     * Bound by the no-argument constructor to the looper of the thread that creates the fragment;
     * it turns the JSON string into areaBean and the three name lists, then shows the place popup.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                String json= (String) msg.obj;
                Type listType=new TypeToken<List<AreaBean>>(){
                }.getType();
                // A TypeToken is needed because Gson cannot see the List element type through
                // erasure.
                areaBean= new Gson().fromJson(json, listType);
                // Builds parallel name lists; for example, a first province with two cities, the
                // second of which has three regions, gives mCity.get(0) of size 2 and
                // mQu.get(0).get(1) of size 3.
                for (int i = 0; i < areaBean.size(); i++) {
                    mProvince.add(areaBean.get(i).getName());
                    List<String> city=new ArrayList<>();
                    List<List<String>> qu=new ArrayList<>();
                    for (int j = 0; j < areaBean.get(i).getCity().size(); j++) {
                        city.add(areaBean.get(i).getCity().get(j).getName());
                        List<String> quStrings=new ArrayList<>();
                        for (int k = 0; k < areaBean.get(i).getCity().get(j).getRegion().size(); k++) {
                            quStrings.add(areaBean.get(i).getCity().get(j).getRegion().get(k).getName());

                        }
                        qu.add(quStrings);
                    }
                    mCity.add(city);
                    mQu.add(qu);
                }
                showPopSelectedPlace(mTvPlace,mProvince,mCity,mQu);
            }
        }
    };
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;
    /**
     * Builds the popup once, and on every call resets the wheels to the first province, its first
     * city and that city's regions, then reattaches the wheel listeners so the lower wheels follow
     * the upper ones.
     */
    private void showPopSelectedPlace(View view, List<String> province, List<List<String>> city, List<List<List<String>>> qu){
        if (placePop==null){
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_selected_date_layout, null, false);
            // Fixed 253dp height across the full width; the date popup uses the same size for the
            // same layout.
            int height = DisplayUtil.dip2px(getContext(), 253);
            placePop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, height);
            placePop.setOutsideTouchable(true);
            placePop.setOutsideTouchable(true);
            placePop.setFocusable(true);
            placePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            placePop.setFocusable(true);
            provinceWheel = inflate.findViewById(R.id.wlv1);
            cityWheel = inflate.findViewById(R.id.wlv2);
            countyWheel = inflate.findViewById(R.id.wlv3);
            TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
            TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);

            // The cancel button is relabelled as a reset. It clears all three area filters and
            // reloads page 1 with request 16.
            tv_cancel.setText("重置");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView)view).setText("不限地区  ˇ");
                    requestMap.remove("provinceId");
                    requestMap.remove("cityId");
                    requestMap.remove("countyId");
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST,requestMap);
                    placePop.dismiss();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The three wheels show mProvince, mCity.get(p) and mQu.get(p).get(c) for the
                    // same p and c, so the same indexes walk areaBean down to province, city and
                    // region ids; an id that is not numeric makes parseInt throw
                    // NumberFormatException.
                    String pro=provinceWheel.getSelectedText();
                    String ci=cityWheel.getSelectedText();
                    String qu=countyWheel.getSelectedText();
                    ((TextView)view).setText(pro+ci+qu+" ˇ");
                    provinceId=Integer.parseInt(areaBean.get(provinceWheel.getSelected()).getId());
                    cityId=Integer.parseInt(areaBean.get(provinceWheel.getSelected()).getCity().get(cityWheel.getSelected()).getId());
                    countyId=Integer.parseInt(areaBean.get(provinceWheel.getSelected()).getCity().get(cityWheel.getSelected()).getRegion().get(countyWheel.getSelected()).getId());
                    requestMap.put("provinceId",provinceId);
                    requestMap.put("cityId",cityId);
                    requestMap.put("countyId",countyId);
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST,requestMap);
                    placePop.dismiss();
                }
            });
        }
        // Dims the window while the popup is up; the dismiss listener sets it back to 1.
        setAlpha(0.5f);
        provinceWheel.setData(province);
        provinceWheel.setDefault(0);
        // Needs at least one province that has at least one city; empty area data would throw
        // IndexOutOfBoundsException here.
        cityWheel.setData(city.get(0));
        cityWheel.setDefault(0);
        countyWheel.setData(qu.get(0).get(0));
        countyWheel.setDefault(0);
        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {

            }

            @Override
            public void endSelect(int i, String s) {
                // Changing the province swaps in its cities and the regions of its first city, so
                // the county wheel never shows regions from another province.
                cityWheel.setData(city.get(i));
                cityWheel.setDefault(0);
                countyWheel.setData(qu.get(i).get(0));
            }
        });
        cityWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {

            }

            @Override
            public void endSelect(int i, String s) {
                // Reads the province wheel's current index, because the city index alone only
                // identifies a city within one province.
                countyWheel.setData(qu.get(provinceWheel.getSelected()).get(i));
                countyWheel.setDefault(0);
            }
        });
        // Drops the popup just below the place label.
        placePop.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
    }
    private PopupWindow sexPop;
    /**
     * The sex popup is built once. "男" stores gender 1, "女" stores 0, and "不限" removes the key.
     * Each choice reloads page 1 with request 16 and the rest of requestMap.
     */
    private void showPopSelectedSex() {
        if (sexPop == null) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_selected_sex_layout,null,false);
            int height = DisplayUtil.dip2px(getContext(), 100);
            sexPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,height);
            sexPop.setOutsideTouchable(true);
            sexPop.setFocusable(true);
            sexPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });

            TextView tv_sex=inflate.findViewById(R.id.tv_sex);
            TextView tv_sex_boy=inflate.findViewById(R.id.tv_sex_boy);
            TextView tv_sex_gril=inflate.findViewById(R.id.tv_sex_gril);
            tv_sex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTvSex.setText("不限性别  ˇ");
                    // Removing the key, rather than storing a third value, leaves the list request
                    // with no gender filter.
                    requestMap.remove("gender");
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST,requestMap);
                    sexPop.dismiss();
                }
            });
            tv_sex_boy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTvSex.setText("男  ˇ");
                    gender=1;
                    requestMap.put("gender",gender);
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST,requestMap);
                    sexPop.dismiss();
                }
            });
            tv_sex_gril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTvSex.setText("女  ˇ");
                    gender=0;
                    requestMap.put("gender",gender);
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST,requestMap);
                    sexPop.dismiss();
                }
            });
        }
        setAlpha(0.5f);
        sexPop.showAsDropDown(mTvSex,0,0, Gravity.BOTTOM);
    }

    /**
     * Builds year and month lists and today's defaults once, then on every show reselects today
     * and rebuilds the day list; confirm writes executeDate into requestMap and reloads page 1.
     */
    private void showPopSelectedTime() {
        if (years.size()==0) {

            // For a system year Y the loop yields Y-50 through Y+49, 100 entries with Y at index
            // 50.
            int sysYear = Integer.parseInt(DateUtils.getSysYear());
            for (int i = sysYear - 50; i < sysYear + 50; i++) {
                this.years.add(i + "");
            }
            // Zero-pads months below 10: i = 8 gives "09", and i = 9 gives "10".
            for (int i = 0; i < 12; i++) {
                if (i + 1 >= 10) {
                    month.add((i + 1) + "");
                } else {
                    month.add("0" + (i + 1));
                }

            }

            Calendar date = Calendar.getInstance();
            y=date.get(Calendar.YEAR)+"";
            // Calendar.MONTH counts from 0, hence the +1 when building m.
            int mm=date.get(Calendar.MONTH);
            int dd=date.get(Calendar.DATE);
            if (mm+1>=10)
                m=(mm+1)+"";
            else
                m="0"+(mm+1);

            // dd+1>10 is the same as dd>=10, so d is the day zero-padded to two digits: 5 gives
            // "05" and 12 gives "12".
            if (dd+1>10)
                d=dd+"";
            else
                d="0"+dd;
        }
        // This popup shares pop_selected_date_layout with the place popup but keeps its own wheel
        // fields, yearWheel, monthWheel and dayWheel.
        if (timePop == null) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_selected_date_layout,null,false);
            int height = DisplayUtil.dip2px(getContext(), 253);
            timePop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,height);
            timePop.setOutsideTouchable(true);
            timePop.setFocusable(true);
            timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
            TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
             yearWheel = inflate.findViewById(R.id.wlv1);
             monthWheel = inflate.findViewById(R.id.wlv2);
             dayWheel = inflate.findViewById(R.id.wlv3);

            // The cancel button is relabelled as a reset, as in the place popup.
            tv_cancel.setText("重置");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset drops only executeDate. The other filters stay in requestMap, and the
                    // list starts again at page 1.
                    requestMap.remove("executeDate");
                    mTvIssue.setText("约会时间 ˇ");
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST,requestMap);
                    timePop.dismiss();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Label and executeDate share the year-month-day order; executeDate adds "
                    // 00:00:00" so it becomes a midnight timestamp string.
                    mTvIssue.setText(yearWheel.getSelectedText()+"-"+monthWheel.getSelectedText()+"-"+dayWheel.getSelectedText()+" ˇ");
                    executeDate=yearWheel.getSelectedText()+"-"+monthWheel.getSelectedText()+"-"+dayWheel.getSelectedText()+" 00:00:00";
                    requestMap.put("executeDate",executeDate);
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST,requestMap);
                    timePop.dismiss();
                }
            });

        }
        // Each show moves the wheels back to today's y and m, whatever was confirmed before.
        yearWheel.setData(years);
        yearWheel.setDefault(years.indexOf(y));
        monthWheel.setData(month);
        monthWheel.setDefault(month.indexOf(m));
        days.clear();
        // The first day list uses the middle year, which is the system year, and month index 0
        // before the listeners take over.
        int days2 = DateUtils.getMonthOfDay(Integer.parseInt(years.get(years.size() / 2)), Integer.parseInt(month.get(0)));
        for (int i = 0; i < days2; i++) {
            // Zero-pads to match d: i = 0 gives "01", and i = 9 gives "10".
            if (i + 1 < 10) {
                days.add("0" + (i + 1));
            } else {
                days.add((i + 1) + "");
            }
        }
        dayWheel.setData(days);
        dayWheel.setDefault(days.indexOf(d));
        setAlpha(0.5f);
        // When the year wheel settles, the day list is rebuilt for that year and the month
        // currently selected, and the day resets to the first entry.
        yearWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {

            }

            @Override
            public void endSelect(int i, String s) {
                days.clear();
                int days2 = DateUtils.getMonthOfDay(Integer.parseInt(years.get(i)), Integer.parseInt(month.get(monthWheel.getSelected())));
                for (int j = 0; j < days2; j++) {
                    if (j + 1 < 10) {
                        days.add("0" + (j + 1));
                    } else {
                        days.add((j + 1) + "");
                    }
                }
                dayWheel.setData(days);
                dayWheel.setDefault(0);
            }
        });
        // When the month wheel settles, the day count follows the new month within the selected
        // year, and the day resets to the first entry.
        monthWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int i, String s) {

            }

            @Override
            public void endSelect(int i, String s) {
                days.clear();
                int days2 = DateUtils.getMonthOfDay(Integer.parseInt(years.get(yearWheel.getSelected())), Integer.parseInt(month.get(i)));
                for (int j = 0; j < days2; j++) {
                    if (j + 1 < 10) {
                        days.add("0" + (j + 1));
                    } else {
                        days.add((j + 1) + "");
                    }
                }
                dayWheel.setData(days);
                dayWheel.setDefault(0);
            }
        });
        timePop.showAsDropDown(mTvIssue, 0, 0, Gravity.BOTTOM);
    }

    /**
     * Sets the host activity window's alpha to dim or restore it; FLAG_DIM_BEHIND is added each
     * time, and the attributes must be set back for the change to apply.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows a 320 by 280 dp centered chooser whose two rows start IssueActActivity or
     * IssueShowActivity; context is cast to Activity for dimming, so the caller must pass an
     * Activity.
     */
    private void showIssuePop(View view, Context context) {
        if (mIssuepopupWindow == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.pop_dynamic_issue_layout, null, false);
            int width = DisplayUtil.dip2px(context, 320);
            int height = DisplayUtil.dip2px(context, 280);
            mIssuepopupWindow = new PopupWindow(inflate, width, height);
            mIssuepopupWindow.setOutsideTouchable(true);
            mIssuepopupWindow.setFocusable(true);
            mIssuepopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Uses the context captured on the first build, which is the only one these
                    // listeners ever see.
                    setAlpha((Activity) context, 1f);
                }
            });

            LinearLayout ll_issue_act = inflate.findViewById(R.id.ll_issue_act);
            LinearLayout ll_issue_show = inflate.findViewById(R.id.ll_issue_show);
            ll_issue_act.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, IssueActActivity.class);
                    context.startActivity(intent);
                    mIssuepopupWindow.dismiss();
                }
            });
            ll_issue_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, IssueShowActivity.class);
                    context.startActivity(intent);
                    mIssuepopupWindow.dismiss();
                }
            });
        }

        setAlpha((Activity) context, 0.5f);
        // Centered in the window, with mImgIssue supplying the window token.
        mIssuepopupWindow.showAtLocation(mImgIssue, Gravity.CENTER, 0, 0);
    }

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public DynamicFragment() {
    }

    /**
     * Packs the two strings into the arguments Bundle so they survive recreation; onCreate copies
     * them into mParam1 and mParam2.
     */
    public static DynamicFragment newInstance(String param1, String param2) {
        DynamicFragment fragment = new DynamicFragment();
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

    /**
     * Wires both adapters and the refresh listeners only; the first data load happens in initData.
     */
    @Override
    public void initView() {
        mRcl.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read before the adapter is built, because the adapter takes it, and showPop compares it
        // with each row's userId.
        id = SharedPrefrenceUtils.getString(getContext(), "id");
        dynamicRclAdapter = new DynamicRclAdapter(list, getContext(), id);
        mRcl.setAdapter(dynamicRclAdapter);
        //item更多按钮的点击回调
        dynamicRclAdapter.setmShowpop(new DynamicRclAdapter.ShowPop() {
            @Override
            public void myShowPop(View view, int position) {
                // The view passed in is the row's more button, used as the drop-down anchor.
                showPop(view, getContext(), position);

            }
        });
        //加入节目
        dynamicRclAdapter.setJoinAct(new DynamicRclAdapter.JoinAct() {
            @Override
            public void joinAct(int position) {
                // Saved before the hint popup so the upload callback can still find the row after
                // the photo and credential round trips.
                joinPosition = position;
                // 显示注意提示加入的身弹窗
                showApplyPop();
            }
        });
        //点赞
        dynamicRclAdapter.setmDianZan(new DianZanInterface() {
            @Override
            public void myDianZan(View viewZan, View tvZanNum, int position) {
                // The row's views and index are kept in fields because the POST_ZAN result arrives
                // later in onSuccess.
                imgZan = (ImageView) viewZan;
                DynamicFragment.this.tvZanNum = (TextView) tvZanNum;
                //保存点击的位置
                clickPositon = position;
                ResponseDynamicBean.DataBean.ListBean listBean = list.get(position);
                if (requestZanMap == null) {
                    requestZanMap = new HashMap<>();
                }
                requestZanMap.clear();
                // A row with a praiseId sends only that id; otherwise it sends the post id as
                // objectId. In both cases type is "1", and onSuccess decides from the returned id
                // whether the count goes up or down.
                if (listBean.getPraiseId() != null) {
                    requestZanMap.put("praiseId", listBean.getPraiseId());
                } else {
                    requestZanMap.put("objectId", listBean.getId());
                }
                requestZanMap.put("type", "1");
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ZAN, requestZanMap);
            }
        });
        // Five columns, so topics fill rows of five.
        mTabRcl.setLayoutManager(new GridLayoutManager(getContext(), 5));
        topicRclAdapter = new DynamicTopicRclAdapter(getContext(), listTopic);
        mTabRcl.setAdapter(topicRclAdapter);
        topicRclAdapter.setMyOnClickListener(new DynamicTopicRclAdapter.MyOnClickListener() {
            @Override
            public void click(int position) {
                // The bean goes as extra "date", so ResponseTopicBean.DataBean must be
                // Serializable or Parcelable for this putExtra overload.
                ResponseTopicBean.DataBean dataBean = listTopic.get(position);
                Intent intent = new Intent(getContext(), DynamicTypeActivity.class);
                intent.putExtra("date", dataBean);
                startActivity(intent);
            }
        });
        //上拉加载
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; a non-success, non -1 result decrements it back,
                // so the next pull asks for the same page again.
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                // The more-load code makes onSuccess append results and finish the load-more
                // animation instead of replacing the list.
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_DYNAMIC, requestMap);
            }
        });
        //下拉刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh code makes onSuccess replace the list and end the refresh animation.
                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_DYNAMIC, requestMap);
            }
        });

    }

    // 显示加入按钮的弹窗
    private void showApplyPop() {
        // Builds the hint popup once; the join listener is set on every call, and whatever path it
        // takes, the popup is dismissed.
        if (applyPop == null) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_join_act_hint_layout, null, false);
            int height = DisplayUtil.dip2px(getContext(), 230);
            applyPop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, height);
            applyPop.setOutsideTouchable(true);
            applyPop.setFocusable(true);
            applyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            tvJoin = inflate.findViewById(R.id.tv_join);
        }
        // Needs read storage, write storage and camera; if any is missing it asks for all three
        // with request code 200, otherwise it opens the camera at once with request code 1.
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进入拍照

                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED) {
                    DynamicFragment.this.requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            200);

                } else {
                    OpenPhoto.takePhotoInFragment(DynamicFragment.this, 1);
                }
                applyPop.dismiss();
            }
        });
        setAlpha(0.5f);
        applyPop.showAtLocation(mImgIssue, Gravity.CENTER, 0, 0);

    }

    /**
     * Local path of the photo picked for joining; set in onActivityResult and read when the upload
     * credentials arrive.
     */
    private String path;

    /**
     * Handles only PictureConfig.CHOOSE_REQUEST with non-null data, takes the first selected item,
     * stores its best path, then asks for upload credentials.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data != null) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);

                LocalMedia localMedia = mSelectList.get(0);
                // Chooses the path: cropped and not compressed gives the crop path, any compressed
                // item gives the compress path, and otherwise the original path; for example,
                // cropped and compressed gives the compress path.
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }

                RequestOptions options = new RequestOptions().circleCrop();
                showLoadingDialog();
                // Sent with an empty map; the upload itself starts in the GET_OSS_AUTHINFO branch
                // of onSuccess.
                mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO, new HashMap<String,Object>());
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // flag is true only when every entry is PackageManager.PERMISSION_GRANTED. An empty
        // grantResults leaves it false, so the toast is shown.
        if (requestCode == 200) {
            boolean flag = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                // Same camera request as the direct path in showApplyPop, so both lead to
                // onActivityResult.
                OpenPhoto.takePhotoInFragment(this, 1);
            } else {
                ToastUtils.show(getContext(), "请手动打开对应的权限");
            }
        }
    }

    /**
     * Sends the topic, banner and page-one list requests together; it creates a new requestMap
     * each time, so any area, gender or date filter is dropped.
     */
    @Override
    public void initData() {
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_TOPIC,  new HashMap<String,Object>());
        mPresenter.getData(ApiConfig.POST_GET_BANNER,  new HashMap<String,Object>());
        requestMap=new HashMap<>();
        requestMap.put("pageIndex",pageIndex);
        // Fixed page size of 30 for every later list request that reuses requestMap.
        requestMap.put("pageSize",30);
        mPresenter.getData(ApiConfig.POST_GET_DYNAMICLIST, requestMap);
    }

    /**
     * Supplies a fresh HomeModel each time the base class asks.
     */
    @Override
    public HomeModel getModel() {
        return new HomeModel();
    }

    /**
     * Hides the loading dialog first, then dispatches on the request code; the list updates rely
     * on the positions saved when the matching request was sent.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.GET_OSS_AUTHINFO:
                ResponseOssBean bean = (ResponseOssBean) data;
                String imagePath = "";
                // A content URI is turned into a file path before upload; anything else is used as
                // given.
                if (PictureMimeType.isContent(path)) {
                    imagePath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this.getContext(), Uri.parse(path));
                } else {
                    imagePath = path;
                }
                // Uploads with the temporary key id, secret and token from the credential
                // response; the callback is wrapped in runOnUiThread so list access and the
                // follow-up request run on the UI thread.
                UploadHelper.getInstance().uploadPortrait(imagePath, bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), new UploadHelper.OSSSucces() {
                    @Override
                    public void getUrl(String url) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //上传节目
                                Long id = list.get(joinPosition).getId();
                                // Joins the activity at joinPosition, sending its id and the
                                // uploaded image URL.
                                Map<String, Object> map = new HashMap<>();
                                map.put("activityId", id);
                                map.put("img", url);
                                mPresenter.getData(ApiConfig.POST_JOIN_ACT, map);
                            }
                        });
                    }
                });

                break;
            //加入节目的成功回调
            case ApiConfig.POST_JOIN_ACT:
                ResponseAlterUserBean responseAlterUserBean = (ResponseAlterUserBean) data;
                if (responseAlterUserBean.getCode() == 1) {
                    ToastUtils.show(getContext(),  "报名成功");
                    // On success the list reloads from page one through the refresh code, so the
                    // row shows the new join state.
                    pageIndex=1;
                    requestMap.put("pageIndex",pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_DYNAMIC,  requestMap);
                } else if (responseAlterUserBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseAlterUserBean.getMsg());
                    // Starts login in a new task and clears the back stack, so the user cannot go
                    // back to this screen.
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(getContext(), responseAlterUserBean.getMsg());
                }
                break;
            //话题栏
            case ApiConfig.POST_TOPIC:
                ResponseTopicBean responseTopicBean = (ResponseTopicBean) data;
                if (responseTopicBean.getCode() == 1) {
                    List<ResponseTopicBean.DataBean> dataTopic = responseTopicBean.getData();
                    listTopic.clear();
                    // Replaces the topics rather than appending, so repeated loads do not
                    // duplicate entries.
                    listTopic.addAll(dataTopic);
                    topicRclAdapter.notifyDataSetChanged();
                } else if (responseTopicBean.getCode() == -1) {

                    ToastUtils.show(getContext(), responseTopicBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            //banner列表
            case ApiConfig.POST_GET_BANNER:
                ResponseBannerListBean responseBannerListBean = (ResponseBannerListBean) data;
                if (responseBannerListBean.getCode() == 1) {
                    List<ResponseBannerListBean.DataBean> dataBanner = responseBannerListBean.getData();
                    // Banner items are the DataBean objects themselves; MyImageLoader casts each
                    // one and loads its image.
                    mBanner.setImageLoader(new MyImageLoader());
                    mBanner.setBannerAnimation(Transformer.ZoomOutSlide);
                    //设置轮播间隔和自动轮播
                    mBanner.setDelayTime(3000);
                    mBanner.isAutoPlay(true);
                    mBanner.setIndicatorGravity(6);
                    mBanner.setImages(dataBanner);
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            //点击打开banner链接
                            ResponseBannerListBean.DataBean dataBean = dataBanner.get(position);
                            // Only a non-null, non-empty url opens BannerWebActivity; other taps
                            // do nothing.
                            if (dataBean.getUrl() != null && !dataBean.getUrl().isEmpty()) {
                                Intent intent = new Intent(getContext(), BannerWebActivity.class);
                                intent.putExtra("url", dataBean.getUrl());
                                startActivity(intent);
                            }
                        }
                    });
                    mBanner.start();
                } else if (responseBannerListBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseBannerListBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            //动态列表
            case ApiConfig.POST_GET_DYNAMICLIST:
                // Used by the first load and by every filter change; results replace the list
                // because all of them start at page one.
                ResponseDynamicBean responseDynamicBean = (ResponseDynamicBean) data;
                if (responseDynamicBean.getCode() == 1) {
                    list.clear();
                    list.addAll(responseDynamicBean.getData().getList());
                    dynamicRclAdapter.notifyDataSetChanged();
                } else if (responseDynamicBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseDynamicBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            //点赞
            case ApiConfig.POST_ZAN:
                ResponseZanBean responseZanBean = (ResponseZanBean) data;
                // The new praiseId becomes the returned id; a non-null id means liked, so the
                // count goes up, and null means unliked, so it goes down. For example, 4 with a
                // non-null id becomes 5 and the filled icon.
                if (responseZanBean.getCode() == 1) {
                    //更换点赞的图片和数量
                    ResponseDynamicBean.DataBean.ListBean listBean1 = list.get(clickPositon);
                    listBean1.setPraiseId(responseZanBean.getData().getId());
                    if (responseZanBean.getData().getId() != null) {
                        listBean1.setPraiseNum(list.get(clickPositon).getPraiseNum() + 1);
                        imgZan.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_y_zan));
                        tvZanNum.setText(list.get(clickPositon).getPraiseNum() + "");
                    } else {
                        listBean1.setPraiseNum(list.get(clickPositon).getPraiseNum() - 1);
                        imgZan.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_n_zan));
                        tvZanNum.setText(list.get(clickPositon).getPraiseNum() + "");
                    }
                } else if (responseZanBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseZanBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            //切换评论开关
            case ApiConfig.POST_UPDATE_COMMENT_SWITCH: {
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean = (ResponseUpdateCommentSwitchBean) data;
                if (responseUpdateCommentSwitchBean.getCode() == 1) {
                    ResponseDynamicBean.DataBean.ListBean listBean1 = list.get(positionComment);
                    // The request sent the current commentSwitch value, and on success the local
                    // copy flips between 1 and 0, a missing value counting as 1 (open) as the
                    // rows show it. No notify is needed, because showPop reads the value again
                    // when it builds the menu labels.
                    if (listBean1.getCommentSwitch() == null || listBean1.getCommentSwitch() == 1) {
                        listBean1.setCommentSwitch(0);
                    } else {
                        listBean1.setCommentSwitch(1);
                    }
                } else if (responseUpdateCommentSwitchBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseUpdateCommentSwitchBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            }
            //删除动态或节目
            case ApiConfig.POST_DELETE_ACTICLE:
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean1 = (ResponseUpdateCommentSwitchBean) data;
                if (responseUpdateCommentSwitchBean1.getCode() == 1) {
                    // Removes only the row at positionComment, which showPop set for the deleted
                    // post.
                    list.remove(positionComment);
                    dynamicRclAdapter.notifyDataSetChanged();
                } else if (responseUpdateCommentSwitchBean1.getCode() == -1) {
                    ToastUtils.show(getContext(), responseUpdateCommentSwitchBean1.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            //结束报名
            case ApiConfig.POST_FINISH_APPLY: {

                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean2 = (ResponseUpdateCommentSwitchBean) data;
                if (responseUpdateCommentSwitchBean2.getCode() == 1) {
                    ResponseDynamicBean.DataBean.ListBean listBean1 = list.get(positionComment);
                    // Any status other than 1 makes showPop hide the 结束报名 entry for this row.
                    listBean1.setStatus(2);
                    dynamicRclAdapter.notifyDataSetChanged();
                } else if (responseUpdateCommentSwitchBean2.getCode() == -1) {
                    ToastUtils.show(getContext(), responseUpdateCommentSwitchBean2.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                break;
            }
            //拉黑
            case ApiConfig.POST_ADD_BLACK:
                ResponseUpdateCommentSwitchBean responseUpdateCommentSwitchBean3 = (ResponseUpdateCommentSwitchBean) data;
                if (responseUpdateCommentSwitchBean3.getCode() == 1) {
                    // Only the one row the menu was opened from is removed, even if the blocked
                    // user has other posts in the list.
                    list.remove(positionComment);
                    dynamicRclAdapter.notifyDataSetChanged();
                } else if (responseUpdateCommentSwitchBean3.getCode() == -1) {
                    ToastUtils.show(getContext(), responseUpdateCommentSwitchBean3.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            // Appends the next page; a failure other than -1 rolls pageIndex back, so the next
            // load-more asks for, say, page 2 again instead of page 3.
            case LoadStatusConfig.MORE_LOAD_DYNAMIC: {
                ResponseDynamicBean responseDynamicBean1 = (ResponseDynamicBean) data;
                if (responseDynamicBean1.getCode() == 1) {
                    list.addAll(responseDynamicBean1.getData().getList());
                    dynamicRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (responseDynamicBean1.getCode() == -1) {
                    ToastUtils.show(getContext(), responseDynamicBean1.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
            }
            // Replaces the list with page one and ends the refresh animation with success or
            // failure.
            case LoadStatusConfig.REFRESH_LOAD_DYNAMIC: {
                ResponseDynamicBean responseDynamicBean2 = (ResponseDynamicBean) data;
                if (responseDynamicBean2.getCode() == 1) {
                    list.clear();
                    list.addAll(responseDynamicBean2.getData().getList());
                    dynamicRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (responseDynamicBean2.getCode() == -1) {
                    ToastUtils.show(getContext(), responseDynamicBean2.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    mRefresh.finishRefresh(false);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // Reloads everything, the list from page 1, only when isConnected is true and
        // isLastConnected is false.
        if (isConnected && !isLastConnected) {
            // The lists are cleared before initData so stale rows are not shown while the reload
            // runs.
            list.clear();
            dynamicRclAdapter.notifyDataSetChanged();
            listTopic.clear();
            topicRclAdapter.notifyDataSetChanged();
            pageIndex = 1;
            initData();
        }
    }

    /**
     * Builds the menu once and on each call rebinds it to the row's post; it has three branches:
     * the user's own activity post (type 2), the user's own ordinary post, and another user's
     * post. Each listener captures this call's listBean.
     */
    private void showPop(View view, Context context, int position) {
        // positionComment is set before any menu action, because the comment switch, delete,
        // finish and block results all look the row up by it.
        ResponseDynamicBean.DataBean.ListBean listBean = list.get(position);
        positionComment = position;
        if (popupWindow == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.pop_more_block_report_layout, null, false);
            int width = DisplayUtil.dip2px(context, 100);
            popupWindow = new PopupWindow(inflate, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha((Activity) context, 1f);
                }
            });
            tvReport = inflate.findViewById(R.id.tv_report);
            tvBlock = inflate.findViewById(R.id.tv_block);
            tvDelete = inflate.findViewById(R.id.tv_delete);
            mTvShare = inflate.findViewById(R.id.tv_share);

        }
        // 分享
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                showPopShareType(context, view, listBean);
            }
        });
        // 如果是自己发布的评论或者节目不能举报和拉黑
        if (id.equals(listBean.getUserId() + "")) {

            // 如果动态类型是二代表是节目动态
            if (listBean.getType() != null && listBean.getType() == 2) {
                // The label follows commentSwitch, with null or 1 counted as open and any other
                // value as closed, matching the toggle done in onSuccess.
                tvReport.setText(listBean.getCommentSwitch() == null || listBean.getCommentSwitch() == 1 ? "禁止评论" : "开启评论");
                tvBlock.setText("删除节目");
                if (listBean.getStatus() != 1) {
                    // 状态不为1结束报名按钮影藏
                    tvDelete.setVisibility(View.GONE);
                } else {
                    // The finish entry appears only while the activity status is 1; the finish
                    // result sets status to 2.
                    tvDelete.setVisibility(View.VISIBLE);
                    //结束报名
                    tvDelete.setText("结束报名");
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (requestFinishApplyMap == null) {
                                requestFinishApplyMap = new HashMap<>();
                            }
                            requestFinishApplyMap.clear();
                            requestFinishApplyMap.put("activityId", listBean.getId());
                            // 请求结束节目报名
                            showLoadingDialog();
                            mPresenter.getData(ApiConfig.POST_FINISH_APPLY, requestFinishApplyMap);
                            popupWindow.dismiss();
                        }
                    });
                }
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestCommentSwitchMap == null) {
                            requestCommentSwitchMap = new HashMap<>();
                        }
                        requestCommentSwitchMap.clear();
                        requestCommentSwitchMap.put("articleId", listBean.getId());
                        // Sends the current value, not the wanted one; onSuccess flips the local
                        // copy after success.
                        requestCommentSwitchMap.put("commentSwitch", listBean.getCommentSwitch());
                        // 请求节目评论更新
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_UPDATE_COMMENT_SWITCH, requestCommentSwitchMap);
                        popupWindow.dismiss();
                    }
                });
                tvBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestDeleteActicleMap == null) {
                            requestDeleteActicleMap = new HashMap<>();
                        }
                        requestDeleteActicleMap.clear();
                        // Deleting an activity uses the same request and handler as deleting an
                        // ordinary post.
                        requestDeleteActicleMap.put("articleId", listBean.getId());
                        // 请求节目删除
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE, requestDeleteActicleMap);
                        popupWindow.dismiss();
                    }
                });
            } else {
                // An ordinary post has no finish action, so that entry stays hidden.
                tvReport.setText(listBean.getCommentSwitch() == null || listBean.getCommentSwitch() == 1 ? "禁止评论" : "开启评论");
                tvBlock.setText("删除动态");
                tvDelete.setVisibility(View.GONE);
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 请求普通动态评论开关更新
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
                    public void onClick(View view) {

                        if (requestDeleteActicleMap == null) {
                            requestDeleteActicleMap = new HashMap<>();
                        }
                        requestDeleteActicleMap.clear();
                        requestDeleteActicleMap.put("articleId", listBean.getId());
                        // 请求删除普通动态
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_DELETE_ACTICLE, requestDeleteActicleMap);
                        popupWindow.dismiss();
                    }
                });
            }
        } else {
            // Another user's post offers report and block instead of comment control and delete.
            tvReport.setText("举报");
            tvBlock.setText("拉黑");
            tvDelete.setVisibility(View.GONE);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    // ReportActivity receives only the author's userId.
                    intent.putExtra("userId", listBean.getUserId());
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });

            tvBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (requestAddBlackMap == null) {
                        requestAddBlackMap = new HashMap<>();
                    }
                    // Not cleared between uses; toUserId is its only key, and each block
                    // overwrites it.
                    requestAddBlackMap.put("toUserId", listBean.getUserId());
                    // 请求拉黑
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ADD_BLACK, requestAddBlackMap);
                    popupWindow.dismiss();
                }
            });
        }
        // Dims through the context's activity and anchors under the row's more button.
        setAlpha((Activity) context, 0.5f);
        popupWindow.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
    }

    // 分享方式的弹窗
    private void showPopShareType(Context context, View view, ResponseDynamicBean.DataBean.ListBean listBean) {
        // Builds the share popup once; both rows are rebound on every call so they share the
        // current row's user name and content.
        if (popShareType == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.pop_share_dynamic_layout, null, false);
            int height = DisplayUtil.dip2px(context, 150);
            popShareType = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popShareType.setOutsideTouchable(true);
            popShareType.setFocusable(true);
            popShareType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha((Activity) context, 1);
                }
            });
            ll_wechat = inflate.findViewById(R.id.ll_wechat);
            ll_wechat_friend = inflate.findViewById(R.id.ll_wechat_friend);
        }
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two rows call the same share helper and differ only in the integer argument,
                // 0 here and 1 below.
                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 0, listBean.getUserName(), listBean.getContent());
                popShareType.dismiss();
            }
        });
        ll_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WxShareUtils.shareUrl(context, PayConstants.WX_APP_ID, 1, listBean.getUserName(), listBean.getContent());
                popShareType.dismiss();
            }
        });
        setAlpha((Activity) context, 0.5f);
        popShareType.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same dimming as setAlpha(float), applied to the given activity instead of getActivity().
     */
    private void setAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(attributes);
    }

    /**
     * Icon selector the base tab fragment uses for this tab.
     */
    @Override
    public int getIcon() {
        return R.drawable.bg_selected_dynamic;
    }

    /**
     * Layout inflated for this fragment; the ButterKnife fields above bind into it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    /**
     * Tab title supplied to the base tab fragment.
     */
    @Override
    public String getTitle() {
        return "动态";
    }


    /**
     * Banner images are set as DataBean objects, so each path argument is cast back to one and its
     * getImg is loaded with Glide. The application context ties the request to the app's
     * lifecycle.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ResponseBannerListBean.DataBean bannerBean = (ResponseBannerListBean.DataBean) path;
            Glide.with(context.getApplicationContext())
                    .load(bannerBean.getImg())
                    .into(imageView);
        }

    }
}
