/*
 * Binds MenuParam rows into adapter_user. The icon and title are always set, and the right-hand
 * text view is hidden when the row's text is null or empty.
 */
package com.obreren.driver.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obreren.driver.R;
import com.obreren.driver.model.MenuParam;

import java.util.List;

/**
 * The "Me" menu: icon, title, and the row's text, if any, at the right end.
 */
public class UserAdapter extends BaseQuickAdapter<MenuParam, BaseViewHolder> {

    public UserAdapter(List<MenuParam> data) {
        super(R.layout.adapter_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuParam item) {
        helper.setImageResource(R.id.icon, item.getIcon());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.text, item.getText());
        // Set on every bind because row views are recycled and could keep a previous row's
        // visibility.
        helper.setGone(R.id.text, TextUtils.isEmpty(item.getText()));
    }
}
