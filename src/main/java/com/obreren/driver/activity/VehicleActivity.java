/*
 * Vehicle picker list built on StickyRecyclerActivity. The full list is fetched from the session
 * when the search text is empty or nothing has been fetched yet, and a copy is kept in mVehicles.
 * A non-empty search then filters that copy in a SearchModelTask instead of asking the server.
 * Both the fetched list and the task's result go through setNewData, which updates the header
 * count.
 */
package com.obreren.driver.activity;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListVehicleReq;
import com.work.api.open.model.ListVehicleResp;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;
import com.obreren.driver.R;
import com.obreren.driver.adapter.VehicleAdapter;
import com.obreren.driver.task.SearchModelTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆选择器: the vehicles, searched locally by plate number or pinyin once loaded.
 */
public class VehicleActivity extends StickyRecyclerActivity<OpenVehicle, VehicleAdapter> {
    /**
     * The same adapter the base holds, assigned in getAdapter so the search task can be given it.
     */
    private VehicleAdapter mAdapter;
    /**
     * Full list from the last successful fetch; while it is null, a search falls back to a fetch.
     */
    private List<OpenVehicle> mVehicles;

    @Override
    protected void requestListData(String search) {
        super.requestListData(search);
        // Clearing the box to "" refetches rather than restoring mVehicles.
        if (TextUtils.isEmpty(search) || mVehicles == null) {
            Cheoa.getSession().listVehicle(new ListVehicleReq(), this);
            return;
        }
        new SearchModelTask<OpenVehicle>(mVehicles, mAdapter, new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenVehicle>() {
            @Override
            public List<OpenVehicle> doInBackground(List<OpenVehicle> data, String search) {
                List<OpenVehicle> vehicles = new ArrayList<>();
                for (OpenVehicle vehicle : data) {
                    // A case-sensitive substring match on the plate number, or on the pinyin when
                    // that is not empty.
                    if (vehicle.getPlateNo().contains(search) || (!TextUtils.isEmpty(vehicle.getPy()) && vehicle.getPy().contains(search))) {
                        vehicles.add(vehicle);
                    }
                }
                return vehicles;
            }

            @Override
            public void onPostExecute(BaseQuickAdapter<OpenVehicle, BaseViewHolder> adapter, List<OpenVehicle> data) {
                setNewData(data);
            }
        }).execute(search);
    }

    @Override
    protected VehicleAdapter getAdapter() {
        mAdapter = new VehicleAdapter(null);
        return mAdapter;
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheguan;
    }

    @Override
    protected int getResCount() {
        return R.string.text_vehicle_count;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_vehicle_search;
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess() && response instanceof ListVehicleResp) {
            List<OpenVehicle> data = ((ListVehicleResp) response).getData();
            // Copied so the kept full list is a separate list from the one handed to the adapter.
            mVehicles = new ArrayList<>(data);
            setNewData(data);
        } else if (!response.isSuccess()) {
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
