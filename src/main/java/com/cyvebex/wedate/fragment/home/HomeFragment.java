/*
 * Home tab that holds two child pages, nearby and recommended, and switches between them in one
 * shared frame when the user taps either of two header entries. initView builds both child
 * fragments once, then shows the nearby one. Each later tap restyles the header so the chosen
 * entry is black with its indicator visible, then replaces the frame's content with the matching
 * child. Location updates reach the nearby child through onLocated. The latitude and longitude
 * given to newInstance are stored as arguments and read back in onCreate.
 */
package com.cyvebex.wedate.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.frame.BaseMvpTabFragment;
import com.cyvebex.wedate.model.HomeModel;

import java.util.ArrayList;

public class HomeFragment extends BaseMvpTabFragment<HomeModel> {

    /**
     * These values also serve as indexes into mFragments, so they must match the order in which
     * initFragment adds the children.
     */
    private static final int TYPE_NEARBY=0;
    private static final int TYPE_RECOMMEND=1;

    private static final String LAT="lat";
    private static final String LON="lon";

    @BindView(R.id.ll_nearby)
    LinearLayout mLlNearby;
    @BindView(R.id.tv_nearby)
    TextView mTvNearby;
    @BindView(R.id.img_nearby)
    ImageView mImgNearby;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.img_recommend)
    ImageView mImgRecommend;

    private ArrayList<Fragment> mFragments;
    private FragmentManager childFragmentManager;
    private String params1;
    private String params2;
    private int type_last;

    /**
     * Each branch sets both label colours and both indicator visibilities together, so only one
     * entry ever looks selected; replace keeps a single child in the frame at a time.
     */
    @OnClick({R.id.ll_nearby, R.id.ll_recommend})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_nearby:
                mTvNearby.setTextColor(getContext().getResources().getColor(R.color.text_black));
                mTvRecommend.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                mImgNearby.setVisibility(View.VISIBLE);
                mImgRecommend.setVisibility(View.INVISIBLE);
                addFragment(TYPE_NEARBY);
                break;
            case R.id.ll_recommend:
                mTvRecommend.setTextColor(getContext().getResources().getColor(R.color.text_black));
                mTvNearby.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                mImgRecommend.setVisibility(View.VISIBLE);
                mImgNearby.setVisibility(View.INVISIBLE);
                addFragment(TYPE_RECOMMEND);
                break;
        }
    }

    /**
     * The values travel in the arguments Bundle because the system restores arguments when it
     * re-creates the fragment, which it does not do for constructor parameters.
     */
    public static HomeFragment newInstance(String lat, String lon){
        HomeFragment fragment=new HomeFragment();
        Bundle bundle =new Bundle();
        bundle.putString(LAT,lat);
        bundle.putString(LON,lon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getIcon() {
        return R.drawable.bg_selected_home;
    }

    @Override
    public String getTitle() {
        return "首页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomeModel getModel() {
        return new HomeModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance, and the two fields
        // then stay null.
        if (getArguments()!=null){
            params1=getArguments().getString(LAT);
            params2=getArguments().getString(LON);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The order matters: addHomeFragment reads mFragments and opens a transaction on
        // childFragmentManager, so both must be set before it runs.
        initFragment();
        childFragmentManager=getChildFragmentManager();
        addHomeFragment();
    }

    private void initFragment() {
        mFragments =new ArrayList<>();
        // Both children start with empty coordinates; real positions arrive later through
        // onLocated.
        mFragments.add(HomeNearbyFragment.newInstance("",""));
        mFragments.add(HomeRecommendFragment.newInstance("",""));
    }

    /**
     * 定位到了：附近的人按新位置重新取
     */
    public void onLocated(double lat, double lng){
        // mFragments stays null until initView has run, so an early location is ignored instead of
        // throwing. The cast of index 0 relies on initFragment putting the nearby child there.
        if (mFragments!=null){
            ((HomeNearbyFragment) mFragments.get(TYPE_NEARBY)).onLocated(lat, lng);
        }
    }

    private void addHomeFragment(){
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The first page shown is the nearby child, the same one TYPE_NEARBY selects.
        fragmentTransaction.replace(R.id.frame, mFragments.get(TYPE_NEARBY));
        fragmentTransaction.commit();
    }

    private void addFragment(int type){
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // type must be 0 or 1; any other value makes the list lookup throw an
        // IndexOutOfBoundsException.
        fragmentTransaction.replace(R.id.frame, mFragments.get(type));
        fragmentTransaction.commit();
        type_last=type;
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    @Override
    public void onSuccess(int action, Object data) {

    }
}
