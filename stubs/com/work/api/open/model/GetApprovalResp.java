// Stand-in for a Cheoa API response: an approval flow, in order.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenApproval;

import java.util.List;

public class GetApprovalResp extends DataResp<List<OpenApproval>> {
}
