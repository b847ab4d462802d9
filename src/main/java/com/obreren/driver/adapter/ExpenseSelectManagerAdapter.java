package com.obreren.driver.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenManager;
import com.work.util.PhoneUtils;
import com.obreren.driver.R;
import com.obreren.driver.inter.OnSelectDataChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ExpenseSelectManagerAdapter extends StickyRecyclerAdapter<OpenManager> {
    /**
     * Membership uses List.contains and remove, so it depends on OpenManager's equals.
     */
    private List<OpenManager> mSelectManager = new ArrayList<>();
    private OnSelectDataChangeListener mListener;

    public ExpenseSelectManagerAdapter(@Nullable List<OpenManager> data) {
        super(R.layout.adapter_expense_select_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenManager item) {
        super.convert(helper, item);
        helper.setText(R.id.nickname, item.getNickname());
        TextView phone = helper.getView(R.id.phone);
        final String mobile = item.getPhone();
        phone.setText(mobile);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.dial(getContext(), mobile);
            }
        });
        AppCompatCheckBox checkBox = helper.getView(R.id.checked);
        // The old listener is detached before setChecked; otherwise setting the state on a
        // recycled row would fire the previous item's listener and add or remove the wrong
        // manager.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mSelectManager.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contains check keeps a manager from being added twice.
                if (isChecked && !mSelectManager.contains(item)) {
                    mSelectManager.add(item);
                } else if (!isChecked) {
                    mSelectManager.remove(item);
                }
                if (mListener != null) mListener.onChange();
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so caller edits change what rows show as checked
     * on their next bind.
     */
    public List<OpenManager> getSelectManager() {
        return mSelectManager;
    }

    /**
     * Later binds and clicks use the new list; rows already on screen keep their checkbox state
     * until they are bound again.
     */
    public void setSelectManager(List<OpenManager> mSelectManager) {
        this.mSelectManager = mSelectManager;
    }

    public void setListener(OnSelectDataChangeListener mListener) {
        this.mListener = mListener;
    }
}
