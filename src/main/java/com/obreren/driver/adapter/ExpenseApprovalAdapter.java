package com.obreren.driver.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenApproval;
import com.obreren.driver.R;

import java.util.List;

public class ExpenseApprovalAdapter extends BaseQuickAdapter<OpenApproval, BaseViewHolder> {

    public ExpenseApprovalAdapter(@Nullable List<OpenApproval> data) {
        super(R.layout.adapter_expense_approval, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenApproval item) {
        helper.setText(R.id.name, item.getManagerName());
        TextView value = helper.getView(R.id.value);
        // Only the exact codes 4, 2, 8 and 16 have their own labels, so any other value, say 1 or
        // 6, shows the in-approval text. Codes 8 and 16 share the red colour but differ in text,
        // and 2 and the default share the blue colour. Text and colour are set in every case so a
        // recycled row never keeps the previous entry's look.
        switch (item.getApprovalStatus()) {
            case 4:
                value.setText(R.string.label_expense_agreement);
                value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_40d4b6));
                break;
            case 2:
                value.setText(R.string.label_expense_wait_approval);
                value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_29A1F1));
                break;
            case 8:
                value.setText(R.string.label_expense_veto);
                value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5353));
                break;
            case 16:
                value.setText(R.string.label_expense_off);
                value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5353));
                break;
            default:
                value.setText(R.string.label_expense_in_approval);
                value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_29A1F1));
                break;
        }
    }
}
