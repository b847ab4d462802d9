// Stand-in for a Cheoa API request (com.work.api.open): asks the approval flow of an item: type 2 = the expense typeId.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetApprovalReq extends RequestWork {

    private String typeId;
    private int    type;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
