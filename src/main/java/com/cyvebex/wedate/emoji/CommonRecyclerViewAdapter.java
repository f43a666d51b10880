/*
 * Gives RecyclerView lists a shared base. Rows are inflated from the layout id a subclass supplies
 * for each view type, filled by the subclass's convert with the item at that position, and counted
 * from the shared item list. Tap handling is attached while a row is bound.
 */
package com.cyvebex.wedate.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base adapter over a list of items: a subclass names the row layout and fills a row; a tap on a
 * row reports its view and position to the item click listener.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public CommonRecyclerViewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // The caller's list itself is kept, not copied, so the caller's changes show once it calls
        // a notify method. A null list makes getItemCount throw NullPointerException.
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public abstract void convert(CommonRecyclerViewHolder holder, T item, int position);

    public abstract int getLayoutViewId(int viewType);

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the row itself. Attaching here would fail, because RecyclerView cannot add a view that
        // already has a parent.
        return new CommonRecyclerViewHolder(mInflater.inflate(getLayoutViewId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonRecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so after inserts or removals the listener
                    // gets the row's current place rather than the place it was bound at. The
                    // value is -1 while the row has no position.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
