/*
 * Shows gifts with their image, name and price in 邻友币, and reports the position of a tapped gift
 * to a listener set from outside. The adapter does nothing with the gift itself. The click goes
 * only to that listener.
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
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseGiftListBean;

import java.util.List;

public class ChatGiftRclAdapter extends RecyclerView.Adapter<ChatGiftRclAdapter.ViewHolder> {

    private Context context;
    private List<ResponseGiftListBean.DataBean> list;
    private LayoutInflater inflater;

    public ChatGiftRclAdapter(Context context,List<ResponseGiftListBean.DataBean> list){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.chat_gift_item_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder( ChatGiftRclAdapter.ViewHolder holder, int i) {
        Glide.with(context).load(list.get(i).getUrl()).into(holder.mImgType);
        holder.mTvName.setText(list.get(i).getName());
        // Set visible on each bind, so a recycled holder always shows the price.
        holder.mTvPrice.setVisibility(View.VISIBLE);
        // The currency suffix is appended to the amount, so an amount of 10 reads "10邻友币".
        holder.mTvPrice.setText(list.get(i).getAmount()+"邻友币");
        // Holds the bind-time index for the click handler.
        final int position=i;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so setChatMoreListener must be called before any gift
                // can be tapped; otherwise the tap throws NullPointerException.
                chatMoreListener.onClick(position);

            }
        });
    }

    /**
     * Null until setChatMoreListener is called.
     */
    private ChatMoreListener chatMoreListener;

    public ChatMoreListener getChatMoreListener() {
        return chatMoreListener;
    }

    public void setChatMoreListener(ChatMoreListener chatMoreListener) {
        this.chatMoreListener = chatMoreListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgType;
        TextView mTvName;
        TextView mTvPrice;
        public ViewHolder(View view) {
            super(view);
            mImgType = view.findViewById(R.id.img_type);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Receives only the adapter position, not the gift. The receiver must map the position back to
     * the list it gave the adapter.
     */
    public interface ChatMoreListener{
        void onClick(int position);
    }
}
