// Stand-in for a Cheoa API request: the driver's messages, newest first.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListMessageReq extends RequestWork {
}
