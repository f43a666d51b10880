/*
 * Draws a list of strings as a vertical picker, with the selected row centred between two lines.
 * Touch events feed scrollItems, which adds the drag distance to offset and moves selected one row
 * each time offset passes half a row, calling the listener's selecting on each change. On lift or
 * cancel the leftover offset is dropped and endSelect reports the final row. onDraw places every
 * item from selected and offset, so setData and setDefault reset offset whenever they change the
 * list or the row.
 */
package com.cyvebex.wedate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scrolling picker. The selected item sits in the middle row between two lines; a drag
 * moves the items, and when the finger lifts the wheel settles on the row nearest the middle.
 */
public class WheelView extends View {
    /**
     * The measured height is five rows, and the middle one holds the selection.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> data = new ArrayList<>();
    private int selected;
    /**
     * Drag distance not yet turned into a change of row, kept within half a row.
     */
    private float offset;
    private float lastY;
    private final float itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Rows are 40 dp high: at density 3 each row is 120 px, so the view asks for 600 px.
        itemHeight = 40 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#FF6B9A"));
        linePaint.setStrokeWidth(density);
    }

    public void setData(List<String> data) {
        // A null list becomes an empty one, and selected is pulled back to the last index (or 0
        // when empty), so onDraw and getSelectedText stay in range.
        this.data = data == null ? new ArrayList<String>() : data;
        if (selected >= this.data.size()) {
            selected = Math.max(0, this.data.size() - 1);
        }
        offset = 0;
        invalidate();
    }

    /**
     * Selects the given row without telling the listener.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
        }
        // The offset is reset even when the index is out of range, so a half-finished drag never
        // survives the call.
        offset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return selected < data.size() ? data.get(selected) : "";
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        for (int i = 0; i < data.size(); i++) {
            // Each item sits a whole number of rows from the middle, shifted by the pending drag:
            // with selected 3 and offset 10, item 5 is drawn 2 rows plus 10 px below centre.
            float y = centerY + (i - selected) * itemHeight + offset;
            // Items more than a row beyond either edge are skipped, because they cannot show.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean current = i == selected;
            textPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            textPaint.setTextSize(itemHeight * (current ? 0.45f : 0.38f));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the mean of ascent (negative) and descent centres the glyphs on y,
            // rather than putting the baseline there.
            canvas.drawText(data.get(i), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, touches are still consumed but change nothing.
        if (data.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollItems(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last move is applied before the offset is dropped, and because the offset is
                // at most half a row, the row nearest the middle stays selected.
                scrollItems(event.getY() - lastY);
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                break;
        }
        return true;
    }

    /**
     * Moving down by a row shows the previous item in the middle, moving up the next one.
     */
    private void scrollItems(float dy) {
        int before = selected;
        offset += dy;
        // Each half row of drag steps one row. With rows of 120 px and an offset of 130, one step
        // back leaves an offset of 10. The loop stops at the first item.
        while (offset > itemHeight / 2 && selected > 0) {
            selected--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && selected < data.size() - 1) {
            selected++;
            offset += itemHeight;
        }
        // At either end the loops stop early, so this clamp keeps the offset within half a row and
        // the items can't be dragged past the edge.
        offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
        // The listener hears only real row changes, not every pixel of movement.
        if (selected != before && onSelectListener != null) {
            onSelectListener.selecting(selected, getSelectedText());
        }
        invalidate();
    }

    public interface OnSelectListener {
        void selecting(int id, String text);

        void endSelect(int id, String text);
    }
}
