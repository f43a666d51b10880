/*
 * Lets the user pick a location and send it back to the caller. The map view is kept in step with
 * the activity through the forwarded onCreate, onResume, onPause, onSaveInstanceState and
 * onDestroy calls. addMyPlace builds one PoiItem from the coordinates and area names stored in the
 * preferences. It adds that item to the list shared with the adapter, then marks it on the map and
 * centres the map on it. The send button returns the item at the adapter's selected position.
 */
package com.cyvebex.wedate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.adapter.PioSearchRclAdapter;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place to send: the user's own location, as kept in the preferences, shown on the map
 * and listed below it. Sending returns result 400 with the chosen PoiItem under "date".
 */
public class GaoDeMapActivity extends AppCompatActivity {
    private MapView mMapView;
    private AMap mAmap;
    /**
     * Shared by reference with the adapter. Adding to this list and then calling
     * notifyDataSetChanged is how items reach the screen.
     */
    private List<PoiItem> list = new ArrayList<>();
    private PioSearchRclAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gao_de_map);
        ImageView imgFinish = findViewById(R.id.img_finish);
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMapView = findViewById(R.id.map);
        // The MapView needs onCreate with the saved state before getMap and before the other
        // lifecycle calls forwarded below.
        mMapView.onCreate(savedInstanceState);
        mAmap = mMapView.getMap();

        RecyclerView rcl = findViewById(R.id.rcl);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PioSearchRclAdapter(this, list);
        rcl.setAdapter(adapter);

        TextView tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list means addMyPlace returned early because no coordinates were
                // stored, so there is nothing to send.
                if (list.isEmpty()) {
                    ToastUtils.show(GaoDeMapActivity.this, "未获取到位置");
                    return;
                }
                Intent intent = new Intent();
                // The PoiItem is put as an extra under the key "date", and the caller receives it
                // with result code 400.
                intent.putExtra("date", list.get(adapter.getSelectedPosition()));
                setResult(400, intent);
                finish();
            }
        });
        addMyPlace();
    }

    /**
     * The place where the user is: the district (or city) as its title, the whole area as its
     * address.
     */
    private void addMyPlace() {
        String lat = SharedPrefrenceUtils.getString(this, "lat");
        String lng = SharedPrefrenceUtils.getString(this, "lng");
        // The coordinates are stored as strings. If either one is empty, nothing is added and the
        // list stays empty.
        if (lat.isEmpty() || lng.isEmpty()) {
            return;
        }
        String province = SharedPrefrenceUtils.getString(this, "province");
        String city = SharedPrefrenceUtils.getString(this, "city");
        String district = SharedPrefrenceUtils.getString(this, "district");
        // The title falls back from district to city to a fixed label. For example, district ""
        // and city "C" give the title "C".
        String title = !district.isEmpty() ? district : !city.isEmpty() ? city : "我的位置";
        LatLonPoint point = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        // The address simply joins the three names with no separator: province "P", city "C" and
        // district "" give "PC". The item id is an empty string.
        list.add(new PoiItem("", point, title, province + city + district));
        adapter.notifyDataSetChanged();

        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
        mAmap.addMarker(new MarkerOptions().position(latLng).title(title));
        // changeLatLng moves only the centre and keeps the current zoom.
        mAmap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
