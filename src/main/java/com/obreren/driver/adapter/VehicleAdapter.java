/*
 * Vehicle rows for the letter-grouped list. The base convert sets the letter header, then the
 * plate number is written into the row.
 */
package com.obreren.driver.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenVehicle;
import com.obreren.driver.R;

import java.util.List;

public class VehicleAdapter extends StickyRecyclerAdapter<OpenVehicle> {

    public VehicleAdapter(@Nullable List<OpenVehicle> data) {
        super(R.layout.adapter_vehicle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        super.convert(helper, item);
        helper.setText(R.id.plate_no, item.getPlateNo());
    }
}
