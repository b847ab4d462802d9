// Stand-in for a Cheoa API request: sets a task's status bit.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateSchedulingStatusReq extends RequestWork {

    private String schedulingId;
    private int schedulingStatus;

    public void setSchedulingId(String v) { schedulingId = v; }
    public void setSchedulingStatus(int v) { schedulingStatus = v; }
}
