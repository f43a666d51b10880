/*
 * Binds one HelpBean per row, showing its question and, only while getIsCheck is true, its answer.
 * The adapter never changes that flag; a tap passes the row position to the listener.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.HelpBean;

import java.util.List;

/**
 * 帮助中心问答列表：展开的行显示答案，点击行交给 MyOnClickListener
 */
public class HelpRclAdapter extends RecyclerView.Adapter<HelpRclAdapter.ViewHolder> {
    private List<HelpBean> list;
    private LayoutInflater inflater;
    private MyOnClickListener clickListener;

    /**
     * The context is used only to get the inflater.
     */
    public HelpRclAdapter(Context context, List<HelpBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(MyOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.help_rcl_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        HelpBean bean = list.get(position);
        holder.mTvQuestion.setText(bean.getQuestion());
        holder.mTvAnswer.setText(bean.getAnswer());
        // Visibility is set in both states, so a recycled row does not keep the previous row's
        // answer showing.
        holder.mTvAnswer.setVisibility(bean.getIsCheck() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time. The listener must be set before any
                // row is tapped.
                clickListener.clickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvQuestion;
        TextView mTvAnswer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvQuestion = itemView.findViewById(R.id.tv_question);
            mTvAnswer = itemView.findViewById(R.id.tv_answer);
        }
    }

    public interface MyOnClickListener {
        void clickListener(int position);
    }
}
