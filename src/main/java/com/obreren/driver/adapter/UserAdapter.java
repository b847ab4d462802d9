package com.obreren.driver.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obreren.driver.R;
import com.obreren.driver.model.MenuParam;

import java.util.List;

/**
 * The "Me" menu: icon, title, and the row's text at the right end when it has one.
 */
public class UserAdapter extends BaseQuickAdapter<MenuParam, BaseViewHolder> {

    public UserAdapter(@Nullable List<MenuParam> data) {
        super(R.layout.adapter_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuParam item) {
        helper.setImageResource(R.id.icon, item.getIcon());
        helper.setText(R.id.title, item.getTitle());
        String text = item.getText();
        helper.setText(R.id.text, text);
        helper.setGone(R.id.text, TextUtils.isEmpty(text));
    }
}
