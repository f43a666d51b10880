/*
 * Shows topics as image-and-title tiles in a RecyclerView and reports a tap on a tile to an
 * optional listener by the tile's adapter position.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseTopicBean;

import java.util.List;

public class DynamicTopicRclAdapter extends RecyclerView.Adapter<DynamicTopicRclAdapter.ViewHolder> {

    private Context context;
    private List<ResponseTopicBean.DataBean> listTopic;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on tiles do nothing.
     */
    private MyOnClickListener myOnClickListener;

    public DynamicTopicRclAdapter(Context context, List<ResponseTopicBean.DataBean> list){
        this.context = context;
        this.listTopic = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.dynamic_tab_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Glide loads the topic's imgs value straight into the tile image.
        Glide.with(context).load(listTopic.get(position).getImgs()).into(holder.mTabImg);
        holder.mTabTitle.setText(listTopic.get(position).getTitle());
        // The listener is replaced on each bind, so a recycled tile reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time rather than bind time, so a listener set after binding still
                // receives taps.
                if (myOnClickListener != null) {
                    myOnClickListener.click(position);
                }
            }
        });
    }


    public MyOnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener{
        void click(int position);
    }

    @Override
    public int getItemCount() {
        return listTopic.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mTabImg;
        TextView mTabTitle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTabImg = itemView.findViewById(R.id.tab_img);
            mTabTitle = itemView.findViewById(R.id.tab_title);
        }
    }
}
