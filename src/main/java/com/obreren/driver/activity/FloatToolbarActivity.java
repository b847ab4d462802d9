/*
 * Base for screens that list server data page by page within a date range. onInitView defaults the
 * range to one month ending today, builds the pull-to-refresh list and takes the subclass adapter.
 * Pull-down resets the offset to 0 and pull-up sets it to the number of rows already loaded; both
 * call requestData. A subclass sends getOffset, getLength and the two dates, and in onResult
 * replaces or appends rows and calls setMore. Changing either date, or coming back with
 * Constants.ReloadCode, refreshes from the first page.
 */
package com.obreren.driver.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.PullToRefreshRecyclerView;
import com.obreren.driver.R;
import com.obreren.driver.dialog.CalendarDialog;
import com.obreren.driver.utils.Constants;
import com.obreren.driver.utils.DateUtil;

import java.util.Calendar;

/**
 * A paged, pull-to-refresh list over a date range (the last month by default) that the toolbar
 * lets the user change, with a floating add view that subclasses may show.
 */
public abstract class FloatToolbarActivity<A extends BaseQuickAdapter> extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Page size handed to subclasses through getLength.
     */
    private static final int LENGTH = 10;
    private PullToRefreshRecyclerView mPullToRefresh;
    private A mAdapter;
    private TextView mStartDate, mEndDate;
    /**
     * Row index the next request starts from: 0 after a pull-down, the loaded row count after a
     * pull-up.
     */
    private int mOffset;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mStartDate = findViewById(R.id.start_date);
        mEndDate = findViewById(R.id.end_date);
        mStartDate.setOnClickListener(this);
        mEndDate.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        mEndDate.setText(DateUtil.getYYYY_MM_DD(calendar.getTimeInMillis()));
        // Calendar clamps the day, so an end on the 31st of a month whose previous month is
        // shorter starts on that month's last day.
        calendar.add(Calendar.MONTH, -1);
        mStartDate.setText(DateUtil.getYYYY_MM_DD(calendar.getTimeInMillis()));
        // The list is created in code and added to list_container, so a subclass layout only needs
        // that container.
        mPullToRefresh = new PullToRefreshRecyclerView(this);
        mPullToRefresh.setOnRefreshListener(this);
        ((ViewGroup) findViewById(R.id.list_container)).addView(mPullToRefresh);
        // onAdapter is called only here; the result is kept for getAdapter and the onResult
        // handlers.
        mAdapter = onAdapter();
        View header = onHeaderView();
        if (header != null) {
            mAdapter.addHeaderView(header);
        }
        mPullToRefresh.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Starts a pull-down refresh to load the first page.
        mPullToRefresh.doPullRefreshing();
    }

    protected abstract A onAdapter();

    protected View onHeaderView() {
        return null;
    }

    /**
     * Requests the page at getOffset() in the range; the first page on a refresh.
     */
    protected void requestData() {
        // Turns pull-up loading off until the subclass turns it back on with setMore after the
        // reply.
        setMore(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mOffset = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With 10 rows loaded the next request starts at 10; header views are not counted because
        // getData holds only data rows.
        mOffset = mAdapter.getData().size();
        requestData();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // Ends the refresh state for every reply, failed or not.
        mPullToRefresh.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        if (v == mStartDate || v == mEndDate) {
            final TextView date = (TextView) v;
            final CalendarDialog dialog = CalendarDialog.newInstance(this, false);
            Calendar select = Calendar.getInstance();
            // The field's text is parsed back to millis to preselect that day; CalendarDialog
            // treats 0 as no selection.
            select.setTimeInMillis(DateUtil.getLongTime(date.getText().toString()));
            dialog.setSelectDay(select);
            dialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                @Override
                public void onSelectDate(int year, int month, int dayOfMonth) {
                    super.onSelectDate(year, month, dayOfMonth);
                    dialog.dismiss();
                    // CalendarView months are zero-based, so month + 1 is written into the text.
                    date.setText(DateUtil.getYYYMMDDForStr(year, month + 1, dayOfMonth));
                    // Reloads from offset 0 with the new range.
                    mPullToRefresh.doPullRefreshing();
                }
            });
            dialog.show(getSupportFragmentManager(), "range");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity that returns ReloadCode as its result code triggers a full reload, whatever
        // the request code.
        if (resultCode == Constants.ReloadCode) {
            mPullToRefresh.doPullRefreshing();
        }
    }

    public int getLength() {
        return LENGTH;
    }

    public int getOffset() {
        return mOffset;
    }

    public String getStartDate() {
        return mStartDate.getText().toString();
    }

    public String getEndDate() {
        return mEndDate.getText().toString();
    }

    public A getAdapter() {
        return mAdapter;
    }

    public PullToRefreshBase<RecyclerView> getPullToRefreshBase() {
        return mPullToRefresh;
    }

    public void setMore(boolean more) {
        mPullToRefresh.setPullLoadEnabled(more);
    }
}
