/*
 * Draws a progress ring centred in the padded content area. It draws a full track circle, then an
 * arc over it whose sweep follows the stored percentage, then that percentage as text in the
 * middle. The constructor sets up three density-scaled paints once. setProgress clamps the value
 * into the volatile progress field, and onDraw reads that field once.
 */
package com.dy.zmt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress 0..100 with the percentage in the middle. setProgress may be called from any
 * thread (FFmpeg progress callbacks): it only stores the value and posts a redraw.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * volatile so that a value written off the UI thread is seen by the next onDraw on the UI
     * thread.
     */
    private volatile int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are given in dp and multiplied by density to get pixels; at
        // density 2.0 the 6 dp stroke is 12 px.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#4AA6E7"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    public void setProgress(int percent) {
        // Clamped so the arc never sweeps past a full turn: -5 becomes 0 and 150 becomes 100.
        progress = Math.max(0, Math.min(100, percent));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // When the content box is no wider than the stroke, the radius would be zero or negative,
        // so nothing is drawn.
        if (size <= stroke) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half a stroke is removed on each side so the stroke stays inside the box; 200 px of
        // content with a 12 px stroke gives radius 94.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, trackPaint);
        int value = progress;
        // A start angle of -90 puts the arc's start at 12 o'clock, and it sweeps clockwise; a
        // value of 25 gives 90 degrees.
        canvas.drawArc(oval, -90, 360f * value / 100f, false, arcPaint);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline until the glyphs sit centred on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(value + "%", cx, textY, textPaint);
    }
}
