/*
 * Drives a list in one of two modes chosen by type. A type of 0 shows an icon menu built from the
 * parallel arrays imgs and titles, and any other value shows gifts from list with image, name and
 * price. Each constructor fills only its own mode's data, so type must match the constructor used,
 * or onBindViewHolder and getItemCount read a null field. Both modes report taps by position
 * through the listener given to setChatMoreListener.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseGiftListBean;

import java.util.List;

public class ChatMoreRclAdapter extends RecyclerView.Adapter<ChatMoreRclAdapter.ViewHolder> {
    private Context context;
    /**
     * Icon resources for menu mode; this array must have at least as many entries as titles, since
     * the count comes from titles.
     */
    private int[] imgs;
    private String[] titles;
    private LayoutInflater inflater;
    private int type;//0为图标菜单 其它为礼物列表
    private ChatMoreListener chatMoreListener;
    private List<ResponseGiftListBean.DataBean> list;

    /**
     * Menu-mode constructor; list stays null, so type should be 0.
     */
    public ChatMoreRclAdapter(Context context, int[] imgs, String[] titles, final int type) {
        this.context = context;
        this.imgs = imgs;
        this.titles = titles;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Gift-mode constructor; imgs and titles stay null, so type must be non-zero.
     */
    public ChatMoreRclAdapter(Context context, List<ResponseGiftListBean.DataBean> list, final int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.chat_more_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (type == 0) {
            holder.mTvName.setText(titles[position]);
            holder.mImgType.setImageResource(imgs[position]);
            // Menu items carry no price, so the price view is hidden.
            holder.mTvPrice.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatMoreListener.onClick(position);
                }
            });
        } else {
            holder.mLL.setBackground(context.getResources().getDrawable(R.color.white));
            Glide.with(context).load(list.get(position).getUrl()).into(holder.mImgType);
            holder.mTvName.setText(list.get(position).getName());
            holder.mTvPrice.setVisibility(View.VISIBLE);
            // Concatenation with an empty string turns the amount into the text shown.
            holder.mTvPrice.setText(list.get(position).getAmount() + "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatMoreListener.onClick(position);
                }
            });
        }
    }

    public ChatMoreListener getChatMoreListener() {
        return chatMoreListener;
    }

    public void setChatMoreListener(ChatMoreListener chatMoreListener) {
        this.chatMoreListener = chatMoreListener;
    }

    @Override
    public int getItemCount() {
        // The count comes from titles in menu mode and from list otherwise, matching the data each
        // constructor stores.
        if (type == 0) {
            return titles.length;
        } else {
            return list.size();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgType;
        TextView mTvName;
        TextView mTvPrice;
        LinearLayout mLL;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgType = itemView.findViewById(R.id.img_type);
            mLL = itemView.findViewById(R.id.ll);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    public interface ChatMoreListener {
        void onClick(int position);
    }
}
