/*
 * An edit text that draws a label in its top padding, can hide its underline background, and shows
 * a clear icon as its right compound drawable. updateClearButton decides whether to show the icon
 * from the enabled state, the text length, focus and the always flag. It reruns on text changes,
 * state changes and changes to the flag. onTouchEvent treats a touch in the right padding strip as
 * a tap on the icon.
 */
package com.obreren.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a label above the text, an underline that can be hidden and a clear button.
 */
public class MaterialEditTextClear extends AppCompatEditText {

    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initialisers run after the super constructor, so this is the top padding from XML.
     * setFloatingLabelText adds the label height to this original value, not to padding it has
     * already enlarged.
     */
    private final int mPaddingTop = getPaddingTop();
    private final Drawable mClear;
    private CharSequence mLabel;
    private boolean mAlwaysCleanBtn = true;

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is 85% of the text size and the icon 130%: with 40px text, the label is 34px
        // and the icon a 52px square.
        mLabelPaint.setTextSize(getTextSize() * 0.85f);
        mClear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.3f);
        mClear.setBounds(0, 0, size, size);
        updateClearButton();
    }

    public void setFloatingLabelText(CharSequence text) {
        mLabel = text;
        // The label takes one line of its font spacing; an empty label returns the padding to the
        // original.
        int top = mPaddingTop + (TextUtils.isEmpty(text) ? 0 : (int) mLabelPaint.getFontSpacing());
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setHideUnderline(boolean hide) {
        // mutate confines the alpha change to this view's background drawable; 0 hides it and 255
        // restores it.
        getBackground().mutate().setAlpha(hide ? 0 : 255);
    }

    /**
     * False: the clear button shows only while focused.
     */
    public void setAlwaysCleanBtn(boolean always) {
        mAlwaysCleanBtn = always;
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the compound drawable, so the hit area is the icon's strip
        // at the right edge. Every event in that strip is consumed, and the text is cleared on
        // ACTION_UP.
        if (getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mLabel)) {
            // The label's baseline sits one ascent below the original top padding (ascent is
            // negative), so the label fills the space that setFloatingLabelText added.
            mLabelPaint.setColor(getCurrentHintTextColor());
            // The canvas scrolls with the text; the label stays put.
            canvas.drawText(mLabel, 0, mLabel.length(), getScrollX() + getPaddingLeft(),
                    getScrollY() + mPaddingTop - mLabelPaint.ascent(), mLabelPaint);
        }
    }

    private void updateClearButton() {
        // Not yet set while the super constructor runs.
        if (mClear == null) {
            return;
        }
        // For example: enabled, text "ab", the flag false and not focused gives show = false, so
        // the icon waits for focus.
        boolean show = isEnabled() && length() > 0 && (mAlwaysCleanBtn || isFocused());
        // The drawables are only set when visibility must change. Setting them also clears any
        // left, top and bottom compound drawables.
        if ((getCompoundDrawables()[2] != null) != show) {
            setCompoundDrawables(null, null, show ? mClear : null, null);
        }
    }
}
