/*
 * Shows labels from a parallel array in one of two modes, chosen by type. With type 1 each row
 * shows the label and its count; with type 0 each row is a tag whose background depends on its
 * value and whose tap is passed to the MyClick callback. The comment array is indexed by the same
 * position as the list, so it needs at least list.size() entries.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;

import java.util.List;

/**
 * @describe recycler_view适配器
 */

public class MyEvaluteRclAdapter extends RecyclerView.Adapter<MyEvaluteRclAdapter.ViewHolder> {


    /**
     * Holds counts in mode 1 and 1-or-other selection flags in mode 0.
     */
    private List<Integer> list;
    private Context context;
    private LayoutInflater inflater;
    private String[] comment;
    private int type;

    public MyEvaluteRclAdapter(List<Integer> list, Context context, String[] comment,int type) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.comment = comment;
        this.type=type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.pop_my_eva_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For example, label "A" with value 3 shows "A 3". Type values other than 0 and 1 set no
        // text, so a recycled row keeps its old content.
        if (type==1) {
            holder.mTvNameNum.setText(comment[position] + " " + String.valueOf(list.get(position)));
        }
        if (type==0){
            holder.mTvNameNum.setText(comment[position]);
            // A value of 1 gives the pink rounded background, and any other value gives the gray
            // one.
            if (list.get(position)==1){
                holder.mTvNameNum.setBackground(context.getResources().getDrawable(R.drawable.bg_aroud_pink_corners_5));
            }else{
                holder.mTvNameNum.setBackground(context.getResources().getDrawable(R.drawable.bg_aroud_gray_7c8a8b));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only mode 0 sets a click listener, and myClick must be set before a tap.
                    myClick.click(position);
                }
            });
        }
    }
    private MyClick myClick;

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    public interface MyClick{
        void click(int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNameNum;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvNameNum = itemView.findViewById(R.id.tv_eva_name_num);
        }
    }
}
