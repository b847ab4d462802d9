// Stand-in for the maker's library interface com.controll.widget.dialog.listener.OnOpenItemClick (picker popup item tap).
package com.controll.widget.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

/**
 * 选择弹窗的选项点击，position 为选项的下标
 */
public interface OnOpenItemClick {

    void onOpenItemClick(AdapterView<?> parent, View view, int position, long id);
}
