// Stand-in for aigestudio WheelPicker (com.aigestudio.wheelpicker), written from this app's calls:
// a vertical wheel of text items. Dragging or flinging turns it; it settles with one item in the
// middle row and reports that item to its OnItemSelectedListener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View implements IWheelPicker {
    public static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker tracker;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    private List data = new ArrayList();
    private int visibleItemCount = 7;
    private boolean cyclic, sameWidth, indicator, curtain, atmospheric, curved;
    private String maximumWidthText;
    private int maximumWidthTextPosition = -1;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor;
    private int itemTextSize;
    private int itemSpace;
    private int indicatorSize = 2;
    private int indicatorColor = 0xFFEE3333;
    private int curtainColor = 0x88FFFFFF;
    private int itemAlign = ALIGN_CENTER;
    private Typeface typeface = Typeface.DEFAULT;

    private int selectedItemPosition;
    private int currentItemPosition;
    /** Item i is in the middle row when scrollOffset == i * itemHeight(). */
    private int scrollOffset;
    private float lastY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes go to View but are not read in this stub, while the library reads its
        // wheel_* XML attributes, such as data, visible item count and colours, here.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        itemTextSize = (int) (18 * density);
        itemSpace = (int) (12 * density);
        scroller = new Scroller(context);
    }

    private int itemHeight() {
        paint.setTextSize(itemTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.max(1, (int) (metrics.descent - metrics.ascent) + itemSpace);
    }

    private String textAt(int position) {
        return String.valueOf(data.get(position));
    }

    private int indexAt(int offset) {
        int h = itemHeight();
        int index = Math.round(offset / (float) h);
        if (data.isEmpty()) return 0;
        return cyclic ? Math.floorMod(index, data.size()) : Math.max(0, Math.min(index, data.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        paint.setTypeface(typeface);
        float width = 0;
        if (maximumWidthText != null) {
            width = paint.measureText(maximumWidthText);
        } else if (maximumWidthTextPosition >= 0 && maximumWidthTextPosition < data.size()) {
            width = paint.measureText(textAt(maximumWidthTextPosition));
        } else if (sameWidth && !data.isEmpty()) {
            width = paint.measureText(textAt(0));
        } else {
            for (int i = 0; i < data.size(); i++) width = Math.max(width, paint.measureText(textAt(i)));
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        int h = itemHeight();
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        if (curtain) {
            paint.setColor(curtainColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(getPaddingLeft(), centerY - h / 2f, getWidth() - getPaddingRight(), centerY + h / 2f, paint);
        }
        paint.setTextSize(itemTextSize);
        paint.setTypeface(typeface);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int half = visibleItemCount / 2 + 1;
        int base = (int) Math.floor(scrollOffset / (float) h);
        for (int k = base - half; k <= base + half + 1; k++) {
            int index = k;
            if (cyclic) {
                index = Math.floorMod(k, data.size());
            } else if (k < 0 || k >= data.size()) {
                continue;
            }
            float distance = (k * h - scrollOffset) / (float) h;
            if (Math.abs(distance) > half) continue;
            float y = centerY + distance * h;
            float factor = 1f - Math.min(1f, Math.abs(distance) / (half + 0.5f));
            boolean selected = Math.abs(distance) < 0.5f;
            paint.setColor(selected && selectedItemTextColor != 0 ? selectedItemTextColor : itemTextColor);
            // Curved here only shrinks and fades rows away from the middle, while the library
            // tilts them with a 3D camera transform so the wheel looks like a drum.
            paint.setTextSize(curved ? itemTextSize * (0.7f + 0.3f * factor) : itemTextSize);
            if (atmospheric || curved) paint.setAlpha((int) (255 * (0.3f + 0.7f * factor)));
            String text = textAt(index);
            float textWidth = paint.measureText(text);
            float x;
            if (itemAlign == ALIGN_LEFT) {
                x = getPaddingLeft();
            } else if (itemAlign == ALIGN_RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            canvas.drawText(text, x, y + baselineShift, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(getPaddingLeft(), centerY - h / 2f, getWidth() - getPaddingRight(), centerY - h / 2f + indicatorSize, paint);
            canvas.drawRect(getPaddingLeft(), centerY + h / 2f - indicatorSize, getWidth() - getPaddingRight(), centerY + h / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                if (!dragging && Math.abs(dy) < 4) break;
                if (!dragging) {
                    dragging = true;
                    stateChanged(SCROLL_STATE_DRAGGING);
                }
                lastY = event.getY();
                scrollTo(scrollOffset + (int) dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below the middle turns the wheel to it.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    startSettle(Math.round(scrollOffset / (float) itemHeight()) * itemHeight() + rows * itemHeight());
                    performClick();
                } else {
                    tracker.computeCurrentVelocity(1000);
                    int velocity = (int) -tracker.getYVelocity();
                    int[] bounds = bounds();
                    scroller.fling(0, scrollOffset, 0, velocity, 0, 0, bounds[0], bounds[1]);
                    int h = itemHeight();
                    scroller.setFinalY(Math.round(scroller.getFinalY() / (float) h) * h);
                    stateChanged(SCROLL_STATE_SCROLLING);
                    postInvalidateOnAnimation();
                }
                dragging = false;
                tracker.recycle();
                tracker = null;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int[] bounds() {
        if (cyclic) return new int[]{Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2};
        return new int[]{0, (data.size() - 1) * itemHeight()};
    }

    private void scrollTo(int offset) {
        int[] bounds = bounds();
        scrollOffset = Math.max(bounds[0], Math.min(offset, bounds[1]));
        int position = indexAt(scrollOffset);
        if (position != currentItemPosition) {
            currentItemPosition = position;
        }
        if (onWheelChangeListener != null) onWheelChangeListener.onWheelScrolled(scrollOffset);
        invalidate();
    }

    private void startSettle(int target) {
        int[] bounds = bounds();
        target = Math.max(bounds[0], Math.min(target, bounds[1]));
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 250);
        stateChanged(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
        }
        if (scroller.isFinished()) {
            settled();
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void settled() {
        int h = itemHeight();
        int snapped = Math.round(scrollOffset / (float) h) * h;
        if (snapped != scrollOffset) {
            startSettle(snapped);
            return;
        }
        selectedItemPosition = currentItemPosition = indexAt(scrollOffset);
        if (!cyclic || data.isEmpty()) {
            scrollOffset = selectedItemPosition * h;
        }
        stateChanged(SCROLL_STATE_IDLE);
        if (onWheelChangeListener != null) onWheelChangeListener.onWheelSelected(selectedItemPosition);
        if (onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
        }
    }

    private void stateChanged(int state) {
        if (onWheelChangeListener != null) onWheelChangeListener.onWheelScrollStateChanged(state);
    }

    // ---- IWheelPicker ----

    @Override
    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    @Override
    public void setVisibleItemCount(int count) {
        // Counts below 2 are accepted in this stub (0 becomes 1), while the library throws
        // ArithmeticException for them; in both an even count is raised by one, so 4 gives 5.
        visibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    @Override
    public boolean isCyclic() {
        return cyclic;
    }

    @Override
    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** Turns the wheel to position at once; the listener is not told. */
    @Override
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        position = Math.max(0, Math.min(position, data.size() - 1));
        selectedItemPosition = currentItemPosition = position;
        scrollOffset = position * itemHeight();
        invalidate();
    }

    @Override
    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    public List getData() {
        return data;
    }

    /** Keeps the current position when the new list is long enough, else moves to its last item. */
    @Override
    public void setData(List data) {
        // A null list becomes an empty one in this stub, while the library throws
        // NullPointerException.
        this.data = data == null ? new ArrayList() : data;
        setSelectedItemPosition(currentItemPosition);
        requestLayout();
    }

    @Override
    public void setSameWidth(boolean hasSameSize) {
        sameWidth = hasSameSize;
        requestLayout();
    }

    @Override
    public boolean hasSameWidth() {
        return sameWidth;
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    public String getMaximumWidthText() {
        return maximumWidthText;
    }

    @Override
    public void setMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    @Override
    public int getMaximumWidthTextPosition() {
        return maximumWidthTextPosition;
    }

    @Override
    public void setMaximumWidthTextPosition(int position) {
        maximumWidthTextPosition = position;
        requestLayout();
    }

    @Override
    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    @Override
    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    @Override
    public int getItemTextColor() {
        return itemTextColor;
    }

    @Override
    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    @Override
    public int getItemTextSize() {
        return itemTextSize;
    }

    @Override
    public void setItemTextSize(int size) {
        itemTextSize = size;
        setSelectedItemPosition(selectedItemPosition);
        requestLayout();
    }

    @Override
    public int getItemSpace() {
        return itemSpace;
    }

    @Override
    public void setItemSpace(int space) {
        itemSpace = space;
        setSelectedItemPosition(selectedItemPosition);
        requestLayout();
    }

    @Override
    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    @Override
    public boolean hasIndicator() {
        return indicator;
    }

    @Override
    public int getIndicatorSize() {
        return indicatorSize;
    }

    /** A size sets the indicator lines' thickness and turns them on. */
    @Override
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        indicator = true;
        invalidate();
    }

    @Override
    public int getIndicatorColor() {
        return indicatorColor;
    }

    /** A colour sets the indicator lines' colour and turns them on. */
    @Override
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        indicator = true;
        invalidate();
    }

    @Override
    public void setCurtain(boolean hasCurtain) {
        curtain = hasCurtain;
        invalidate();
    }

    @Override
    public boolean hasCurtain() {
        return curtain;
    }

    @Override
    public int getCurtainColor() {
        return curtainColor;
    }

    @Override
    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    @Override
    public void setAtmospheric(boolean hasAtmospheric) {
        atmospheric = hasAtmospheric;
        invalidate();
    }

    @Override
    public boolean hasAtmospheric() {
        return atmospheric;
    }

    @Override
    public boolean isCurved() {
        return curved;
    }

    @Override
    public void setCurved(boolean isCurved) {
        curved = isCurved;
        invalidate();
    }

    @Override
    public int getItemAlign() {
        return itemAlign;
    }

    @Override
    public void setItemAlign(int align) {
        itemAlign = align;
        invalidate();
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public void setTypeface(Typeface tf) {
        typeface = tf == null ? Typeface.DEFAULT : tf;
        requestLayout();
    }
}
