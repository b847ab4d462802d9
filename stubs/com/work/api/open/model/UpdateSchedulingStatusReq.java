// Stand-in for a Cheoa API request (com.work.api.open): sets the status bit of a scheduling.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateSchedulingStatusReq extends RequestWork {

    private String schedulingId;
    private int    schedulingStatus;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
