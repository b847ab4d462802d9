/*
 * Base for searchable pick lists of pinyin-tagged items. onInitView wires the search box so each
 * edit calls requestListData with the trimmed text, sets the header icon and takes the subclass
 * adapter. A tap returns the item as the result only when the launching intent carries that
 * boolean extra. onInitValue shows the loader and requests with an empty search. Subclasses pass
 * loaded or filtered rows to setNewData, which also refreshes the count header.
 */
package com.obreren.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.work.api.open.model.client.OpenPy;
import com.obreren.driver.R;
import com.obreren.driver.adapter.StickyRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * A searchable list grouped by letter, with a count header. Started with the extra
 * "StickyRecyclerActivity" = true it is a picker: a tap returns the item under the same key.
 */
public abstract class StickyRecyclerActivity<T extends OpenPy, A extends StickyRecyclerAdapter<T>> extends BaseActivity {
    private A mAdapter;
    private TextView mHeaderCount;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        EditText search = findViewById(R.id.search);
        // The hint, the header icon and the count format are resource ids supplied by the
        // subclass.
        search.setHint(getSearchHint());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of spaces alone counts as an empty search.
                requestListData(s.toString().trim());
            }
        });
        ((ImageView) findViewById(R.id.header_icon)).setImageResource(getHeaderCountIcon());
        mHeaderCount = findViewById(R.id.header_count);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapter is called once, here; a subclass that keeps its own reference should assign
        // it inside getAdapter.
        mAdapter = getAdapter();
        if (getIntent().getBooleanExtra(StickyRecyclerActivity.class.getSimpleName(), false)) {
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The cast needs the item to be Serializable at runtime, since T is only
                    // bounded by OpenPy.
                    setResult(Activity.RESULT_OK, new Intent().putExtra(StickyRecyclerActivity.class.getSimpleName(), (Serializable) mAdapter.getItem(position)));
                    finish();
                }
            });
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        requestListData("");
    }

    /**
     * Loads the list for the search text; called first with "" and on every change of the box.
     */
    protected void requestListData(String search) {
        // Runs before the subclass loads anything, so the count keeps showing the previous size
        // until setNewData updates it.
        updateCount();
    }

    /**
     * Creates the adapter; called once.
     */
    protected abstract A getAdapter();

    protected abstract int getHeaderCountIcon();

    protected abstract int getResCount();

    protected abstract int getSearchHint();

    protected void updateCount() {
        // getResCount is a format string taking the row count as its one argument, so 12 rows fill
        // in 12.
        setHeaderCount(getString(getResCount(), mAdapter.getData().size()));
    }

    protected void setHeaderCount(CharSequence count) {
        mHeaderCount.setText(count);
    }

    protected void setNewData(List<T> data) {
        mAdapter.setNewData(data);
        updateCount();
    }
}
