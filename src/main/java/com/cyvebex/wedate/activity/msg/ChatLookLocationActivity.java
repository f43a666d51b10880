/*
 * Shows a shared location on an AMap 2D map. The latitude and longitude extras become one fixed
 * marker, with the address as its title and the description as its snippet, and the marker's info
 * window is opened at once. The camera is then centred on the marker, and the activity passes its
 * own lifecycle calls on to the map view.
 */
package com.cyvebex.wedate.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.cyvebex.wedate.R;

public class ChatLookLocationActivity extends AppCompatActivity {
    private MapView mMapView;
    private AMap mAmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_look_location);
        Intent intent = getIntent();
        String des = intent.getStringExtra("des");
        String address = intent.getStringExtra("address");
        // Missing coordinates default to 0.0, which puts the marker at latitude 0, longitude 0.
        double lat = intent.getDoubleExtra("latitude", 0.0d);
        double lon = intent.getDoubleExtra("longitude", 0.0d);
        ImageView imgFinish = findViewById(R.id.img_finish);
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMapView = findViewById(R.id.map);

        // The map view must get onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        if (mAmap == null) {
            mAmap = mMapView.getMap();
        }
        drawMarkers(lat, lon, address, des);
    }

    /**
     * Uses mAmap, so it works only after onCreate has fetched the map; the title and snippet are
     * what the opened info window shows.
     */
    public void drawMarkers(double lat, double lon, String markTitle, String markDes) {
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(markTitle)
                .snippet(markDes)
                .draggable(false)
                .visible(true);
        Marker marker = mAmap.addMarker(markerOptions);
        marker.showInfoWindow();

        // changeLatLng moves only the centre of the map and keeps the current zoom level.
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
        // Lets the map view write its own state into the bundle that onCreate later receives.
        mMapView.onSaveInstanceState(outState);
    }
}
