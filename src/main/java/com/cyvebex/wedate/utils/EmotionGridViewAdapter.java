/*
 * Adapter for one page of the emotion grid. It maps each position to an ImageView whose image
 * comes from EmotionUtils, and adds a delete cell after the names.
 */
package com.cyvebex.wedate.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvebex.wedate.R;

import java.util.List;

/**
 * 表情网格：每格一个表情图片，最后一格是删除键
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> emotionNames;
    private int emotionMapType;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int emotionMapType) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.emotionMapType = emotionMapType;
    }

    @Override
    public int getCount() {
        // 表情之后再加一格删除键
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is. Only the image is set, so no layout params are applied
        // here.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // The delete cell sits after all the names, so any other position indexes emotionNames
        // directly.
        if (position == getCount() - 1) {
            imageView.setImageResource(R.mipmap.img_emotion_delete);
        } else {
            // emotionMapType is passed through unchanged to select the emotion set.
            imageView.setImageResource(EmotionUtils.getImgByName(emotionMapType, emotionNames.get(position)));
        }
        return imageView;
    }
}
