/*
 * Shows the app name and the installed version, with a back button and a link that opens
 * OfficialWebViewActivity.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.OfficialWebViewActivity;

//关于我们：应用名称、版本号、官网入口
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvName.setText(R.string.app_name);
        // The version comes from this package's own PackageInfo. If the lookup throws
        // NameNotFoundException, the stack trace is printed and tv_version keeps whatever text the
        // layout gave it.
        try {
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.img_finish).setOnClickListener(this);
        findViewById(R.id.tv_official).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes this screen. The official-site link starts a new activity and leaves this
        // one on the stack.
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_official://官网
                startActivity(new Intent(this, OfficialWebViewActivity.class));
                break;
        }
    }
}
