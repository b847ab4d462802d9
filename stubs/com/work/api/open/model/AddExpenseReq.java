// Stand-in for a Cheoa API request: adds an expense; extend is {"approval":[{"managerId":..},..]}.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class AddExpenseReq extends RequestWork {

    private String typeId;
    private String date;
    private String amount;
    private String content;
    private String vehicleId;
    private String travel;
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String pic5;
    private String remark;
    private String extend;

    public void setTypeId(String v) { typeId = v; }
    public void setDate(String v) { date = v; }
    public void setAmount(String v) { amount = v; }
    public void setContent(String v) { content = v; }
    public void setVehicleId(String v) { vehicleId = v; }
    public void setTravel(String v) { travel = v; }
    public void setPic1(String v) { pic1 = v; }
    public void setPic2(String v) { pic2 = v; }
    public void setPic3(String v) { pic3 = v; }
    public void setPic4(String v) { pic4 = v; }
    public void setPic5(String v) { pic5 = v; }
    public void setRemark(String v) { remark = v; }
    public void setExtend(String v) { extend = v; }
}
