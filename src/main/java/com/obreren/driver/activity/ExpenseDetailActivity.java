/*
 * Read-only view of one expense. It fetches the expense by the ID passed in the intent under this
 * class's simple name, fills the text fields, and shows up to five photos. When the expense
 * arrives, it requests that expense's approval flow, so the two requests run in that order. Both
 * replies come back to the same onResult and are told apart by response type.
 */
package com.obreren.driver.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetApprovalReq;
import com.work.api.open.model.GetApprovalResp;
import com.work.api.open.model.GetExpenseFromIdReq;
import com.work.api.open.model.GetExpenseFromIdResp;
import com.work.api.open.model.client.OpenApproval;
import com.work.api.open.model.client.OpenExpense;
import com.work.util.ToastUtil;
import com.obreren.driver.R;
import com.obreren.driver.adapter.DetailImageAdapter;
import com.obreren.driver.adapter.ExpenseApprovalAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailActivity extends BaseActivity {

    /**
     * Display-only fields, filled from the expense response.
     */
    private TextView mExpenseType, mDate, mAmount, mContent, mDriver,
            mVehicle, mTravel, mRemark, mCreateName, mCreateTime;
    private RecyclerView mOtherRecyclerView;
    private RecyclerView mApprovalView;

    /**
     * Wrapper around the photo row, hidden when the expense has no photos.
     */
    private View mPictureLayout;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mExpenseType = findViewById(R.id.expense_type);
        mDate = findViewById(R.id.date);
        mAmount = findViewById(R.id.amount);
        mContent = findViewById(R.id.content);
        mDriver = findViewById(R.id.driver_name);
        mVehicle = findViewById(R.id.vehicle);
        mTravel = findViewById(R.id.travel);
        mPictureLayout = findViewById(R.id.picture_layout);
        mOtherRecyclerView = findViewById(R.id.other_recycler_view);
        mRemark = findViewById(R.id.remark);
        mCreateName = findViewById(R.id.create_name);
        mCreateTime = findViewById(R.id.create_time);
        mApprovalView = findViewById(R.id.approval_view);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Photos scroll horizontally with a transparent gap between them; approvals are shown as a
        // vertical list.
        mOtherRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mOtherRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build());
        mApprovalView.setLayoutManager(new LinearLayoutManager(this));
        GetExpenseFromIdReq req = new GetExpenseFromIdReq();
        // The caller must put the expense ID under this class's simple name; the request is sent
        // with whatever value is found there.
        String id = getIntent().getStringExtra(ExpenseDetailActivity.class.getSimpleName());
        req.setId(id);
        showProgressLoading();
        Cheoa.getSession().getExpenseFromId(req, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            // Branches on response type because this screen issues two different requests that
            // share this callback.
            if (response instanceof GetExpenseFromIdResp) {//费用详情
                OpenExpense data = ((GetExpenseFromIdResp) response).getData();
                mExpenseType.setText(data.getTypeName());
                mDate.setText(data.getDate());
                mAmount.setText(data.getAmount());
                mContent.setText(data.getContent());
                mDriver.setText(data.getDriverName());
                mVehicle.setText(data.getPlateNo());
                mTravel.setText(data.getTravel());
                String pic1 = data.getPic1();
                String pic2 = data.getPic2();
                String pic3 = data.getPic3();
                String pic4 = data.getPic4();
                String pic5 = data.getPic5();
                // Keeps only the non-empty photo slots, in slot order; for example, pic1 and pic3
                // set gives a two-item list.
                List<String> pictures = new ArrayList<>();
                //其它图片选填
                if (!TextUtils.isEmpty(pic1)) {
                    pictures.add(pic1);
                }
                if (!TextUtils.isEmpty(pic2)) {
                    pictures.add(pic2);
                }
                if (!TextUtils.isEmpty(pic3)) {
                    pictures.add(pic3);
                }
                if (!TextUtils.isEmpty(pic4)) {
                    pictures.add(pic4);
                }
                if (!TextUtils.isEmpty(pic5)) {
                    pictures.add(pic5);
                }
                // With no photos, the whole picture section is hidden instead of showing an empty
                // row.
                if (pictures.size() > 0) {
                    mPictureLayout.setVisibility(View.VISIBLE);
                    DetailImageAdapter imageAdapter = new DetailImageAdapter(pictures);
                    mOtherRecyclerView.setAdapter(imageAdapter);
                } else {
                    mPictureLayout.setVisibility(View.GONE);
                }
                mRemark.setText(data.getRemark());
                mCreateName.setText(data.getCreateName());
                mCreateTime.setText(data.getGmtCreated());

                // The approval request is chained here so that it uses the loaded expense's own
                // ID.
                GetApprovalReq req = new GetApprovalReq();
                req.setTypeId(data.getId());
                //费用
                req.setType(2);

                // Its reply re-enters onResult through the GetApprovalResp branch.
                Cheoa.getSession().getApproval(req, this);
            } else if (response instanceof GetApprovalResp) {//审批流
                List<OpenApproval> data = ((GetApprovalResp) response).getData();
                // A new adapter is set for each reply rather than updating an existing one.
                ExpenseApprovalAdapter adapter = new ExpenseApprovalAdapter(data);
                mApprovalView.setAdapter(adapter);
            }
        } else {
            // Either request failing shows the server's message; when the detail request fails,
            // the approval request is never sent.
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
