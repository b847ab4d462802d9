// Stand-in for a Cheoa API request (com.work.api.open): asks the signed-in driver again (sent by Cheoa.updateToken).
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateTokenReq extends RequestWork {
}
