/*
 * Main screen after login. setUp builds four tab fragments into a ViewPager and keeps the tab
 * highlight in step with paging in both directions. It also logs the chat client in with the
 * stored user id and starts locating. A location, either the newest cached one or the first fresh
 * fix, is written to the preferences, uploaded to the server and passed to the home fragment.
 * onResume asks for the unread count; its reply in onSuccess shows or hides the badge, or returns
 * to login on code -1.
 */
package com.cyvebex.wedate.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.bean.response.ResponseSysMessageCountBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseFragmentPagerAdapter;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.frame.BaseMvpTabFragment;
import com.cyvebex.wedate.fragment.dynamic.DynamicFragment;
import com.cyvebex.wedate.fragment.home.HomeFragment;
import com.cyvebex.wedate.fragment.msg.MsgFragment;
import com.cyvebex.wedate.fragment.self.SelfFragment;
import com.cyvebex.wedate.model.HomeModel;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 登录后的主页：首页/动态/消息/我的 四个标签，消息标签上显示未读条数
 */
public class HomeActivity extends BaseMvpActivity<HomeModel> {

    private ViewPager mVpHome;
    private TextView mTvMsgCount;
    /**
     * The tab order must match the fragment order in mFragments, because the loops below pair them
     * by index.
     */
    private TextView[] mTabs;
    private List<BaseMvpTabFragment> mFragments = new ArrayList<>();
    private BaseFragmentPagerAdapter mAdapter;
    private LocationManager mLocationManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        //沉浸式代码
        Window window = getWindow();
        // Clearing translucent status and enabling system bar backgrounds is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.pink_fee7f1));

        mVpHome = findViewById(R.id.vp_home);
        mTvMsgCount = findViewById(R.id.tv_msg_count);
        mTabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_dynamic),
                findViewById(R.id.tv_tab_msg), findViewById(R.id.tv_tab_self)};
        // The home fragment starts with whatever coordinates are already stored; newer ones reach
        // it later through onLocated.
        mFragments.add(HomeFragment.newInstance(SharedPrefrenceUtils.getString(this, "lat"), SharedPrefrenceUtils.getString(this, "lng")));
        mFragments.add(DynamicFragment.newInstance("", ""));
        mFragments.add(new MsgFragment());
        mFragments.add(SelfFragment.newInstance("", ""));
        // Each tab's label and top icon come from its fragment.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setText(mFragments.get(i).getTitle());
            mTabs[i].setCompoundDrawablesWithIntrinsicBounds(0, mFragments.get(i).getIcon(), 0, 0);
        }
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpHome.setAdapter(mAdapter);
        // Swiping updates the tab colours here. Tapping a tab moves the pager, which then fires
        // this same listener.
        mVpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < mTabs.length; i++) {
            final int position = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVpHome.setCurrentItem(position);
                }
            });
        }

        // onPageSelected does not fire for the initial page, so tab 0 is highlighted by hand.
        selectTab(0);

        //以自己的用户 id 登录聊天
        String id = SharedPrefrenceUtils.getString(this, "id");
        // The stored id serves as both the chat user name and the password. Only failures are
        // reported, as a toast with the error text.
        EMClient.getInstance().login(id, id, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.show(HomeActivity.this, s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

        startLocation();
    }

    /**
     * 每次回到主页都重新取未读消息条数，看过的消息就不再计数
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The reply comes back to onSuccess under POST_SYS_MESSAGE_COUNT.
        mPresenter.getData(ApiConfig.POST_SYS_MESSAGE_COUNT, new HashMap<>());
    }

    /**
     * 定位：先用最近一次的位置，再等一次新的定位
     */
    private void startLocation() {
        // Without fine location permission, this asks for both location permissions with request
        // code 300 and stops. onRequestPermissionsResult calls it again once the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 300);
            return;
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are listed. The loop keeps the newest cached fix by timestamp:
        // fixes from two providers at times 100 and 250 leave the one at 250.
        List<String> providers = mLocationManager.getProviders(true);
        Location last = null;
        for (String provider : providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            saveLocation(last);
        }
        // Updates come only from the first enabled provider, with zero minimum time and distance,
        // and are delivered on the main looper.
        if (!providers.isEmpty()) {
            mLocationManager.requestLocationUpdates(providers.get(0), 0, 0, mLocationListener, Looper.getMainLooper());
        }
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // One fix is enough, so the listener unregisters itself on the first update.
            mLocationManager.removeUpdates(this);
            saveLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * 保存经纬度和省市区，供各页面读取，上传定位，附近的人按新位置重新取
     */
    private void saveLocation(Location location) {
        // Stored as strings, which GaoDeMapActivity later reads back with Double.parseDouble.
        SharedPrefrenceUtils.saveString(this, "lat", String.valueOf(location.getLatitude()));
        SharedPrefrenceUtils.saveString(this, "lng", String.valueOf(location.getLongitude()));
        try {
            // Reverse geocoding asks for at most one address in the Chinese locale. An IOException
            // skips the area names, but the coordinates are still stored and uploaded.
            List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                SharedPrefrenceUtils.saveString(this, "province", address.getAdminArea());
                SharedPrefrenceUtils.saveString(this, "city", address.getLocality());
                SharedPrefrenceUtils.saveString(this, "district", address.getSubLocality());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lat", location.getLatitude());
        map.put("lng", location.getLongitude());
        mPresenter.getData(ApiConfig.POST_UPDATE_LOCATION, map);
        ((HomeFragment) mFragments.get(0)).onLocated(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the fine location permission, decides. A denial leaves location
        // off until setUp runs again.
        if (requestCode == 300 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is null when permission was missing, because startLocation returns before
        // creating it.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * 选中的标签文字为粉色，其余为灰色
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
            mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.login_pink : R.color.login_text_gray));
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        hideLoadingDialog();
        switch (code) {
            case ApiConfig.POST_SYS_MESSAGE_COUNT:
                if (object instanceof ResponseSysMessageCountBean) {
                    ResponseSysMessageCountBean bean = (ResponseSysMessageCountBean) object;
                    if (bean.getCode() == 1) {
                        Integer count = bean.getData();
                        // A null or zero count hides the badge; any other count is shown as its
                        // number, so 3 shows "3".
                        if (count == null || count == 0) {
                            mTvMsgCount.setVisibility(View.GONE);
                        } else {
                            mTvMsgCount.setText(String.valueOf(count));
                            mTvMsgCount.setVisibility(View.VISIBLE);
                        }
                    } else if (bean.getCode() == -1) {
                        ToastUtils.show(this, bean.getMsg());
                        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }
                break;
        }
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}
