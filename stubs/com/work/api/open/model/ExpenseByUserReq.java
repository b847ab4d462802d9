// Stand-in for a Cheoa API request (com.work.api.open): asks a page of the driver's expenses dated within fromDate..toDate, newest first.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ExpenseByUserReq extends RequestWork {

    private int    offset;
    private int    length;
    private String fromDate;
    private String toDate;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
