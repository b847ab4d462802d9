// Stand-in for a Cheoa API request (com.work.api.open): marks a scheduling as started (travel begun).
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class StartSchedulingReq extends RequestWork {

    private String schedulingId;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }
}
