package com.obreren.driver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenExpense;
import com.obreren.driver.R;

import java.util.List;

public class ExpenseAdapter extends BaseQuickAdapter<OpenExpense, BaseViewHolder> {

    public ExpenseAdapter(@Nullable List<OpenExpense> data) {
        super(R.layout.adapter_expense, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenExpense item) {
        helper.setText(R.id.date, item.getDate());
        helper.setText(R.id.amount, item.getAmount());
        helper.setText(R.id.type_name, item.getTypeName());
        final ImageView statusIcon = helper.getView(R.id.status_icon);
        final TextView status = helper.getView(R.id.status);
        // Every branch sets the icon, text and colour together because recycled rows keep the
        // previous item's values; leaving any one out would show another row's state. Codes 1, 2
        // and 3 share the agreement look, 4 gets the veto look, and every other value, for example
        // 0 or 5, falls to the in-approval look.
        switch (item.getIsSettled()) {
            case 1:
            case 2:
            case 3:
                statusIcon.setImageResource(R.mipmap.shenpi_pizhun);
                status.setText(R.string.label_expense_agreement);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_40d4b6));
                break;
            case 4:
                statusIcon.setImageResource(R.mipmap.shenpi_foujue);
                status.setText(R.string.label_expense_veto);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5353));
                break;
            default:
                statusIcon.setImageResource(R.mipmap.shenpi_shenpi);
                status.setText(R.string.label_expense_in_approval);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_29A1F1));
                break;
        }
    }
}
