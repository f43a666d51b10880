/*
 * Lists topic names for picking and colors each one by whether it is already in the selected list:
 * red if so, black if not. The selected list is held by reference, so a caller that changes it and
 * refreshes the adapter sees the new colors. Taps are not handled here; each is passed with the
 * row's text view and position to the MyOnClick callback.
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
 * 主要功能：选择话题RCL
 */
public class PopRclAdapter extends RecyclerView.Adapter<PopRclAdapter.ViewHolder> {
    private List<String> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The same list object the caller passed in; it is only read here, through contains, during
     * binding.
     */
    private List<String> selected;

    public PopRclAdapter(List<String> list, Context context, List<String> selected) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.selected = selected;
    }

    @Override
    public PopRclAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.pop_theme_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final PopRclAdapter.ViewHolder holder, final int position) {
        holder.textView.setText(list.get(position));
        // contains compares the strings with equals, so a topic counts as selected when its text
        // matches any entry; for example, selected ["Travel"] turns the "Travel" row red.
        if (selected.contains(list.get(position))) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_red));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myOnClick must be set via setMyOnClick before any row is tapped, since it is
                // called without a check.
                myOnClick.myOnClick(holder.textView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
        }

    }
    private MyOnClick myOnClick;

    public MyOnClick getMyOnClick() {
        return myOnClick;
    }

    public void setMyOnClick(MyOnClick myOnClick) {
        this.myOnClick = myOnClick;
    }

    //自定义Item 的点击事件
    public interface MyOnClick {
        /**
         * Receives the tapped row's text view and its adapter position.
         */
        void myOnClick(View view, int postion);
    }
}
