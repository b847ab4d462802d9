/*
 * Lets the user pick an expense type. The list is requested from the session once the views exist
 * and is filled from the reply. A tap hands the chosen item back to the caller as the activity
 * result. The loader shown before the request is dismissed by BaseActivity.onResult.
 */
package com.obreren.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListExpenseTypeReq;
import com.work.api.open.model.ListExpenseTypeResp;
import com.work.util.ToastUtil;
import com.obreren.driver.R;
import com.obreren.driver.adapter.ExpenseTypeAdapter;

/**
 * 费用类型选择: a tap returns the type under this class's simple name.
 */
public class ExpenseTypeActivity extends BaseActivity implements OnItemClickListener {
    private ExpenseTypeAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through setNewData in onResult.
        mAdapter = new ExpenseTypeAdapter(null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The base onResult dismisses this loader for success and failure alike, because super is
        // called before the reply is examined.
        showProgressLoading();
        Cheoa.getSession().listExpenseType(new ListExpenseTypeReq(), this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The caller reads the item back under the key "ExpenseTypeActivity"; getItem returns the
        // data row at the tapped position.
        setResult(Activity.RESULT_OK, new Intent().putExtra(ExpenseTypeActivity.class.getSimpleName(), mAdapter.getItem(position)));
        finish();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            // The cast holds because listExpenseType is the only request this screen sends.
            mAdapter.setNewData(((ListExpenseTypeResp) response).getData());
        } else {
            // On failure the list keeps whatever it showed.
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
