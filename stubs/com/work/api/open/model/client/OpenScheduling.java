// Stand-in for the Cheoa API models (com.work.api.open): a scheduling (a driver's task).
package com.work.api.open.model.client;

import java.io.Serializable;

/**
 * schedulingStatus is one bit: 1 open for grabbing, 4 dispatched, 8 accepted, 16 at the start
 * point, 32 customer noticed, 64 completed, 128 and up later stages. count and amount are only
 * filled in the profile totals.
 */
public class OpenScheduling implements Serializable {

    private String     id;
    private String     customerName;
    private String     contactsName;
    private String     contactsPhone;
    private String     startStop;
    private String     endStop;
    private String     startDate;
    private String     startTime;
    private String     endDate;
    private String     endTime;
    private String     orderType;
    private String     plateNo;
    private String     driverNames;
    private String     jobFee;
    private String     driverFee;
    private String     driverMessage;
    private String     mileage;
    private String     count;
    private String     amount;
    private int        schedulingStatus;
    private int        started;
    private OpenExtend extend;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getStartStop() {
        return startStop;
    }

    public void setStartStop(String startStop) {
        this.startStop = startStop;
    }

    public String getEndStop() {
        return endStop;
    }

    public void setEndStop(String endStop) {
        this.endStop = endStop;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getDriverNames() {
        return driverNames;
    }

    public void setDriverNames(String driverNames) {
        this.driverNames = driverNames;
    }

    public String getJobFee() {
        return jobFee;
    }

    public String getDriverFee() {
        return driverFee;
    }

    public String getDriverMessage() {
        return driverMessage;
    }

    public String getMileage() {
        return mileage;
    }

    public String getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }

    public int getStarted() {
        return started;
    }

    public void setStarted(int started) {
        this.started = started;
    }

    public OpenExtend getExtend() {
        return extend;
    }
}
