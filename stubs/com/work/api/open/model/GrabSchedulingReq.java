// Stand-in for a Cheoa API request: takes an open task (status 1).
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GrabSchedulingReq extends RequestWork {

    private String schedulingId;

    public void setSchedulingId(String v) { schedulingId = v; }
}
