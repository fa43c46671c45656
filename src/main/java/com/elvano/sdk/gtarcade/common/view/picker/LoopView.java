/*
 * Draws a five-row text wheel and turns vertical drags into a pixel offset, totalScrollY, measured
 * from the row of mInitPosition. The selected row is never stored; it is always derived from that
 * offset, rounded to whole rows and clamped to the list. On release smoothScroll clamps the offset
 * to the list ends and starts MTimer every 10 ms. onItemSelected snaps the offset to the chosen
 * row and tells the listener. Touch handling and the timer share totalScrollY and mTimer.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择器: a vertical wheel of texts. Dragging scrolls it; on release MTimer settles it on the
 * nearest row, and the listener hears the row that is then in the middle.
 */
public class LoopView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    /**
     * Row height is this many text heights, so a 20 px text height gives 40 px rows.
     */
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;
    /**
     * Pixels scrolled past the row of mInitPosition. Positive values move toward later items, and
     * 0 shows that row centred.
     */
    int totalScrollY;
    final Handler handler;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<String>();
    private int mInitPosition;
    private float mLastY;
    private Timer mTimer;
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        super(context);
        handler = new MessageHandler(this);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        maxTextHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        // Keeps the start row in range. For an empty list size - 1 is -1, and the outer max brings
        // it back to 0.
        mInitPosition = Math.max(0, Math.min(mInitPosition, mItems.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public void setInitPosition(int position) {
        mInitPosition = Math.max(0, Math.min(position, Math.max(0, mItems.size() - 1)));
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedItem() {
        return getSelectItem(this);
    }

    private float rowHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    static int getSelectItem(LoopView view) {
        if (view.mItems.isEmpty()) {
            return 0;
        }
        // Float division, then rounding. With 40 px rows, start row 2 and an offset of 65 px,
        // 65/40 = 1.625 rounds to 2, giving row 4 before clamping.
        int index = view.mInitPosition + Math.round(view.totalScrollY / view.rowHeight());
        return Math.max(0, Math.min(index, view.mItems.size() - 1));
    }

    /** A scroll to a row ended: settle exactly on it. */
    static void onSmoothScrollFinished(LoopView view) {
        view.smoothScroll();
    }

    void onItemSelected() {
        // Snaps the offset to an exact multiple of the row height, so the selected row is drawn
        // exactly at the centre.
        totalScrollY = Math.round((getSelectItem(this) - mInitPosition) * rowHeight());
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(getSelectItem(this));
        }
    }

    private void smoothScroll() {
        cancelTimer();
        float min = -mInitPosition * rowHeight();
        float max = (mItems.size() - 1 - mInitPosition) * rowHeight();
        // Clamps to the list ends: start row 2, five items and 40 px rows give the range -80..80.
        // The remainder below keeps Java's sign, so -65 gives -25.
        totalScrollY = (int) Math.max(min, Math.min(max, totalScrollY));
        int offset = (int) (totalScrollY % rowHeight());
        mTimer = new Timer();
        mTimer.schedule(new MTimer(this, offset, mTimer), 0, 10);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is five rows, for example 5 x 40 = 200 px, whatever height the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rowHeight() * VISIBLE_ROWS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centre = getHeight() / 2f;
        int selected = getSelectItem(this);
        // VISIBLE_ROWS / 2 is 2 in integer division, so up to three rows on each side of the
        // selection are drawn.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            float y = centre + (index - mInitPosition) * row - totalScrollY;
            mPaint.setColor(index == selected ? 0xFF313131 : 0xFFAFAFAF);
            canvas.drawText(mItems.get(index), getWidth() / 2f, y + maxTextHeight / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimer();
                mLastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the finger up lowers rawY and raises the offset, which brings later
                // items into the centre.
                totalScrollY += (int) (mLastY - event.getRawY());
                mLastY = event.getRawY();
                invalidate();
                return true;
            // Up, cancel and any other action settle the wheel.
            default:
                smoothScroll();
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
