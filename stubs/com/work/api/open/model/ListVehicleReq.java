// Stand-in for a Cheoa API request: the vehicles.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListVehicleReq extends RequestWork {
}
