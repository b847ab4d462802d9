// Stand-in for a Cheoa API request (com.work.api.open): asks the approvers.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListManagerReq extends RequestWork {
}
