// Stand-in for the base class of the divider decorations in the maker's com.pull.refresh.divider package
// (the shape of yqritc's RecyclerView-FlexibleDivider): the shared paint, size and builder.
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：在每一项（最后一项除外）后面留出 size 的空间，并用 color 画出
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFE5E5E5;

    protected final Paint mPaint = new Paint();
    protected final int mSize;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = builder.mSize;
    }

    /**
     * 分割线所在的区域；reverse 为列表是否反向布局
     */
    protected abstract void getDividerBound(Rect bound, RecyclerView parent, View child, boolean reverse);

    /**
     * 为分割线留出的空间
     */
    protected abstract void setItemOffsets(Rect outRect, boolean reverse);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            setItemOffsets(outRect, isReverseLayout(parent));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean reverse = isReverseLayout(parent);
        Rect bound = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, parent.getChildAdapterPosition(child))) {
                getDividerBound(bound, parent, child, reverse);
                c.drawRect(bound, mPaint);
            }
        }
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    private static boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getReverseLayout();
    }

    /**
     * 分割线构建器，颜色默认浅灰，大小默认 1px
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        private final Context mContext;
        private int mColor = DEFAULT_COLOR;
        private int mSize = 1;

        public Builder(Context context) {
            mContext = context;
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T sizeResId(@DimenRes int sizeId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeId);
            return (T) this;
        }
    }
}
