/*
 * Shows a feed of recommended posts in a RecyclerView. Each row shows the post's first image, its
 * text, the author's avatar and name, and a like icon with a count. Tapping a row opens the post
 * detail screen with the entry's id. Tapping the avatar opens the author's profile with the
 * entry's userId. Like taps are not handled here: they go to the DianZanInterface passed to
 * setmDianZan, which must be set before the first like tap.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.cyvebex.wedate.bean.response.ResponseRecommendBean;
import com.cyvebex.wedate.commeninterface.DianZanInterface;

import java.util.List;

public class HomeRecommendRclAdapter extends RecyclerView.Adapter<HomeRecommendRclAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's changes appear once the adapter is notified;
     * getItemCount reads this list's size directly.
     */
    private List<ResponseRecommendBean.DataBean.ListBean> list;
    private LayoutInflater inflater;
    /**
     * Stays null until setmDianZan is called, and the like listener calls it without a check.
     */
    private DianZanInterface mDianZan;

    public HomeRecommendRclAdapter(List<ResponseRecommendBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.home_recommend_rcl_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        holder.mImgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                intent.putExtra("userId", list.get(position).getUserId());
                context.startActivity(intent);
            }
        });
        holder.mLlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this holder's like icon and count views with the position, so the
                // callback can update them in place without a rebind.
                mDianZan.myDianZan(holder.mImgZan, holder.mTvZanNum, position);
            }
        });
        // imgs is a comma-separated string and only its first URL is shown: "a.jpg,b.jpg" splits
        // into ["a.jpg","b.jpg"] and index 0 loads "a.jpg".
        Glide.with(context).load(list.get(position).getImgs().split(",")[0]).into(holder.mImgDes);
        holder.mTvDes.setText(list.get(position).getContent());
        Glide.with(context).load(list.get(position).getHeadImg()).apply(new RequestOptions().circleCrop()).into(holder.mImgHeader);//用户头像
        holder.mTvName.setText(list.get(position).getUserName());//用户名称
        // A non-null praiseId marks the post as liked and picks the filled icon; null picks the
        // empty one.
        if (list.get(position).getPraiseId() != null)
            holder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_y_zan));//是否点赞
        else
            holder.mImgZan.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_n_zan));
        // Appending "" turns the count into text; a bare int passed to setText would be read as a
        // string resource id.
        holder.mTvZanNum.setText(list.get(position).getPraiseNum() + "");//点赞数

    }


    public DianZanInterface getmDianZan() {
        return mDianZan;
    }

    public void setmDianZan(DianZanInterface mDianZan) {
        this.mDianZan = mDianZan;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated item, so each bind reuses them instead of
     * searching the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgDes;
        TextView mTvDes;
        ImageView mImgHeader;
        TextView mTvName;
        TextView mTvTag;
        ImageView mImgZan;
        TextView mTvZanNum;
        LinearLayout mLlZan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgDes = itemView.findViewById(R.id.img_des);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mImgZan = itemView.findViewById(R.id.img_zan);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTag = itemView.findViewById(R.id.tv_tag);
            mTvZanNum = itemView.findViewById(R.id.tv_zan_num);
            mLlZan = itemView.findViewById(R.id.ll_zan);
        }
    }
}
