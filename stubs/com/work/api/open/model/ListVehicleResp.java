// Stand-in for a Cheoa API response: the vehicles.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

public class ListVehicleResp extends DataResp<List<OpenVehicle>> {
}
