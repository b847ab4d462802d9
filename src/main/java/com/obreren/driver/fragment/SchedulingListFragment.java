/*
 * One list of schedulings filtered by status. newInstance stores the status in the arguments, and
 * both the choice of adapter and every request read it from there, so the status survives the
 * fragment being recreated.
 */
package com.obreren.driver.fragment;

import android.os.Bundle;

import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingsReq;
import com.obreren.driver.adapter.GrabAdapter;
import com.obreren.driver.adapter.NoticeAdapter;

/**
 * The tasks of one status on any day: status 1, open for grabbing (GrabAdapter), or status 4,
 * dispatched to the driver (NoticeAdapter).
 */
public class SchedulingListFragment extends RefreshListFragment<NoticeAdapter> {
    public static final int GRAB = 1;
    public static final int NOTICE = 4;

    public static SchedulingListFragment newInstance(int status) {
        SchedulingListFragment fragment = new SchedulingListFragment();
        Bundle args = new Bundle();
        // The key is the class's simple name; getStatus reads the same key.
        args.putInt(SchedulingListFragment.class.getSimpleName(), status);
        fragment.setArguments(args);
        return fragment;
    }

    private int getStatus() {
        return requireArguments().getInt(SchedulingListFragment.class.getSimpleName());
    }

    @Override
    protected NoticeAdapter onAdapter() {
        // GrabAdapter is returned where a NoticeAdapter is expected, so it must extend it. Any
        // status other than GRAB gets a NoticeAdapter.
        return getStatus() == GRAB ? new GrabAdapter(this, null) : new NoticeAdapter(this, null);
    }

    @Override
    protected void requestData() {
        GetSchedulingsReq req = new GetSchedulingsReq();
        req.setSchedulingStatus(getStatus());
        Cheoa.getSession().getSchedulings(req, this);
    }
}
