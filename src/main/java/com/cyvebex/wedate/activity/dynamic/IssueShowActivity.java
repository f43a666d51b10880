/*
 * Collects the fields of a new post and publishes it: a topic, a date, a time slot, up to four
 * target types, a province/city/region, a description, two switches and one or more photos. Each
 * choice is made in a bottom PopupWindow that is built on first use and reused, and each confirm
 * writes the result into fields and a label. Picking photos fetches temporary storage credentials
 * through mPresenter; onSuccess then uploads every photo and stores each returned URL in imgsMap
 * under the photo's index. Publishing is allowed only once every photo has its URL. The tap on
 * tv_issue joins the URLs in photo order, fills requestMap and posts it, and the result also
 * arrives in onSuccess.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.DynamicTopicRclAdapter;
import com.cyvebex.wedate.adapter.FullyGridLayoutManager;
import com.cyvebex.wedate.adapter.GridImageAdapter;
import com.cyvebex.wedate.adapter.PopRclAdapter;
import com.cyvebex.wedate.adapter.PopSelectedRclAdapter;
import com.cyvebex.wedate.bean.AreaBean;
import com.cyvebex.wedate.bean.response.ResponseArticleBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponseTopicBean;
import com.cyvebex.wedate.config.CommonConfig;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.GetPhotoFromPhotoAlbum;
import com.cyvebex.wedate.utils.GlideEngine;
import com.cyvebex.wedate.utils.OpenPhoto;
import com.cyvebex.wedate.utils.ReadFile;
import com.cyvebex.wedate.utils.UploadHelper;
import com.cyvebex.wedate.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mivovex.utils.DateUtils;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests go out through mPresenter.getData(flag, map), and their results come back through
 * onSuccess under the same ApiConfig flag, so each request flag used here has a matching case
 * there.
 */
public class IssueShowActivity extends BaseMvpActivity<HomeModel> {

    /**
     * Views bound by ButterKnife from the layout returned by getLayoutId. The two Switch states
     * are read only when the post is published, not when they change.
     */
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.sc_sex)
    Switch mScSex;
    @BindView(R.id.rl_show_theme)
    RelativeLayout mRlShowTheme;
    @BindView(R.id.tv_selected_theme)
    TextView mTvSelectedTheme;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_selected_object)
    TextView mTvSelectedObject;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_selected_city)
    TextView mTvSelectedCity;
    @BindView(R.id.sc_comment)
    Switch mScComment;
    @BindView(R.id.et_add_des)
    EditText mEtAddDes;
    @BindView(R.id.tv_issue)
    TextView mTvIssue;
    @BindView(R.id.rcl)
    RecyclerView mRcl;

    /**
     * Each popup is created on the first call to its show method and reused after that. Showing
     * one dims the window through setAlpha(0.5f), and its dismiss listener restores it with
     * setAlpha(1f).
     */
    private PopupWindow datePop, ObjectPop, timePop, placePop, issuePop, themePop;
    /**
     * These views are looked up only inside the create-once branch of their show method, so they
     * keep pointing at the first inflated popup view.
     */
    private RecyclerView dateRcl, ObjectRcl, timeRcl, ObjectRclSelected, themeRcl;
    private TextView dateTvConfirm, ObjectTvConfirm, timeTvConfirm, tvIssue, tvIssueDes;
    private WheelView provinceWheel, cityWheel, countyWheel;
    /**
     * Time-slot labels, filled once on the first time popup. A tap at position p stores p + 1 in
     * executeTime, so the stored values are 1 to 4.
     */
    private List<String> listTime;
    /**
     * Date string as listed in the date popup, set only on that popup's Confirm; publishing sends
     * it with " 00:00:00" appended.
     */
    private String executeDate;
    /**
     * One-based time slot; null until a slot is tapped and set back to null on every date confirm.
     */
    private Integer executeTime;
    private GridImageAdapter mAdapter;
    private DynamicTopicRclAdapter themeAdapter;

    /**
     * Runs on the thread that created the activity, so the parsing, the list filling and the popup
     * below happen on the UI thread even though jsonPlace reads the file elsewhere. Only messages
     * with what == 1 are handled.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == 1) {
                String jsonArea = (String) msg.obj;
                Type type = new TypeToken<List<AreaBean>>() {
                }.getType();
                areaBean = new Gson().fromJson(jsonArea, type);
                // Builds three lists whose indexes line up. mProvince.get(i) is a province name,
                // mCity.get(i) holds its city names, and mQu.get(i).get(j) holds the region names
                // of its city j. For example, mQu.get(2).get(1) holds the regions of the second
                // city of the third province.
                for (int i = 0; i < areaBean.size(); i++) {
                    mProvince.add(areaBean.get(i).getName());
                    List<String> mCitys = new ArrayList<>();
                    List<List<String>> mQus = new ArrayList<>();
                    for (int j = 0; j < areaBean.get(i).getCity().size(); j++) {
                        mCitys.add(areaBean.get(i).getCity().get(j).getName());
                        List<String> regionNames = new ArrayList<>();
                        for (int k = 0; k < areaBean.get(i).getCity().get(j).getRegion().size(); k++) {
                            regionNames.add(areaBean.get(i).getCity().get(j).getRegion().get(k).getName());
                        }
                        mQus.add(regionNames);
                    }
                    mCity.add(mCitys);
                    mQu.add(mQus);
                }
                // The first tap on the city row opens the popup from here, once parsing is done,
                // rather than from onClick.
                showPopSelectedPlace(mProvince, mCity, mQu);
            }
        }
    };
    /**
     * Parsed area tree, kept so the place confirm can turn wheel positions back into ids; null
     * until the area file has been handled once.
     */
    private List<AreaBean> areaBean;
    /**
     * timeSelected and dataSelected each hold at most one label, because every tap clears them
     * before adding. Each list is handed to PopRclAdapter together with the item list on every
     * show.
     */
    private List<String> timeSelected = new ArrayList<>();
    private List<String> dataSelected = new ArrayList<>();
    private List<String> mProvince = new ArrayList<>();
    private List<List<String>> mCity = new ArrayList<>();
    private List<List<List<String>>> mQu = new ArrayList<>();
    /**
     * Names saved by the place confirm and sent on publish; they stay empty strings until a region
     * is confirmed.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Ids come from the AreaBean id strings through Integer.parseInt. All three are set in the
     * same confirm, so the publish check tests only provinceId.
     */
    private Integer cityId;
    private Integer countyId;
    private Integer provinceId;
    /**
     * Labels chosen in the target popup, from CommonConfig.getSession(); the toggle logic keeps
     * this list at four entries or fewer.
     */
    private List<String> ObjectSelected = new ArrayList<>();
    /**
     * Read from SharedPreferences in setUp and put into requestMap once, so a position change
     * later in this screen's life is not picked up.
     */
    private String lat, lng;
    /**
     * Comma-joined target labels set on the target confirm; an empty string blocks publishing.
     */
    private String targetType = "";
    /**
     * Topic list from the POST_TOPIC response; while it is empty, tapping the topic row fetches it
     * instead of opening the popup.
     */
    private List<ResponseTopicBean.DataBean> listTopic = new ArrayList<>();
    /**
     * Picked media. The same list object is handed to GridImageAdapter, so changes here appear
     * after notifyDataSetChanged.
     */
    private List<LocalMedia> photoList = new ArrayList<>();
    /**
     * Both styles are built in getDefaultStyle during setUp; the preview calls pass
     * mPictureParameterStyle.
     */
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    /**
     * Publish parameters. lat, lng and isOpen are put in setUp and the rest on each publish tap,
     * so a repeated attempt overwrites the same keys in this one map.
     */
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Photo index in photoList mapped to the uploaded URL; cleared when a new pick arrives and
     * when credentials come back.
     */
    private Map<Integer, String> imgsMap = new HashMap<>();
    /**
     * Id of the tapped topic; null until one is chosen, which blocks publishing.
     */
    private Integer topicId;
    /**
     * Becomes true once every photo has a URL. It goes back to false on each new pick, and a
     * delete recomputes it.
     */
    private boolean isCanIssue = false;
    /**
     * Province, city and county names joined without separators by the place confirm.
     */
    private String location;

    /**
     * One handler for all the bound clickable views, dispatched on the view id.
     */
    @OnClick({R.id.img_finish, R.id.rl_show_theme, R.id.tv_date, R.id.tv_selected_object, R.id.tv_time, R.id.tv_selected_city, R.id.tv_issue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.rl_show_theme:
                // With no topics loaded, a request goes out; onSuccess hides the loading dialog
                // and opens the popup once the list arrives.
                if (listTopic.size() == 0) {
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_TOPIC, new HashMap<>());
                } else {
                    showPopSelectedTheme();
                }
                break;
            case R.id.tv_date:
                showPopSelectedDate();
                break;
            case R.id.tv_selected_object:
                showPopSelectedObject();
                break;
            case R.id.tv_time:
                // Only a tapped date in dataSelected is required here, not a confirmed
                // executeDate. A tap in the date list fills dataSelected even before Confirm.
                if (dataSelected.size() == 0) {
                    ToastUtils.show(this, "请先选择日期");
                    return;
                }
                showPopSelectedTime();
                break;
            case R.id.tv_selected_city:
                // The area file is read and parsed only while mProvince is empty; later taps reuse
                // the built lists.
                if (mProvince.size() == 0) {
                    jsonPlace();
                } else {
                    showPopSelectedPlace(mProvince, mCity, mQu);
                }
                break;
            case R.id.tv_issue:
                String content = mEtAddDes.getText().toString().trim();
                // Blocks publishing while photos are chosen but not every one has its URL yet.
                if (!isCanIssue && photoList.size() != 0) {
                    ToastUtils.show(this, "图片正在上传，请稍等!");
                    return;
                }
                // cityId and countyId are not tested here because the place confirm sets them
                // together with provinceId. For photos, the check before this one already covers
                // any upload still in progress.
                if (executeDate == null || executeDate.isEmpty() || provinceId == null || targetType.isEmpty() || topicId == null || photoList.size() == 0 || content.isEmpty() || executeTime == null) {
                    ToastUtils.show(this, "请完善节目信息");
                    return;
                }
                // Only the remaining fields are put here; lat, lng and isOpen were put in setUp.
                requestMap.put("executeTime", executeTime);
                requestMap.put("executeDate", executeDate + " 00:00:00");
                requestMap.put("targetType", targetType);
                requestMap.put("topicId", topicId);
                requestMap.put("provinceId", provinceId);
                requestMap.put("cityId", cityId);
                requestMap.put("countyId", countyId);
                requestMap.put("province", province);
                requestMap.put("city", city);
                requestMap.put("county", county);
                requestMap.put("location", location);
                // The two switches map in opposite senses: a checked comment switch sends 0, a
                // checked sex switch sends 1.
                requestMap.put("commentSwitch", mScComment.isChecked() ? 0 : 1);
                requestMap.put("sexSwitch", mScSex.isChecked() ? 1 : 0);
                requestMap.put("content", content);
                // Joins URLs by photo index with commas and no trailing comma. With three photos
                // whose URLs are a, b and c, the loop builds "a,b," and then "a,b,c".
                String url = "";
                for (int i = 0; i < photoList.size(); i++) {
                    if (i == photoList.size() - 1) {
                        url = url + imgsMap.get(i);
                    } else {
                        url = url + imgsMap.get(i) + ",";
                    }
                }
                requestMap.put("imgs", url);
                Log.d("url", "onClick: " + url);
                requestMap.put("type", 2);
                // onSuccess hides the dialog for any flag, then handles the POST_ADD_ARTICLE
                // result.
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_ADD_ARTICLE, requestMap);
                break;
        }
    }

    /**
     * Shows the four time slots, reusing the theme popup layout with its title and selected strip
     * hidden.
     */
    private void showPopSelectedTime() {
        // The labels are added only when the list is null or empty, so repeated shows keep a
        // single set of four.
        if (listTime == null || listTime.size() == 0) {
            listTime = new ArrayList<>();
            listTime.add("上午");
            listTime.add("中午");
            listTime.add("下午");
            listTime.add("晚上");
        }
        if (timePop == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_selected_theme_layout, null, false);
            int height = DisplayUtil.dip2px(this, 271f);
            timePop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, height);
            timePop.setOutsideTouchable(true);
            timePop.setFocusable(true);
            timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvCancel = popview.findViewById(R.id.tv_cancel);
            TextView tvTitle = popview.findViewById(R.id.tv_title);
            timeTvConfirm = popview.findViewById(R.id.tv_confirm);
            timeRcl = popview.findViewById(R.id.rcl);
            RecyclerView rclSelected = popview.findViewById(R.id.rcl_selected);
            rclSelected.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePop.dismiss();
                }
            });
        }
        // A new adapter is built on every show over listTime and timeSelected, so the highlighted
        // slot follows timeSelected; a date confirm clears that list.
        timeRcl.setLayoutManager(new LinearLayoutManager(this));
        PopRclAdapter adapter = new PopRclAdapter(listTime, this, timeSelected);
        timeRcl.setAdapter(adapter);
        adapter.setMyOnClick(new PopRclAdapter.MyOnClick() {
            @Override
            public void myOnClick(View v, int position) {
                // Whatever compare_date returns, the tap is recorded the same way. executeTime
                // becomes position + 1 (the third label gives 3), and timeSelected holds just that
                // label. This happens on the tap itself, so cancelling after a tap keeps
                // executeTime set while the label text is unchanged.
                boolean compare_date = DateUtils.compare_date("yyyy-MM-dd", dataSelected.get(0), DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
                if (compare_date) {
                    Calendar calendar = Calendar.getInstance();
                    executeTime = position + 1;
                    timeSelected.clear();
                    timeSelected.add(listTime.get(position));
                    adapter.notifyDataSetChanged();
                } else {
                    executeTime = position + 1;
                    timeSelected.clear();
                    timeSelected.add(listTime.get(position));
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // Confirm shows the single held time, and asks for one while none is held. The listener is
        // re-attached on every show so it uses this call's data.
        timeTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelected.size() == 0) {
                    ToastUtils.show(IssueShowActivity.this, "请先选择时间");
                    return;
                }
                mTvTime.setText(timeSelected.get(0));
                mTvTime.setTextColor(getResources().getColor(R.color.text_black));
                timePop.dismiss();
            }
        });

        // Dims the activity window before showing; the dismiss listener set at creation restores
        // full alpha.
        setAlpha(0.5f);
        timePop.showAtLocation(mTvDate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lists dates from the current time up to the date returned by getFetureDate(6). The list is
     * rebuilt on every show, and a ParseException leaves it empty, which shows an empty list.
     */
    private void showPopSelectedDate() {
        String currentTime = DateUtils.getCurrentTime();
        String fetureDate = DateUtils.getFetureDate(6);
        List<String> dates = new ArrayList<>();
        try {
            dates.addAll(DateUtils.findDates(DateUtils.parse2date("yyyy-MM-dd HH:mm:ss", currentTime), DateUtils.parse2date("yyyy-MM-dd", fetureDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Built once; later shows only swap the adapter and listeners.
        if (datePop == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_selected_theme_layout, null, false);
            int height = DisplayUtil.dip2px(this, 271f);
            datePop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, height);
            datePop.setOutsideTouchable(true);
            datePop.setFocusable(true);
            datePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvCancel = popview.findViewById(R.id.tv_cancel);
            TextView tvTitle = popview.findViewById(R.id.tv_title);
            dateTvConfirm = popview.findViewById(R.id.tv_confirm);
            dateRcl = popview.findViewById(R.id.rcl);
            ObjectRclSelected = popview.findViewById(R.id.rcl_selected);
            tvTitle.setVisibility(View.GONE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePop.dismiss();
                }
            });
        }
        dateRcl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets dataSelected, so a date tapped earlier but not confirmed is still
        // highlighted on the next show.
        PopRclAdapter adapter = new PopRclAdapter(dates, this, dataSelected);
        dateRcl.setAdapter(adapter);
        adapter.setMyOnClick(new PopRclAdapter.MyOnClick() {
            @Override
            public void myOnClick(View v, int position) {
                dataSelected.clear();
                dataSelected.add(dates.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        dateTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataSelected.size() == 0) {
                    ToastUtils.show(IssueShowActivity.this, "请先选择日期");
                    return;
                }
                // At least one date must have been tapped; the toast above returns early while
                // dataSelected is empty.
                executeDate = dataSelected.get(0);
                mTvDate.setText(executeDate);
                mTvDate.setTextColor(getResources().getColor(R.color.text_black));
                // Confirming a date drops any time chosen before, also in the time popup, and the
                // label goes back to the grey prompt.
                executeTime = null;
                timeSelected.clear();
                mTvTime.setText("选择时间");
                mTvTime.setTextColor(getResources().getColor(R.color.gray_bbb));
                datePop.dismiss();
            }
        });

        setAlpha(0.5f);
        datePop.showAtLocation(mTvDate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the area JSON on a new thread and posts it to mHandler as a Message with what = 1;
     * parsing and the popup follow in handleMessage.
     */
    private void jsonPlace() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Read the area file off the main thread and hand the result to mHandler
                String json = ReadFile.getJsonFile("area.json", IssueShowActivity.this, null);
                Message msg = new Message();
                msg.obj = json;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * The parameters carry the same names as the fields and receive those same lists from both
     * callers, so the wheels and the listeners below read the parsed area data.
     */
    private void showPopSelectedPlace(List<String> mProvince, List<List<String>> mCity, List<List<List<String>>> mQu) {
        if (placePop == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_selected_date_layout, null, false);
            int height = DisplayUtil.dip2px(this, 253f);
            placePop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, height);
            placePop.setOutsideTouchable(true);
            placePop.setFocusable(true);
            placePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvCancel = popview.findViewById(R.id.tv_cancel);
            TextView tvConfirm = popview.findViewById(R.id.tv_confirm);
            provinceWheel = popview.findViewById(R.id.wlv1);
            cityWheel = popview.findViewById(R.id.wlv2);
            countyWheel = popview.findViewById(R.id.wlv3);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placePop.dismiss();
                }
            });
            // Maps wheel positions back into areaBean by index. This works because mProvince,
            // mCity and mQu were built from areaBean in the same order.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    province = provinceWheel.getSelectedText();
                    provinceId = Integer.parseInt(areaBean.get(provinceWheel.getSelected()).getId());
                    // For the special city label 市辖区, the province name is stored as the city name
                    // instead.
                    if (cityWheel.getSelectedText().equals("市辖区")) {
                        city = provinceWheel.getSelectedText();
                    } else {
                        city = cityWheel.getSelectedText();
                    }
                    cityId = Integer.parseInt(areaBean.get(provinceWheel.getSelected()).getCity().get(cityWheel.getSelected()).getId());
                    county = countyWheel.getSelectedText();
                    countyId = Integer.parseInt(areaBean.get(provinceWheel.getSelected()).getCity().get(cityWheel.getSelected()).getRegion().get(countyWheel.getSelected()).getId());
                    // location uses the stored names, while the label shows the raw wheel texts.
                    // For a province P, the city entry 市辖区 and a region C, location is "PPC" and
                    // the label reads "P市辖区C".
                    location = province + city + county;
                    mTvSelectedCity.setText(provinceWheel.getSelectedText() + cityWheel.getSelectedText() + countyWheel.getSelectedText());
                    mTvSelectedCity.setTextColor(getResources().getColor(R.color.text_black));
                    placePop.dismiss();
                }
            });
        }
        // Every show resets all three wheels to their first entries, so at least one province,
        // with at least one city and one region, must exist.
        provinceWheel.setData(mProvince);
        provinceWheel.setDefault(0);
        cityWheel.setData(mCity.get(0));
        cityWheel.setDefault(0);
        countyWheel.setData(mQu.get(0).get(0));
        countyWheel.setDefault(0);
        // Changing the province reloads the city wheel and the region wheel of its first city,
        // both reset to index 0.
        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                cityWheel.setData(mCity.get(id));
                cityWheel.setDefault(0);
                countyWheel.setData(mQu.get(id).get(0));
                countyWheel.setDefault(0);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        cityWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Region lists are looked up under the province now selected in provinceWheel.
                countyWheel.setData(mQu.get(provinceWheel.getSelected()).get(id));
                countyWheel.setDefault(0);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        setAlpha(0.5f);
        placePop.showAtLocation(mTvSelectedCity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Target popup: a vertical list of CommonConfig.getSession() labels, with the current picks in
     * a horizontal strip above it.
     */
    private void showPopSelectedObject() {
        if (ObjectPop == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_selected_theme_layout, null, false);
            int height = DisplayUtil.dip2px(this, 271f);
            ObjectPop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, height);
            ObjectPop.setOutsideTouchable(true);
            ObjectPop.setFocusable(true);
            ObjectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            TextView tvCancel = popview.findViewById(R.id.tv_cancel);
            TextView tvTitle = popview.findViewById(R.id.tv_title);
            ObjectTvConfirm = popview.findViewById(R.id.tv_confirm);
            ObjectRcl = popview.findViewById(R.id.rcl);
            ObjectRclSelected = popview.findViewById(R.id.rcl_selected);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("期望对象");
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectPop.dismiss();
                }
            });
        }
        ObjectRcl.setLayoutManager(new LinearLayoutManager(this));
        // Adapters are rebuilt on each show over the same ObjectSelected list, so earlier picks
        // remain highlighted.
        PopRclAdapter adapter = new PopRclAdapter(CommonConfig.getSession(), this, ObjectSelected);
        ObjectRcl.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ObjectRclSelected.setLayoutManager(layoutManager);
        PopSelectedRclAdapter selectedRclAdapter = new PopSelectedRclAdapter(ObjectSelected, this);
        ObjectRclSelected.setAdapter(selectedRclAdapter);

        adapter.setMyOnClick(new PopRclAdapter.MyOnClick() {
            @Override
            public void myOnClick(View v, int position) {
                // Sets the tapped row's colour at once, and then both adapters are refreshed from
                // ObjectSelected.
                TextView view = (TextView) v;
                if (ObjectSelected.contains(CommonConfig.getSession().get(position))) {
                    view.setTextColor(getResources().getColor(R.color.text_black));
                    ObjectSelected.remove(CommonConfig.getSession().get(position));
                } else {
                    view.setTextColor(getResources().getColor(R.color.text_red));
                    // Keeps at most four picks by replacing the last one. With [A, B, C, D],
                    // tapping E removes D and gives [A, B, C, E].
                    if (ObjectSelected.size() == 4) {
                        ObjectSelected.remove(3);
                    }
                    ObjectSelected.add(CommonConfig.getSession().get(position));
                }
                selectedRclAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
        ObjectTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilt from scratch on every confirm. With no picks it stays empty, the label
                // shows empty text, and publishing is blocked.
                targetType = "";
                for (int i = 0; i < ObjectSelected.size(); i++) {
                    if (i == ObjectSelected.size() - 1) {
                        targetType = targetType + ObjectSelected.get(i);
                    } else {
                        targetType = targetType + ObjectSelected.get(i) + ",";
                    }
                }
                mTvSelectedObject.setText(targetType);
                mTvSelectedObject.setTextColor(getResources().getColor(R.color.text_black));
                ObjectPop.dismiss();
            }
        });

        setAlpha(0.5f);
        ObjectPop.showAtLocation(mTvSelectedObject, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Topic popup: a grid of four columns over listTopic, with no confirm button.
     */
    private void showPopSelectedTheme() {
        if (themePop == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_show_theme_layout, null, false);
            int height = DisplayUtil.dip2px(this, 330f);
            themePop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, height);
            themePop.setOutsideTouchable(true);
            themePop.setFocusable(true);
            themePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            themeRcl = popview.findViewById(R.id.rcl);
            TextView close = popview.findViewById(R.id.tv_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    themePop.dismiss();
                }
            });
        }
        themeRcl.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is recreated on every show. onSuccess calls this method before notifying
        // themeAdapter, so the adapter exists by the time notifyDataSetChanged runs.
        themeAdapter = new DynamicTopicRclAdapter(this, listTopic);
        themeRcl.setAdapter(themeAdapter);
        // A tap both records the topic and closes the popup.
        themeAdapter.setMyOnClickListener(new DynamicTopicRclAdapter.MyOnClickListener() {
            @Override
            public void click(int position) {
                topicId = listTopic.get(position).getId();
                mTvSelectedTheme.setText(listTopic.get(position).getTitle());
                mTvSelectedTheme.setTextColor(getResources().getColor(R.color.text_black));
                themePop.dismiss();
            }
        });
        setAlpha(0.5f);
        themePop.showAtLocation(mTvSelectedTheme, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    /**
     * Called by the base activity to set up the screen: the photo grid, the preview handlers and
     * the fixed request fields.
     */
    @Override
    public void setUp() {
        getDefaultStyle();
        // Four-column photo grid with 8dp spacing, backed directly by photoList.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(manager);
        mRcl.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, photoList);
        mRcl.setAdapter(mAdapter);
        mAdapter.setMyOnClickListener(new GridImageAdapter.MyOnClickListener() {
            @Override
            public void myOnClickListener() {
                // The picker opens only when all three permissions are granted; otherwise they are
                // requested with code 200, which onRequestPermissionsResult checks.
                if (ContextCompat.checkSelfPermission(IssueShowActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(IssueShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(IssueShowActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(IssueShowActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                } else {
                    OpenPhoto.takePhotoInAcitvity(IssueShowActivity.this, 9);
                }
            }

            @Override
            public void delePhoto(int position) {
                // Shifts the upload URLs down by one from the removed position, so imgsMap keys
                // stay aligned with photoList indexes after the removal. For example, with URLs at
                // keys 0..3 and position 1, keys 1 and 2 take the old values of 2 and 3, and key 3
                // is removed.
                for (int i = 0; i < photoList.size() - 1; i++) {
                    if (i < position) {
                        imgsMap.put(i, imgsMap.get(i));
                    } else {
                        imgsMap.put(i, imgsMap.get(i + 1));
                    }
                }
                imgsMap.remove(photoList.size() - 1);
                photoList.remove(position);
                // The deleted photo may have been the last one still uploading.
                isCanIssue = imgsMap.size() == photoList.size() && !imgsMap.containsValue(null);

                mAdapter.notifyDataSetChanged();
            }
        });
        // Previews the tapped item according to its MIME type: video and audio go to external
        // players, and anything else opens the image preview at that position over the adapter's
        // data.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(IssueShowActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(IssueShowActivity.this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(IssueShowActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
        // Fixed fields for every publish from this screen, read once here rather than at publish
        // time.
        lat = SharedPrefrenceUtils.getString(IssueShowActivity.this, "lat");
        lng = SharedPrefrenceUtils.getString(IssueShowActivity.this, "lng");
        requestMap.put("lat", lat);
        requestMap.put("lng", lng);
        requestMap.put("isOpen", 1);
    }

    /**
     * Fills the picker's display style with fixed colours and drawables, and builds the crop style
     * from a few of them.
     */
    private void getDefaultStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.text_black);
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.white);
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.app_color_grey),
                ContextCompat.getColor(this, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    /**
     * Hides the loading dialog first, whatever the flag, so every request shown here with a dialog
     * clears it when it succeeds.
     */
    @Override
    public void onSuccess(int flag, Object obj) {
        hideLoadingDialog();
        switch (flag) {
            // Starts one upload per photo with the temporary credentials. imgsMap is cleared first
            // so only URLs from this round count.
            case ApiConfig.GET_OSS_AUTHINFO:
                ResponseOssBean bean = (ResponseOssBean) obj;
                imgsMap.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    // Kept final so the callback can find this photo's current index at the moment
                    // its URL arrives.
                    final LocalMedia media = photoList.get(i);
                    String path = "";
                    // Chooses the file to upload. A cropped but uncompressed photo uses its crop
                    // path, an uncompressed photo uses its original path, and a compressed one
                    // uses its compress path.
                    if (photoList.get(i).isCut() && !photoList.get(i).isCompressed()) {
                        // 裁剪过
                        path = photoList.get(i).getCutPath();
                    } else {
                        // 未裁剪 判断是否压缩过,做个判断区分显示原图还是压缩后的图
                        if (!photoList.get(i).isCompressed() && !(photoList.get(i).isCut() && photoList.get(i).isCompressed())) {
                            path = photoList.get(i).getPath();
                        } else {
                            path = photoList.get(i).getCompressPath();
                        }
                    }
                    // Only an original (neither cropped nor compressed) content URI is turned into
                    // a real file path before uploading.
                    if (PictureMimeType.isContent(path) && !photoList.get(i).isCut() && !photoList.get(i).isCompressed()) {
                        path = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, Uri.parse(path));
                    }
                    UploadHelper.getInstance().uploadPortrait(path, bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), new UploadHelper.OSSSucces() {

                        @Override
                        public void getUrl(final String url) {
                            // Moves the result onto the UI thread so that imgsMap, photoList and
                            // isCanIssue are read and written only there.
                            IssueShowActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d("url", url);
                                    // photoIndex is the photo's index in photoList when its URL
                                    // arrives, after any delete. Keying imgsMap by it lets onClick
                                    // join the URLs in photo order, whatever order the callbacks
                                    // arrive in. A photo deleted since, or replaced by a new pick,
                                    // gets no URL.
                                    int photoIndex = photoList.indexOf(media);
                                    if (photoIndex == -1) {
                                        return;
                                    }
                                    imgsMap.put(photoIndex, url);
                                    // isCanIssue is set once every photo has its URL, whichever
                                    // callback arrives last.
                                    if (imgsMap.size() == photoList.size() && !imgsMap.containsValue(null)) {
                                        isCanIssue = true;
                                        ToastUtils.show(IssueShowActivity.this, "图片上传成功");
                                    }

                                }
                            });
                        }
                    });

                }
                break;
            case ApiConfig.POST_TOPIC:
                ResponseTopicBean themeBean = (ResponseTopicBean) obj;
                // Code 1 opens the popup first, which creates themeAdapter, and then fills
                // listTopic and refreshes it. Code -1 shows the message and restarts at
                // LoginActivity in a cleared task.
                if (themeBean.getCode() == 1) {
                    showPopSelectedTheme();
                    List<ResponseTopicBean.DataBean> data = themeBean.getData();
                    listTopic.clear();
                    listTopic.addAll(data);
                    themeAdapter.notifyDataSetChanged();
                } else if (themeBean.getCode() == -1) {
                    ToastUtils.show(this, themeBean.getMsg());
                    startActivity(new Intent(IssueShowActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_ADD_ARTICLE:
                ResponseArticleBean issueBean = (ResponseArticleBean) obj;
                // Code 1 shows the success hint, code -1 sends the user to login, and any other
                // code only shows the server message.
                if (issueBean.getCode() == 1) {
                    showPop();
                } else if (issueBean.getCode() == -1) {
                    ToastUtils.show(this, issueBean.getMsg());
                    startActivity(new Intent(IssueShowActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtils.show(IssueShowActivity.this, issueBean.getMsg());
                }
                break;
        }
    }

    /**
     * Success hint, built once and centred. Its button finishes the activity and then dismisses
     * the popup.
     */
    private void showPop() {
        if (issuePop == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_join_act_hint_layout, null, false);
            int height = DisplayUtil.dip2px(this, 230f);
            issuePop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, height);
            issuePop.setOutsideTouchable(true);
            issuePop.setFocusable(true);
            issuePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            tvIssue = popview.findViewById(R.id.tv_join);
            tvIssueDes = popview.findViewById(R.id.tv_des);
        }
        tvIssueDes.setText("发布成功！如有人报名你会收到通知");
        tvIssue.setText("我知道了");
        tvIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                issuePop.dismiss();
            }
        });
        setAlpha(0.5f);
        issuePop.showAtLocation(mImgFinish, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the window alpha and the dim-behind flag; the popups call it with 0.5 when shown and 1
     * when dismissed.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = IssueShowActivity.this.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        IssueShowActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    /**
     * Layout that the base activity inflates, and whose views ButterKnife binds to the fields
     * above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_show;
    }

    /**
     * Handles only request code 200, the permission request sent from the photo grid's add button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        if (requestCode == 200) {
            // granted ends true only if every permission was granted. An empty result array leaves
            // it false, so the toast is shown.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                } else {
                    granted = true;
                }
            }
            // When all permissions are granted, the picker opens right away, the same call made
            // when they were already held.
            if (granted) {
                OpenPhoto.takePhotoInAcitvity(IssueShowActivity.this, 9);
            } else {
                ToastUtils.show(this, "请手动打开对应的权限");
            }
        }
    }

    /**
     * Handles only the picker result. A null Intent leaves the current photos, URLs and ready flag
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A new pick replaces the whole photo list, its URLs and the ready flag. It then
                    // asks for upload credentials (flag 4), and onSuccess starts uploading every
                    // photo with them.
                    photoList.clear();
                    photoList.addAll(selectList);
                    imgsMap.clear();
                    isCanIssue = false;
                    mAdapter.notifyDataSetChanged();
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.GET_OSS_AUTHINFO, new HashMap<String, Object>());
                }
                break;
        }
    }
}
