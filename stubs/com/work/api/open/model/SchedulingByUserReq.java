// Stand-in for a Cheoa API request: a page of the driver's tasks starting fromDate..toDate (the expense page's fields).
package com.work.api.open.model;

public class SchedulingByUserReq extends ExpenseByUserReq {
}
