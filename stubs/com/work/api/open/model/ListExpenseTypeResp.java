// Stand-in for a Cheoa API response: the expense types (id, typeName).
package com.work.api.open.model;

import com.work.api.open.model.client.OpenExpense;

import java.util.List;

public class ListExpenseTypeResp extends DataResp<List<OpenExpense>> {
}
