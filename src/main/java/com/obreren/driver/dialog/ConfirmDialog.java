package com.obreren.driver.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.obreren.driver.R;

/**
 * Asks to confirm an action: a message, a cancel and a confirm button. Both buttons close the
 * dialog; confirm then runs the listener with the button, so callers never dismiss it.
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    private int mContent;
    private View.OnClickListener mOnConfirmListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView content = view.findViewById(R.id.content);
        if (mContent != 0) {
            content.setText(mContent);
        }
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
        dismiss();
        if (v.getId() == R.id.confirm && mOnConfirmListener != null) {
            mOnConfirmListener.onClick(v);
        }
    }
}
