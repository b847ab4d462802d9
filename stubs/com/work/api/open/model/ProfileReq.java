// Stand-in for a Cheoa API request: totals: data "scheduling" (tasks in the status mask) or "expense", fromDate..toDate.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ProfileReq extends RequestWork {

    private String data;
    private String fromDate;
    private String toDate;
    private int schedulingStatus;

    public String getFromDate() { return fromDate; }
    public void setData(String v) { data = v; }
    public void setFromDate(String v) { fromDate = v; }
    public void setToDate(String v) { toDate = v; }
    public void setSchedulingStatus(int v) { schedulingStatus = v; }
}
