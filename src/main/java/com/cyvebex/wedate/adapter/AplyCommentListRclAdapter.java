/*
 * Shows a list of comment replies. Each row loads the replier's avatar, name and time, plus a
 * reply line with the recipient's name in color. Tapping the avatar opens the replier's profile.
 * The row layout's nested list is always hidden here.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.bean.response.ResponseReplyCommentListBean;

import java.util.List;

public class AplyCommentListRclAdapter extends RecyclerView.Adapter<AplyCommentListRclAdapter.ViewHolder> {
    /**
     * Held by reference and read directly by binding and getItemCount, so the adapter needs a
     * notify call whenever the caller changes this list.
     */
    private List<ResponseReplyCommentListBean.DataBean.ListBean> list;
    private Context context;
    private LayoutInflater inflater;

    public AplyCommentListRclAdapter(List<ResponseReplyCommentListBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.comment_item_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder( AplyCommentListRclAdapter.ViewHolder holder, int i) {
        ResponseReplyCommentListBean.DataBean.ListBean listBean = list.get(i);
        Glide.with(context).load(listBean.getFromHeadImg()).into(holder.mImgHeader);
        holder.mTvName.setText(listBean.getFromUserName());
        // The text is built as HTML: the fixed 回复 prefix, then the recipient's name wrapped in a
        // font tag colored from R.color.pink, then a colon and the content. Any markup inside
        // names or content is parsed as HTML as well.
        holder.mTvContent.setText(Html.fromHtml("回复<font color ='"+context.getResources().getColor(R.color.pink)+"'>"+listBean.getToUserName()+"</font>:"+listBean.getContent()));
        holder.mTvTime.setText(listBean.getCreateTime());
        // Hidden on every bind so that a recycled holder never shows the nested list.
        holder.mRcl.setVisibility(View.GONE);
        holder.mImgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                // The profile screen receives the replier's id, not the recipient's, under the
                // "userId" extra.
                intent.putExtra("userId",listBean.getFromUserId());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class  ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        RecyclerView mRcl;
        public ViewHolder(View view) {
            super(view);
            mImgHeader = view.findViewById(R.id.img_header);
            mTvName = view.findViewById(R.id.tv_name);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvTime = view.findViewById(R.id.tv_time);
            mRcl = view.findViewById(R.id.rcl);
        }
    }
}
