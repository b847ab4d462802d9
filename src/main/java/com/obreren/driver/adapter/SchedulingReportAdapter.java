package com.obreren.driver.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenScheduling;
import com.obreren.driver.R;
import com.obreren.driver.utils.DateUtil;

import java.util.List;

public class SchedulingReportAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {

    public SchedulingReportAdapter(@Nullable List<OpenScheduling> data) {
        super(R.layout.adapter_scheduling_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenScheduling item) {
        helper.setText(R.id.plate_no, item.getPlateNo());
        // TextUtils.isEmpty covers both null and empty fees, so a record without a fee shows 0.00
        // instead of a blank; any non-empty fee string is shown as given.
        helper.setText(R.id.profit, TextUtils.isEmpty(item.getDriverFee()) ? "0.00" : item.getDriverFee());
        helper.setText(R.id.s_date, DateUtil.getMM_dd(item.getStartDate()));
        helper.setText(R.id.s_time, item.getStartTime());
        helper.setText(R.id.start_point, item.getStartStop());
        helper.setText(R.id.e_date, DateUtil.getMM_dd(item.getEndDate()));
        helper.setText(R.id.e_time, item.getEndTime());
        helper.setText(R.id.end_point, item.getEndStop());
    }
}
