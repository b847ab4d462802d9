/*
 * Form for creating an expense claim. The user picks an expense type, a vehicle and approvers in
 * child screens, picks a date in a calendar dialog, types the amount and text, and attaches up to
 * five photos. Picked IDs are kept in the views' tags and read back on submit. Submitting
 * validates the required fields, then uploads each local photo one at a time, re-running the same
 * submit routine after every upload until all photo paths are URLs, and only then sends an
 * AddExpenseReq. A successful reply closes the screen with a reload result code.
 */
package com.obreren.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.AddExpenseReq;
import com.work.api.open.model.client.OpenExpense;
import com.work.api.open.model.client.OpenManager;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;
import com.obreren.driver.R;
import com.obreren.driver.adapter.ExpenseManagerAdapter;
import com.obreren.driver.adapter.OtherImageAdapter;
import com.obreren.driver.dialog.CalendarDialog;
import com.obreren.driver.factory.GalleryImageFactory;
import com.obreren.driver.factory.OSSHelper;
import com.obreren.driver.utils.Constants;
import com.obreren.driver.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseAddActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Expense type and vehicle are chosen in other screens rather than typed; the chosen ID is
     * stored with setTag and the display name as the text.
     */
    private EditText mExpenseType, mDate, mVehicle, mTravel, mAmount, mContent, mRemark;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which child
     * screen returned.
     */
    private static final int EXPENSE_TYPE = 0x01;
    private static final int VEHICLE = 0x02;
    private static final int MANAGER = 0x03;

    private RecyclerView mOtherRecyclerView;
    private static final int MAX_OTHER_IMG = 5;//其它图片最大数量
    /**
     * Snapshot of the picker's photo list, taken on each submit; addExpense indexes into it, and
     * onUploadImage rewrites the entries' paths in place.
     */
    private List<PhotoInfo> mOthers;
    private RecyclerView mManagerView;
    /**
     * Approver row. The code keeps an empty OpenManager as its last item to act as the add tile,
     * and addExpense strips it before sending.
     */
    private ExpenseManagerAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mExpenseType = findViewById(R.id.expense_type);
        mDate = findViewById(R.id.date);
        mVehicle = findViewById(R.id.vehicle);
        mTravel = findViewById(R.id.travel);
        mAmount = findViewById(R.id.amount);
        mContent = findViewById(R.id.content);
        mOtherRecyclerView = findViewById(R.id.other_recycler_view);
        mManagerView = findViewById(R.id.approval_view);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        mManagerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mManagerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build());

        mAdapter = new ExpenseManagerAdapter(null);
        mAdapter.setOnItemClickListener(this);
        // Seeds the row with the empty placeholder so there is a tile to tap before any approver
        // is chosen; onItemClick opens the selector for items with an empty ID.
        mAdapter.addData(new OpenManager());
        mManagerView.setAdapter(mAdapter);

        mExpenseType.setOnClickListener(this);
        mDate.setOnClickListener(this);
        mVehicle.setOnClickListener(this);

        // Defaults the date to today, so the required date check passes unless the user clears it.
        mDate.setText(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
        findViewById(R.id.submit).setOnClickListener(this);

        mOtherRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mOtherRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build());

        // The factory builds the photo adapter capped at MAX_OTHER_IMG; the submit branch casts it
        // to OtherImageAdapter to read the photos back.
        mOtherRecyclerView.setAdapter(GalleryImageFactory.onSelectMultiImage(MAX_OTHER_IMG));

    }

    /**
     * Created on the first date tap and reused afterwards, with its listener attached only that
     * once.
     */
    private CalendarDialog mCalendar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expense_type:
                startActivityForResult(new Intent(this, ExpenseTypeActivity.class), EXPENSE_TYPE);
                break;
            case R.id.date:
                /*
                    时间选择器
                 */
                if (mCalendar == null) {
                    mCalendar = CalendarDialog.newInstance(this, false);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int dayOfMonth) {
                            super.onSelectDate(year, month, dayOfMonth);
                            mCalendar.dismiss();
                            // Adds one to the listener's month before formatting, so a month value
                            // of 0 is written as month 1.
                            mDate.setText(DateUtil.getYYYMMDDForStr(year, month + 1, dayOfMonth));
                        }
                    });
                }
                mCalendar.show(getSupportFragmentManager(), "date");
                break;
            case R.id.vehicle:
                // Passes true under the StickyRecyclerActivity simple-name key; the chosen
                // OpenVehicle comes back under that same key in onActivityResult.
                startActivityForResult(new Intent(this, VehicleActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), VEHICLE);
                break;
            case R.id.submit:

                // Refreshes mOthers from the picker just before submitting, so addExpense sees the
                // current photos.
                OtherImageAdapter imageAdapter = (OtherImageAdapter) mOtherRecyclerView.getAdapter();
                if (imageAdapter != null) {
                    mOthers = imageAdapter.getImageDataList();
                }

                addExpense();
                break;
        }
    }

    /**
     * 发布费用
     */
    private void addExpense() {

        // The type ID is read from the tag set in onActivityResult, not from the text; the field's
        // hint doubles as the error message.
        String typeId = (String) mExpenseType.getTag();
        if (TextUtils.isEmpty(typeId)) {
            ToastUtil.error(this, mExpenseType.getHint().toString().trim());
            return;
        }

        String date = mDate.getText().toString();
        if (TextUtils.isEmpty(date)) {
            ToastUtil.error(this, mDate.getHint().toString());
            return;
        }

        String amount = mAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.error(this, mAmount.getHint().toString());
            return;
        }

        //费用内容选填
        String content = mContent.getText().toString().trim();

        List<OpenManager> data = mAdapter.getData();

        // One item means only the placeholder tile is present, so no approver has been picked yet.
        if (data.size() <= 1) {
            ToastUtil.error(this, R.string.toast_select_manager_empty);
            return;
        }

        String pic1 = "";
        String pic2 = "";
        String pic3 = "";
        String pic4 = "";
        String pic5 = "";

        // Shown before any upload starts, so it covers the whole chain of uploads and the final
        // request; onUploadImage dismisses it if an upload fails.
        showProgressLoading(false, false);
        //其它图片选填
        if (mOthers != null && mOthers.size() > 0) {
            // Copies up to five photo paths into fixed slots; slots with no photo stay as empty
            // strings.
            pic1 = mOthers.get(0).getPhotoPath();
            if (mOthers.size() > 1) {
                pic2 = mOthers.get(1).getPhotoPath();
            }
            if (mOthers.size() > 2) {
                pic3 = mOthers.get(2).getPhotoPath();
            }
            if (mOthers.size() > 3) {
                pic4 = mOthers.get(3).getPhotoPath();
            }
            if (mOthers.size() > 4) {
                pic5 = mOthers.get(4).getPhotoPath();
            }
        }

        // Uploads the first photo whose path is not an http URL and stops; the upload callback
        // re-enters addExpense. Example: with paths [http..., /local/b.jpg, /local/c.jpg], this
        // pass uploads index 1, the next pass uploads index 2, and the third pass falls through to
        // build the request. Validation and field reads are repeated on every pass.
        if (!TextUtils.isEmpty(pic1) && !pic1.startsWith("http")) {
            onUploadImage(mOthers.get(0));
            return;
        }
        if (!TextUtils.isEmpty(pic2) && !pic2.startsWith("http")) {
            onUploadImage(mOthers.get(1));
            return;
        }

        if (!TextUtils.isEmpty(pic3) && !pic3.startsWith("http")) {
            onUploadImage(mOthers.get(2));
            return;
        }

        if (!TextUtils.isEmpty(pic4) && !pic4.startsWith("http")) {
            onUploadImage(mOthers.get(3));
            return;
        }
        if (!TextUtils.isEmpty(pic5) && !pic5.startsWith("http")) {
            onUploadImage(mOthers.get(4));
            return;
        }
        // Vehicle is optional: a field with no tag sends an empty ID.
        String vehicleId = (String) mVehicle.getTag();
        if (TextUtils.isEmpty(vehicleId)) {
            //车辆选填
            vehicleId = "";
        }
        //目的地选填
        String travel = mTravel.getText().toString();

        String remark = mRemark.getText().toString().trim();
        AddExpenseReq req = new AddExpenseReq();
        req.setTypeId(typeId);
        req.setDate(date);
        req.setAmount(amount);
        req.setContent(content);
        req.setVehicleId(vehicleId);
        req.setTravel(travel);

        req.setPic1(pic1);
        req.setPic2(pic2);
        req.setPic3(pic3);
        req.setPic4(pic4);
        req.setPic5(pic5);

        req.setRemark(remark);

        // Works on a copy, so removing the trailing placeholder does not change the adapter's
        // list.
        List<OpenManager> cloneData = new ArrayList<>(data);
        //去除数据源中的最后一项
        cloneData.remove(cloneData.size() - 1);
        // Approvers go into the extend field as {"approval":[{"managerId":…,"name":…}]}. With
        // adapter data [A, B, placeholder], the array holds A and B in that order.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (OpenManager manager : cloneData) {
                JSONObject object = new JSONObject();
                object.put("managerId", manager.getId());
                object.put("name", manager.getNickname());
                jsonArray.put(object);
            }
            jsonObject.put("approval", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        req.setExtend(jsonObject.toString());
        // This activity is the callback, so the reply arrives in onResult.
        Cheoa.getSession().addExpense(req, this);
    }

    /**
     * Created lazily on the first upload and reused; each upload replaces its listener.
     */
    private OSSHelper mOSSHelper;

    /**
     * 上传图片
     */
    private void onUploadImage(final PhotoInfo photoInfo) {

        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }
        // Re-registered for each upload so the callback writes back into the PhotoInfo being
        // uploaded now.
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String url, String pictureId) {
                if (photoInfo != null) {
                    // Replacing the local path with the returned URL lets the next addExpense pass
                    // skip this photo; without it the same file would be uploaded again.
                    photoInfo.setPhotoPath(url);
                }
                addExpense();
            }

            @Override
            public void onError() {
                ToastUtil.error(ExpenseAddActivity.this, R.string.toast_file_upload_error);
                dismissProgress();
            }
        });
        String photoPath = photoInfo.getPhotoPath();
        mOSSHelper.asyncPut(photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves the form unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == EXPENSE_TYPE) {//费用类型
            OpenExpense type = (OpenExpense) data.getSerializableExtra(ExpenseTypeActivity.class.getSimpleName());
            String typeName = type.getTypeName();
            String id = type.getId();
            mExpenseType.setText(typeName);
            //设置ID
            mExpenseType.setTag(id);
        } else if (requestCode == VEHICLE) {//车辆信息
            OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            String plateNo = vehicle.getPlateNo();
            String id = vehicle.getId();
            mVehicle.setText(plateNo);
            mVehicle.setTag(id);
        } else if (requestCode == MANAGER) {//审批人
            // The placeholder is re-appended so the row keeps its add tile at the end after the
            // new list replaces it.
            List<OpenManager> managers = (List<OpenManager>) data.getSerializableExtra(ExpenseManagerActivity.class.getSimpleName());
            managers.add(new OpenManager());
            mAdapter.setNewData(managers);
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // Only a successful AddExpenseReq closes the screen, passing Constants.ReloadCode to the
        // caller; a failed response shows its message and leaves the form open for another try.
        if (response.isSuccess()) {
            if (request instanceof AddExpenseReq) {
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items with an empty ID, such as the placeholder, open the selector; tapping an approver
        // that has an ID does nothing.
        OpenManager item = mAdapter.getItem(position);
        if (item != null && TextUtils.isEmpty(item.getId())) {
            List<OpenManager> data = mAdapter.getData();
            Intent intent = new Intent(this, ExpenseManagerActivity.class);
            // With at least one real approver, the current list (placeholder included) is passed
            // so the selector can pre-check those IDs; with only the placeholder, no extra is
            // sent.
            if (data.size() > 1) {
                intent.putExtra(ExpenseManagerActivity.class.getSimpleName(), (Serializable) data);
            }
            startActivityForResult(intent, MANAGER);
        }
    }
}
