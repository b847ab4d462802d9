// Stand-in for a Cheoa API model: a scheduling (a driver's task).
package com.work.api.open.model.client;

import java.io.Serializable;

/** schedulingStatus, one bit: 1 open, 4 dispatched, 8 accepted, 16 at start, 32 noticed, 64 done, 128+ later; count and amount: profile totals only. */
public class OpenScheduling implements Serializable {

    private String id, customerName, contactsName, contactsPhone, startStop, endStop, startDate, startTime, endDate, endTime;
    private String orderType, plateNo, driverNames, jobFee, driverFee, driverMessage, mileage, count, amount;
    private int schedulingStatus, started;
    private OpenExtend extend;

    public String getId() { return id; }
    public String getCustomerName() { return customerName; }
    public String getContactsName() { return contactsName; }
    public String getContactsPhone() { return contactsPhone; }
    public String getStartStop() { return startStop; }
    public String getEndStop() { return endStop; }
    public String getStartDate() { return startDate; }
    public String getStartTime() { return startTime; }
    public String getEndDate() { return endDate; }
    public String getEndTime() { return endTime; }
    public String getOrderType() { return orderType; }
    public String getPlateNo() { return plateNo; }
    public String getDriverNames() { return driverNames; }
    public String getJobFee() { return jobFee; }
    public String getDriverFee() { return driverFee; }
    public String getDriverMessage() { return driverMessage; }
    public String getMileage() { return mileage; }
    public String getCount() { return count; }
    public String getAmount() { return amount; }
    public int getSchedulingStatus() { return schedulingStatus; }
    public int getStarted() { return started; }
    public OpenExtend getExtend() { return extend; }
}
