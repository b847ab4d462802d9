// Stand-in for a Cheoa API request: one task by id.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSchedulingFromIdReq extends RequestWork {

    private String id;

    public void setId(String v) { id = v; }
}
