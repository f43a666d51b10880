/*
 * Pages through share images loaded by Glide from the string list, one inflated layout per page.
 * Each page is narrower than the pager, so the next page shows at its edge. The adapter itself
 * adds pages to the container and removes them.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;

import java.util.List;

public class VpShareImgAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;
    private LayoutInflater inflater;

    public VpShareImgAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }


    @Override
    public float getPageWidth(int position) {
        // Each page takes 80% of the ViewPager width, leaving 20% for the neighbouring page.
        return 0.8f;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching to the container so it can be added exactly once, below,
        // after the image load has started.
        View view = inflater.inflate(R.layout.share_img_item_layout, container, false);
        ImageView mImgShare = view.findViewById(R.id.img_share);
        Glide.with(context).load(imgList.get(position)).into(mImgShare);
        container.addView(view);
        // The returned view serves as the page key and is matched by identity in isViewFromObject.
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
