/*
 * Lists comments, with each row showing the commenter's avatar, name, content and time plus a
 * nested list built from that comment's reply list. Tapping the avatar opens
 * PersonalInformationActivity for the commenter's user id directly from the adapter. Taps on the
 * content and on a reply go to two listeners set from outside: the first gets the comment index,
 * and the second gets the comment index plus the reply index. Both listeners must be set before
 * those views are tapped.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.bean.response.ResponseCommentBean;

import java.util.List;

public class CommentRclAdapter extends RecyclerView.Adapter<CommentRclAdapter.ViewHolder> {
    /**
     * This list is read by index on every bind and every tap. The adapter keeps the caller's list
     * itself, so the caller's changes appear once the adapter is notified.
     */
    private final List<ResponseCommentBean> commentBeanList;
    private final Context context;
    private final LayoutInflater inflater;
    private CommentOnClickListener commentOnClickListener;
    private ReplyCommentClickListener replyCommentClickListener;
    public CommentRclAdapter(List<ResponseCommentBean> commentBeanList, Context context) {
        this.commentBeanList = commentBeanList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.comment_item_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        Glide.with(context).load(commentBeanList.get(i).getHeadImg()).into(viewHolder.mImgHeader);
        viewHolder.mTvName.setText(commentBeanList.get(i).getUserName());
        viewHolder.mTvContent.setText(commentBeanList.get(i).getContent());
        viewHolder.mTvTime.setText(commentBeanList.get(i).getCreateTime());
        viewHolder.mImgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test", "onClick: "+commentBeanList.get(i).getUserId());
                // The commenter's id travels under the userId key, and it is read when the tap
                // happens rather than at bind time.
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                intent.putExtra("userId",commentBeanList.get(i).getUserId());
                context.startActivity(intent);
            }
        });
        //评论点击事件
        viewHolder.mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content text reports comment taps; the avatar has its own handler
                // above.
                commentOnClickListener.commentOnClickListener(i);
            }
        });
        //回复评论信息
        viewHolder.mRcl.setLayoutManager(new LinearLayoutManager(context));
        if (commentBeanList.get(i).getReplyList() != null){
            // A new reply adapter, sharing this adapter's inflater, is created on every bind, so
            // the nested list always shows the replies of the comment now bound to the row.
            RclReplyCommentAdapter adapter = new RclReplyCommentAdapter(commentBeanList.get(i).getReplyList(), context, inflater);
            viewHolder.mRcl.setAdapter(adapter);
            //回复评论列表点击事件
            adapter.setReplyCommentOnClickListener(new RclReplyCommentAdapter.ReplyCommentOnClickListener() {
                @Override
                public void replyCommentOnClikListener(int position) {
                    // Forwards both indexes: i is the comment this row was bound to and position
                    // is the tapped reply inside it, so the third reply of the first comment
                    // arrives as 0 and 2.
                    replyCommentClickListener.onClickListener(i,position);
                }
            });
        } else {
            // A recycled row would otherwise keep the replies of the comment it showed before.
            viewHolder.mRcl.setAdapter(null);
        }

    }

    public ReplyCommentClickListener getReplyCommentClickListener() {
        return replyCommentClickListener;
    }

    public void setReplyCommentClickListener(ReplyCommentClickListener replyCommentClickListener) {
        this.replyCommentClickListener = replyCommentClickListener;
    }

    public CommentOnClickListener getCommentOnClickListener() {
        return commentOnClickListener;
    }

    public void setCommentOnClickListener(CommentOnClickListener commentOnClickListener) {
        this.commentOnClickListener = commentOnClickListener;
    }

    @Override
    public int getItemCount() {
        return commentBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImgHeader;
        TextView mTvName,mTvContent,mTvTime;
        RecyclerView mRcl;
        public ViewHolder(View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mRcl = itemView.findViewById(R.id.rcl);

        }
    }
    //评论点击
    public interface CommentOnClickListener{
        void commentOnClickListener(int position);
    }
    //回复评论中的列表点击事件
    public interface ReplyCommentClickListener{
        /**
         * replayPosition is the index within the comment's reply list, not within this adapter.
         */
        void onClickListener(int commentPosition,int replayPosition);
    }
}
