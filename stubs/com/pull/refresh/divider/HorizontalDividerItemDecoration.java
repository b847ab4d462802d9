// Stand-in for the maker's com.pull.refresh.divider.HorizontalDividerItemDecoration (yqritc FlexibleDivider shape):
// a horizontal line between the items of a vertical list.
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的水平分割线，在每项下方（反向布局时为上方）
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void getDividerBound(Rect bound, RecyclerView parent, View child, boolean reverse) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int translationY = (int) child.getTranslationY();
        bound.left = parent.getPaddingLeft();
        bound.right = parent.getWidth() - parent.getPaddingRight();
        if (reverse) {
            bound.bottom = child.getTop() - params.topMargin + translationY;
            bound.top = bound.bottom - mSize;
        } else {
            bound.top = child.getBottom() + params.bottomMargin + translationY;
            bound.bottom = bound.top + mSize;
        }
    }

    @Override
    protected void setItemOffsets(Rect outRect, boolean reverse) {
        if (reverse) {
            outRect.top = mSize;
        } else {
            outRect.bottom = mSize;
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
