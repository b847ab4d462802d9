// Stand-in for a Cheoa API request: notices one phone, or all contacts when it is empty; optional new status.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class NoticeContactsReq extends RequestWork {

    private String schedulingId;
    private String phone;
    private String schedulingStatus;

    public void setSchedulingId(String v) { schedulingId = v; }
    public void setPhone(String v) { phone = v; }
    public void setSchedulingStatus(String v) { schedulingStatus = v; }
}
