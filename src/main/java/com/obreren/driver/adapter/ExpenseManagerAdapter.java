package com.obreren.driver.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenManager;
import com.obreren.driver.R;

import java.util.List;

public class ExpenseManagerAdapter extends BaseQuickAdapter<OpenManager, BaseViewHolder> {

    public ExpenseManagerAdapter(@Nullable List<OpenManager> data) {
        super(R.layout.adapter_expense_manager, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpenManager item) {
        View addManager = helper.getView(R.id.add_manager);
        View managerLayout = helper.getView(R.id.manager_layout);
        // TextUtils.isEmpty treats a null id the same as an empty one, so either renders as the
        // add slot.
        if (TextUtils.isEmpty(item.getId())) {
            addManager.setVisibility(View.VISIBLE);
            managerLayout.setVisibility(View.GONE);
        } else {
            managerLayout.setVisibility(View.VISIBLE);
            addManager.setVisibility(View.GONE);
            helper.setText(R.id.name, item.getNickname());
            View delete = helper.getView(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when delete is tapped, so it still points at this row
                    // after earlier removals have shifted it; remove takes the item out of the
                    // adapter's data and updates the list.
                    remove(helper.getLayoutPosition());
                }
            });
        }
    }
}
