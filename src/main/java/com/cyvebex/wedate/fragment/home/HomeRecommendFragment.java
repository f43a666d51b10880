/*
 * Shows a two-column grid of list items that the presenter fetches page by page, and lets the user
 * filter it, page it and toggle a per-item zan. One shared requestMap carries paging, location and
 * filter keys into every list request, so filter choices stay in force across refresh and
 * load-more. The filter popup edits requestMap and sends the filter request. Its place picker
 * reads area.json on a worker thread and builds three nested name lists on the handler's thread
 * for three linked wheels. onSuccess dispatches on the request code: it replaces or appends the
 * list, or updates one item's zan count. initView creates requestMap, so it has to run before
 * initData or any listener.
 */
package com.cyvebex.wedate.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.SearchActivity;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.HomeRecommendRclAdapter;
import com.cyvebex.wedate.bean.AreaBean;
import com.cyvebex.wedate.bean.response.ResponseRecommendBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpFragment;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.cyvebex.wedate.utils.ReadFile;
import com.cyvebex.wedate.view.BothwaySeekBar;
import com.cyvebex.wedate.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.DisplayUtil;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter mPresenter works on the HomeModel that getModel returns, and replies come back
 * through onSuccess keyed by the request code that was passed to getData.
 */
public class HomeRecommendFragment extends BaseMvpFragment<HomeModel> {

    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rl_filter)
    RelativeLayout mRlFilter;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Built in initView over the list below, so every response handler first mutates that list and
     * then calls notifyDataSetChanged.
     */
    private HomeRecommendRclAdapter recommendRclAdapter;
    /**
     * Grid contents, indexed by adapter position; clickPositon and the zan reply both index into
     * it.
     */
    private List<ResponseRecommendBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Filter popup, built once by the first showPop call and then reused, so its controls keep
     * their state between shows.
     */
    private PopupWindow popupWindow;

    //性别: 0女 1男
    private int mGender = 0;
    //年龄上限
    private int ageEnd = 100;
    //年龄下限
    private int ageStart = 0;
    //在线状态：在线1
    private int mOnline = 0;
    //是否会员：会员1
    private int mIsMember = 0;
    //是否是新用户：新用户1
    private int mIsNew = 0;
    /**
     * Place picker popup, built once by showPopSelectedDate and reused.
     */
    private PopupWindow placePop;
    /**
     * Place label inside the filter popup, assigned by the first showPop call; the place picker's
     * confirm writes the chosen names into it.
     */
    private TextView tvSelectedPlace;
    /**
     * Parsed area tree, whose positions line up with mProvince, mCity and mQu, so a wheel index
     * addresses both the names and the IDs.
     */
    private List<AreaBean> areaBean = new ArrayList<>();
    /**
     * The three wheels below are assigned when placePop is built, and each wheel's listener reads
     * the others.
     */
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;
    // 省ID
    private int mProvinceId;
    // 市ID（数据源为CityBean子项）
    private int mCityId;
    // 县ID（数据源为RegionBean子项）
    private int mCountyId;
    /**
     * Sole parameter map for list requests: pageIndex and pageSize, plus lat, lng, provinceId,
     * cityId, countyId, gender, online, isMember, isNew, ageStart and ageEnd once set. Keys are
     * only added or removed, never rebuilt, so a filter persists until reset.
     */
    private Map<String, Object> requestMap;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private String province;
    private String city;
    private String district;
    /**
     * Position of the last tapped zan item; the POST_ZAN reply reads it, so it has to still name
     * the same item when that reply arrives.
     */
    int clickPositon;
    /**
     * Kept apart from requestMap so the zan request carries none of the paging or filter keys.
     */
    private HashMap<String, Object> requestZanMap;
    /**
     * Views of the last tapped item; the POST_ZAN reply updates them directly instead of rebinding
     * the row.
     */
    private ImageView imgZan;
    private TextView tvZanNum;

    /**
     * Stores both strings in the arguments bundle, which Android keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static HomeRecommendFragment newInstance(String param1, String param2) {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_recommend;
    }


    @OnClick({R.id.rl_search, R.id.rl_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_filter:
                showPop();
                break;
        }
    }

    /**
     * Changes the opacity of the whole activity window. showPop passes 0.5 to dim the screen, and
     * the popup's dismiss listener passes 1.0 to restore it.
     */
    private void setAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * Reads the asset on a new thread, then posts the text as a what=1 message. mHandler then
     * parses it and touches views on the looper of the thread that created the fragment, not on
     * the reading thread.
     */
    private void jsonPlace() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                String json = ReadFile.getJsonFile("area.json", getContext(), null);
                Message message = new Message();
                message.obj = json;
                message.what = 1;
                mHandler.sendMessage(message);
            }

        }.start();
    }


    /**
     * Parses the JSON into areaBean and flattens it into three parallel name lists. mProvince
     * holds one name per province, mCity one list of city names per province, and mQu one list per
     * city of region names. For example, mQu.get(2).get(1) lists the regions of the second city in
     * the third province.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String json = (String) msg.obj;
                Type type = new TypeToken<List<AreaBean>>() {
                }.getType();
                // addAll appends. The place label only triggers a load while mProvince is empty,
                // so this runs once after a successful read.
                areaBean.addAll(new Gson().fromJson(json, type));
                for (int a = 0; a < areaBean.size(); a++) {
                    mProvince.add(areaBean.get(a).getName());
                    //将 市 添加到 mCity 中
                    List<String> aCity = new ArrayList<>();

                    List<List<String>> qss = new ArrayList<>();

                    for (int b = 0; b < areaBean.get(a).getCity().size(); b++) {
                        aCity.add(areaBean.get(a).getCity().get(b).getName());
                        //将 区县 添加到 mQu 中

                        List<String> qs = new ArrayList<>();

                        for (int c = 0; c < areaBean.get(a).getCity().get(b).getRegion().size(); c++) {
                            qs.add(areaBean.get(a).getCity()
                                    .get(b).getRegion().get(c).getName());
                        }
                        qss.add(qs);
                    }
                    mCity.add(aCity);
                    mQu.add(qss);
                }
                // The tap that started the load returned before any data existed, so the picker
                // opens here once the lists are filled.
                showPopSelectedDate(tvSelectedPlace, mProvince, mCity, mQu);
            }
        }
    };
    /**
     * Empty until the first area load. Declared after mHandler, which is fine because they are
     * only read when a message arrives.
     */
    private List<String> mProvince = new ArrayList<>();
    private List<List<String>> mCity = new ArrayList<>();
    private List<List<List<String>>> mQu = new ArrayList<>();

    /**
     * The parameters shadow the fields of the same names, and both callers pass those fields. Each
     * call resets all three wheels to their first entry and rebinds the two listeners.
     */
    private void showPopSelectedDate(View view, List<String> mProvince, List<List<String>> mCity, List<List<List<String>>> mQu) {
        if (placePop == null) {
            View popContentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_selected_date_layout, null, false);
            // 235dp converted to pixels for the current screen density.
            int height = DisplayUtil.dip2px(getContext(), 235);
            placePop = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
            placePop.setOutsideTouchable(true);
            placePop.setFocusable(true);

            TextView cancel = popContentView.findViewById(R.id.tv_cancel);
            TextView confirm = popContentView.findViewById(R.id.tv_confirm);
            provinceWheel = popContentView.findViewById(R.id.wlv1);
            cityWheel = popContentView.findViewById(R.id.wlv2);
            countyWheel = popContentView.findViewById(R.id.wlv3);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    placePop.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the three wheel indexes through areaBean to numeric IDs. For example,
                    // selections 0, 2 and 1 give areaBean[0].city[2].region[1]. Integer.parseInt
                    // throws NumberFormatException on a non-numeric id. The IDs only go into
                    // requestMap; no request is sent until the filter confirm, a refresh or a
                    // load-more.
                    int select1 = provinceWheel.getSelected();

                    mProvinceId = Integer.parseInt(areaBean.get(select1).getId());
                    requestMap.put("provinceId", mProvinceId);

                    int select2 = cityWheel.getSelected();
                    mCityId = Integer.parseInt(areaBean.get(select1).getCity().get(select2).getId());
                    requestMap.put("cityId", mCityId);

                    int select3 = countyWheel.getSelected();
                    mCountyId = Integer.parseInt(areaBean.get(select1).getCity()
                            .get(select2).getRegion().get(select3).getId());
                    requestMap.put("countyId", mCountyId);


                    ((TextView) view).setText(provinceWheel.getSelectedText() + cityWheel.getSelectedText() + countyWheel.getSelectedText());

                    placePop.dismiss();
                }
            });
        }
        // Reopening always starts at the first province, its first city and that city's first
        // region, not at the previous choice.
        provinceWheel.setData(mProvince);
        provinceWheel.setDefault(0);
        cityWheel.setData(mCity.get(0));
        cityWheel.setDefault(0);
        countyWheel.setData(mQu.get(0).get(0));
        countyWheel.setDefault(0);

        // When province scrolling stops, the city wheel gets that province's cities from the top,
        // and the county wheel gets the regions of its first city.
        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int i, String text) {
                cityWheel.setData(mCity.get(i));
                cityWheel.setDefault(0);
                countyWheel.setData(mQu.get(i).get(0));
            }

            @Override
            public void selecting(int i, String s) {

            }
        });

        cityWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int i, String s) {
                // The province index comes from provinceWheel, because this callback only receives the
                // city index.
                countyWheel.setData(mQu.get(provinceWheel.getSelected()).get(i));
                // Keeps the county wheel from holding an index past the end of the new, possibly
                // shorter region list.
                countyWheel.setDefault(0);
            }

            @Override
            public void selecting(int i, String s) {

            }
        });


        // Anchored to the fragment's root view and pinned to the bottom edge.
        placePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示 PopWindow
     */
    private void showPop() {
        // Views and listeners are wired only on the first call. Later calls just refresh the
        // label, dim the window and show the popup.
        if (popupWindow == null) {
            View popContentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_filtrate_layout, null, false);

            // 450dp converted to pixels.
            int height = DisplayUtil.dip2px(getContext(), 450);

            popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            // Every route out of the popup, whether close, confirm, reset or a tap outside, ends
            // here, so the dim is always undone.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });

            TextView close = popContentView.findViewById(R.id.tv_close);
            TextView confirm = popContentView.findViewById(R.id.tv_confirm);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            TextView tvReset = popContentView.findViewById(R.id.tv_reset);
            LinearLayout llFiltrateBoy = popContentView.findViewById(R.id.ll_filtrate_boy);
            TextView tvBoy = popContentView.findViewById(R.id.tv_boy);
            LinearLayout llFiltrateGril = popContentView.findViewById(R.id.ll_filtrate_girl);
            TextView tvGril = popContentView.findViewById(R.id.tv_gril);
            BothwaySeekBar mSeekBar = popContentView.findViewById(R.id.both);
            tvSelectedPlace = popContentView.findViewById(R.id.tv_selected_place);
            tvSelectedPlace.setText(province + city + district);
            ImageView img = popContentView.findViewById(R.id.img_state);


            ImageView imgVip = popContentView.findViewById(R.id.img_vip);
            ImageView imgNewRegister = popContentView.findViewById(R.id.img_new_register);


            // Only the age range is read here. Gender, online, member and new-user values were
            // already written to requestMap by their own taps. Request 11 replaces the list with
            // its first page.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ageStart = mSeekBar.getMinProgress();
                    ageEnd = mSeekBar.getMaxProgress();

                    requestMap.put("ageEnd", ageEnd);
                    requestMap.put("ageStart", ageStart);
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.FILTRATE_RECOMMEND, requestMap);
                    popupWindow.dismiss();
                }
            });

            // Puts the controls back to their starting look: male highlighted, online checked,
            // ages 0 to 100, and the toggles' state fields with them. It drops the filter keys but
            // leaves provinceId, cityId, lat and lng in requestMap.
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    llFiltrateBoy.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_888eff));
                    tvBoy.setTextColor(getContext().getResources().getColor(R.color.white));
                    llFiltrateGril.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray_e5e5e5));
                    tvGril.setTextColor(getContext().getResources().getColor(R.color.text_gray));

                    tvSelectedPlace.setText(province + city + district);

                    img.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.check));
                    imgVip.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray));
                    imgNewRegister.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray));

                    mSeekBar.reset(0, 100);
                    mGender = 1;
                    mOnline = 1;
                    mIsMember = 0;
                    mIsNew = 0;

                    requestMap.remove("ageEnd");
                    requestMap.remove("ageStart");
                    requestMap.remove("gender");
                    requestMap.remove("online");
                    requestMap.remove("isMember");
                    requestMap.remove("isNew");
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.FILTRATE_RECOMMEND, requestMap);
                    popupWindow.dismiss();
                }
            });

            // mGender cycles through three states: 1, 0 and -1, where -1 means neither button is
            // highlighted. From 0 or -1 a tap selects this button and puts gender=1. From 1 it
            // deselects and removes the key. For example, two taps starting from 0 give gender=1,
            // then no gender key.
            llFiltrateBoy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGender == 0 || mGender == -1) {
                        llFiltrateBoy.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_888eff));
                        tvBoy.setTextColor(getContext().getResources().getColor(R.color.white));
                        llFiltrateGril.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray_e5e5e5));
                        tvGril.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                        mGender = 1;
                        requestMap.put("gender", mGender);
                    } else if (mGender == 1) {
                        llFiltrateBoy.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray_e5e5e5));
                        tvBoy.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                        mGender = -1;
                        requestMap.remove("gender");
                    }

                }
            });

            // Mirror of the other gender button: from 1 or -1 it selects and puts gender=0, and
            // from 0 it deselects and removes the key.
            llFiltrateGril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGender == 1 || mGender == -1) {
                        llFiltrateGril.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_888eff));
                        tvGril.setTextColor(getContext().getResources().getColor(R.color.white));
                        llFiltrateBoy.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray_e5e5e5));
                        tvBoy.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                        mGender = 0;
                        requestMap.put("gender", mGender);
                    } else if (mGender == 0) {
                        llFiltrateGril.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray_e5e5e5));
                        tvGril.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                        mGender = -1;
                        requestMap.remove("gender");
                    }

                }
            });


            // The first tap loads the area file, and the handler opens the picker once parsing
            // finishes. Later taps reuse the lists already built.
            tvSelectedPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProvince.size() == 0) {
                        jsonPlace();
                    } else {
                        showPopSelectedDate(tvSelectedPlace, mProvince, mCity, mQu);
                    }
                }
            });

            // Flips between 0 and 1 and always writes the value, so unchecking leaves online=0 in
            // the map rather than removing the key as the gender buttons do.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mOnline == 0) {
                        img.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.check));
                        mOnline = 1;
                    } else {
                        img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray));
                        mOnline = 0;
                    }

                    requestMap.put("online", mOnline);
                }
            });

            // Same 0/1 flip for isMember, with the value always written.
            imgVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIsMember == 0) {
                        imgVip.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.check));
                        mIsMember = 1;
                    } else {
                        imgVip.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray));
                        mIsMember = 0;
                    }

                    requestMap.put("isMember", mIsMember);
                }
            });

            // Same 0/1 flip for isNew, with the value always written.
            imgNewRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIsNew == 0) {
                        imgNewRegister.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.check));
                        mIsNew = 1;
                    } else {
                        imgNewRegister.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray));
                        mIsNew = 0;
                    }

                    requestMap.put("isNew", mIsNew);
                }
            });
        }

        // Runs on every show, so the label goes back to the stored province, city and district
        // names even after a picker choice.
        tvSelectedPlace.setText(province + city + district);

        setAlpha(0.5f);

        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * One-based page number. It is set to 1 for any full reload and incremented by load-more. A
     * load-more reply whose code is neither 1 nor -1 steps it back. For example, after two pages
     * it is 2; load-more makes it 3, and a failed reply returns it to 2 so the next attempt asks
     * for page 3 again.
     */
    public int pageIndex = 1;

    @Override
    public void initView() {


        // Created here rather than at the field, so initData and every listener depend on initView
        // having run first.
        requestMap = new HashMap<>();
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);

        province = SharedPrefrenceUtils.getString(getContext(), "province");
        city = SharedPrefrenceUtils.getString(getContext(), "city");
        district = SharedPrefrenceUtils.getString(getContext(), "district");

        // parseDouble throws on missing or non-numeric text, and the catch lets setup continue
        // without coordinates. If lat parses but lng fails, only lat is added.
        try {
            requestMap.put("lat", Double.parseDouble(SharedPrefrenceUtils.getString(getContext(), "lat")));
            requestMap.put("lng", Double.parseDouble(SharedPrefrenceUtils.getString(getContext(), "lng")));
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // Two items per row.
        mRcl.setLayoutManager(new GridLayoutManager(getContext(), 2));


        recommendRclAdapter = new HomeRecommendRclAdapter(list, getContext());

        mRcl.setAdapter(recommendRclAdapter);


        recommendRclAdapter.setmDianZan(new DianZanInterface() {
            @Override
            public void myDianZan(View view1, View zanNum, int clickPosition) {
                imgZan = (ImageView) view1;
                tvZanNum = (TextView) zanNum;
                clickPositon = clickPosition;
                ResponseRecommendBean.DataBean.ListBean listBean = list.get(clickPositon);

                if (requestZanMap == null) {
                    requestZanMap = new HashMap<>();
                }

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


        // A pull-to-refresh asks again for page 1 with the current filters, and its reply replaces
        // the list.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新

                pageIndex = 1;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_RECOMMEN, requestMap);
            }
        });
        // Asks for the next page with the same filters, and its reply is appended.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                pageIndex++;
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD_RECOMMEN, requestMap);

            }
        });
    }

    @Override
    public void initData() {
        // Initial load with whatever requestMap holds at this point, normally page 1, size 30 and
        // the stored coordinates.
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_RECOMMEND, requestMap);
    }

    @Override
    public HomeModel getModel() {
        return new HomeModel();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.FILTRATE_RECOMMEND:
                /**
                 * 条件筛选
                 */
                ResponseRecommendBean responseRecommendBean = (ResponseRecommendBean) data;
                if (responseRecommendBean.getCode() == 1) {

                    // A filter result replaces the list rather than appending to it, matching the
                    // pageIndex=1 it was requested with.
                    list.clear();
                    list.addAll(responseRecommendBean.getData().getList());
                    recommendRclAdapter.notifyDataSetChanged();
                } else if (responseRecommendBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseRecommendBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_GET_RECOMMEND:
                /**
                 *
                 * 首次进入页面
                 */
                ResponseRecommendBean responseRecommendBean12 = (ResponseRecommendBean) data;
                if (responseRecommendBean12.getCode() == 1) {

                    // The first load replaces any items that are already there.
                    list.clear();
                    list.addAll(responseRecommendBean12.getData().getList());
                    recommendRclAdapter.notifyDataSetChanged();
                } else if (responseRecommendBean12.getCode() == -1) {
                    ToastUtils.show(getContext(), responseRecommendBean12.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_ZAN:
                /**
                 * 点赞
                 */
                ResponseZanBean responseZanBean = (ResponseZanBean) data;
                if (responseZanBean.getCode() == 1) {

                    // The praiseId is overwritten with the reply's id either way, so the next tap
                    // sends praiseId or objectId to match. A non-null id means a zan now exists:
                    // the count goes up and the filled icon shows. A null id means it was removed:
                    // the count goes down. For example, a count of 5 with no praiseId becomes 6
                    // with an id, and a second tap brings it back to 5 with the id null.
                    ResponseRecommendBean.DataBean.ListBean listBean = list.get(clickPositon);
                    listBean.setPraiseId(responseZanBean.getData().getId());
                    if (responseZanBean.getData().getId() != null) {
                        listBean.setPraiseNum(list.get(clickPositon).getPraiseNum() + 1);
                        imgZan.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_y_zan));
                        tvZanNum.setText("" + list.get(clickPositon).getPraiseNum());
                    } else {
                        listBean.setPraiseNum(list.get(clickPositon).getPraiseNum() - 1);
                        imgZan.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_n_zan));
                        tvZanNum.setText("" + list.get(clickPositon).getPraiseNum());
                    }


                } else if (responseZanBean.getCode() == -1) {
                    ToastUtils.show(getContext(), responseZanBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case LoadStatusConfig.MORE_LOAD_RECOMMEN:
                /**
                 * 加载更多
                 */
                ResponseRecommendBean responseRecommendBean10098 = (ResponseRecommendBean) data;
                if (responseRecommendBean10098.getCode() == 1) {
                    // Appends the page and signals the load-more footer that it succeeded.
                    list.addAll(responseRecommendBean10098.getData().getList());
                    recommendRclAdapter.notifyDataSetChanged();

                    mRefresh.finishLoadMore(true);
                } else if (responseRecommendBean10098.getCode() == -1) {
                    ToastUtils.show(getContext(), responseRecommendBean10098.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Undoes the increment made by onLoadMore, so a retry requests the same page.
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;
            case LoadStatusConfig.REFRESH_LOAD_RECOMMEN:
                /**
                 * 刷新
                 */
                ResponseRecommendBean responseRecommendBean10097 = (ResponseRecommendBean) data;
                if (responseRecommendBean10097.getCode() == 1) {

                    // Replaces the list with page 1 and closes the refresh header as successful.
                    list.clear();
                    list.addAll(responseRecommendBean10097.getData().getList());
                    recommendRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (responseRecommendBean10097.getCode() == -1) {
                    ToastUtils.show(getContext(), responseRecommendBean10097.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Closes the refresh header as failed and keeps the current items.
                    mRefresh.finishRefresh(false);
                }
                break;
        }
    }


    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

        // Only a connection that follows a lost one clears the list and repeats the initial
        // request 12 for page 1.
        if (isConnected && isLastConnected == false) {
            // The list is cleared and pageIndex is put back to 1 before initData, so the grid
            // empties while waiting and the request asks for the first page.
            list.clear();
            recommendRclAdapter.notifyDataSetChanged();
            pageIndex = 1;
            requestMap.put("pageIndex", pageIndex);
            initData();
        }

    }
}
