// Stand-in for RangeSeekBar (com.jaygoo.widget): a two-thumb range bar. Not the library's code.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with a left and a right thumb over the range 0..1000 (the caller reads thumb
 * values as thousandths of the video). The left value never exceeds the right one. Dragging a
 * thumb reports onStartTrackingTouch, onRangeChanged(..., true) for each move, then
 * onStopTrackingTouch.
 */
public class RangeSeekBar extends View {

    /**
     * The range is fixed at 0..1000 in this stub, while the library's bar defaults to 0..100 and
     * can be changed with setRange.
     */
    private final float min = 0f;
    private final float max = 1000f;
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private OnRangeChangedListener listener;
    private SeekBar dragging;
    private final float thumbRadius;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(0xFF4AA6E7);
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
        rightSeekBar.progress = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Places both thumbs (clamped into the range, left not after right). */
    public void setProgress(float leftValue, float rightValue) {
        float l = clamp(leftValue), r = clamp(rightValue);
        if (l > r) l = r;
        leftSeekBar.progress = l;
        rightSeekBar.progress = r;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, l, r, false);
    }

    private float clamp(float v) {
        if (Float.isNaN(v)) return min;
        return Math.max(min, Math.min(max, v));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - trackLeft());
    }

    private float xOf(float value) {
        return trackLeft() + (value - min) / (max - min) * trackWidth();
    }

    private float valueOf(float x) {
        return clamp(min + (x - trackLeft()) / trackWidth() * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (thumbRadius * 2 + 8 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float xl = xOf(leftSeekBar.progress), xr = xOf(rightSeekBar.progress);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, trackPaint);
        canvas.drawLine(xl, cy, xr, cy, rangePaint);
        canvas.drawCircle(xl, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(xr, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dl = Math.abs(x - xOf(leftSeekBar.progress));
                float dr = Math.abs(x - xOf(rightSeekBar.progress));
                dragging = dl < dr || (dl == dr && x < xOf(leftSeekBar.progress)) ? leftSeekBar : rightSeekBar;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging == leftSeekBar);
                moveTo(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) return false;
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == null) return false;
                boolean isLeft = dragging == leftSeekBar;
                dragging = null;
                if (listener != null) listener.onStopTrackingTouch(this, isLeft);
                return true;
            default:
                return dragging != null;
        }
    }

    private void moveTo(float x) {
        float v = valueOf(x);
        if (dragging == leftSeekBar) leftSeekBar.progress = Math.min(v, rightSeekBar.progress);
        else rightSeekBar.progress = Math.max(v, leftSeekBar.progress);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true);
    }
}
