/*
 * Shows up to three of a user's posts as square thumbnails, each holding the post's first image.
 * Each bind sizes both the image and the row to 40 by passing 40 through DisplayUtil.dip2px.
 * Tapping a thumbnail opens DynamicDetailsActivity with that post's id.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.mivovex.utils.DisplayUtil;

import java.util.List;

/**
 * @describe recycler_view适配器
 */

public class PersonalInfoDynamicRclAdapter extends RecyclerView.Adapter<PersonalInfoDynamicRclAdapter.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<ResponseUserInfoBean.DataBean.Article> list;

    public PersonalInfoDynamicRclAdapter(Context context, List<ResponseUserInfoBean.DataBean.Article> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.photo_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Changes the image's existing layout params object in place; unlike the row below, no
        // setLayoutParams call follows.
        ViewGroup.LayoutParams layoutParams = holder.mImgPhoto.getLayoutParams();
        layoutParams.width = DisplayUtil.dip2px(context, 40);
        layoutParams.height = DisplayUtil.dip2px(context, 40);
        // Split always returns at least one element, so imgs[0] exists for any non-null string;
        // only the first image of each post is shown.
        String[] imgs = list.get(position).getImgs().split(",");
        Glide.with(context).load(imgs[0]).apply(new RequestOptions().fitCenter()).into(holder.mImgPhoto);
        ViewGroup.LayoutParams itemLayoutParams = holder.itemView.getLayoutParams();
        itemLayoutParams.width=DisplayUtil.dip2px(context,40);
        itemLayoutParams.height=DisplayUtil.dip2px(context,40);
        // Applies the new row size through setLayoutParams, so every row takes the same 40 size
        // whatever the layout file set.
        holder.itemView.setLayoutParams(itemLayoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetailsActivity.class);
                // Reads list.get(position) when the tap happens, not at bind time, so the id comes
                // from whatever is at that index then.
                intent.putExtra("id",list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is capped at three: with 7 posts positions 0 to 2 are shown, and with 2 posts
        // both are.
        return list.size() > 3 ? 3 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgPhoto = itemView.findViewById(R.id.img_photo);
        }
    }
}
