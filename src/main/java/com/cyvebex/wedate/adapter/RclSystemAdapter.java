/*
 * Renders one kind of message list, chosen by the type given to the constructor, filling an
 * avatar, description, content and time from each ListBean. Type 1 shows the app logo with title
 * and content. Type 2 shows the avatar URL stored under "headerImg" in shared preferences. Types 3
 * to 6 show the sender's avatar, and types 4, 5 and 6 build a line with the sender's name in pink
 * followed by a fixed phrase for a comment, like or follow. For every type other than 1, tapping
 * the avatar opens the sender's profile and tapping the row opens the related post when one is
 * attached.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.cyvebex.wedate.bean.response.ResponseSysMessageBean;
import com.mivovex.utils.SharedPrefrenceUtils;

import java.util.List;

public class RclSystemAdapter extends RecyclerView.Adapter<RclSystemAdapter.ViewHolder> {
    private final List<ResponseSysMessageBean.DataBean.ListBean> list;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set at construction, so every row of one adapter is bound through the same switch branch.
     */
    private int type;

    public RclSystemAdapter(List<ResponseSysMessageBean.DataBean.ListBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public RclSystemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.sys_rcl_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RclSystemAdapter.ViewHolder holder, final int position) {
        final ResponseSysMessageBean.DataBean.ListBean listBean = list.get(position);
        // Types outside 1 to 6 fall to the empty default, which leaves the recycled row's views as
        // they were.
        switch (type) {
            case 1:
                // Each avatar load rounds the corners with a 20-pixel radius through Glide's
                // RoundedCorners transform.
                Glide.with(context).load(R.mipmap.logo).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.mImgHeader);
                holder.mTvDes.setText(listBean.getTitle());
                holder.mTvContent.setText(listBean.getContent());
                holder.mTvTime.setText(listBean.getCreateTime());
                break;
            case 2:
                // Loads whatever string is saved under "headerImg", so every row of this type
                // shows the same image.
                Glide.with(context).load(SharedPrefrenceUtils.getString(context, "headerImg")).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.mImgHeader);
                holder.mTvDes.setText(listBean.getTitle());
                holder.mTvContent.setText(listBean.getContent());
                holder.mTvTime.setText(listBean.getCreateTime());
                break;
            case 3:
                Glide.with(context).load(listBean.getFromHeadImg()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.mImgHeader);
                // Types 3 to 6 never set mTvContent; the message content goes into the description
                // line instead.
                holder.mTvDes.setText(listBean.getContent());
                holder.mTvTime.setText(listBean.getCreateTime());
                break;
            case 4:
                Glide.with(context).load(listBean.getFromHeadImg()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.mImgHeader);
                // The name is wrapped in a font tag with the pink resource color; the fixed phrase
                // means "commented on your post".
                holder.mTvDes.setText(Html.fromHtml("<font color ='" + context.getResources().getColor(R.color.pink) + "'>" + listBean.getFromUserName()
                        + "</font>  评论您的动态"));
                holder.mTvTime.setText(listBean.getCreateTime());
                break;
            case 5:
                Glide.with(context).load(listBean.getFromHeadImg()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.mImgHeader);
                // Same layout as type 4; the phrase means "liked your post".
                holder.mTvDes.setText(Html.fromHtml("<font color ='" + context.getResources().getColor(R.color.pink) + "'>" + listBean.getFromUserName()
                        + "</font>  赞了您的动态"));
                holder.mTvTime.setText(listBean.getCreateTime());
                break;
            case 6:
                Glide.with(context).load(listBean.getFromHeadImg()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(holder.mImgHeader);
                // Same layout as type 4; the phrase means "followed you".
                holder.mTvDes.setText(Html.fromHtml("<font color ='" + context.getResources().getColor(R.color.pink) + "'>" + listBean.getFromUserName()
                        + "</font>  关注了您"));
                holder.mTvTime.setText(listBean.getCreateTime());
                break;
            default:
        }

        // True for every type except 1, type 2 included, so only type-1 rows get no click
        // listeners.
        if (type != 1 || type == 2) {
            holder.mImgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonalInformationActivity.class);
                    // Reads the sender id from list at the bound position when the tap happens,
                    // and passes it as "userId" to the profile screen.
                    intent.putExtra("userId", list.get(position).getFromUserId());
                    context.startActivity(intent);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows whose article id is null do nothing when tapped.
                    if (listBean.getArticleId() != null) {
                        Intent intent = new Intent(context, DynamicDetailsActivity.class);
                        // The article id is passed under the "id" extra to the post detail screen.
                        intent.putExtra("id", listBean.getArticleId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader;
        TextView mTvDes;
        TextView mTvContent;
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
