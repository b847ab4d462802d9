// Stand-in for a Cheoa API request: the signed-in driver again.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateTokenReq extends RequestWork {
}
