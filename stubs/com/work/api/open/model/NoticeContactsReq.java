// Stand-in for a Cheoa API request (com.work.api.open): notices a scheduling's contacts: one phone, or all of them when the phone is empty; an optional new status as a String.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class NoticeContactsReq extends RequestWork {

    private String schedulingId;
    private String phone;
    private String schedulingStatus;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(String schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
