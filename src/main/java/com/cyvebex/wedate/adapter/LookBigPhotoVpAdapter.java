/*
 * Backs a ViewPager of full-size photos in one of two modes chosen by type. Type 0 pages through
 * an array of image URLs, and any other type pages through a user's photo list. In photo-list mode
 * the owner (isMe) sees a selection overlay on each photo, and taps on it go to MyOnClickListener.
 * A visitor gets no overlay, and photos not marked viewable are blurred. Each page view is
 * inflated fresh, added to the container, and removed again in destroyItem.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LookBigPhotoVpAdapter extends PagerAdapter {
    private Context context;
    private List<ResponseUserInfoBean.DataBean.UserImg> imgList;
    private LayoutInflater inflater;
    /**
     * Image URLs for type 0; only the array constructor sets them.
     */
    private String[] dates;
    private int type;
    private MyOnClickListener myOnClickListener;
    private boolean isMe;

    /**
     * Use type 0 with this constructor, because any other type reads imgList, which stays null
     * here.
     */
    public LookBigPhotoVpAdapter(int type, String[] dates, Context context) {
        this.type = type;
        this.dates = dates;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public LookBigPhotoVpAdapter(int type, List<ResponseUserInfoBean.DataBean.UserImg> imgList, Context context,
                                 boolean isMe) {
        this.type = type;
        this.imgList = imgList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isMe = isMe;
    }

    /**
     * The count comes from whichever source matches type, so it follows the constructor that was
     * used.
     */
    @Override
    public int getCount() {
        if (type == 0) {
            return dates.length;
        } else return imgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = inflater.inflate(R.layout.look_big_photo_item_layout, container, false);
        ImageView imgPhoto = view.findViewById(R.id.img_photo);
        final RelativeLayout rl = view.findViewById(R.id.rl_free);
        if (type == 0) {
            Glide.with(context).load(dates[position]).into(imgPhoto);
            rl.setVisibility(View.GONE);
        } else {
            final ResponseUserInfoBean.DataBean.UserImg userImg = imgList.get(position);
            if (isMe) {//自己
                Glide.with(context).load(userImg.getUrl()).into(imgPhoto);
                final ImageView imgState = view.findViewById(R.id.img_state);
                final TextView tvDes = view.findViewById(R.id.tv_des);
                // openSwitch 0 shows the check mark; any other value shows the empty circle.
                if (userImg.getOpenSwitch() == 0) {//选中
                    imgState.setImageDrawable(context.getResources().getDrawable(R.mipmap.check));
                } else {//未选中
                    imgState.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_circle_un_selected));
                }
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands over the state icon, the description text and the position, so the
                        // listener can update this page's overlay directly. The listener must be
                        // set before the overlay is tapped.
                        myOnClickListener.onClick(imgState, tvDes, position);
                    }
                });
            } else {//访客
                rl.setVisibility(View.GONE);
                // viewable 0 still loads the same URL, but through a blur transform instead of
                // hiding it.
                if (userImg.getViewable() == 0) {//不可查看，模糊显示
                    Glide.with(context).load(userImg.getUrl()).apply(new RequestOptions().transform(new BlurTransformation(23, 4))).into(imgPhoto);
                } else {//可查看
                    Glide.with(context).load(userImg.getUrl()).into(imgPhoto);
                }
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public MyOnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener {
        void onClick(ImageView imgState, TextView tv, int position);
    }
}
