// Stand-in for a Cheoa API request (com.work.api.open): takes an open scheduling (status 1) for the driver.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GrabSchedulingReq extends RequestWork {

    private String schedulingId;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }
}
