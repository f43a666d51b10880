/*
 * Shows the replies under a comment, at most five, each as "sender 回复 receiver: content" with both
 * names in pink. When there are five or more replies, a sixth row is added that reads 查看所有回复
 * ("view all replies"). Every row, including that one, reports its position to the
 * ReplyCommentOnClickListener when tapped, so the listener tells a reply tap from the view-all tap
 * by position 5.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ReplyCommentBean;

import java.util.List;

public class RclReplyCommentAdapter extends RecyclerView.Adapter<RclReplyCommentAdapter.ViewHolder> {
    private List<ReplyCommentBean> replyList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Uses the inflater passed in instead of building one from the context.
     */
    public RclReplyCommentAdapter( List<ReplyCommentBean> replyList, Context context,
                                   LayoutInflater inflater) {
        this.replyList = replyList;
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public RclReplyCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rcl_reply_comment_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RclReplyCommentAdapter.ViewHolder holder, final int position) {
        // Position 5 exists only when getItemCount returned 6, that is, when there are at least
        // five replies, so this row is the view-all link rather than a sixth reply.
        if (position != 5) {
            ReplyCommentBean bean = replyList.get(position);
            // Html.fromHtml renders the font tags, so both user names take the pink resource color
            // while 回复 ("replied to") and the content keep the default text color.
            holder.mTvReplyComment.setText(Html.fromHtml("<font color ='" + context.getResources().getColor(R.color.pink) + "'>"
                    + bean.getFromUserName() + "</font>回复<font color ='" + context.getResources().getColor(R.color.pink) + "'>" + bean.getToUserName()
                    + "</font>:" + bean.getContent()));
        } else {
            holder.mTvReplyComment.setText(Html.fromHtml("<font color ='" + context.getResources().getColor(R.color.pink) + "'>" +
                    "查看所有回复</font>"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before a tap, since it is called without a null check.
                replyCommentOnClickListener.replyCommentOnClikListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the list at six rows. With 3 replies the count is 3; with 5 or 12 replies it is 6,
        // which is five replies plus the view-all row.
        return replyList.size() >= 5 ? 6 : replyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvReplyComment;

        public ViewHolder(View view) {
            super(view);
            mTvReplyComment = view.findViewById(R.id.tv_reply_comment);
        }
    }

    private ReplyCommentOnClickListener replyCommentOnClickListener;

    public ReplyCommentOnClickListener getReplyCommentOnClickListener() {
        return replyCommentOnClickListener;
    }

    public void setReplyCommentOnClickListener(ReplyCommentOnClickListener replyCommentOnClickListener) {
        this.replyCommentOnClickListener = replyCommentOnClickListener;
    }

    //自定义Item 的点击事件
    public interface ReplyCommentOnClickListener {
        void replyCommentOnClikListener(int position);
    }
}
