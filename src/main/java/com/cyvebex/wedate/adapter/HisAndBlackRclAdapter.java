/*
 * Each row loads the user's head image into a circle with Glide and shows the name and time. A tap
 * on the row opens PersonalInformationActivity with that user's id under the extra key "userId".
 * The type is fixed in the constructor and decides whether rows get the remove button.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.bean.response.ResponseVisitorBean;

import java.util.List;

/**
 * Rows of users for the visitor list (type 0) and the black list (type 1). Only the black list
 * shows the remove button, which hands the position to the RemoveBlack listener.
 */
public class HisAndBlackRclAdapter extends RecyclerView.Adapter<HisAndBlackRclAdapter.ViewHolder> {
    private final List<ResponseVisitorBean.DataBean.ListBean> list;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * 1 shows the remove button; any other value hides it.
     */
    private final int type;
    private RemoveBlack mRemoveBlack;

    public HisAndBlackRclAdapter(List<ResponseVisitorBean.DataBean.ListBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.his_and_black_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ResponseVisitorBean.DataBean.ListBean listBean = list.get(position);
        Glide.with(context).load(listBean.getHeadImg()).apply(new RequestOptions().circleCrop()).into(holder.mImgHeader);
        holder.mTvName.setText(listBean.getUserName());
        holder.mTvTime.setText(listBean.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                intent.putExtra("userId", listBean.getUserId());
                context.startActivity(intent);
            }
        });
        // Visibility is set in both branches, so a recycled row gets the right state.
        if (type == 1) {
            holder.mTvRemove.setVisibility(View.VISIBLE);
            holder.mTvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after earlier
                    // removals. setRemoveBlack must have been called before the button is tapped.
                    mRemoveBlack.onRemove(holder.getAdapterPosition());
                }
            });
        } else {
            holder.mTvRemove.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setRemoveBlack(RemoveBlack removeBlack) {
        this.mRemoveBlack = removeBlack;
    }

    public interface RemoveBlack {
        void onRemove(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader;
        TextView mTvName, mTvTime, mTvRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
