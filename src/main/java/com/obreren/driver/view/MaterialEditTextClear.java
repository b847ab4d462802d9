package com.obreren.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a small label above its text (setFloatingLabelText), an underline that can be
 * hidden, and a clear button at its right end. The clear button shows when there is text and the
 * field is enabled: always, or only while focused after setAlwaysCleanBtn(false). A tap on it
 * empties the field. The right compound drawable is the clear button's place.
 */
public class MaterialEditTextClear extends AppCompatEditText {

    private Drawable mDefaultBackground;
    private int mBasePaddingTop;
    private CharSequence mFloatingLabel;
    private Paint mLabelPaint;
    private int mLabelGap;
    private ClearDrawable mClearDrawable;
    private boolean mAlwaysCleanBtn = true;
    /**
     * A touch that went down on the clear button; its moves and up are not the text's.
     */
    private boolean mClearTouched;

    public MaterialEditTextClear(Context context) {
        super(context);
        init();
    }

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        mDefaultBackground = getBackground();
        mBasePaddingTop = getPaddingTop();
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));
        mLabelGap = (int) (4 * density);
        mClearDrawable = new ClearDrawable((int) (18 * density));
        updateClearButton();
    }

    /**
     * The label drawn above the text; null or empty removes it.
     */
    public void setFloatingLabelText(CharSequence text) {
        mFloatingLabel = text;
        applyPadding();
        invalidate();
    }

    public CharSequence getFloatingLabelText() {
        return mFloatingLabel;
    }

    /**
     * True removes the background (the underline); false brings the default one back.
     */
    public void setHideUnderline(boolean hide) {
        setBackground(hide ? null : mDefaultBackground);
        applyPadding();
    }

    /**
     * True: the clear button shows whenever there is text; false: only while the field has focus.
     */
    public void setAlwaysCleanBtn(boolean always) {
        mAlwaysCleanBtn = always;
        updateClearButton();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mClearTouched = getCompoundDrawables()[2] == mClearDrawable && onClearButton(event);
        }
        if (mClearTouched) {
            if (action == MotionEvent.ACTION_UP) {
                mClearTouched = false;
                if (onClearButton(event)) {
                    setText("");
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mClearTouched = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mFloatingLabel)) {
            mLabelPaint.setColor(getCurrentHintTextColor());
            // The canvas scrolls with the text; the label stays put.
            float x = getScrollX() + getPaddingLeft();
            float y = getScrollY() + mBasePaddingTop - mLabelPaint.ascent();
            canvas.drawText(mFloatingLabel, 0, mFloatingLabel.length(), x, y, mLabelPaint);
        }
    }

    private boolean onClearButton(MotionEvent event) {
        return event.getX() >= getWidth() - getCompoundPaddingRight() && event.getX() <= getWidth();
    }

    /**
     * Room above the text for the label.
     */
    private void applyPadding() {
        int top = mBasePaddingTop;
        if (!TextUtils.isEmpty(mFloatingLabel)) {
            top += (int) Math.ceil(mLabelPaint.descent() - mLabelPaint.ascent()) + mLabelGap;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    private void updateClearButton() {
        // Called by the super constructor (setText) before init.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = isEnabled() && length() > 0 && (mAlwaysCleanBtn || hasFocus());
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : null;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    /**
     * A grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final int mSize;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mAlpha = 0xFF;

        ClearDrawable(int size) {
            mSize = size;
            setBounds(0, 0, size, size);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xBBBBBB | (mAlpha << 24));
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(0xFFFFFF | (mAlpha << 24));
            mPaint.setStrokeWidth(r / 4);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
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
            mAlpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
