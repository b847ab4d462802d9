// Stand-in for a Cheoa API request: marks a task as started.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class StartSchedulingReq extends RequestWork {

    private String schedulingId;

    public void setSchedulingId(String v) { schedulingId = v; }
}
