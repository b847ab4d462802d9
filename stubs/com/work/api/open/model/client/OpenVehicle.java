// Stand-in for a Cheoa API model: a vehicle.
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenVehicle implements Serializable, OpenPy {

    private String id, plateNo, py;

    public String getId() { return id; }
    public String getPlateNo() { return plateNo; }
    @Override
    public String getPy() { return py; }
}
