/*
 * Shows a list of map point-of-interest search results, each row with the item's title and
 * snippet, and marks one row as chosen with a check image. The chosen row is kept as an index in
 * selectedPosition. Tapping a row stores that row's index and redraws the whole list, so the old
 * check hides and the new one shows. Callers can read or preset the index through the getter and
 * setter.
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

import com.amap.api.services.core.PoiItem;
import com.cyvebex.wedate.R;

import java.util.List;

public class PioSearchRclAdapter extends RecyclerView.Adapter<PioSearchRclAdapter.ViewHolder> {
    /**
     * Index into list of the row that shows the check. An int field starts at 0, so the first
     * result is checked until a row is tapped or the setter is called.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private List<PoiItem> list;
    private LayoutInflater inflater;
    private Context context;

    public PioSearchRclAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.pio_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so visibility is set in both branches; otherwise a reused row could
        // keep the check from an earlier position.
        if (selectedPosition == position) {
            holder.mImgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.mImgCheck.setVisibility(View.GONE);
        }
        holder.mTvName.setText(list.get(position).getTitle());
        holder.mTvDes.setText(list.get(position).getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;

                // Redraws every row, not just the two that changed, so the previously checked row
                // is rebound and its check hidden.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName, mTvDes;
        ImageView mImgCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mImgCheck = itemView.findViewById(R.id.img_check);
        }
    }
}
