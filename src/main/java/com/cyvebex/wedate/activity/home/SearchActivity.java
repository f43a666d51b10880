/*
 * Shows a searchable two-column grid of either nearby or recommended entries, chosen once in setUp
 * from the intent's "type" extra, and turns taps on an entry's icon into subscribe or like
 * requests. Every request goes through mPresenter.getData with a flag, and the reply comes back to
 * onSuccess under the same flag, which updates the backing list and the tapped views. Search,
 * refresh and load-more all reuse one requestMap, so the keyword, coordinates and page counter
 * left by one call are still there for the next. The tapped position and views are stored when the
 * tap happens and read again when the reply arrives.
 */
package com.cyvebex.wedate.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.adapter.HomeNearbyRclAdapter;
import com.cyvebex.wedate.adapter.HomeRecommendRclAdapter;
import com.cyvebex.wedate.bean.response.ResponseNearByBean;
import com.cyvebex.wedate.bean.response.ResponseRecommendBean;
import com.cyvebex.wedate.bean.response.ResponseSubscribeBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseMvpActivity<HomeModel> {

    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    /**
     * Adapter for nearby mode, created only when type is 0 and backed by listDate.
     */
    private HomeNearbyRclAdapter nearbyRclAdapter;
    /**
     * Rows shown in nearby mode; the adapter holds this same list, so onSuccess edits it in place
     * and then notifies the adapter.
     */
    private List<ResponseNearByBean.DataBean.ListBean> listDate = new ArrayList<>();
    /**
     * Request body reused for every subscribe tap; it is cleared on each tap so only one of id or
     * objectId is sent.
     */
    private HashMap<String, Object> requestSubscribe;
    /**
     * Request body reused for every like tap, cleared on each tap in the same way as
     * requestSubscribe.
     */
    private HashMap<String, Object> requestZanMap;
    /**
     * Icon of the last tapped entry; the POST_SUBSCRIBE reply swaps its drawable.
     */
    private ImageView mCollection;
    /**
     * Like icon and count label of the last tapped recommended entry, both updated by the POST_ZAN
     * reply.
     */
    private ImageView imgZan;
    private TextView tvZanNum;
    /**
     * Adapter for recommended mode (any type other than 0), backed by list.
     */
    private HomeRecommendRclAdapter recommendRclAdapter;
    private List<ResponseRecommendBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Shared body for search, refresh and load-more; a key put by one call, such as keyWord, stays
     * for all later calls.
     */
    private Map<String, Object> requestMap;
    /**
     * Page number sent as pageIndex: refresh and search reset it to 1, load-more raises it.
     */
    public int pageIndex = 1;
    /**
     * Adapter position of the last tapped entry; the reply is applied to whichever row sits at
     * this index when it arrives.
     */
    int clickPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    /**
     * Only the back image is bound to this handler, and it closes the screen.
     */
    @OnClick({R.id.img_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }

    @Override
    public void setUp() {
        // A missing extra or 0 selects nearby mode; any other value selects recommended mode.
        int type = getIntent().getIntExtra("type", 0);
        requestMap = new HashMap<>();
        requestMap.put("pageIndex", pageIndex);
        // Each page asks for 30 entries.
        requestMap.put("pageSize", 30);
        // Both coordinates share one try block, so if lat cannot be parsed, lng is not added
        // either and requests go out without a location.
        try {
            requestMap.put("lat", Double.parseDouble(SharedPrefrenceUtils.getString(this, "lat")));
            requestMap.put("lng", Double.parseDouble(SharedPrefrenceUtils.getString(this, "lng")));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (type == 0) {
            mRcl.setLayoutManager(new GridLayoutManager(this,2));
            nearbyRclAdapter = new HomeNearbyRclAdapter(listDate, this);
            mRcl.setAdapter(nearbyRclAdapter);
            nearbyRclAdapter.setmDianZan(new DianZanInterface() {
                @Override
                public void myDianZan(View imageView, View tvZan, int position) {
                    // The tapped view and position are kept so that onSuccess can update this row
                    // when the reply arrives.
                    mCollection = (ImageView) imageView;
                    if (requestSubscribe == null) {
                        requestSubscribe = new HashMap<>();
                    }
                    SearchActivity.this.clickPosition = position;
                    requestSubscribe.clear();
                    // An entry that already has a subscribeId is sent by that id, otherwise by its
                    // own id as objectId; a successful reply then flips the stored subscribeId.
                    if (listDate.get(position).getSubscribeId() != null) {
                        requestSubscribe.put("id", listDate.get(position).getSubscribeId());
                    } else {
                        requestSubscribe.put("objectId", listDate.get(position).getId());
                    }
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_SUBSCRIBE, requestSubscribe);
                }
            });
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh reloads from page 1 and keeps whatever keyWord the last search left
                    // in requestMap.
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(LoadStatusConfig.REFRESH_LOAD, requestMap);
                }
            });
            mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page counter moves forward before the request is sent and steps back
                    // when the reply has a code other than 1 or -1.
                    pageIndex++;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(LoadStatusConfig.MORE_LOAD, requestMap);
                }
            });
        } else {
            mRcl.setLayoutManager(new GridLayoutManager(this,2));
            recommendRclAdapter = new HomeRecommendRclAdapter(list, this);
            mRcl.setAdapter(recommendRclAdapter);
            recommendRclAdapter.setmDianZan(new DianZanInterface() {
                @Override
                public void myDianZan(View imageView, View tvZan, int position) {
                    // In this mode the tapped icon is held in both mCollection and imgZan; the
                    // like reply works through imgZan and tvZanNum.
                    SearchActivity.this.mCollection = (ImageView) imageView;

                    SearchActivity.this.imgZan = (ImageView) imageView;
                    SearchActivity.this.tvZanNum = (TextView) tvZan;
                    SearchActivity.this.clickPosition = position;
                    ResponseRecommendBean.DataBean.ListBean bean = list.get(position);
                    if (requestZanMap == null)
                        requestZanMap = new HashMap<>();
                    requestZanMap.clear();
                    // An entry that is already liked is sent by its praiseId, any other by
                    // objectId; type 1 goes with every like request.
                    if (bean.getPraiseId() != null) {
                        requestZanMap.put("praiseId", bean.getPraiseId());
                    } else {
                        requestZanMap.put("objectId", bean.getId());
                    }
                    requestZanMap.put("type", 1);
                    showLoadingDialog();
                    mPresenter.getData(ApiConfig.POST_ZAN, requestZanMap);
                }
            });
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(LoadStatusConfig.REFRESH_LOAD_RECOMMEN, requestMap);
                }
            });
            mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Paging works as in nearby mode: the counter moves forward first and steps
                    // back if the reply code is neither 1 nor -1.
                    pageIndex++;
                    requestMap.put("pageIndex", pageIndex);
                    showLoadingDialog();
                    mPresenter.getData(LoadStatusConfig.MORE_LOAD_RECOMMEN, requestMap);
                }
            });
        }

        // The search box takes focus straight away, and the soft keyboard is asked for 200 ms
        // later.
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, 0);
            }
        }, 200);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false leaves every
                // other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // An empty or whitespace-only entry is still sent, as an empty keyWord. A new
                    // search starts from page 1, as a refresh does.
                    requestMap.put("keyWord", mEtSearch.getText().toString().trim());
                    pageIndex = 1;
                    requestMap.put("pageIndex", pageIndex);
                    // Search replies arrive as POST_GET_NEARBY or POST_GET_RECOMMEND, which
                    // replace the list but do not call finishRefresh or finishLoadMore.
                    if (type == 0) {
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_GET_NEARBY, requestMap);
                    } else {
                        showLoadingDialog();
                        mPresenter.getData(ApiConfig.POST_GET_RECOMMEND, requestMap);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSuccess(int flag, Object response) {
        // The loading dialog opened before every request is closed here for every flag, whatever
        // the reply code.
        hideLoadingDialog();
        switch (flag) {
            // Code 1 means success, and code -1 shows the message and opens LoginActivity with the
            // task cleared; any other code leaves the list as it was.
            case ApiConfig.POST_GET_NEARBY:
                ResponseNearByBean bean8 = (ResponseNearByBean) response;
                if (bean8.getCode() == 1) {
                    listDate.clear();
                    listDate.addAll(bean8.getData().getList());
                    nearbyRclAdapter.notifyDataSetChanged();
                } else if (bean8.getCode() == -1) {
                    ToastUtils.show(this, bean8.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;

            case ApiConfig.POST_GET_RECOMMEND:
                ResponseRecommendBean bean12 = (ResponseRecommendBean) response;
                if (bean12.getCode() == 1) {
                    list.clear();
                    list.addAll(bean12.getData().getList());
                    recommendRclAdapter.notifyDataSetChanged();
                } else if (bean12.getCode() == -1) {
                    ToastUtils.show(this, bean12.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;

            case ApiConfig.POST_SUBSCRIBE:
                ResponseSubscribeBean body10 = (ResponseSubscribeBean) response;
                if (body10.getCode() == 1) {
                    // The reply toggles the row: a stored subscribeId is cleared and the plain
                    // icon shown, otherwise the id returned by the server is stored and the filled
                    // icon shown.
                    ResponseNearByBean.DataBean.ListBean listBean = listDate.get(clickPosition);
                    if (listBean.getSubscribeId() != null) {
                        listBean.setSubscribeId(null);
                        mCollection.setImageDrawable(getResources().getDrawable(R.mipmap.img_collection));
                    } else {
                        listBean.setSubscribeId(body10.getData().getId());
                        mCollection.setImageDrawable(getResources().getDrawable(R.mipmap.img_colloction_y));
                    }
                } else if (body10.getCode() == -1) {
                    ToastUtils.show(this, body10.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;

            // Refresh replaces the rows and reports to the refresh layout: true on code 1, false
            // on any code other than 1 and -1.
            case LoadStatusConfig.REFRESH_LOAD:
                ResponseNearByBean bean87 = (ResponseNearByBean) response;
                if (bean87.getCode() == 1) {
                    listDate.clear();
                    listDate.addAll(bean87.getData().getList());
                    nearbyRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (bean87.getCode() == -1) {
                    ToastUtils.show(this, bean87.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    mRefresh.finishRefresh(false);
                }
                break;

            // Load-more appends rows. On a failing code pageIndex steps back, so the next attempt
            // asks for the same page again: pageIndex 2 becomes 3 for the request, returns to 2 on
            // failure, and the retry asks for 3.
            case LoadStatusConfig.MORE_LOAD:
                ResponseNearByBean bean88 = (ResponseNearByBean) response;
                if (bean88.getCode() == 1) {
                    listDate.addAll(bean88.getData().getList());
                    nearbyRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (bean88.getCode() == -1) {
                    ToastUtils.show(this, bean88.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;

            case LoadStatusConfig.REFRESH_LOAD_RECOMMEN:
                ResponseRecommendBean bean97 = (ResponseRecommendBean) response;
                if (bean97.getCode() == 1) {
                    list.clear();
                    list.addAll(bean97.getData().getList());
                    recommendRclAdapter.notifyDataSetChanged();
                    mRefresh.finishRefresh(true);
                } else if (bean97.getCode() == -1) {
                    ToastUtils.show(this, bean97.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    mRefresh.finishRefresh(false);
                }
                break;

            // Same as MORE_LOAD, applied to the recommended list.
            case LoadStatusConfig.MORE_LOAD_RECOMMEN:
                ResponseRecommendBean bean98 = (ResponseRecommendBean) response;
                if (bean98.getCode() == 1) {
                    list.addAll(bean98.getData().getList());
                    recommendRclAdapter.notifyDataSetChanged();
                    mRefresh.finishLoadMore(true);
                } else if (bean98.getCode() == -1) {
                    ToastUtils.show(this, bean98.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    pageIndex--;
                    mRefresh.finishLoadMore(false);
                }
                break;

            case ApiConfig.POST_ZAN://点赞
                ResponseZanBean bodyZan13 = (ResponseZanBean) response;
                if (bodyZan13.getCode() == 1) {
                    ResponseRecommendBean.DataBean.ListBean bean = list.get(clickPosition);
                    // The returned id becomes the new praiseId: a non-null id means the entry is
                    // now liked and its count goes up, a null id means it goes down. For example,
                    // praiseNum 5 with a non-null id is stored and shown as 6.
                    bean.setPraiseId(bodyZan13.getData().getId());
                    if (bodyZan13.getData().getId() != null) {
                        bean.setPraiseNum(list.get(clickPosition).getPraiseNum() + 1);
                        imgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_y_zan));
                        tvZanNum.setText(list.get(clickPosition).getPraiseNum() + "");
                    } else {
                        bean.setPraiseNum(list.get(clickPosition).getPraiseNum() - 1);
                        imgZan.setImageDrawable(getResources().getDrawable(R.mipmap.img_n_zan));
                        tvZanNum.setText(list.get(clickPosition).getPraiseNum() + "");
                    }
                } else if (bodyZan13.getCode() == -1) {
                    ToastUtils.show(this, bodyZan13.getMsg());
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;

        }
    }
}
