/*
 * Binds each string in the list into the adapter_customize_value row, writing it unchanged into
 * the name text view, with no click handling or other per-row state.
 */
package com.obreren.driver.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obreren.driver.R;

import java.util.List;

public class CustomizeValueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CustomizeValueAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_customize_value, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }
}
