// Stand-in for a Cheoa API response: one expense.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenExpense;

public class GetExpenseFromIdResp extends DataResp<OpenExpense> {
}
