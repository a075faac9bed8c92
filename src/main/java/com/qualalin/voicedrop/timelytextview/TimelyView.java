/*
 * The caller must start the ObjectAnimator that animate returns. That animator drives the ratio
 * property through setRatio, and each call triggers a redraw. Until the first animate call, from
 * and to are both 0 and ratio is 1, so a plain 0 is drawn. Digits outside 0–9 have no row in
 * DIGITS.
 */
package com.qualalin.voicedrop.timelytextview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * One digit drawn as a line through seven points; animate(start, end) moves each point from the
 * start digit's shape to the end digit's. The digit shown is readable as the content description.
 */
public class TimelyView extends View {
    // Seven x,y points per digit in a unit box (y down); repeated points pad shorter shapes.
    private static final float[][] DIGITS = {
            {0, 0, 1, 0, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0},
            {.5f, 0, .5f, 1, .5f, 1, .5f, 1, .5f, 1, .5f, 1, .5f, 1},
            {0, 0, 1, 0, 1, .5f, 0, .5f, 0, 1, 1, 1, 1, 1},
            {0, 0, 1, 0, 1, .5f, 0, .5f, 1, .5f, 1, 1, 0, 1},
            {0, 0, 0, .5f, 1, .5f, 1, 0, 1, 1, 1, 1, 1, 1},
            {1, 0, 0, 0, 0, .5f, 1, .5f, 1, 1, 0, 1, 0, 1},
            {1, 0, 0, 0, 0, 1, 1, 1, 1, .5f, 0, .5f, 0, .5f},
            {0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {0, .5f, 0, 0, 1, 0, 1, 1, 0, 1, 0, .5f, 1, .5f},
            {1, .5f, 0, .5f, 0, 0, 1, 0, 1, 1, 0, 1, 0, 1}};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Digit indices into DIGITS; onDraw reads both.
     */
    private int from, to;
    /**
     * At 0 the from digit is drawn, and at 1 the to digit.
     */
    private float ratio = 1;

    public TimelyView(Context context) {
        this(context, null);
    }

    public TimelyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke colour comes from android:textColor in the layout, or black if it is unset.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        paint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setContentDescription("0");
    }

    public ObjectAnimator animate(int start, int end) {
        from = start;
        to = end;
        // Not started here; the animator finds setRatio through the property name ratio.
        return ObjectAnimator.ofFloat(this, "ratio", 0f, 1f);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Only the finished digit is announced; in-between frames keep the old description.
        if (ratio >= 1) {
            setContentDescription(String.valueOf(to));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Asks for 24 x 40 dp, for example 72 x 120 px at density 3, while resolveSize keeps
        // within the parent's limits.
        setMeasuredDimension(resolveSize((int) (24 * dp), widthSpec), resolveSize((int) (40 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke scales with the width, at least 2 px. The box is inset by the stroke so the
        // round caps stay inside the view.
        float stroke = Math.max(2, getWidth() / 10f);
        paint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + stroke, top = getPaddingTop() + stroke;
        float w = getWidth() - getPaddingRight() - stroke - left, h = getHeight() - getPaddingBottom() - stroke - top;
        float[] a = DIGITS[from], b = DIGITS[to];
        path.reset();
        for (int i = 0; i < a.length; i += 2) {
            // Each coordinate is blended linearly: a point moving from x 0 to x 1 sits at half the
            // width when ratio is 0.5.
            float x = left + w * (a[i] + (b[i] - a[i]) * ratio), y = top + h * (a[i + 1] + (b[i + 1] - a[i + 1]) * ratio);
            // The first point starts the path and the rest join it, so repeated points add nothing
            // visible.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
