// Stand-in for com.bigkoo.pickerview.TimePickerView of Android-PickerView 3.2.x: a dialog of NumberPickers.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * setType 选中的字段各一个滚轮（tag 见 TAGS），确定时回调；未显示的字段取当前时间，秒为 0
 */
public class TimePickerView {

    private static final String[] TAGS = {"year", "month", "day", "hours", "minutes", "seconds"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    /**
     * Days may go up to 31 in any month here, while the real day wheel shrinks to the chosen
     * month's length; this stub instead clamps the day on submit, so a 31 in February becomes 28
     * or 29.
     */
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Builder mBuilder;
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final AlertDialog mDialog;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        Calendar now = Calendar.getInstance();
        LinearLayout layout = new LinearLayout(builder.mContext);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (builder.mType[i]) {
                NumberPicker picker = new NumberPicker(builder.mContext);
                picker.setTag(TAGS[i]);
                picker.setMinValue(MIN[i]);
                picker.setMaxValue(MAX[i]);
                picker.setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                picker.setFormatter(value -> String.format(Locale.US, "%02d", value));
                mPickers[i] = picker;
                layout.addView(picker);
            }
        }
        mDialog = new AlertDialog.Builder(builder.mContext)
                .setTitle(builder.mTitle)
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> onSubmit())
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        mDialog.show();
        if (mBuilder.mSubmitColor != null) {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.mSubmitColor);
        }
        if (mBuilder.mCancelColor != null) {
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.mCancelColor);
        }
    }

    private void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 日最后设，不超过当月天数
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mPickers[i] != null) {
                mPickers[i].clearFocus(); // 提交手动输入的值
                int value = mPickers[i].getValue();
                if (i == 2) {
                    day = value;
                } else {
                    calendar.set(FIELDS[i], i == 1 ? value - 1 : value);
                }
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The real library passes the view given to show(View) here; this stub's show takes no
        // view and passes the dialog's positive button instead.
        mBuilder.mListener.onTimeSelect(calendar.getTime(), mDialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private String mTitle;
        private boolean[] mType = {true, true, true, true, true, true};
        private Integer mSubmitColor;
        private Integer mCancelColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        /** 显示的字段：年、月、日、时、分、秒 */
        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
