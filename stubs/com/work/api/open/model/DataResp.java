// Stand-in for a Cheoa API response carrying one data value.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;

public class DataResp<T> extends ResponseWork {

    private T data;

    public T getData() { return data; }
}
