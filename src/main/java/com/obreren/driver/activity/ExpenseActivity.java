/*
 * Shows the user's expense records as a paged list with a summary header, both limited to the
 * start and end dates that the base class provides. requestData asks for one page by offset and
 * length, and on the first page it also requests a profile summary. onResult tells the two replies
 * apart by response type: it replaces or appends list rows, or fills the header counts. Tapping a
 * row opens its detail screen, and the add button opens the expense entry screen.
 */
package com.obreren.driver.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ExpenseByUserReq;
import com.work.api.open.model.ExpenseByUserResp;
import com.work.api.open.model.ProfileReq;
import com.work.api.open.model.ProfileResp;
import com.work.api.open.model.client.OpenExpense;
import com.work.util.ToastUtil;
import com.obreren.driver.R;
import com.obreren.driver.adapter.ExpenseAdapter;

import java.util.List;

public class ExpenseActivity extends FloatToolbarActivity<ExpenseAdapter> implements OnItemClickListener {

    /**
     * Header views created in onHeaderView and filled from the profile summary in onResult.
     */
    private TextView    mTotalExpense, mAgreement, mVeto, mInApproval;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        View add = findViewById(R.id.add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.label_expense_approval);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, ExpenseAddActivity.class);
                // Opened for a result, with request code 0.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        ExpenseByUserReq req = new ExpenseByUserReq();
        req.setLength(getLength());
        req.setOffset(getOffset());
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        Cheoa.getSession().getExpenseByUser(req, this);
        // The summary is refreshed only with the first page, so loading later pages does not
        // repeat it.
        if (getOffset() == 0) {
            requestProfile();
        }
    }

    protected void requestProfile() {
        ProfileReq req = new ProfileReq();
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        // Asks the profile call for its expense part; onResult reads that part through getExpense.
        req.setData("expense");
        Cheoa.getSession().profile(req, this);
    }

    @Override
    protected View onHeaderView() {
        // Inflated against the pull-to-refresh view for layout parameters, but not attached to it
        // here.
        View header = LayoutInflater.from(this).inflate(R.layout.header_expense, getPullToRefreshBase(), false);
        mTotalExpense = header.findViewById(R.id.total_expense);
        mAgreement = header.findViewById(R.id.agreement);
        mVeto = header.findViewById(R.id.veto);
        mInApproval = header.findViewById(R.id.in_approval);
        return header;
    }

    @Override
    protected ExpenseAdapter onAdapter() {
        ExpenseAdapter adapter = new ExpenseAdapter(null);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenExpense expense = getAdapter().getItem(position);
        if (expense != null) {
            Intent intent = new Intent(this, ExpenseDetailActivity.class);
            // The expense id is passed under the detail class's simple name as the key.
            intent.putExtra(ExpenseDetailActivity.class.getSimpleName(), expense.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof ExpenseByUserResp) {
                List<OpenExpense> data = ((ExpenseByUserResp) response).getData();
                // Offset 0 means a fresh load, so the rows are replaced; later pages are appended.
                if (getOffset() == 0)
                    getAdapter().setNewData(data);
                else
                    getAdapter().addData(data);
                // An empty page ends paging, and any non-empty page allows another request.
                setMore(data.size() != 0);
            } else if (response instanceof ProfileResp) {
                OpenExpense expense = ((ProfileResp) response).getData().getExpense();
                // The four header counts come from get_$7, get_$3, get_$4 and get_$0 of the
                // summary expense.
                mTotalExpense.setText(expense.get_$7());
                mAgreement.setText(expense.get_$3());
                mVeto.setText(expense.get_$4());
                mInApproval.setText(expense.get_$0());
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
