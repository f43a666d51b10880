/*
 * Adapter for a list of strings: each item is written into emoji_textView of R.layout.item, and
 * every view type uses that one layout.
 */
package com.cyvebex.wedate.emoji;

import android.content.Context;

import com.cyvebex.wedate.R;

import java.util.List;

public class SelectEmojiFragmentAdapter extends CommonRecyclerViewAdapter<String> {

    public SelectEmojiFragmentAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    /**
     * Position is unused; only the string itself is bound.
     */
    @Override
    public void convert(CommonRecyclerViewHolder holder, String item, int position) {

        holder.setText(R.id.emoji_textView, item);
    }

    @Override
    public int getLayoutViewId(int viewType) {

        return R.layout.item;
    }
}
