// Stand-in for the maker's com.controll.widget.dialog.listener.OnOpenItemClick (picker popup item tap).
package com.controll.widget.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOpenItemClick {

    void onOpenItemClick(AdapterView<?> parent, View view, int position, long id);
}
