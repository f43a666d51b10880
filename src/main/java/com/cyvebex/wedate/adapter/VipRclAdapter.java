/*
 * Lists membership plans with price and title, and picks each row's background from its tag and
 * from the dataBeans list shared with the caller. While isFirst is true, binding a plan with tag 1
 * appends it to dataBeans. A plan in dataBeans then gets the recommended background if the list's
 * first entry has tag 1, or a pink outline otherwise; any other plan gets a black outline. Taps
 * are passed by position to MyClickListener.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseMemberBean;

import java.util.List;

public class VipRclAdapter extends RecyclerView.Adapter<VipRclAdapter.ViewHolder> {
    private Context context;
    private List<ResponseMemberBean.DataBean> list;
    /**
     * Shared with the caller by reference; binding reads it and, while isFirst holds, adds to it.
     */
    private List<ResponseMemberBean.DataBean> dataBeans;
    private LayoutInflater inflater;
    private boolean isFirst;

    public VipRclAdapter(Context context, List<ResponseMemberBean.DataBean> list, List<ResponseMemberBean.DataBean> dataBeans, boolean isFirst) {
        this.context = context;
        this.list = list;
        this.dataBeans = dataBeans;
        inflater = LayoutInflater.from(context);
        this.isFirst = isFirst;
    }

    /**
     * Setting this to false stops binding from adding tag-1 plans to dataBeans.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    public VipRclAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recharge_vip_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final VipRclAdapter.ViewHolder holder, final int position) {
        ResponseMemberBean.DataBean bean = list.get(position);
        if (bean.getTag() == 1) {
            holder.mRl.setBackground(context.getResources().getDrawable(R.mipmap.img_bg_recharge_recommend));
            if (isFirst) {
                dataBeans.add(bean);
            }
        }

        // Example: isFirst is true and dataBeans is empty. Binding a tag-1 plan adds it, so it is
        // found here, and dataBeans.get(0) has tag 1, giving the recommended image. A tag-0 plan
        // that is not in dataBeans gets the black outline.
        if (dataBeans.contains(bean)) {
            // Only the first entry's tag decides, so every plan contained in dataBeans gets the
            // same background.
            if (dataBeans.get(0).getTag() == 1) {
                holder.mRl.setBackground(context.getResources().getDrawable(R.mipmap.img_bg_recharge_recommend));
            } else {
                holder.mRl.setBackground(context.getResources().getDrawable(R.drawable.bg_aroud_pink_no_solid_corner_5));
            }

        } else {
            holder.mRl.setBackground(context.getResources().getDrawable(R.drawable.bg_aroud_black));
        }
        // Shows the fee between ¥ and 元; for example, fee 30 gives "¥30元".
        holder.mTvPrice.setText("¥" + bean.getFee() +"元");
        holder.mTvTime.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myClickListener must be set before any tap, since it is called without a check.
                myClickListener.myClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRl;
        TextView mTvTime;
        TextView mTvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rl);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    private MyClickListener myClickListener;

    public MyClickListener getMyClickListener() {
        return myClickListener;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    //自定义Item 的点击事件
    public interface MyClickListener {
        void myClick(int position);
    }
}
