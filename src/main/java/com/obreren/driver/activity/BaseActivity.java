package com.obreren.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.workstation.model.DialogModel;
import com.obreren.driver.R;

import java.util.Locale;

/**
 * Base of every screen: a title bar (back, title, right slot) above the screen's layout, which is
 * found by name ("activity_" + the class name in snake case, walking up the class hierarchy), then
 * onInitView and onInitValue. It listens to every request and hides the loader when a reply comes.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnResultDataListener {
    private ProgressDialog mProgress;
    private TextView mTitleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        LayoutInflater.from(this).inflate(findLayout(this, getClass(), BaseActivity.class, "activity_", "Activity"),
                (ViewGroup) findViewById(R.id.content_layout), true);
        mTitleName = findViewById(R.id.title_name);
        mTitleName.setText(getTitle());
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView right = findViewById(R.id.title_right);
        View custom = onCustomTitleRight(right);
        if (custom != right) {
            ViewGroup slot = (ViewGroup) right.getParent();
            slot.removeView(right);
            slot.addView(custom);
        }
        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener(v);
            }
        });
        try {
            onInitView();
            onInitValue();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The layout named after the first class from {@code type} up to {@code base} that has one.
     */
    public static int findLayout(Context context, Class<?> type, Class<?> base, String prefix, String suffix) {
        for (Class<?> c = type; c != base; c = c.getSuperclass()) {
            String name = c.getSimpleName().replace(suffix, "").replaceAll("([a-z0-9])([A-Z])", "$1_$2");
            int id = context.getResources().getIdentifier(prefix + name.toLowerCase(Locale.ROOT), "layout", context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        throw new IllegalStateException("no layout for " + type.getName());
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        dismissProgress();
    }

    public void setTitleName(int title) {
        mTitleName.setText(title);
    }

    /**
     * Returns the view shown at the right of the title bar; by default the hidden text view.
     */
    public View onCustomTitleRight(TextView right) {
        return right;
    }

    public void onRightClickListener(View v) {
    }

    public void showProgressLoading() {
        showProgressLoading(true, false);
    }

    public void showProgressLoading(boolean cancelable, boolean cancelOnTouchOutside) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setMessage(getString(R.string.text_loading));
        }
        mProgress.setCancelable(cancelable);
        mProgress.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public void showPickerPopup(String[] items, OnOpenItemClick listener) {
        DialogModel model = new DialogModel();
        model.setItems(items);
        showPickerPopup(model, listener);
    }

    /**
     * A list dialog; a tap closes it and reports the index into the model's items.
     */
    public void showPickerPopup(DialogModel model, final OnOpenItemClick listener) {
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(model.getTitle())
                .setItems(model.getItems(), null).show();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onOpenItemClick(parent, view, position, id);
            }
        });
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
