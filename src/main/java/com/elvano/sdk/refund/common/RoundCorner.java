/*
 * Builds a Drawable that fills its bounds with one colour through a rounded-rectangle path. The
 * top two corners share one radius and the bottom two share another. The int-only constructor
 * takes a single radius in pixels, while the Context constructors take dp and convert it.
 */
package com.elvano.sdk.refund.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.elvano.sdk.refund.common.util.LayoutUtils;

/**
 * A filled rectangle of one color with rounded corners: the same radius on all corners, or a top
 * radius and a bottom radius (in dp) for the Context forms.
 */
public class RoundCorner extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTop;
    private final float mBottom;

    public RoundCorner(int color, int radius) {
        mPaint.setColor(color);
        // Here the radius is used as pixels with no dp conversion, unlike the Context
        // constructors.
        mTop = radius;
        mBottom = radius;
    }

    /** Corners of 4dp. */
    public RoundCorner(Context context, int color) {
        this(context, color, 4, 4);
    }

    public RoundCorner(Context context, int color, int topRadius, int bottomRadius) {
        mPaint.setColor(color);
        mTop = LayoutUtils.dpToPx(context, topRadius);
        mBottom = LayoutUtils.dpToPx(context, bottomRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        Path path = new Path();
        // The array holds x,y radius pairs clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left. The first four values therefore round the top corners and the
        // last four the bottom.
        path.addRoundRect(rect, new float[]{mTop, mTop, mTop, mTop, mBottom, mBottom, mBottom, mBottom},
                Path.Direction.CW);
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave pixels undrawn, so the drawable cannot report itself as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
