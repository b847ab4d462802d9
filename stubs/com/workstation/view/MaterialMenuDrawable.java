// Stand-in for the maker's library class com.workstation.view.MaterialMenuDrawable (material-menu style icon drawable).
package com.workstation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 菜单图标：三横线、返回箭头、叉号、对勾，线条绘制
 */
public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mSize;
    private IconState mIconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        mSize = (int) (24 * density + 0.5f);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public IconState getIconState() {
        return mIconState;
    }

    public void setIconState(IconState state) {
        mIconState = state;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // 图标画在边界中间的正方形内，坐标按边长的比例
        float size = Math.min(b.width(), b.height());
        float left = b.left + (b.width() - size) / 2f;
        float top = b.top + (b.height() - size) / 2f;
        float[] points;
        switch (mIconState) {
            case ARROW:
                points = new float[]{0.2f, 0.5f, 0.8f, 0.5f, 0.2f, 0.5f, 0.45f, 0.25f, 0.2f, 0.5f, 0.45f, 0.75f};
                break;
            case X:
                points = new float[]{0.25f, 0.25f, 0.75f, 0.75f, 0.75f, 0.25f, 0.25f, 0.75f};
                break;
            case CHECK:
                mPath.reset();
                mPath.moveTo(left + 0.18f * size, top + 0.52f * size);
                mPath.lineTo(left + 0.4f * size, top + 0.74f * size);
                mPath.lineTo(left + 0.84f * size, top + 0.3f * size);
                canvas.drawPath(mPath, mPaint);
                return;
            default:
                points = new float[]{0.15f, 0.25f, 0.85f, 0.25f, 0.15f, 0.5f, 0.85f, 0.5f, 0.15f, 0.75f, 0.85f, 0.75f};
                break;
        }
        for (int i = 0; i < points.length; i += 2) {
            points[i] = left + points[i] * size;
            points[i + 1] = top + points[i + 1] * size;
        }
        canvas.drawLines(points, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
