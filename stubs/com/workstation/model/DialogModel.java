// Stand-in for the maker's library class com.workstation.model.DialogModel (the data of a picker popup).
package com.workstation.model;

import java.util.List;

/**
 * 选择弹窗的数据：标题和选项（数组或列表）
 */
public class DialogModel {

    private String mTitle;
    private String[] mItems;
    private List<String> mList;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setItems(String[] items) {
        mItems = items;
        mList = null;
    }

    public void setList(List<String> list) {
        mList = list;
        mItems = null;
    }

    /**
     * 选项，来自最后设置的数组或列表
     */
    public String[] getItems() {
        if (mItems != null) {
            return mItems;
        }
        return mList == null ? new String[0] : mList.toArray(new String[0]);
    }
}
