/*
 * Shows a driver's scheduling tasks for one day picked from a strip of five date tabs, with a
 * header giving a task count and a second total. onInitView builds the refreshable list and its
 * header. onInitValue fills the tabs around today and, once the strip has been laid out, selects
 * the second tab, which fires onTabSelected and then resetData. resetData clears the screen and
 * sends two requests for the selected tab's date: the task list and a one-day profile summary. The
 * selected date is a string tag on each tab's custom view, and onResult drops replies whose
 * request date no longer matches it.
 */
package com.obreren.driver.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingsReq;
import com.work.api.open.model.GetSchedulingsResp;
import com.work.api.open.model.ProfileReq;
import com.work.api.open.model.ProfileResp;
import com.work.api.open.model.StartSchedulingReq;
import com.work.api.open.model.UpdateSchedulingStatusReq;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.obreren.driver.R;
import com.obreren.driver.adapter.SchedulingTaskAdapter;
import com.obreren.driver.dialog.CalendarDialog;
import com.obreren.driver.utils.Constants;
import com.obreren.driver.utils.DateUtil;

import java.util.Calendar;

/**
 * 车辆调度任务
 */
public class TaskFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabLayout;
    /**
     * Indexed by DAY_OF_WEEK minus one, so entry 0 is used for Calendar.SUNDAY (1) and entry 6 for
     * SATURDAY (7).
     */
    private String[] mWeeks;
    /**
     * Captured once in onInitValue; it decides which tab is labelled as today and is the month the
     * calendar dialog opens on.
     */
    private Calendar mCalendar;
    /**
     * Created on the first date-button click and reused after that.
     */
    private CalendarDialog mSelectCalendar;
    private SchedulingTaskAdapter mAdapter;
    private TextView mTaskTotal;
    private TextView mInTotal;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTabLayout=(TabLayout)findViewById(R.id.tab_layout);
        LinearLayout mContainer=(LinearLayout)findViewById(R.id.container);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(createRefreshRecyclerView(),params);
        RecyclerView mRecyclerView=getRecyclerView();
        mAdapter=new SchedulingTaskAdapter(this,null);
        View header= LayoutInflater.from(mActivity).inflate(R.layout.header_scheduling_task,null);
        mTaskTotal=header.findViewById(R.id.task_total);
        mInTotal=header.findViewById(R.id.in_total);
        // The header holds the two totals, which resetTotal rewrites on each reload.
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        findViewById(R.id.select_date).setOnClickListener(this);
        mCalendar=Calendar.getInstance();
        mWeeks=getResources().getStringArray(R.array.week_tab);
        // A fresh Calendar is passed rather than mCalendar, because onSetTabDate moves the
        // calendar it is given and mCalendar must keep today's date.
        onSetTabDate(Calendar.getInstance());
        setMore(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // A pull-down reloads the currently selected day.
        resetData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another screen returning Constants.ReloadCode triggers a refresh of the selected day.
        if(resultCode == Constants.ReloadCode){
            doPullRefreshing();
        }
    }

    /**
     * Builds tabs for the day before the given date, the date itself and the three days after,
     * moving the passed calendar as it goes; for 10 May the tabs are 9, 10, 11, 12 and 13 May, and
     * the calendar ends on 13 May.
     */
    private void onSetTabDate(Calendar calendar){
        // The listener is detached while tabs are removed and added, so selection changes during
        // the rebuild do not start loads for a half-built strip.
        mTabLayout.removeOnTabSelectedListener(this);
        mTabLayout.removeAllTabs();

        calendar.add(Calendar.DATE,-1);
        mTabLayout.addTab(onCreateTab(calendar));
        calendar.add(Calendar.DATE,1);
        mTabLayout.addTab(onCreateTab(calendar));

        calendar.add(Calendar.DATE,1);
        mTabLayout.addTab(onCreateTab(calendar));

        calendar.add(Calendar.DATE,1);
        mTabLayout.addTab(onCreateTab(calendar));

        calendar.add(Calendar.DATE,1);
        mTabLayout.addTab(onCreateTab(calendar));

        // Selection is deferred until the strip has handled its new tabs; the listener is attached
        // again just before tab 1 (the given date) is selected, so that selection is what starts
        // the load.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab=mTabLayout.getTabAt(1);
                if(null!=tab){
                    mTabLayout.addOnTabSelectedListener(TaskFragment.this);
                    tab.select();
                }
            }
        });

    }


    /**
     * Makes one tab showing a weekday name (or the today label) above an MM-DD date, and tags its
     * view with the date string that getYmd later returns.
     */
    private TabLayout.Tab onCreateTab(Calendar current){
        TabLayout.Tab mTab=mTabLayout.newTab();
        mTab.setCustomView(R.layout.tab_date);
        View mTabView=mTab.getCustomView();
        if(null!=mTabView){
            TextView mWeek=mTabView.findViewById(R.id.tab_week);
            TextView mDate=mTabView.findViewById(R.id.tab_day);
            int y=current.get(Calendar.YEAR);
            int m=current.get(Calendar.MONTH);
            int d=current.get(Calendar.DATE);
            // Only year, month and day are compared, so the time of day in either calendar does
            // not matter.
            if(mCalendar.get(Calendar.YEAR) == y && mCalendar.get(Calendar.MONTH) == m && mCalendar.get(Calendar.DATE) == d){
                mWeek.setText(R.string.today);
            }else{
                int week = current.get(Calendar.DAY_OF_WEEK);
                mWeek.setText(mWeeks[week-1]);
            }
            // Calendar.MONTH is zero-based; after adding one, m is 1 to 12, and this value also
            // goes into the tag. For 5 March, MONTH is 2, giving "03" and "05".
            m=m+1;
            String month=m<10?("0"+m):String.valueOf(m);
            String day=d<10?("0"+d):String.valueOf(d);
            mDate.setText(getString(R.string.text_mm_dd,month,day));

            mTabView.setTag(DateUtil.getYYYMMDDForStr(y,m,d));
        }
        return mTab;
    }


    /**
     * Totals are set to zero and the list emptied before the requests go out, so the previous
     * day's data is not shown while the new day loads.
     */
    private void resetData(){
        resetTotal(String.valueOf(0),String.valueOf(0));
        mAdapter.setNewData(null);
        showProgressLoading(false,false);
        requestData();
    }

    private void resetTotal(String task,String in){
        mTaskTotal.setText(StringUtils.getTextHeight(getString(R.string.label_scheduling_task_total,task),task,ContextCompat.getColor(mActivity,R.color.color_2da0f0)));
        mInTotal.setText(StringUtils.getTextHeight(getString(R.string.label_scheduling_in_total,in),in,ContextCompat.getColor(mActivity,R.color.color_2da0f0)));
    }

    /**
     * Both requests report back to this fragment's onResult; the profile range starts and ends on
     * the same selected date.
     */
    private void requestData(){
        GetSchedulingsReq req=new GetSchedulingsReq();
        req.setDate(getYmd());
        req.setSchedulingStatus(1016);
        Cheoa.getSession().getSchedulings(req,this);
        ProfileReq profileReq=new ProfileReq();
        profileReq.setData("scheduling");
        profileReq.setSchedulingStatus(120);
        profileReq.setFromDate(getYmd());
        profileReq.setToDate(getYmd());
        Cheoa.getSession().profile(profileReq,this);
    }

    /**
     * Returns the tag of the selected tab, or null if no tab is selected or it has no custom view.
     */
    private String getYmd(){
        TabLayout.Tab tab=mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        if(null!=tab && null!=tab.getCustomView()){
           return (String)tab.getCustomView().getTag();
        }
        return null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        resetData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.select_date){
            if(null == mSelectCalendar){
                mSelectCalendar=CalendarDialog.newInstance(mActivity,false).setMoveCalendar(mCalendar);
                mSelectCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                    @Override
                    public void onSelectDate(int y, int m, int d) {
                        // The picked date becomes the second tab; onSetTabDate then selects it,
                        // which reloads the list.
                        super.onSelectDate(y, m, d);
                        mSelectCalendar.dismiss();
                        Calendar calendar=Calendar.getInstance();
                        calendar.set(y,m,d);
                        onSetTabDate(calendar);
                    }
                });
            }
            // The dialog opens with the date of the currently selected tab marked.
            String ymd=getYmd();
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(DateUtil.getLongTime(ymd));
            mSelectCalendar.setSelectDay(calendar);
            mSelectCalendar.show(getChildFragmentManager(),"calendar");
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // A failed reply to any request shows its message as a warning toast.
        if(response.isSuccess()){
            if(response instanceof GetSchedulingsResp){
                GetSchedulingsReq req=(GetSchedulingsReq)request;
                // Only the list fetched with the same status code as requestData, for the selected
                // date, is shown; a late reply for another day is dropped.
                if(req.getSchedulingStatus() == 1016 && TextUtils.equals(req.getDate(), getYmd())){
                    mAdapter.setNewData(((GetSchedulingsResp)response).getData());
                }
            }else if(request instanceof UpdateSchedulingStatusReq || request instanceof StartSchedulingReq){
                // A successful status update or start request reloads the current day through a
                // pull refresh.
                doPullRefreshing();
            }else if(response instanceof ProfileResp && TextUtils.equals(((ProfileReq)request).getFromDate(), getYmd())){
                OpenScheduling scheduling=((ProfileResp)response).getData().getScheduling();
                resetTotal(scheduling.getCount(),scheduling.getAmount());
            }
        }else{
            ToastUtil.warning(mActivity,response.getMessage());
        }
    }
}
