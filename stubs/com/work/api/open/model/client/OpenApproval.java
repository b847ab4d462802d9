// Stand-in for a Cheoa API model: one step of an approval flow.
package com.work.api.open.model.client;

import java.io.Serializable;

/** approvalStatus: 4 approved, 2 waiting, 8 vetoed, 16 off, else (1) in approval. */
public class OpenApproval implements Serializable {

    private String managerName;
    private int approvalStatus;

    public String getManagerName() { return managerName; }
    public int getApprovalStatus() { return approvalStatus; }
}
