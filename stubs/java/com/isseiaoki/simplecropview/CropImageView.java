// Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview): an ImageView with a crop frame. Not the library's code.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its image with a rectangular crop frame on top. The frame starts centred at
 * initialFrameScale of the shown image's size; dragging inside it moves it, dragging a corner
 * resizes it, always within the image. getActualCropRect() gives the frame in the image's own
 * pixels.
 */
public class CropImageView extends ImageView {

    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private float initialFrameScale = 1f;
    private final RectF frame = new RectF();
    private final RectF image = new RectF();
    private boolean frameReady;
    private int handle = NONE;
    private float lastX, lastY;
    private final float handleSize;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleSize = 14 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        maskPaint.setColor(0x88000000);
        handlePaint.setColor(Color.WHITE);
    }

    /** Size of the starting frame as a fraction (0..1] of the shown image. */
    public void setInitialFrameScale(float initialFrameScale) {
        this.initialFrameScale = Math.max(0.01f, Math.min(1f, initialFrameScale));
        frameReady = false;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        frameReady = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frameReady = false;
    }

    /** The crop frame in the drawable's pixels (in view pixels when there is no drawable). */
    public RectF getActualCropRect() {
        ensureFrame();
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || image.isEmpty()) {
            return new RectF(frame);
        }
        float sx = d.getIntrinsicWidth() / image.width();
        float sy = d.getIntrinsicHeight() / image.height();
        return new RectF((frame.left - image.left) * sx, (frame.top - image.top) * sy,
                (frame.right - image.left) * sx, (frame.bottom - image.top) * sy);
    }

    private void computeImageRect() {
        float l = getPaddingLeft(), t = getPaddingTop();
        float cw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ch = getHeight() - getPaddingTop() - getPaddingBottom();
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getScaleType() == ScaleType.FIT_XY) {
            image.set(l, t, l + cw, t + ch);
            return;
        }
        float scale = Math.min(cw / d.getIntrinsicWidth(), ch / d.getIntrinsicHeight());
        float w = d.getIntrinsicWidth() * scale, h = d.getIntrinsicHeight() * scale;
        image.set(l + (cw - w) / 2, t + (ch - h) / 2, l + (cw + w) / 2, t + (ch + h) / 2);
    }

    private void ensureFrame() {
        if (frameReady || getWidth() == 0 || getHeight() == 0) return;
        computeImageRect();
        float w = image.width() * initialFrameScale, h = image.height() * initialFrameScale;
        frame.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        frameReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureFrame();
        if (!frameReady) return;
        canvas.drawRect(image.left, image.top, image.right, frame.top, maskPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, maskPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
        float r = handleSize / 2;
        canvas.drawCircle(frame.left, frame.top, r, handlePaint);
        canvas.drawCircle(frame.right, frame.top, r, handlePaint);
        canvas.drawCircle(frame.left, frame.bottom, r, handlePaint);
        canvas.drawCircle(frame.right, frame.bottom, r, handlePaint);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= handleSize * 1.5f && Math.abs(y - py) <= handleSize * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        ensureFrame();
        if (!frameReady) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (near(x, y, frame.left, frame.top)) handle = LEFT_TOP;
                else if (near(x, y, frame.right, frame.top)) handle = RIGHT_TOP;
                else if (near(x, y, frame.left, frame.bottom)) handle = LEFT_BOTTOM;
                else if (near(x, y, frame.right, frame.bottom)) handle = RIGHT_BOTTOM;
                else if (frame.contains(x, y)) handle = MOVE;
                else return false;
                lastX = x;
                lastY = y;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handle == NONE) return false;
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = NONE;
                return true;
            default:
                return handle != NONE;
        }
    }

    private void drag(float dx, float dy) {
        float min = handleSize * 2;
        if (handle == MOVE) {
            dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, dx));
            dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        // Each edge follows its own drag with no aspect ratio kept, which matches only
        // SimpleCropView's free crop mode; the library's square and fixed-ratio modes have no
        // counterpart here.
        if (handle == LEFT_TOP || handle == LEFT_BOTTOM) {
            frame.left = Math.max(image.left, Math.min(frame.right - min, frame.left + dx));
        } else {
            frame.right = Math.min(image.right, Math.max(frame.left + min, frame.right + dx));
        }
        if (handle == LEFT_TOP || handle == RIGHT_TOP) {
            frame.top = Math.max(image.top, Math.min(frame.bottom - min, frame.top + dy));
        } else {
            frame.bottom = Math.min(image.bottom, Math.max(frame.top + min, frame.bottom + dy));
        }
    }
}
