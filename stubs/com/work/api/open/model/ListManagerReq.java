// Stand-in for a Cheoa API request: the approvers.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListManagerReq extends RequestWork {
}
