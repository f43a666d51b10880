/*
 * Shows the caller's LocalMedia list, which it holds by reference, so the caller changes that list
 * and then notifies the adapter. The add cell calls myOnClickListener, the delete icon calls
 * delePhoto with the cell position, and a tap on a picture goes to OnItemClickListener. Both
 * listeners may be null, and then the matching click does nothing.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选择的图片：每张一格，右上角可删除；不足9张时最后一格是添加。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private static final int MAX = 9;
    private Context context;
    private List<LocalMedia> list;
    private LayoutInflater inflater;
    private MyOnClickListener myOnClickListener;
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, List<LocalMedia> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at the position right after the last picture. At MAX pictures
        // getItemCount leaves that position out, so it is never bound.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures give 4 cells and 9 pictures give 9.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.grid_image_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Both cell types use one layout, so each branch sets the delete icon's visibility for
            // the recycled holder.
            holder.mImgDel.setVisibility(View.GONE);
            holder.mImgPhoto.setImageResource(R.mipmap.img_camera);
            holder.itemView.setOnClickListener(v -> {
                if (myOnClickListener != null) {
                    myOnClickListener.myOnClickListener();
                }
            });
            // The return keeps the picture binding off the add cell.
            return;
        }
        LocalMedia media = list.get(position);
        // 裁剪未压缩用裁剪图，压缩过用压缩图，否则用原图
        String path = media.isCut() && !media.isCompressed() ? media.getCutPath()
                : media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).into(holder.mImgPhoto);
        holder.mImgDel.setVisibility(View.VISIBLE);
        holder.mImgDel.setOnClickListener(v -> {
            // The position is read at click time instead of bind time, so it stays correct after
            // earlier deletions. NO_POSITION, which appears while the item is being removed, is
            // ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && myOnClickListener != null) {
                myOnClickListener.delePhoto(index);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgPhoto;
        ImageView mImgDel;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgPhoto = itemView.findViewById(R.id.fiv);
            mImgDel = itemView.findViewById(R.id.iv_del);
        }
    }

    public interface MyOnClickListener {
        //点击添加图片
        void myOnClickListener();

        //删除图片
        void delePhoto(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
