// Stand-in for a Cheoa API request: saves stops, dates, times and custom fields ({"customize":[..]}) of a task.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateSchedulingReq extends RequestWork {

    private String schedulingId;
    private String startName;
    private String endName;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String extend;

    public void setSchedulingId(String v) { schedulingId = v; }
    public void setStartName(String v) { startName = v; }
    public void setEndName(String v) { endName = v; }
    public void setStartDate(String v) { startDate = v; }
    public void setStartTime(String v) { startTime = v; }
    public void setEndDate(String v) { endDate = v; }
    public void setEndTime(String v) { endTime = v; }
    public void setExtend(String v) { extend = v; }
}
