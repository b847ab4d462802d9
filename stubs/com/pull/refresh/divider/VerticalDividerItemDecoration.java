// Stand-in for the maker's com.pull.refresh.divider.VerticalDividerItemDecoration (yqritc FlexibleDivider shape):
// a vertical divider between the items of a horizontal list.
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的竖直分割线，在每项右侧（反向布局时为左侧）
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void getDividerBound(Rect bound, RecyclerView parent, View child, boolean reverse) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int translationX = (int) child.getTranslationX();
        bound.top = parent.getPaddingTop();
        bound.bottom = parent.getHeight() - parent.getPaddingBottom();
        if (reverse) {
            bound.right = child.getLeft() - params.leftMargin + translationX;
            bound.left = bound.right - mSize;
        } else {
            bound.left = child.getRight() + params.rightMargin + translationX;
            bound.right = bound.left + mSize;
        }
    }

    @Override
    protected void setItemOffsets(Rect outRect, boolean reverse) {
        if (reverse) {
            outRect.left = mSize;
        } else {
            outRect.right = mSize;
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
