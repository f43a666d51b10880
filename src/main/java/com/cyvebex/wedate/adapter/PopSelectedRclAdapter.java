/*
 * Shows the chosen topic names, one per row, straight from the selected list given to the
 * constructor. The list is kept by reference, so the row count and text follow whatever the caller
 * puts in it once the adapter is notified.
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

public class PopSelectedRclAdapter extends RecyclerView.Adapter<PopSelectedRclAdapter.ViewHolder> {
    private List<String> selected;
    private LayoutInflater inflater;

    public PopSelectedRclAdapter(List<String> selected, Context context) {
        this.selected = selected;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PopSelectedRclAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.pop_selected_theme_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final PopSelectedRclAdapter.ViewHolder holder, final int position) {
        // Row text is the string at the same index in selected; rows have no click handling.
        holder.tv_name.setText(selected.get(position));
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }

    }
}
