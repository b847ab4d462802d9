// Stand-in for a Cheoa API request: the approval flow of an item (type 2: the expense typeId).
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetApprovalReq extends RequestWork {

    private String typeId;
    private int type;

    public void setTypeId(String v) { typeId = v; }
    public void setType(int v) { type = v; }
}
