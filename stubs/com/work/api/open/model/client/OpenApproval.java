// Stand-in for the Cheoa API models (com.work.api.open): one step of an approval flow.
package com.work.api.open.model.client;

import java.io.Serializable;

/**
 * approvalStatus: 4 approved, 2 waiting, 8 vetoed, 16 off, anything else (1) in approval.
 * type 2 = the flow of the expense typeId.
 */
public class OpenApproval implements Serializable {

    private String typeId;
    private int    type;
    private String managerId;
    private String managerName;
    private int    approvalStatus;

    public String getTypeId() {
        return typeId;
    }

    public int getType() {
        return type;
    }

    public String getManagerName() {
        return managerName;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }
}
