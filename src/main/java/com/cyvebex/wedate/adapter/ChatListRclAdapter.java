/*
 * Fills a chat-conversation list with one row per entry of userDateList. Avatar, name and flag
 * come from that user entry, while time, preview text and unread badge come from the chatList
 * entry at the same index. Both caller-supplied lists are read only by index, so they must stay
 * aligned, and chatList must be at least as long as userDateList. RecyclerView reuses rows, so
 * each bind resets the text and visibility it writes. Row taps go to the listener given to
 * setChatListItemClickListener, which must be set before any row is clicked.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.ChatListBean;
import com.cyvebex.wedate.bean.response.ResponseUserByImBean;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mivovex.utils.DateUtils;

import java.util.List;

public class ChatListRclAdapter extends RecyclerView.Adapter<ChatListRclAdapter.ViewHolder> {
    private Context context;
    private List<ChatListBean> chatList;
    /**
     * Supplies both the row count and the per-row user details; index n here belongs with index n
     * in chatList.
     */
    private List<ResponseUserByImBean.DateBean> userDateList;
    private LayoutInflater inflater;
    private ChatListItemClickListener chatListItemClickListener;

    public ChatListRclAdapter(List<ChatListBean> chatList, List<ResponseUserByImBean.DateBean> userDateList, Context context) {
        this.chatList = chatList;
        this.userDateList = userDateList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.msg_rcl_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // circleCrop makes Glide draw the avatar as a circle.
        Glide.with(context).load(userDateList.get(position).getHeadImg()).apply(new RequestOptions().circleCrop()).into(holder.mImgHeader);
        // The flag check below tests getId for null first, because comparing a null boxed id with
        // 1000 would unbox it and throw.
        holder.mTvName.setText(userDateList.get(position).getUserName());
        //id 为 1000 的用户显示标记
        if (userDateList.get(position).getId() != null && userDateList.get(position).getId() == 1000) {
            holder.mImgFlag.setVisibility(View.VISIBLE);
        } else {
            // Hiding the flag explicitly matters because a reused row may still show it from the
            // user it displayed before.
            holder.mImgFlag.setVisibility(View.GONE);
        }
        ChatListBean bean = chatList.get(position);
        EMMessage emMessage = chatList.get(position).getEmMessage();
        // Clearing both texts first means a row whose message is null, or whose type matches no
        // case below, shows blanks instead of text left over from an earlier binding.
        holder.mTvDes.setText("");
        holder.mTvTime.setText("");
        if (emMessage != null) {
            // The label returned by getYesOrToday picks the format: the yesterday label is
            // followed by the formatHoursDate output, the today label shows only the
            // formatHoursDate output, and any other result, null included, shows the full time
            // string.
            String time = DateUtils.chargeSecondsToNowTime(emMessage.getMsgTime());
            String yesOrToday = DateUtils.getYesOrToday(time);
            if (yesOrToday != null && yesOrToday.equals("昨天")){
                holder.mTvTime.setText(yesOrToday+"  "+DateUtils.formatHoursDate(time));
            }else if (yesOrToday != null && yesOrToday.equals("今天")){
                holder.mTvTime.setText(DateUtils.formatHoursDate(time));
            }else {
                holder.mTvTime.setText(time);
            }

            // Text messages show their body, while image, video, voice, location and custom
            // messages show a bracketed placeholder, with custom ones labelled as a gift.
            switch (emMessage.getType()) {
                case TXT:// 文本消息
                    EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
                    holder.mTvDes.setText(body.getMessage());
                    break;
                case IMAGE:// 图片消息
                    holder.mTvDes.setText("[ 图片 ]");
                    break;
                case VIDEO:
                    holder.mTvDes.setText("[ 视频 ]");
                    break;
                case VOICE:
                    holder.mTvDes.setText("[ 语音 ]");
                    break;
                case LOCATION:
                    holder.mTvDes.setText("[ 地点 ]");
                    break;
                case CUSTOM:
                    holder.mTvDes.setText("[ 礼物 ]");
                    break;
            }
            int unreadMsgCount = bean.getUnreadMsgCount();//未读消息数量
            // Messages the user sent never show a badge. For received ones, a count of 0 hides it,
            // 1 to 99 is shown as is, and larger counts are capped, so 150 shows 99+.
            switch (emMessage.direct()) {
                case SEND:
                    holder.mTvNum.setVisibility(View.GONE);
                    break;
                case RECEIVE:
                    if (unreadMsgCount == 0) {
                        holder.mTvNum.setVisibility(View.GONE);
                    } else if (unreadMsgCount > 99) {
                        holder.mTvNum.setVisibility(View.VISIBLE);
                        holder.mTvNum.setText("99+");
                    } else {
                        holder.mTvNum.setVisibility(View.VISIBLE);
                        holder.mTvNum.setText(unreadMsgCount + "");
                    }
                    break;
            }
        }


        // The listener receives the position this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatListItemClickListener.chatListItemClickListener(position);
            }
        });
    }

    public ChatListItemClickListener getChatListItemClickListener() {
        return chatListItemClickListener;
    }

    public void setChatListItemClickListener(ChatListItemClickListener chatListItemClickListener) {
        this.chatListItemClickListener = chatListItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from userDateList, not chatList.
        return userDateList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHeader,mImgFlag;
        TextView mTvName, mTvDes, mTvTime, mTvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHeader = itemView.findViewById(R.id.img_header);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mImgFlag = itemView.findViewById(R.id.img_flag);
        }
    }

    /**
     * Receives the position of a tapped row.
     */
    public interface ChatListItemClickListener {
        void chatListItemClickListener(int position);
    }
}
