// Stand-in for com.bigkoo.pickerview.TimePickerView of Android-PickerView 3.2.x (Builder, setType, OnTimeSelectListener):
// a dialog of NumberPickers for the enabled fields.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择弹窗：按 setType 显示年、月、日、时、分、秒的滚轮，确定时回调所选时间。
 * 未显示的字段取今天的日期，秒为 0。每个滚轮的 tag 为字段名（year、month、day、hours、minutes、seconds）
 */
public class TimePickerView {

    private static final String[] TAGS = {"year", "month", "day", "hours", "minutes", "seconds"};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder mBuilder;
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final AlertDialog mDialog;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        Calendar now = Calendar.getInstance();
        int[] values = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!builder.mType[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setTag(TAGS[i]);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(values[i]);
            if (i > 0) {
                picker.setFormatter(value -> String.format(Locale.US, "%02d", value));
            }
            picker.setOnValueChangedListener((p, oldVal, newVal) -> updateMaxDay());
            mPickers[i] = picker;
            layout.addView(picker);
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            layout.addView(unit);
        }

        mDialog = new AlertDialog.Builder(context)
                .setTitle(builder.mTitle)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit(mDialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * 显示弹窗，保留上次选择的值
     */
    public void show() {
        mDialog.show();
        Button submit = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (submit != null && mBuilder.mSubmitColor != null) {
            submit.setTextColor(mBuilder.mSubmitColor);
        }
        if (cancel != null && mBuilder.mCancelColor != null) {
            cancel.setTextColor(mBuilder.mCancelColor);
        }
    }

    /** 年或月变化时，日的最大值跟着变 */
    private void updateMaxDay() {
        if (mPickers[2] == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (mPickers[0] != null) {
            calendar.set(Calendar.YEAR, mPickers[0].getValue());
        }
        if (mPickers[1] != null) {
            calendar.set(Calendar.MONTH, mPickers[1].getValue() - 1);
        }
        mPickers[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void onSubmit(View v) {
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
                Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 先定年月再定日，避免日超出当月天数
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mPickers[i] == null) {
                continue;
            }
            // 手动输入的值在失去焦点后才生效
            mPickers[i].clearFocus();
            int value = mPickers[i].getValue();
            if (i == 2) {
                day = value;
            } else {
                calendar.set(fields[i], i == 1 ? value - 1 : value);
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onTimeSelect(calendar.getTime(), v);
        }
    }

    /**
     * 确定时的回调
     */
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

        /**
         * 显示的字段：年、月、日、时、分、秒
         */
        public Builder setType(boolean[] type) {
            if (type == null || type.length != 6) {
                throw new IllegalArgumentException("type must have 6 values");
            }
            mType = type.clone();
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
