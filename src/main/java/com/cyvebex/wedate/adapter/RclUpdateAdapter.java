/*
 * Lists update notes, one string per row, placing each in the row's description text view. It
 * holds the given list by reference and has no click handling.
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

public class RclUpdateAdapter extends RecyclerView.Adapter<RclUpdateAdapter.ViewHolder> {
    /**
     * Used only to obtain the inflater in the constructor.
     */
    private Context context;
    private List<String> updateTips;
    private LayoutInflater inflater;

    public RclUpdateAdapter(Context context, List<String> updateTips) {
        this.context = context;
        this.updateTips = updateTips;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RclUpdateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rcl_update_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RclUpdateAdapter.ViewHolder holder, final int position) {
        // Row position maps directly to the note at that index; an empty list gives no rows.
        holder.mTvDes.setText(updateTips.get(position));
    }

    @Override
    public int getItemCount() {
        return updateTips.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDes;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvDes = itemView.findViewById(R.id.tv_des);
        }
    }
}
