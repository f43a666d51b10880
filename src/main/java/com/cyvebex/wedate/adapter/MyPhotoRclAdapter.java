/*
 * Fills a photo grid from a user's image list, with a lock icon on each image whose openSwitch is
 * 0. The isMe flag picks the view: in the owner's view every image loads sharp, while in another
 * user's view locked images load blurred. In both modes a tap reports the position to the
 * LookPhoto callback, which must be set before any tap. No more than twelve cells are shown.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * @describe recycler_view适配器
 */
public class MyPhotoRclAdapter extends RecyclerView.Adapter<MyPhotoRclAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ResponseUserInfoBean.DataBean.UserImg> list;
    /**
     * Fixed when the adapter is built, and decides which of the two bind branches every row takes.
     */
    private boolean isMe;

    public MyPhotoRclAdapter(Context context, List<ResponseUserInfoBean.DataBean.UserImg> list, boolean isme) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.isMe = isme;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // In the owner's view every image loads unblurred, and openSwitch only controls whether
        // the lock icon shows.
        if (isMe) {
            Glide.with(context).load(list.get(position).getUrl()).into(holder.mImg);
            if (list.get(position).getOpenSwitch() == 0) {
                holder.mImgLock.setVisibility(View.VISIBLE);
            } else {
                holder.mImgLock.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookPhoto.onMyClick(position);
                }
            });
        } else {
            ResponseUserInfoBean.DataBean.UserImg userImg = list.get(position);
            //openSwitch == 0  隐藏
            if (userImg.getOpenSwitch() == 0) {
                // A locked image is loaded through BlurTransformation with radius 23, so other
                // users see a blurred version with the lock shown.
                Glide.with(context).load(userImg.getUrl()).apply(new RequestOptions().transform(new BlurTransformation(23))).into(holder.mImg);
                holder.mImgLock.setVisibility(View.VISIBLE);
            } else {
                // Open images load plainly, and hiding the lock matters because a recycled holder
                // may still show it.
                Glide.with(context).load(list.get(position).getUrl()).into(holder.mImg);
                holder.mImgLock.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookPhoto.onMyClick(position);
                }
            });
        }
    }

    private LookPhoto lookPhoto;

    public LookPhoto getLookPhoto() {
        return lookPhoto;
    }

    public void setLookPhoto(LookPhoto lookPhoto) {
        this.lookPhoto = lookPhoto;
    }

    public interface LookPhoto {
        void onMyClick(int position);
    }

    @Override
    public int getItemCount() {
        // The count is capped at twelve: with 15 photos only positions 0 to 11 are bound, and with
        // 5 photos all 5 are.
        return list.size() > 12 ? 12 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lock overlay drawn over the image and switched per bind.
         */
        private ImageView mImg, mImgLock;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.fiv);
            mImgLock = itemView.findViewById(R.id.img_lock);
        }
    }
}
