// Stand-in for the base of the maker's divider decorations (yqritc RecyclerView-FlexibleDivider shape).
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** 每项（最后一项除外）的右侧（vertical）或下方留出 size，用 color 画出 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final boolean mVertical;

    FlexibleDividerDecoration(Builder builder, boolean vertical) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = hasDivider(parent, view) ? mSize : 0;
        outRect.set(0, 0, mVertical ? size : 0, mVertical ? 0 : size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (mVertical) {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize, mPaint);
            }
        }
    }

    private static boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    /** 颜色默认浅灰，大小默认 1px */
    public abstract static class Builder {
        private final Context mContext;
        /**
         * With no color or paint set, the real library draws the theme's
         * android.R.attr.listDivider drawable; this stub paints a fixed light grey instead.
         */
        private int mColor = 0xFFE5E5E5;
        private int mSize = 1;

        Builder(Context context) {
            mContext = context;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public Builder sizeResId(int sizeId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public abstract FlexibleDividerDecoration build();
    }
}
