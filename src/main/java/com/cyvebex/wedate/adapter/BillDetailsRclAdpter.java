/*
 * Lists bill entries, showing each entry's reason, creation time and signed amount, and colors the
 * amount by its sign.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseBillDetailsBean;

import java.util.List;

public class BillDetailsRclAdpter extends RecyclerView.Adapter<BillDetailsRclAdpter.ViewHolder> {

    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    private List<ResponseBillDetailsBean.DataBean.ListBean> list;
    private Context context;
    private LayoutInflater inflater;

    public BillDetailsRclAdpter(List<ResponseBillDetailsBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.bill_details_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BillDetailsRclAdpter.ViewHolder holder, int i) {
        holder.mTvName.setText(list.get(i).getReason());
        holder.mTvTime.setText(list.get(i).getCreateTime());
        // Read once, so the text and the color check use the same value.
        int num = list.get(i).getNum();
        // Concatenating with an empty string turns the int into text and keeps any minus sign, so
        // -30 shows as "-30".
        holder.mTvPrice.setText(num+"");
        // Only strictly positive amounts turn red, while zero and negatives are black: 20 is red,
        // 0 and -5 are black. Both branches set a color, so a recycled row never keeps the
        // previous item's color.
        if (num>0){
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.text_red));
        }else {
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.text_black));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvTime;
        TextView mTvPrice;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
