// Stand-in for the HTTP library's result callback (com.http.network), called on the main thread.
package com.http.network.listener;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

public interface OnResultDataListener {

    void onResult(RequestWork request, ResponseWork response) throws Exception;
}
