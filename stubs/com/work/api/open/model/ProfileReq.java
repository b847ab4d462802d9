// Stand-in for a Cheoa API request (com.work.api.open): asks totals: data "scheduling" (count and driver fees of the tasks in the status mask) or "expense" (sums by settlement) within fromDate..toDate.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ProfileReq extends RequestWork {

    private String data;
    private String fromDate;
    private String toDate;
    private int    schedulingStatus;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
