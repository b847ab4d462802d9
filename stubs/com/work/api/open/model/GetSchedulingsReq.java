// Stand-in for a Cheoa API request: the tasks of a date (null: any) whose status bit is in the mask.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSchedulingsReq extends RequestWork {

    private String date;
    private int schedulingStatus;

    public String getDate() { return date; }
    public int getSchedulingStatus() { return schedulingStatus; }
    public void setDate(String v) { date = v; }
    public void setSchedulingStatus(int v) { schedulingStatus = v; }
}
