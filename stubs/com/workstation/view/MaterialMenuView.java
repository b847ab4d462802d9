// Stand-in for the maker's com.workstation.view.MaterialMenuView: a white MaterialMenuDrawable, 40dp square.
package com.workstation.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Asks for 40dp each way, which resolveSize shrinks to fit tighter limits.
 */
public class MaterialMenuView extends View {

    private final MaterialMenuDrawable mDrawable;

    public MaterialMenuView(Context context) {
        super(context);
        mDrawable = new MaterialMenuDrawable(Color.WHITE, 2 * getResources().getDisplayMetrics().density);
        setBackground(mDrawable);
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        mDrawable.setIconState(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
