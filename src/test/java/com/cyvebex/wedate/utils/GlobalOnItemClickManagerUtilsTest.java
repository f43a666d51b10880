/*
 * Wires an EditText and a one-emotion GridView through GlobalOnItemClickManagerUtils. It then
 * clicks the grid's cells to check three things: an emotion name goes in at the cursor with an
 * ImageSpan, a name with no image stays text, and the cell after the emotions deletes.
 */
package com.cyvebex.wedate.utils;

import android.app.Activity;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlobalOnItemClickManagerUtilsTest {

    @Test
    public void anEmotionGoesInAtTheCursorAsAnImageAndTheLastCellDeletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText et = new EditText(activity);
        et.setText("[未知]hi");
        // "[未知]" is four characters and h is the fifth, so position 5 puts the cursor between h
        // and i.
        et.setSelection(5);
        GridView grid = new GridView(activity);
        grid.setAdapter(new EmotionGridViewAdapter(activity, Arrays.asList("[微笑]"), 1));
        GlobalOnItemClickManagerUtils manager = GlobalOnItemClickManagerUtils.getInstance(activity);
        manager.attachToEditText(et);
        grid.setOnItemClickListener(manager.getOnItemClickListener(1));

        grid.performItemClick(null, 0, 0);
        assertEquals("[未知]h[微笑]i", et.getText().toString());
        // 5 plus the four characters of "[微笑]" gives 9.
        assertEquals(9, et.getSelectionStart());
        // A name without an image stays text.
        ImageSpan[] images = et.getText().getSpans(0, et.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(5, et.getText().getSpanStart(images[0]));
        assertEquals(9, et.getText().getSpanEnd(images[0]));

        et.setSelection(et.length());
        // Position 1 lies past the single emotion, so it is the delete cell; with the cursor at
        // the end it must remove the whole "[微笑]" token, not just its last character.
        grid.performItemClick(null, 1, 1);
        assertEquals("[未知]h[微笑]", et.getText().toString());
    }
}
