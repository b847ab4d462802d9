/*
 * Shows a title over a RecyclerView of strings, and reports the tapped string before closing.
 * setTitle and setNewData only store values: onCreateView reads them once, so later calls do not
 * change a dialog already on screen. The dialog is itself the adapter's item listener. onItemClick
 * forwards the row's item to the OnCustomizeClickListener and then dismisses.
 */
package com.obreren.driver.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obreren.driver.R;
import com.obreren.driver.adapter.CustomizeValueAdapter;

import java.util.List;

/**
 * A titled list of choices; a tapped row goes to the listener and closes the dialog.
 */
public class CustomizeValueDialog extends DialogFragment implements OnItemClickListener {

    private String mTitle;
    private List<String> mData;
    private OnCustomizeClickListener mListener;

    public CustomizeValueDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_customize_value, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(mTitle);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on the list held at this moment; a later setNewData does not reach
        // it.
        CustomizeValueAdapter adapter = new CustomizeValueAdapter(mData);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void setNewData(List<String> data) {
        mData = data;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnCustomizeClickListener(OnCustomizeClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (mListener != null) {
            // The item is cast to String because the adapter arrives with wildcard types; the cast
            // fits only because the adapter here is built on List<String>.
            mListener.onClick((String) adapter.getItem(position));
        }
        // Dismiss runs even when no listener is set, so a tap always closes the dialog.
        dismiss();
    }

    public interface OnCustomizeClickListener {
        void onClick(String value);
    }
}
