// Stand-in for a Cheoa API response: a page of the driver's expenses.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenExpense;

import java.util.List;

public class ExpenseByUserResp extends DataResp<List<OpenExpense>> {
}
