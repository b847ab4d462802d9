package com.obreren.driver.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenMessage;
import com.obreren.driver.R;
import com.obreren.driver.utils.DateUtil;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<OpenMessage, BaseViewHolder> {

    public MessageAdapter(@Nullable List<OpenMessage> data) {
        super(R.layout.adapter_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMessage item) {
        helper.setText(R.id.title, item.getMsgType());
        helper.setText(R.id.content, item.getTitle());
        helper.setText(R.id.time, DateUtil.getMM_DD_HH_mm(item.getGmtCreated()));
        // The marker is visible only when hasRead equals 1; any other value uses INVISIBLE, which
        // keeps the marker's space so the row layout does not shift.
        helper.getView(R.id.is_read).setVisibility(item.getHasRead() == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
