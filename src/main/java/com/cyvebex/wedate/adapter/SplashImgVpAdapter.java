/*
 * Supplies the three splash images as ViewPager pages, creating one full-screen ImageView per page
 * and removing it when the pager destroys that page. The page object returned to the pager is the
 * view itself, which is why isViewFromObject compares by identity.
 */
package com.cyvebex.wedate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvebex.wedate.R;

public class SplashImgVpAdapter extends PagerAdapter {
    private Context mContext;
    private int[] list = {R.mipmap.img_splash1, R.mipmap.img_splash2, R.mipmap.img_splash3};

    public SplashImgVpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView bidImg = new ImageView(mContext);
        // The view is added first because the container then gives it default layout params;
        // before that, getLayoutParams would return null.
        container.addView(bidImg);
        ViewGroup.LayoutParams layoutParams = bidImg.getLayoutParams();
        // mContext is cast to Activity to reach its window manager, so the adapter must be built
        // with an Activity context or this cast throws.
        Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();//得到窗体

        Point point = new Point();//对象用于封装坐标值

        defaultDisplay.getSize(point);//获取屏幕大小，并封装到point对象中;
        //移动轮播图高度
        layoutParams.height = point.y;
        layoutParams.width = point.x;
        //轮播图可拉伸
        bidImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Re-applies the edited params so the screen-sized width and height take effect.
        bidImg.setLayoutParams(layoutParams);
        bidImg.setImageResource(list[position]);
        return bidImg;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
