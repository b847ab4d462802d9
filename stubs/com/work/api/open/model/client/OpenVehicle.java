// Stand-in for the Cheoa API models (com.work.api.open): a vehicle.
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenVehicle implements Serializable, OpenPy {

    private String id;
    private String plateNo;
    private String py;

    public String getId() {
        return id;
    }

    public String getPlateNo() {
        return plateNo;
    }

    @Override
    public String getPy() {
        return py;
    }
}
