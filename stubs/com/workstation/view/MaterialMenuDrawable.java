// Stand-in for the maker's com.workstation.view.MaterialMenuDrawable: a tick for CHECK, three bars otherwise.
package com.workstation.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * ARROW and X draw the same three bars as BURGER and only CHECK draws a tick, scaled into the
 * top-left square of the bounds, with no animation.
 */
public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconState mIconState = IconState.BURGER;

    public MaterialMenuDrawable(int color, float strokeWidth) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIconState(IconState state) {
        mIconState = state;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // 坐标按边长的比例，每 4 个数一条线
        float[] lines = mIconState == IconState.CHECK
                ? new float[]{0.18f, 0.52f, 0.4f, 0.74f, 0.4f, 0.74f, 0.84f, 0.3f}
                : new float[]{0.15f, 0.25f, 0.85f, 0.25f, 0.15f, 0.5f, 0.85f, 0.5f, 0.15f, 0.75f, 0.85f, 0.75f};
        Rect bounds = getBounds();
        for (int i = 0; i < lines.length; i++) {
            lines[i] = (i % 2 == 0 ? bounds.left : bounds.top) + lines[i] * Math.min(bounds.width(), bounds.height());
        }
        canvas.drawLines(lines, mPaint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
