// Stand-in for the maker's library class com.workstation.view.MaterialMenuView (a view showing a MaterialMenuDrawable).
package com.workstation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 显示菜单图标的 View（默认白色，24dp 图标，四周 8dp 内边距）
 */
public class MaterialMenuView extends View {

    private final MaterialMenuDrawable mDrawable;

    public MaterialMenuView(Context context) {
        super(context);
        mDrawable = new MaterialMenuDrawable(context, Color.WHITE);
        mDrawable.setCallback(this);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        mDrawable.setIconState(state);
    }

    public MaterialMenuDrawable.IconState getState() {
        return mDrawable.getIconState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mDrawable.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight();
        int height = mDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawable.setBounds(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mDrawable || super.verifyDrawable(who);
    }
}
