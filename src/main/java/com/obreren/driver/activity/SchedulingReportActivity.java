/*
 * Fills the report list with the user's schedulings between the toolbar's two dates. Each request
 * takes one page, using the offset and page length from FloatToolbarActivity.
 */
package com.obreren.driver.activity;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.SchedulingByUserReq;
import com.work.api.open.model.SchedulingByUserResp;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.ToastUtil;
import com.obreren.driver.adapter.SchedulingReportAdapter;

import java.util.List;

/**
 * 调度报表: the driver's tasks in the chosen range, a page at a time.
 */
public class SchedulingReportActivity extends FloatToolbarActivity<SchedulingReportAdapter> {

    @Override
    protected SchedulingReportAdapter onAdapter() {
        return new SchedulingReportAdapter(null);
    }

    @Override
    protected void requestData() {
        // super turns pull-up off until this request's reply arrives.
        super.requestData();
        SchedulingByUserReq req = new SchedulingByUserReq();
        req.setLength(getLength());
        req.setOffset(getOffset());
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        Cheoa.getSession().getSchedulingByUser(req, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            List<OpenScheduling> data = ((SchedulingByUserResp) response).getData();
            // Offset 0 means a pull-down refresh, so the list is replaced; any other offset
            // appends the page.
            if (getOffset() == 0) {
                getAdapter().setNewData(data);
            } else {
                getAdapter().addData(data);
            }
            // Only an empty page turns pull-up off. After a page of 4 rows, one more pull returns
            // nothing, and only then does loading stop.
            setMore(data.size() != 0);
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
