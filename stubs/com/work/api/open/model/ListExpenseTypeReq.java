// Stand-in for a Cheoa API request: the expense types.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListExpenseTypeReq extends RequestWork {
}
