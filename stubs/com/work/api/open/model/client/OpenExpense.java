// Stand-in for a Cheoa API model: an expense, an expense type (id, typeName) or the expense totals.
package com.work.api.open.model.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** isSettled: 0 in approval, 1-3 approved, 4 vetoed. Totals: "7" all, "3" approved, "4" vetoed, "0" in approval. */
public class OpenExpense implements Serializable {

    private String id, typeName, date, amount, content, driverName, plateNo, travel, remark, createName, gmtCreated;
    private String pic1, pic2, pic3, pic4, pic5;
    private int isSettled;
    @JsonProperty("7")
    private String _$7;
    @JsonProperty("3")
    private String _$3;
    @JsonProperty("4")
    private String _$4;
    @JsonProperty("0")
    private String _$0;

    public String getId() { return id; }
    public String getTypeName() { return typeName; }
    public String getDate() { return date; }
    public String getAmount() { return amount; }
    public String getContent() { return content; }
    public String getDriverName() { return driverName; }
    public String getPlateNo() { return plateNo; }
    public String getTravel() { return travel; }
    public String getPic1() { return pic1; }
    public String getPic2() { return pic2; }
    public String getPic3() { return pic3; }
    public String getPic4() { return pic4; }
    public String getPic5() { return pic5; }
    public String getRemark() { return remark; }
    public String getCreateName() { return createName; }
    public String getGmtCreated() { return gmtCreated; }
    public int getIsSettled() { return isSettled; }
    public String get_$7() { return _$7; }
    public String get_$3() { return _$3; }
    public String get_$4() { return _$4; }
    public String get_$0() { return _$0; }
}
