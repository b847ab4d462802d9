/*
 * Shows one string resource with cancel and confirm buttons. setContent and setOnConfirmListener
 * only store values, so they must be called before onCreateView builds the view. Both buttons send
 * their clicks to onClick, which closes the dialog and, for confirm only, then calls the listener
 * with the confirm button's view.
 */
package com.obreren.driver.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.obreren.driver.R;

/**
 * A message with cancel and confirm; both close it, confirm then runs the listener.
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    /**
     * A string resource id that onCreateView passes to setText, so it must be set before the view
     * is built.
     */
    private int mContent;
    private View.OnClickListener mOnConfirmListener;

    /**
     * STYLE_NO_TITLE removes the window title; theme 0 keeps the default theme for that style.
     */
    public ConfirmDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.content)).setText(mContent);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        return view;
    }

    public ConfirmDialog setContent(@StringRes int content) {
        mContent = content;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so a listener that finishes the
        // activity or opens another dialog does so after this one is closed.
        dismiss();
        if (v.getId() == R.id.confirm && mOnConfirmListener != null) {
            mOnConfirmListener.onClick(v);
        }
    }
}
