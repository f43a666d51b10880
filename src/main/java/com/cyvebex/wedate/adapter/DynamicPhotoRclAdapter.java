/*
 * Binds an array of image strings to photo cells, and a tap on any cell launches
 * LookBigPhotoActivity carrying the whole array, the tapped index and a type of 0. The array is
 * held by reference, and its length sets the cell count.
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
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.LookBigPhotoActivity;

/**
 * Shows one cell per entry of imgs, with each entry loaded into the cell's image by Glide.
 */
public class DynamicPhotoRclAdapter extends RecyclerView.Adapter<DynamicPhotoRclAdapter.ViewHolder>{
    private Context context;
    private String[] imgs;
    private LayoutInflater inflater;
    public DynamicPhotoRclAdapter(Context context, String[] imgs) {
        this.context = context;
        this.imgs = imgs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.photo_item_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        Glide.with(context).load(imgs[i]).into(viewHolder.mImgPhoto);
        // The index is captured at bind time and sent as position, so tapping the second cell
        // sends 1 together with every entry under the date key.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LookBigPhotoActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("position",i);
                intent.putExtra("date",imgs);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty array gives no cells.
        return imgs.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImgPhoto;
        public ViewHolder(View itemView) {
            super(itemView);
            mImgPhoto = itemView.findViewById(R.id.img_photo);
        }
    }
}
