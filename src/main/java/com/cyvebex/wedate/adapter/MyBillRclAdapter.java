/*
 * Shows recharge options as amount-and-price cards in a RecyclerView and highlights those found in
 * checkList. A tap only reports the position to a VipRclAdapter.MyClickListener. The caller
 * decides how the selection changes and must notify the adapter for the highlight to follow.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseBillBean;

import java.util.List;

public class MyBillRclAdapter extends RecyclerView.Adapter<MyBillRclAdapter.ViewHolder> {
    private Context context;
    private List<ResponseBillBean.DataBean.ItemsBean> list;
    /**
     * Selected items, shared by reference with the caller; contains matches them using ItemsBean's
     * equals.
     */
    private List<ResponseBillBean.DataBean.ItemsBean> checkList;
    private LayoutInflater inflater;
    private VipRclAdapter.MyClickListener myClickListener;

    public MyBillRclAdapter(Context context, List<ResponseBillBean.DataBean.ItemsBean> list,
                            List<ResponseBillBean.DataBean.ItemsBean> checkList) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.checkList = checkList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.my_bill_recharge_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ResponseBillBean.DataBean.ItemsBean itemsBean = list.get(position);
        // A selected item gets the image background; every other item gets the plain drawable.
        if (checkList.contains(itemsBean))
            holder.mRl.setBackground(context.getResources().getDrawable(R.mipmap.img_bg_recharge_bill));
        else
            holder.mRl.setBackground(context.getResources().getDrawable(R.drawable.bg_aroud_black));
        // Appending "" makes text from the amount, so setText does not treat it as a resource id.
        holder.mTvMoneyNum.setText(itemsBean.getAmount() + "");
        // The fee is shown after a yuan sign, so a fee of 30 reads "¥ 30".
        holder.mTvPrice.setText("¥ " + itemsBean.getFee());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMyClickListener must be called before any item is tapped, because the field
                // is used without a check.
                myClickListener.myClick(position);
            }
        });
    }

    public VipRclAdapter.MyClickListener getMyClickListener() {
        return myClickListener;
    }

    public void setMyClickListener(VipRclAdapter.MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRl;
        TextView mTvMoneyNum;
        TextView mTvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rl);
            mTvMoneyNum = itemView.findViewById(R.id.tv_money_num);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
