// Stand-in for a Cheoa API request: one expense by id.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetExpenseFromIdReq extends RequestWork {

    private String id;

    public void setId(String v) { id = v; }
}
