/*
 * Shows one picture in full: it reads the "url" string extra from the launching intent, loads that
 * address with Glide into the img_header view, and closes the screen when the picture is tapped.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;

/**
 * 查看头像
 */
public class LookHeaderPhotoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_header_photo);
        String url = getIntent().getStringExtra("url");
        ImageView imgHeader = findViewById(R.id.img_header);
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Glide.with(this) ties the request to this activity's lifecycle, so the load stops when
        // the screen is destroyed.
        Glide
                .with(this)
                .load(url)
                .into(imgHeader);
    }
}
