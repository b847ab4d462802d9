package com.obreren.driver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obreren.driver.R;

import java.util.Calendar;

/**
 * A month calendar; tapping a day reports it to the listener (callers dismiss the dialog). It
 * opens on the selected day, or on the "move" month (else today) when no day is selected, and
 * never goes past the max day. It can be shown again after a dismiss; the last picked day is then selected.
 */
public class CalendarDialog extends DialogFragment implements CalendarView.OnDateChangeListener {

    private Calendar mMax;
    private Calendar mMoveCalendar;
    private Calendar mSelectDay;
    private OnCalendarDateListener mListener;

    /**
     * The context and the flag are not needed here (the fragment takes its context when shown,
     * and this calendar has no option to switch); they are kept for the callers.
     */
    public static CalendarDialog newInstance(Context context, boolean flag) {
        return new CalendarDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calendar, container, false);
        CalendarView calendarView = view.findViewById(R.id.calendar_view);
        long max = Long.MAX_VALUE;
        if (mMax != null) {
            max = mMax.getTimeInMillis();
            calendarView.setMaxDate(max);
        }
        // A day of 0 or before (getLongTime of an empty field) counts as no selection; with no
        // move month either, it opens on today.
        Calendar open = mSelectDay != null && mSelectDay.getTimeInMillis() > 0 ? mSelectDay : mMoveCalendar;
        if (open == null) {
            open = Calendar.getInstance();
        }
        calendarView.setDate(Math.min(open.getTimeInMillis(), max));
        calendarView.setOnDateChangeListener(this);
        return view;
    }

    /**
     * The last day that can be picked.
     */
    public CalendarDialog setMax(Calendar max) {
        mMax = max;
        return this;
    }

    /**
     * The month shown when no day is selected.
     */
    public CalendarDialog setMoveCalendar(Calendar moveCalendar) {
        mMoveCalendar = moveCalendar;
        return this;
    }

    /**
     * The day shown selected at the next opening.
     */
    public void setSelectDay(Calendar selectDay) {
        mSelectDay = selectDay;
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        mListener = listener;
    }

    /**
     * A tapped day (month zero-based).
     */
    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        Calendar select = Calendar.getInstance();
        select.clear();
        select.set(year, month, dayOfMonth);
        mSelectDay = select;
        if (mListener != null) {
            mListener.onSelectDate(year, month, dayOfMonth);
        }
    }

    /**
     * Told the picked day. Overrides call super.
     */
    public static class OnCalendarDateListener {

        /**
         * @param month zero-based, as in Calendar.MONTH
         */
        public void onSelectDate(int year, int month, int dayOfMonth) {
            // Nothing more by default: the dialog has already kept the day as its selection.
        }
    }
}
