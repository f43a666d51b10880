/*
 * Row holder that caches child views by id, so repeated binds skip findViewById. Its helpers set
 * text, color or an image on a child looked up through that cache.
 */
package com.cyvebex.wedate.emoji;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews=null;

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
        mViews=new SparseArray<>();
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller.
     * An id with no matching view caches null, which the next call treats as a miss and searches
     * again.
     */
    public <T> T getView(int viewId){

        View view=mViews.get(viewId);
        if (view==null){
            view=itemView.findViewById(viewId);
            mViews.put(viewId,view);
        }
        return (T) view;
    }

    /**
     * 设置文本
     */
    public void setText(int viewId,String content){

        TextView textView=getView(viewId);
        textView.setText(content);
    }

    public void setTextColor(int viewId,int textColor){

        TextView textView=getView(viewId);
        textView.setTextColor(textColor);
    }

    public void setTextAndColor(int viewId,String content,int textColor){

        TextView textView=getView(viewId);
        textView.setText(content);
        textView.setTextColor(textColor);
    }

    /**
     * 设置图片
     */
    public void setImage(ImageView imageView, int imageResId){

        // This overload bypasses the cache and acts directly on the view passed in.
        imageView.setImageResource(imageResId);
    }

    public void setImage(int viewId,int imageResId){

        ImageView imageView=getView(viewId);
        imageView.setImageResource(imageResId);
    }
}
