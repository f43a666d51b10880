/*
 * Shows nearby users in a two-column grid and lets the user filter, refresh, page through, and
 * follow or unfollow them. One request map holds paging, coordinates and filter keys. Every list
 * request (first load, filter, refresh, load more, new location, reconnect) sends that map to the
 * presenter under its own request code. onSuccess replaces the shared list for all of them except
 * load more, which appends. The filter popup is built once and edits the map as its controls are
 * tapped, while follows use a separate map and fields that remember the tapped row.
 */
package com.cyvebex.wedate.fragment.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.cyvebex.wedate.adapter.HomeNearbyRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseNearByBean;
import com.cyvebex.wedate.bean.response.ResponseSubscribeBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpFragment;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.cyvebex.wedate.view.BothwaySeekBar;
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
 * 附近的人：两列网格，按距离由近到远；筛选弹窗（性别、年龄、在线、会员、新用户），关注/取消关注
 */
public class HomeNearbyFragment extends BaseMvpFragment<HomeModel> {

    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rl_filter)
    RelativeLayout mRlFilter;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private HomeNearbyRclAdapter nearbyRclAdapter;
    /**
     * The adapter is given this same list object, so the list must be changed in place with clear
     * and addAll and then notified. Assigning a new list here would leave the grid showing the old
     * one.
     */
    private List<ResponseNearByBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Created on the first showPop and kept afterwards, so the popup's controls and their
     * highlighted states carry over between openings.
     */
    private PopupWindow popupWindow;

    //性别: 0女 1男 -1不限
    private int mGender = 0;
    //在线状态：在线1
    private int mOnline = 0;
    //是否会员：会员1
    private int mIsMember = 0;
    //是否是新用户：新用户1
    private int mIsNew = 0;
    /**
     * Built in initView and afterwards only changed in place. Every list request sends the whole
     * map, so a filter key stays in effect until something removes it.
     */
    private Map<String, Object> requestMap;
    /**
     * Created on the first follow tap and reused after that. It is cleared on each tap so that it
     * holds exactly one of id or objectId.
     */
    private HashMap<String, Object> requestSubscribe;
    /**
     * mCollection and clickPosition record the last tapped follow icon and row for onSuccess. A
     * second tap before the first reply arrives overwrites both, so the reply updates the most
     * recently tapped row.
     */
    private ImageView mCollection;
    int clickPosition;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public static HomeNearbyFragment newInstance(String param1, String param2) {
        HomeNearbyFragment fragment = new HomeNearbyFragment();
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
        return R.layout.fragment_home_nearby;
    }

    @OnClick({R.id.rl_search, R.id.rl_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.rl_filter:
                showPop();
                break;
        }
    }

    /**
     * Dims or restores the whole host activity window by setting its alpha. It goes through
     * getActivity(), so it needs the fragment to be attached. showPop passes 0.5 before showing,
     * and the dismiss listener passes 1.0.
     */
    private void setAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * 显示筛选弹窗，附近的人按距离排序，不用地区一栏
     */
    private void showPop() {
        // Everything inside this block runs only once. Later calls skip straight to dimming and
        // showing the existing popup.
        if (popupWindow == null) {
            View popContentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_filtrate_layout, null, false);
            // The popup spans the full width with a fixed height of 450 dp, converted to pixels
            // for the current screen density.
            popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 450));
            // With outside touches and focus enabled, a tap outside or the back key closes the
            // popup. Every way of closing fires the dismiss listener, so the window brightness is
            // restored each time.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1.0f);
                }
            });

            TextView close = popContentView.findViewById(R.id.tv_close);
            TextView confirm = popContentView.findViewById(R.id.tv_confirm);
            TextView tvReset = popContentView.findViewById(R.id.tv_reset);
            LinearLayout llFiltrateBoy = popContentView.findViewById(R.id.ll_filtrate_boy);
            TextView tvBoy = popContentView.findViewById(R.id.tv_boy);
            LinearLayout llFiltrateGril = popContentView.findViewById(R.id.ll_filtrate_girl);
            TextView tvGril = popContentView.findViewById(R.id.tv_gril);
            BothwaySeekBar mSeekBar = popContentView.findViewById(R.id.both);
            popContentView.findViewById(R.id.ll_place).setVisibility(View.GONE);
            ImageView img = popContentView.findViewById(R.id.img_state);
            ImageView imgVip = popContentView.findViewById(R.id.img_vip);
            ImageView imgNewRegister = popContentView.findViewById(R.id.img_new_register);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            // Confirm always writes both ends of the seek bar range, even if the user never moved
            // it. It then returns to page 1 and sends the map, which already carries whatever
            // gender, online, member and new-user keys the toggles left.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestMap.put("ageStart", mSeekBar.getMinProgress());
                    requestMap.put("ageEnd", mSeekBar.getMaxProgress());
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.FILTRATE_NEARYBY, requestMap);
                    popupWindow.dismiss();
                }
            });

            // Reset restores the controls to their default look and a 0 to 100 age range. It
            // removes all six filter keys, leaving only paging, page size and any coordinates,
            // then reloads page 1.
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llFiltrateBoy.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_888eff));
                    tvBoy.setTextColor(getContext().getResources().getColor(R.color.white));
                    llFiltrateGril.setBackground(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray_e5e5e5));
                    tvGril.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                    img.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.check));
                    imgVip.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray));
                    imgNewRegister.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_aroud_gray));
                    mSeekBar.reset(0, 100);

                    requestMap.remove("ageEnd");
                    requestMap.remove("ageStart");
                    requestMap.remove("gender");
                    requestMap.remove("online");
                    requestMap.remove("isMember");
                    requestMap.remove("isNew");
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.FILTRATE_NEARYBY, requestMap);
                    popupWindow.dismiss();
                }
            });

            // The boy row cycles the gender filter. From 0 or -1 it selects male (1) and writes
            // gender; from 1 it clears to -1 and removes the key. For example, -1 becomes 1 on one
            // tap and -1 again on the next.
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

            // This is the mirror of the boy row for female (0). Starting from the initial mGender
            // of 0, a first tap here takes the second branch: it greys the row, sets -1 and
            // removes gender.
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

            // Each tap flips mOnline between 0 and 1 and always writes it, so after two taps the
            // map carries online 0 rather than no key. Only reset removes the key. The member and
            // new-user toggles below work the same way.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnline = mOnline == 0 ? 1 : 0;
                    img.setImageDrawable(getContext().getResources().getDrawable(mOnline == 1 ? R.mipmap.check : R.drawable.bg_aroud_gray));
                    requestMap.put("online", mOnline);
                }
            });

            imgVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIsMember = mIsMember == 0 ? 1 : 0;
                    imgVip.setImageDrawable(getContext().getResources().getDrawable(mIsMember == 1 ? R.mipmap.check : R.drawable.bg_aroud_gray));
                    requestMap.put("isMember", mIsMember);
                }
            });

            imgNewRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIsNew = mIsNew == 0 ? 1 : 0;
                    imgNewRegister.setImageDrawable(getContext().getResources().getDrawable(mIsNew == 1 ? R.mipmap.check : R.drawable.bg_aroud_gray));
                    requestMap.put("isNew", mIsNew);
                }
            });
        }

        // The popup is shown at the bottom of the fragment's root view, so getView() must be
        // non-null here.
        setAlpha(0.5f);
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The page to request next. It is set to 1 by confirm, reset, refresh and onLocated, and
     * raised by one on each load more. It must be written into requestMap before each request,
     * because the map holds its own boxed copy rather than this field.
     */
    public int pageIndex = 1;

    @Override
    public void initView() {
        // 首次加载 (8)、筛选 (9)、刷新 (10087)、加载更多 (10088) 共用一个 map，刷新和翻页保留筛选条件
        requestMap = new HashMap<>();
        requestMap.put("pageIndex", pageIndex);
        requestMap.put("pageSize", 30);
        // Coordinates saved earlier are read back as text. If either is missing or not a number,
        // parseDouble throws and the catch lets initView continue, so requests go out without that
        // coordinate. If lat parses but lng fails, only lat is put.
        try {
            requestMap.put("lat", Double.parseDouble(SharedPrefrenceUtils.getString(getContext(), "lat")));
            requestMap.put("lng", Double.parseDouble(SharedPrefrenceUtils.getString(getContext(), "lng")));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        mRcl.setLayoutManager(new GridLayoutManager(getContext(), 2));
        nearbyRclAdapter = new HomeNearbyRclAdapter(list, getContext());
        mRcl.setAdapter(nearbyRclAdapter);

        // 已关注的发 id（取消关注），未关注的发 objectId（关注）
        nearbyRclAdapter.setmDianZan(new DianZanInterface() {
            @Override
            public void myDianZan(View imageView, View tvZan, int position) {
                // The view and position are kept so that onSuccess can update this icon and this
                // row's subscribeId.
                mCollection = (ImageView) imageView;
                clickPosition = position;
                if (requestSubscribe == null) {
                    requestSubscribe = new HashMap<>();
                }
                // The map is reused, so it must be cleared first. Otherwise an id left from an
                // earlier unfollow would be sent along with a later objectId.
                requestSubscribe.clear();
                if (list.get(position).getSubscribeId() != null) {
                    requestSubscribe.put("id", list.get(position).getSubscribeId());
                } else {
                    requestSubscribe.put("objectId", list.get(position).getId());
                }
                showLoadingDialog();
                mPresenter.getData(ApiConfig.POST_SUBSCRIBE, requestSubscribe);
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                pageIndex = 1;
                // The page is reset to 1 and written to the map. REFRESH_LOAD makes onSuccess
                // replace the list and end the refresh animation.
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.REFRESH_LOAD, requestMap);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                pageIndex++;
                // MORE_LOAD makes onSuccess append the new page and end the load-more animation.
                // The filters already in the map are kept.
                requestMap.put("pageIndex", pageIndex);
                showLoadingDialog();
                mPresenter.getData(LoadStatusConfig.MORE_LOAD, requestMap);
            }
        });
    }

    @Override
    public void initData() {
        // This sends the map built in initView, so initView must already have run.
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_NEARBY, requestMap);
    }

    /**
     * 定位到了：带上经纬度从第一页重新取；页面还没建好时由 initView 读取
     */
    public void onLocated(double lat, double lng) {
        if (getView() == null) {
            return;
        }
        // These values override any coordinates read from preferences. The filters stay, and page
        // 1 is requested with POST_GET_NEARBY so the result replaces the list.
        requestMap.put("lat", lat);
        requestMap.put("lng", lng);
        pageIndex = 1;
        requestMap.put("pageIndex", pageIndex);
        showLoadingDialog();
        mPresenter.getData(ApiConfig.POST_GET_NEARBY, requestMap);
    }

    @Override
    public HomeModel getModel() {
        return new HomeModel();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // The loading dialog is hidden for every request code before the reply is examined.
        hideLoadingDialog();
        switch (requestCode) {
            case ApiConfig.POST_GET_NEARBY://首次进入页面
            case ApiConfig.FILTRATE_NEARYBY://条件筛选
            case LoadStatusConfig.REFRESH_LOAD://刷新
            case LoadStatusConfig.MORE_LOAD://加载更多
                ResponseNearByBean nearByBean = (ResponseNearByBean) data;
                if (nearByBean.getCode() == 1) {
                    // Only load more keeps the existing rows. For example, after page 1 and one
                    // load more with full 30-row pages, the grid holds 60 rows. A refresh or
                    // filter then clears them and shows page 1 alone.
                    if (requestCode != LoadStatusConfig.MORE_LOAD) {
                        list.clear();
                    }
                    // This assumes data and its list are present whenever code is 1; if either is
                    // missing, this line throws NullPointerException.
                    list.addAll(nearByBean.getData().getList());
                    nearbyRclAdapter.notifyDataSetChanged();
                    if (requestCode == LoadStatusConfig.REFRESH_LOAD) {
                        mRefresh.finishRefresh(true);
                    } else if (requestCode == LoadStatusConfig.MORE_LOAD) {
                        mRefresh.finishLoadMore(true);
                    }
                } else if (nearByBean.getCode() == -1) {
                    ToastUtils.show(getContext(), nearByBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ApiConfig.POST_SUBSCRIBE://关注
                ResponseSubscribeBean subscribeBean = (ResponseSubscribeBean) data;
                if (subscribeBean.getCode() == 1) {
                    // The row's current subscribeId tells what the reply was for. If the row had
                    // an id, the request was an unfollow, so the id is cleared and the outline
                    // icon is shown. If it had none, the request was a follow, so the returned id
                    // is stored for the next unfollow and the filled icon is shown.
                    ResponseNearByBean.DataBean.ListBean listBean = list.get(clickPosition);
                    if (listBean.getSubscribeId() != null) {
                        listBean.setSubscribeId(null);
                        mCollection.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_collection));
                    } else {
                        listBean.setSubscribeId(subscribeBean.getData().getId());
                        mCollection.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_colloction_y));
                    }
                } else if (subscribeBean.getCode() == -1) {
                    ToastUtils.show(getContext(), subscribeBean.getMsg());
                    startActivity(new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {
        // The list reloads only on a change from disconnected to connected, not on every connected
        // callback. initData then sends requestMap as it stands, with its current filters and
        // pageIndex.
        if (isConnected && isLastConnected == false) {
            list.clear();
            initData();
        }
    }
}
