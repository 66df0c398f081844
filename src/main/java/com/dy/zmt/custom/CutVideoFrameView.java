/*
 * Draws a red crop frame with a 3x3 grid and corner marks, and lets the user drag the frame or
 * resize it by its edges and corners. On ACTION_DOWN the touch point is sorted into the
 * rectangle's outer thirds, which sets zone flags. ACTION_MOVE uses those flags to shift or resize
 * the rect fields: freely, or locked to `aspect` by choosing one edge to drive the others.
 * ACTION_UP and ACTION_CANCEL clear the flags. The bounds of the area are fixed once, in
 * initParams during the first measure. `setAspect` has to be called before that measure for the
 * starting frame to match the ratio. `getCutArr` reports the result.
 */
package com.dy.zmt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

public class CutVideoFrameView extends View {

    /**
     * Last touch position. Each move that is applied overwrites it, so a move delta is measured
     * from the previous applied event, not from the start of the gesture.
     */
    float downx;
    float downy;
    /**
     * The crop rectangle in view pixels, kept inside 0..measuredWidth by 0..measuredHeight by the
     * touch code. onDraw and getCutArr read these four fields.
     */
    float rectLeft;
    float rectTop;
    float rectRight;
    float rectBottom;
    private int cornerLength;//每个角长度

    /**
     * Set on ACTION_DOWN when the touch lands in the outer third of the frame on that side. A
     * left/right flag together with a top/bottom flag marks a corner. They stay set until up or
     * cancel.
     */
    boolean isleft;
    boolean istop;
    boolean isright;
    boolean isbottom;
    /**
     * True only when the touch is inside the frame but in none of the outer thirds, that is the
     * middle cell. The whole frame is then dragged instead of resized.
     */
    boolean ismove;

    /**
     * Used only in aspect-locked mode: the single edge whose motion drives the resize for the rest
     * of the gesture. The other sides are derived from it through `aspect`.
     */
    boolean isSlideLeft;
    boolean isSlideRight;
    boolean isSlideTop;
    boolean isSlideBottom;

    /**
     * The one paint used for the outline, the grid and the corners. onDraw and drawLine change its
     * stroke width between passes.
     */
    private Paint paint;
    private Paint paint1;

    private int cornerStrokeWidth;
    /**
     * Bounds of the crop area, set by initParams either from stored preferences or from the view's
     * own measure. All clamping in onTouchEvent uses them, and a width of zero means they are not
     * yet set.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Width divided by height of the frame; -1 means free resizing.
     */
    private float aspect = -1;
    private int outlineStrokeWidth;

    public CutVideoFrameView(Context context) {
        super(context);
        init();
    }

    private void init() {
        cornerStrokeWidth = 1;
        outlineStrokeWidth = 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
    }

    public CutVideoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CutVideoFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true for every event, so the view keeps receiving the rest of the
        // gesture after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downx = event.getX();
                downy = event.getY();

                // A touch outside the frame leaves every flag false, so the moves that follow in
                // that gesture change nothing.
                if (downx >= rectLeft && downx <= rectRight && downy >= rectTop && downy <= rectBottom) {
                    // Zones are thirds of the current size, truncated to int. For a frame 300 wide
                    // starting at 0, x from 0 to 100 sets isleft, x from 200 to 300 sets isright,
                    // and x = 150 sets neither.
                    int hori = (int) ((rectRight - rectLeft) / 3f);
                    if (downx >= rectLeft && downx <= rectLeft + hori) {
                        isleft = true;
                        //第一象限
                    } else if (downx <= rectRight && downx >= rectRight - hori) {
                        //第二象限
                        isright = true;
                    }
                    int vert = (int) ((rectBottom - rectTop) / 3f);
                    if (downy >= rectTop && downy <= rectTop + vert) {
                        istop = true;
                    } else if (downy <= rectBottom && downy >= rectBottom - vert) {
                        isbottom = true;
                    }
                    // The middle cell, such as (150,150) in a 300x300 frame, drags the whole
                    // rectangle.
                    if (!isleft && !istop && !isright && !isbottom) {
                        ismove = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveing_x = event.getX();
                float moveing_y = event.getY();

                // These are deltas since the last applied event, because downx and downy are
                // refreshed after every step that changes the frame.
                float move_dx = moveing_x - downx;
                float move_dy = moveing_y - downy;

                if (ismove) {
                    rectLeft = rectLeft + move_dx;
                    rectRight = rectRight + move_dx;
                    rectTop = rectTop + move_dy;
                    rectBottom = rectBottom + move_dy;

                    // If the shift would push either horizontal edge out of the area, only the
                    // horizontal part of this step is reverted. The axes are handled separately,
                    // so a frame pushed against a side can still slide along it.
                    if (rectLeft < 0 || rectRight > measuredWidth) {
                        rectLeft = rectLeft - move_dx;
                        rectRight = rectRight - move_dx;
                    }
                    if (rectTop < 0 || rectBottom > measuredHeight) {
                        rectTop = rectTop - move_dy;
                        rectBottom = rectBottom - move_dy;
                    }

                    invalidate();

                    downx = moveing_x;
                    downy = moveing_y;
                } else {
                    if (aspect != -1) {//限定比例

                        // For a corner, the driving edge is picked by the first axis to travel
                        // more than 10 px from the down point and further than the other axis.
                        // Until then no branch below runs and downx/downy are not refreshed, so
                        // the delta keeps growing from the down point.
                        if (isleft && (istop || isbottom)) {
                            //第一象限 斜滑动
                            if (!isSlideLeft && !isSlideTop && !isSlideBottom) {
                                float abs = Math.abs(move_dx);
                                float dy = Math.abs(move_dy);
                                if (abs > dy && abs > 10F) {
                                    isSlideLeft = true;
                                } else if (abs < dy && dy > 10F) {
                                    if (istop) {
                                        isSlideTop = true;
                                    } else {
                                        isSlideBottom = true;
                                    }
                                }
                            }

                        } else if (isright && (istop || isbottom)) {
                            //第二象限 斜滑动
                            if (!isSlideRight && !isSlideTop && !isSlideBottom) {
                                float abs = Math.abs(move_dx);
                                float dy = Math.abs(move_dy);
                                if (abs > dy && abs > 10F) {
                                    isSlideRight = true;
                                } else if (abs < dy && dy > 10F) {
                                    if (istop) {
                                        isSlideTop = true;
                                    } else {
                                        isSlideBottom = true;
                                    }
                                }
                            }
                        } else if (isleft && !isSlideLeft) {
                            //第三象限
                            isSlideLeft = true;
                        } else if (isright && !isSlideLeft) {
                            //第五象限
                            isSlideRight = true;
                        } else if (istop && !isSlideTop) {
                            //第六象限
                            isSlideTop = true;
                        } else if (isbottom && !isSlideBottom) {
                            //第七象限
                            isSlideBottom = true;
                        }

                        // Left edge drives. It moves, stays at 0 or more, and width and the
                        // derived height are both kept at least cornerLength. Example: with aspect
                        // 2, a width of 200 gives a height of 100.
                        if (isSlideLeft) {
                            rectLeft = rectLeft + move_dx;
                            if (rectLeft < 0) {
                                rectLeft = 0;
                            }
                            float w = rectRight - rectLeft;
                            if (w < cornerLength * 1) {
                                w = cornerLength * 1;
                                rectLeft = rectRight - w;
                            }
                            float h = w / aspect;
                            if (h < cornerLength * 1) {
                                h = cornerLength * 1;
                                w = h * aspect;
                                rectLeft = rectRight - w;
                            }
                            // A top corner keeps the top fixed and a bottom corner keeps the
                            // bottom fixed. A plain left edge keeps the vertical centre: with an
                            // old height of 120 and a new one of 100, the top moves down 10 and
                            // the bottom moves up 10.
                            if (istop) {
                                rectBottom = rectTop + h;
                            } else if (isbottom) {
                                rectTop = rectBottom - h;
                            } else {
                                float v = rectBottom - rectTop;
                                float v1 = (v - h) / 2f;
                                rectTop = rectTop + v1;
                                rectBottom = rectBottom - v1;
                            }
                            // If the new height spills past the top or bottom, it is pinned to
                            // that side and capped at measuredHeight. The width is then recomputed
                            // from the height with the right edge fixed, so the ratio still holds.
                            if (rectTop < 0) {
                                rectTop = 0;
                                rectBottom = h;
                                if (h > measuredHeight) {
                                    rectBottom = measuredHeight;
                                }
                                h = rectBottom - rectTop;
                                w = h * aspect;
                                rectLeft = rectRight - w;
                            } else if (rectBottom > measuredHeight) {
                                rectBottom = measuredHeight;
                                rectTop = rectBottom - h;
                                if (rectTop < 0) {
                                    rectTop = 0;
                                }
                                h = rectBottom - rectTop;
                                w = h * aspect;
                                rectLeft = rectRight - w;
                            }
                            invalidate();
                            downx = moveing_x;
                            downy = moveing_y;
                            // Returning here skips the shared break. The flags stay set until the
                            // gesture ends, so later moves keep the same driving edge.
                            return true;
                        } else if (isSlideRight) {
                            rectRight = rectRight + move_dx;
                            if (rectRight > measuredWidth) {
                                rectRight = measuredWidth;
                            }
                            float w = rectRight - rectLeft;
                            if (w < cornerLength * 1) {
                                w = cornerLength * 1;
                                rectRight = rectLeft + w;
                            }
                            float h = w / aspect;
                            if (h < cornerLength * 1) {
                                h = cornerLength * 1;
                                w = h * aspect;
                                rectRight = rectLeft + w;
                            }
                            if (istop) {
                                rectBottom = rectTop + h;
                            } else if (isbottom) {
                                rectTop = rectBottom - h;
                            } else {
                                float v = rectBottom - rectTop;
                                float v1 = (v - h) / 2f;
                                rectTop = rectTop + v1;
                                rectBottom = rectBottom - v1;
                            }
                            // Vertical overflow is handled as in the left case, with the width
                            // rebuilt from the fixed left edge.
                            if (rectTop < 0) {
                                rectTop = 0;
                                rectBottom = h;
                                if (h > measuredHeight) {
                                    rectBottom = measuredHeight;
                                }
                                h = rectBottom - rectTop;
                                w = h * aspect;
                                rectRight = h * aspect + rectLeft;
                            } else if (rectBottom > measuredHeight) {
                                rectBottom = measuredHeight;
                                rectTop = rectBottom - h;
                                if (rectTop < 0) {
                                    rectTop = 0;
                                }
                                h = rectBottom - rectTop;
                                w = h * aspect;
                                rectRight = rectLeft + w;
                            }
                            invalidate();
                            downx = moveing_x;
                            downy = moveing_y;
                            return true;
                        } else if (isSlideTop) {
                            rectTop = rectTop + move_dy;
                            if (rectTop < 0) {
                                rectTop = 0;
                            }
                            float h = rectBottom - rectTop;
                            if (h < cornerLength * 1) {
                                h = cornerLength * 1;
                                rectTop = rectBottom - h;
                            }
                            float w = h * aspect;
                            if (w < cornerLength * 1) {
                                w = cornerLength * 1;
                                h = w / aspect;
                                rectTop = rectBottom - h;
                            }
                            // A left corner keeps the left fixed and a right corner keeps the
                            // right fixed. A plain top edge shrinks or grows both sides equally
                            // around the horizontal centre.
                            if (isleft) {
                                rectRight = rectLeft + w;
                            } else if (isright) {
                                rectLeft = rectRight - w;
                            } else {
                                float v = rectRight - rectLeft;
                                float v1 = (v - w) / 2f;
                                rectLeft = rectLeft + v1;
                                rectRight = rectRight - v1;
                            }
                            // Horizontal overflow is pinned to that side, the width is capped at
                            // measuredWidth, and the height is recomputed from the width with the
                            // bottom edge fixed.
                            if (rectLeft < 0) {
                                rectLeft = 0;
                                rectRight = w;
                                if (w > measuredWidth) {
                                    rectRight = measuredWidth;
                                }
                                w = rectRight - rectLeft;
                                h = w / aspect;
                                rectTop = rectBottom - h;
                            } else if (rectRight > measuredWidth) {
                                rectRight = measuredWidth;
                                rectLeft = rectRight - w;
                                if (rectLeft < 0) {
                                    rectLeft = 0;
                                    w = measuredWidth;
                                }
                                w = rectRight - rectLeft;
                                h = w / aspect;
                                rectTop = rectBottom - h;
                            }
                            invalidate();
                            downx = moveing_x;
                            downy = moveing_y;
                            return true;
                        } else if (isSlideBottom) {
                            rectBottom = rectBottom + move_dy;
                            if (rectBottom > measuredHeight) {
                                rectBottom = measuredHeight;
                            }
                            float h = rectBottom - rectTop;
                            if (h < cornerLength * 1) {
                                h = cornerLength * 1;
                                rectBottom = rectTop + h;
                            }
                            float w = h * aspect;
                            if (w < cornerLength * 1) {
                                w = cornerLength * 1;
                                h = w / aspect;
                                rectBottom = rectTop + h;
                            }
                            if (isleft) {
                                rectRight = rectLeft + w;
                            } else if (isright) {
                                rectLeft = rectRight - w;
                            } else {
                                float v = rectRight - rectLeft;
                                float v1 = (v - w) / 2f;
                                rectLeft = rectLeft + v1;
                                rectRight = rectRight - v1;
                            }
                            // As in the top case, but the height is rebuilt downward from the
                            // fixed top edge.
                            if (rectLeft < 0) {
                                rectLeft = 0;
                                rectRight = w;
                                if (w > measuredWidth) {
                                    rectRight = measuredWidth;
                                }
                                w = rectRight - rectLeft;
                                h = w / aspect;
                                rectBottom = rectTop + h;
                            } else if (rectRight > measuredWidth) {
                                rectRight = measuredWidth;
                                rectLeft = rectRight - w;
                                if (rectLeft < 0) {
                                    rectLeft = 0;
                                    w = measuredWidth;
                                }
                                w = rectRight - rectLeft;
                                h = w / aspect;
                                rectBottom = rectTop + h;
                            }
                            invalidate();
                            downx = moveing_x;
                            downy = moveing_y;
                            return true;
                        }
                    } else {//非限定比例
                        // Free mode. Each flagged side moves by its own delta, clamped to the area
                        // and kept at least cornerLength from the opposite side; a corner moves
                        // two sides. For example, with cornerLength 120 and the right edge at 300,
                        // the left edge cannot pass 180.
                        if (isleft) {
                            rectLeft = rectLeft + move_dx;
                            if (rectLeft < 0) {
                                rectLeft = 0;
                            }
                            if (rectLeft > rectRight - cornerLength * 1) {
                                rectLeft = rectRight - cornerLength * 1;
                            }
                        } else if (isright) {
                            rectRight = rectRight + move_dx;
                            if (rectRight > measuredWidth) {
                                rectRight = measuredWidth;
                            }
                            if (rectRight < rectLeft + cornerLength * 1) {
                                rectRight = rectLeft + cornerLength * 1;
                            }
                        }

                        if (istop) {
                            rectTop = rectTop + move_dy;
                            if (rectTop < 0) {
                                rectTop = 0;
                            }
                            if (rectTop > rectBottom - cornerLength * 1) {
                                rectTop = rectBottom - cornerLength * 1;
                            }
                        } else if (isbottom) {
                            rectBottom = rectBottom + move_dy;
                            if (rectBottom > measuredHeight) {
                                rectBottom = measuredHeight;
                            }
                            if (rectBottom < rectTop + cornerLength * 1) {
                                rectBottom = rectTop + cornerLength * 1;
                            }
                        }
                        invalidate();

                        downx = moveing_x;
                        downy = moveing_y;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // All zone and driving-edge flags are cleared so that the next ACTION_DOWN starts
                // with no zone chosen.
                isleft = false;
                isright = false;
                istop = false;
                isbottom = false;
                ismove = false;
                isSlideLeft = false;
                isSlideRight = false;
                isSlideTop = false;
                isSlideBottom = false;
                break;
        }
        return true;
    }

    /**
     * left,top,right,bottom
     * x,y,x1,y1
     */
    public float[] getCutArr() {
        // Returns a new array on each call, with coordinates relative to the area whose size
        // getRectWidth and getRectHeight report.
        return new float[]{rectLeft, rectTop, rectRight, rectBottom};
    }

    public int getRectWidth() {
        // Width of the whole crop area from initParams, not the width of the frame.
        return measuredWidth;
    }

    public int getRectHeight() {
        return measuredHeight;
    }

    public void setAspect(float ratio) {
        // initParams reads this only on the first measure that runs it, while onTouchEvent reads
        // it on every move. Passing -1 returns to free resizing.
        this.aspect = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initParams runs while the width field is still 0, so later measure passes keep the
        // user's frame. If the first measured width is 0, it is tried again on the next pass.
        if (measuredWidth == 0) {
            initParams();
        }
    }


    private void initParams() {
        // A stored nonzero view_width overrides the measured size, and view_height is then read
        // along with it.
        int viewWidth = SPUtils.getInstance().getInt("view_width");
        if (viewWidth == 0) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
        } else {
            int viewHeight = SPUtils.getInstance().getInt("view_height");
            measuredWidth = viewWidth;
            measuredHeight = viewHeight;
        }

        float ratio = aspect;
        if (ratio == -1) {
            // In free mode the frame starts as the whole area, with corners a sixth of the width:
            // 120 for a width of 720.
            cornerLength = measuredWidth / 6;
            rectLeft = 0;
            rectTop = 0;
            rectRight = measuredWidth;
            rectBottom = measuredHeight;
        } else {
            // Shape of the area itself (width/height). It decides which dimension the frame fills.
            float v1 = measuredWidth * 1f / measuredHeight;
            if (ratio > 1) {
                //以宽为基准
                cornerLength = this.measuredWidth / 6;
            } else {
                cornerLength = this.measuredHeight / 6;
            }

            // The ratio is wider than the area, so the frame fills the full width and is centred
            // vertically. Example: a 720x1280 area with ratio 16/9 gives height 405 and top 437.5.
            if (ratio > v1) {//以宽度为基准
                rectLeft = 0;
                rectRight = measuredWidth;
                float h = rectRight / ratio;
                rectTop = (measuredHeight - h) / 2f;
                rectBottom = rectTop + h;
            } else {//以高度为基准
                // Otherwise the frame fills the full height and is centred horizontally. Example:
                // a 720x1280 area with ratio 0.5 gives width 640 and left 40.
                rectTop = 0;
                rectBottom = measuredHeight;
                float h = rectBottom;
                float w = h * ratio;
                rectLeft = (measuredWidth - w) / 2f;
                rectRight = rectLeft + w;
            }
        }
    }


    //设为固定 300x300 的裁剪框
    public void halve() {
        // Sets the fields directly. Nothing here redraws the view or checks the values against the
        // area bounds or `aspect`.
        rectLeft = 1;
        rectTop = 1;
        rectRight = rectLeft + 300f;
        rectBottom = rectTop + 300f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One Paint serves every pass, so the stroke width is set before each: the outline, the grid
        // (1) and the corners each get their own.
        paint.setStrokeWidth(outlineStrokeWidth);
        //画中间矩形框
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);

        //画等分线和四角
        drawLine(canvas, rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * Draws two vertical and two horizontal lines at thirds of the frame, then an L-shaped mark at
     * each corner, with each arm cornerLength long and running inward along the edges.
     */
    private void drawLine(Canvas canvas, float startx, float starty, float stopx, float stopy) {

        paint.setStrokeWidth(1);

        //画等分线
        float frameWidth = stopx - startx;
        float frameHeight = stopy - starty;

        // For a frame from x = 0 to 300, the vertical lines land at 100 and 200.
        canvas.drawLine(startx + frameWidth / 3f, starty, startx + frameWidth / 3f, stopy, paint);
        canvas.drawLine(startx + frameWidth / 3f * 2, starty, startx + frameWidth / 3f * 2, stopy, paint);

        canvas.drawLine(startx, starty + frameHeight / 3f, stopx, starty + frameHeight / 3f, paint);
        canvas.drawLine(startx, starty + frameHeight / 3f * 2, stopx, starty + frameHeight / 3f * 2, paint);

        // The corner stroke width is set after the grid lines, so the grid is always drawn 1 px
        // wide.
        paint.setStrokeWidth(cornerStrokeWidth);

        // Integer division, so with cornerStrokeWidth of 1 this is 0. It stretches the horizontal
        // corner marks outward to cover the joint with the vertical ones.
        int free = cornerStrokeWidth / 3;
        //左上角  一共8条线
        canvas.drawLine(startx - free, starty, startx + cornerLength, starty, paint);
        canvas.drawLine(startx, starty, startx, starty + cornerLength, paint);
        //右上角
        canvas.drawLine(stopx + free, starty, stopx - cornerLength, starty, paint);
        canvas.drawLine(stopx, starty, stopx, starty + cornerLength, paint);
        //左下角
        canvas.drawLine(startx, stopy, startx, stopy - cornerLength, paint);
        canvas.drawLine(startx - free, stopy, startx + cornerLength, stopy, paint);
        //右下角
        canvas.drawLine(stopx + free, stopy, stopx - cornerLength, stopy, paint);
        canvas.drawLine(stopx, stopy, stopx, stopy - cornerLength, paint);
    }

}
