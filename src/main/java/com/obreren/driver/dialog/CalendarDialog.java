/*
 * A DialogFragment that shows one CalendarView. Callers configure it before show with setMax,
 * setMoveCalendar, setSelectDay and a listener. onCreateView reads those fields to cap the range
 * and choose the day to open on. Each day tap stores the day in mSelectDay and reports year,
 * zero-based month and day to the listener.
 */
package com.obreren.driver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obreren.driver.R;

import java.util.Calendar;

/**
 * A month calendar; a tapped day goes to the listener, which dismisses the dialog.
 */
public class CalendarDialog extends DialogFragment implements CalendarView.OnDateChangeListener {

    private Calendar mMax;
    private Calendar mMoveCalendar;
    private Calendar mSelectDay;
    private OnCalendarDateListener mListener;

    public CalendarDialog() {
        // STYLE_NO_TITLE drops the dialog's title area; theme 0 keeps the default theme for that
        // style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public static CalendarDialog newInstance(Context context, boolean flag) {
        return new CalendarDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CalendarView view = (CalendarView) inflater.inflate(R.layout.dialog_calendar, container, false);
        // Long.MAX_VALUE means no cap, so the Math.min below leaves the opening date as it is.
        long max = Long.MAX_VALUE;
        if (mMax != null) {
            max = mMax.getTimeInMillis();
            view.setMaxDate(max);
        }
        // A day at 0 (getLongTime of an empty field) is no selection.
        Calendar open = mSelectDay != null && mSelectDay.getTimeInMillis() > 0 ? mSelectDay : mMoveCalendar;
        // Opens on the selected day, else the move calendar, else now, capped at the max; a
        // selected day later than the max opens on the max.
        view.setDate(Math.min(open == null ? System.currentTimeMillis() : open.getTimeInMillis(), max));
        view.setOnDateChangeListener(this);
        return view;
    }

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

    public void setSelectDay(Calendar selectDay) {
        mSelectDay = selectDay;
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        mListener = listener;
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        mSelectDay = Calendar.getInstance();
        // clear zeroes the time fields, so the stored day is at midnight rather than at the
        // current time of day.
        mSelectDay.clear();
        mSelectDay.set(year, month, dayOfMonth);
        if (mListener != null) {
            mListener.onSelectDate(year, month, dayOfMonth);
        }
    }

    /**
     * Told the picked day (month zero-based). Overrides call super.
     */
    public static class OnCalendarDateListener {

        public void onSelectDate(int year, int month, int dayOfMonth) {
        }
    }
}
