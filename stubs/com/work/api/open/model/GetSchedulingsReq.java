// Stand-in for a Cheoa API request (com.work.api.open): asks the schedulings of a date (null = any date) whose status bit is in the mask.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSchedulingsReq extends RequestWork {

    private String date;
    private int    schedulingStatus;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
