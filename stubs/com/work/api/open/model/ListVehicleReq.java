// Stand-in for a Cheoa API request (com.work.api.open): asks the vehicles.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListVehicleReq extends RequestWork {
}
