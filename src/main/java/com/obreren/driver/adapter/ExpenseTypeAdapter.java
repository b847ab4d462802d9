package com.obreren.driver.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenExpense;
import com.obreren.driver.R;

import java.util.List;

/**
 * One row per expense type; only the type name of each OpenExpense is shown.
 */
public class ExpenseTypeAdapter extends BaseQuickAdapter<OpenExpense, BaseViewHolder> {

    public ExpenseTypeAdapter(@Nullable List<OpenExpense> data) {
        super(R.layout.adapter_expense_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenExpense item) {
        helper.setText(R.id.name, item.getTypeName());
    }
}
