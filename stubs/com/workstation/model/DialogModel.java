// Stand-in for the maker's com.workstation.model.DialogModel (the data of a picker popup).
package com.workstation.model;

import java.util.List;

public class DialogModel {

    private String mTitle;
    private String[] mItems;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String[] getItems() {
        return mItems;
    }

    public void setItems(String[] items) {
        mItems = items;
    }

    public void setList(List<String> list) {
        mItems = list.toArray(new String[0]);
    }
}
