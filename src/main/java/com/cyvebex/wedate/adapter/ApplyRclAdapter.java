/*
 * Lists join applications. Each row shows the applicant's avatar, name, time and an attached
 * photo. Tapping the relation label or the avatar opens the applicant's profile with their id
 * under "userId". Tapping the photo opens a viewer for that image under "url". The list is held by
 * reference, and each click handler reads from it when clicked rather than when bound.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.LookHeaderPhotoActivity;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.bean.response.ResponseJoinListBean;

import java.util.List;

public class ApplyRclAdapter extends RecyclerView.Adapter<ApplyRclAdapter.ViewHolder> {

    /**
     * Used both for Glide loads and for starting activities from the click handlers.
     */
    private Context context;
    private List<ResponseJoinListBean.DataBean> list;
    private LayoutInflater inflater;

    public  ApplyRclAdapter(Context context,List<ResponseJoinListBean.DataBean> list){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.apply_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        // Both images are loaded on every bind, so a recycled holder is refilled with the current
        // item's pictures.
        Glide.with(context).load(list.get(i).getHeadImg()).into(holder.mImgHeader);
        Glide.with(context).load(list.get(i).getImg()).into(holder.mImgPhoto);
        holder.mTvName.setText(list.get(i).getUserName());
        holder.mTvTime.setText(list.get(i).getCreateTime());
        // The relation label and the avatar open the same profile screen with the same extra, so
        // the two handlers must be changed together.
        holder.mTvRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                intent.putExtra("userId",list.get(i).getUserId());
                context.startActivity(intent);
            }
        });
        holder.mImgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                intent.putExtra("userId",list.get(i).getUserId());
                context.startActivity(intent);
            }
        });
        holder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer receives the same URL that was loaded into mImgPhoto.
                Intent intent = new Intent(context, LookHeaderPhotoActivity.class);
                intent.putExtra("url",list.get(i).getImg());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the five row views once per holder, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mImgHeader;
        TextView mTvName;
        TextView mTvTime;
        ImageView mImgPhoto;
        TextView mTvRelation;
        public ViewHolder(View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mImgPhoto = itemView.findViewById(R.id.img_photo);
            mTvRelation = itemView.findViewById(R.id.tv_relation);
        }
    }
}
