// Stand-in for a Cheoa API request: a page of the driver's tasks starting fromDate..toDate.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class SchedulingByUserReq extends RequestWork {

    private int offset;
    private int length;
    private String fromDate;
    private String toDate;

    public void setOffset(int v) { offset = v; }
    public void setLength(int v) { length = v; }
    public void setFromDate(String v) { fromDate = v; }
    public void setToDate(String v) { toDate = v; }
}
