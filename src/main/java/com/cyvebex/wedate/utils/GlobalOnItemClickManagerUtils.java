/*
 * Turns clicks on an emotion grid into edits of one EditText. A shared instance holds the target
 * field, and each listener it hands out either deletes a character or inserts an emotion name at
 * the cursor and redisplays the whole text with images through SpanStringUtils. attachToEditText
 * must be called before any grid item is clicked, because the listener uses the stored field
 * directly.
 */
package com.cyvebex.wedate.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

public class GlobalOnItemClickManagerUtils {
    /**
     * This is static and replaced on every getInstance call, so the last caller's context is the
     * one used for image decoding.
     */
    private static Context mContext;
    private EditText mEditText;
    private static GlobalOnItemClickManagerUtils instance;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null)
                    instance = new GlobalOnItemClickManagerUtils();
            }
        }
        return instance;
    }

    /*将edittext的实例传了进来*/
    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotion_map_type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Only grids backed by EmotionGridViewAdapter react; clicks in any other adapter
                // do nothing.
                Adapter adapter = adapterView.getAdapter();
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter emotionGridViewAdapter = (EmotionGridViewAdapter) adapter;
                    /*如果它是最后一项，我们认为用户是想删除最后一个字符*/
                    if (position == emotionGridViewAdapter.getCount() - 1) {
                        // A single key-down for DEL is enough for the EditText to delete as the
                        // backspace key would.
                        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        /*获取到点击的item的表情的标识,比如[微笑]*/
                        String emotionName = emotionGridViewAdapter.getItem(position);

                        /*现将EditText已有的内容取出来*/
                        int curPosition = mEditText.getSelectionStart();
                        StringBuilder stringBuilder = new StringBuilder(mEditText.getText().toString());
                        // Example: text "ab" with the cursor at 1 and name "[微笑]" gives "a[微笑]b",
                        // and the cursor is then set to 1 + 4 = 5.
                        stringBuilder.insert(curPosition, emotionName);
                        /*再次将拼接好的内容放到mEditText中显示*/
                        mEditText.setText(SpanStringUtils.getEmotionContent(emotion_map_type, mContext, mEditText, stringBuilder.toString()));

                        // 将光标设置到新增完表情的右侧。
                        mEditText.setSelection(curPosition + emotionName.length());
                    }

                }
            }
        };
    }
}
