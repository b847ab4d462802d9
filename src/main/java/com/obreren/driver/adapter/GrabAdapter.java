package com.obreren.driver.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GrabSchedulingReq;
import com.work.api.open.model.client.OpenScheduling;
import com.obreren.driver.R;
import com.obreren.driver.fragment.BaseFragment;

import java.util.List;

public class GrabAdapter extends NoticeAdapter {

    public GrabAdapter(BaseFragment fragment, @Nullable List<OpenScheduling> data) {
        super(fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenScheduling item) {
        super.convert(helper, item);
        TextView btnR = helper.getView(R.id.btn_r);
        btnR.setText(R.string.tab_grab);
        // setOnClickListener replaces the listener NoticeAdapter put on the same button, so a tap
        // sends only the grab request.
        btnR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.showProgressLoading(false, false);
                GrabSchedulingReq req = new GrabSchedulingReq();
                req.setSchedulingId(item.getId());
                Cheoa.getSession().grabScheduling(req, mFragment);
            }
        });
        // These views are hidden after super.convert so grab rows never show them, whatever the
        // parent bindings set.
        helper.getView(R.id.nav).setVisibility(View.GONE);
        helper.getView(R.id.already_task).setVisibility(View.GONE);
    }
}
