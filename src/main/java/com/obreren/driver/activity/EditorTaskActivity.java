/*
 * Loads one scheduling record by the id passed in the intent, fills a form with its fixed fields
 * and its list of custom fields, and sends the edited values back as an update. onInitValue starts
 * the load, and onResult fills the views and builds one row per custom field. Each row is tagged
 * with its OpenCustomize, so typed text and picker results are written straight into that object.
 * Submitting runs addSaveTask, which checks the two place names and then turns the custom fields
 * into JSON through extendCustomize. A local image among them is uploaded first, and the save
 * restarts from the upload callback; a successful update returns Constants.ReloadCode and closes
 * the screen.
 */
package com.obreren.driver.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.UpdateSchedulingReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenExtend;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.KeyboardUtils;
import com.work.util.PhoneUtils;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;
import com.obreren.driver.R;
import com.obreren.driver.dialog.CalendarDialog;
import com.obreren.driver.dialog.CustomizeValueDialog;
import com.obreren.driver.factory.GalleryImageFactory;
import com.obreren.driver.factory.OSSHelper;
import com.obreren.driver.utils.Constants;
import com.obreren.driver.utils.DateUtil;
import com.obreren.driver.view.MaterialEditTextClear;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorTaskActivity extends BaseActivity implements View.OnClickListener {

    private EditText                mCustomerName, mContactsName, mContactsPhone;
    private EditText                mStartPoint, mEndPoint;
    private EditText                mSDate, mSTime;
    private EditText                mEDate, mETime;
    /**
     * Date dialogs and time pickers for the fixed start and end fields; onClick builds each one on
     * its first tap and reuses it afterwards, so each listener is attached once.
     */
    private CalendarDialog          mStartDateDialog, mEndDateDialog;
    private TimePickerView          mStartTimePicker, mEndTimePicker;
    /**
     * Created lazily by onUploadImage and kept for later uploads; its listener is replaced on
     * every upload.
     */
    private OSSHelper               mOSSHelper;
    /**
     * Holds one row per custom field; each row's tag is its OpenCustomize, and extendCustomize
     * reads the tags back in child order.
     */
    private LinearLayout            mCustomLayout;
    /**
     * Sentinel that extendCustomize returns in place of JSON, telling addSaveTask to stop because
     * an image upload has just started.
     */
    protected static final String   CUSTOMIZE_UPLOAD = "customize_upload";

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mCustomerName = findViewById(R.id.customer_name);
        mContactsName = findViewById(R.id.contacts_name);
        mContactsPhone = findViewById(R.id.contacts_phone);
        mStartPoint = findViewById(R.id.start_point);
        mEndPoint = findViewById(R.id.end_point);
        mSDate = findViewById(R.id.s_date);
        mSTime = findViewById(R.id.s_time);
        mEDate = findViewById(R.id.e_date);
        mETime = findViewById(R.id.e_time);
        mCustomLayout = findViewById(R.id.custom_layout);
        // The date and time fields are set through pickers opened in onClick instead of by typing;
        // the submit button shares the same handler.
        mSDate.setOnClickListener(this);
        mSTime.setOnClickListener(this);
        mEDate.setOnClickListener(this);
        mETime.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        GetSchedulingFromIdReq req = new GetSchedulingFromIdReq();
        // The scheduling id arrives as an intent extra keyed by this class's simple name;
        // addSaveTask reads the same extra when it sends the update.
        req.setId(getIntent().getStringExtra(EditorTaskActivity.class.getSimpleName()));
        Cheoa.getSession().getSchedulingFromId(req, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        // Handles both the initial load and the update: the update is recognised by its request
        // type, the load by its response type. Any unsuccessful reply, load or update, shows the
        // server message and closes the screen.
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (request instanceof UpdateSchedulingReq) {
                // A successful update is the only path that sets a result code before closing.
                setResult(Constants.ReloadCode);
                finish();
            } else if (response instanceof GetSchedulingFromIdResp) {
                OpenScheduling data = ((GetSchedulingFromIdResp) response).getData();
                mCustomerName.setText(data.getCustomerName());
                mContactsName.setText(data.getContactsName());
                final String phone = data.getContactsPhone();
                mContactsPhone.setText(phone);
                // Dialling is wired only when a number exists; an empty phone leaves the field
                // with no click action.
                if (!TextUtils.isEmpty(phone)) {
                    mContactsPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PhoneUtils.dial(EditorTaskActivity.this, phone);
                        }
                    });
                }
                mStartPoint.setText(data.getStartStop());
                mEndPoint.setText(data.getEndStop());
                mSDate.setText(data.getStartDate());
                mSTime.setText(data.getStartTime());
                mEDate.setText(data.getEndDate());
                mETime.setText(data.getEndTime());
                // Clears earlier rows so that a repeated load does not duplicate the custom
                // fields.
                mCustomLayout.removeAllViews();
                OpenExtend extend = data.getExtend();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view;
                if (extend != null) {
                    final List<OpenCustomize> customizes = extend.getCustomize();
                    // index is one-based after its increment, so index == customizes.size() marks
                    // the last row, e.g. the third of three, which gets the closing style (a white
                    // background or a hidden underline).
                    int index = 0;
                    for (final OpenCustomize customize : customizes) {
                        int showDriver = customize.getShowDriver();
                        int driverEdit = customize.getDriverEdit();
                        final int type = customize.getType();
                        final String value = customize.getValue();
                        index++;
                        // Type 7 rows are images; every other type becomes a text row, configured
                        // by the switch below.
                        if (type == 7) {
                            view = inflater.inflate(R.layout.scheduling_customize_img, mCustomLayout, false);
                            ((TextView) view.findViewById(R.id.name)).setText(customize.getName());
                            SimpleDraweeView image = view.findViewById(R.id.image);
                            ImageView delete = view.findViewById(R.id.image_delete);
                            // Picking a photo writes its local path into the customize value, and
                            // removing it writes an empty string; extendCustomize later uploads
                            // any non-empty value that does not start with http.
                            GalleryImageFactory.onSelectSingleImage(image, delete, new GalleryImageFactory.OnHandlerGalleryImageChangeListener() {
                                @Override
                                public void onSelectPhoto(PhotoInfo photo) {
                                    customize.setValue(photo.getPhotoPath());
                                }

                                @Override
                                public void onDeletePhoto() {
                                    customize.setValue("");
                                }
                            });
                            // An existing value is loaded as the image, and its delete button is
                            // shown.
                            if (!TextUtils.isEmpty(value)) {
                                image.setTag(value);
                                ImageHelper.getInstance().loadImageWork(image, value);
                                delete.setVisibility(View.VISIBLE);
                            }
                            if (index == customizes.size()) {
                                view.setBackgroundColor(Color.WHITE);
                            }
                            // Only a driverEdit of 2 allows removing the image; this check runs
                            // after the value block, so it overrides the delete button shown
                            // there.
                            if (driverEdit != 2) {
                                delete.setVisibility(View.GONE);
                            }
                        } else {
                            view = inflater.inflate(R.layout.scheduling_customize_editor, mCustomLayout, false);
                            // The row is a MaterialEditTextClear, whose clear button, hint, input
                            // type and click handling the switch below sets per type.
                            final MaterialEditTextClear materialEditText = view.findViewById(R.id.customize_editor);
                            if (index == customizes.size()) {
                                materialEditText.setHideUnderline(true);
                            }
                            // The stored value is set before the watcher is attached, so filling
                            // the form does not rewrite the model.
                            if (!TextUtils.isEmpty(value)) {
                                materialEditText.setText(value);
                            }
                            // Every change, typed or written by a picker below, is trimmed and
                            // copied into the customize object, so submitting never reads the
                            // views back.
                            materialEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    customize.setValue(s.toString().trim());
                                }
                            });
                            materialEditText.setFloatingLabelText(customize.getName());
                            // The field is read-only unless driverEdit is 2.
                            if (driverEdit != 2) {
                                materialEditText.setEnabled(false);
                            }
                            // Type 1 is free text, 2 whole numbers, 3 decimals, 4 a date picker, 5
                            // an hour-and-minute picker and 6 a choice from the field's list
                            // values; any other type keeps the default editor.
                            switch (type) {
                                case 1:
                                    materialEditText.setAlwaysCleanBtn(false);
                                    materialEditText.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
                                    break;
                                case 2:
                                    materialEditText.setAlwaysCleanBtn(false);
                                    materialEditText.setHint(R.string.hint_customize_input_2);
                                    // TYPE_CLASS_NUMBER brings up a numeric keyboard for whole
                                    // numbers.
                                    materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    break;
                                case 3:
                                    materialEditText.setAlwaysCleanBtn(false);
                                    materialEditText.setHint(R.string.hint_customize_input_3);
                                    // DigitsKeyListener(false, true) accepts digits and a decimal
                                    // point but no sign.
                                    materialEditText.setKeyListener(new DigitsKeyListener(false, true));
                                    break;
                                case 4:
                                    // Not focusable, so a tap opens the dialog instead of the
                                    // keyboard.
                                    materialEditText.setFocusable(false);
                                    materialEditText.setHint(R.string.hint_customize_input_4);
                                    materialEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The dialog is cached in the field's tag, so it is
                                            // built once per field and keeps its listener.
                                            CalendarDialog dialog = (CalendarDialog) materialEditText.getTag();
                                            if (dialog == null) {
                                                Calendar max = Calendar.getInstance();
                                                // The latest pickable day is 30 December 2030.
                                                max.set(2030, Calendar.DECEMBER, 30);
                                                dialog = CalendarDialog.newInstance(EditorTaskActivity.this, false).setMax(max);
                                                // A final copy is needed for the listener, because
                                                // dialog is reassigned and so cannot be captured by
                                                // the inner class.
                                                final CalendarDialog finalCalendarDialog = dialog;
                                                dialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                                                    @Override
                                                    public void onSelectDate(int year, int month, int dayOfMonth) {
                                                        super.onSelectDate(year, month, dayOfMonth);
                                                        // The month is raised by one before formatting, so a
                                                        // callback month of 0 is written as 1.
                                                        String date = DateUtil.getYYYMMDDForStr(year, (month + 1), dayOfMonth);
                                                        materialEditText.setText(date);
                                                        finalCalendarDialog.dismiss();
                                                    }
                                                });
                                                materialEditText.setTag(dialog);
                                            }
                                            // A non-empty field preselects its parsed date in the
                                            // dialog; an empty one leaves the dialog's own
                                            // selection.
                                            String text = String.valueOf(materialEditText.getText()).trim();
                                            if (!TextUtils.isEmpty(text)) {
                                                Calendar select = Calendar.getInstance();
                                                select.setTimeInMillis(DateUtil.getLongTime(text));
                                                dialog.setSelectDay(select);
                                            }
                                            // The field id serves as the fragment tag for the
                                            // dialog.
                                            dialog.show(getSupportFragmentManager(), customize.getId());
                                        }
                                    });
                                    break;
                                case 5:
                                    materialEditText.setFocusable(false);
                                    materialEditText.setHint(R.string.hint_customize_input_5);
                                    materialEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            KeyboardUtils.hideSoftInput(EditorTaskActivity.this);
                                            // The picker is cached in the field's tag in the same
                                            // way, built on the first tap.
                                            TimePickerView startTimePicker = (TimePickerView) materialEditText.getTag();
                                            if (startTimePicker == null) {
                                                // The type array enables only the hour and minute
                                                // wheels, and the chosen time is written as
                                                // DateUtil.getHHmm text.
                                                startTimePicker = new TimePickerView.Builder(EditorTaskActivity.this, new TimePickerView.OnTimeSelectListener() {
                                                    @Override
                                                    public void onTimeSelect(Date date, View v) {
                                                        materialEditText.setText(DateUtil.getHHmm(date.getTime()));
                                                    }
                                                }).setTitleText(getString(R.string.hint_customize_input_5))
                                                        .setType(new boolean[]{false, false, false, true, true, false})
                                                        .setSubmitColor(ContextCompat.getColor(EditorTaskActivity.this, R.color.defaultColorPrimary))
                                                        .setCancelColor(ContextCompat.getColor(EditorTaskActivity.this, R.color.defaultColorPrimary))
                                                        .build();
                                                materialEditText.setTag(startTimePicker);
                                            }
                                            startTimePicker.show();
                                        }
                                    });
                                    break;
                                case 6:
                                    materialEditText.setFocusable(false);
                                    materialEditText.setHint(getString(R.string.hint_customize_input_6, customize.getName()));
                                    materialEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CustomizeValueDialog dialog = (CustomizeValueDialog) materialEditText.getTag();
                                            if (dialog == null) {
                                                dialog = new CustomizeValueDialog();
                                                // The dialog lists the field's list values; the
                                                // chosen value goes into the text and from there,
                                                // through the watcher, into the model.
                                                dialog.setNewData(customize.getListValue());
                                                dialog.setTitle(customize.getName());
                                                dialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
                                                    @Override
                                                    public void onClick(String value) {
                                                        materialEditText.setText(value);
                                                    }
                                                });
                                                materialEditText.setTag(dialog);
                                            }
                                            dialog.show(getSupportFragmentManager(), customize.getId());
                                        }
                                    });
                                    break;
                            }
                        }
                        // Tagging the row with its customize lets extendCustomize collect it;
                        // hidden rows are still added, so fields not shown to the driver are sent
                        // back with their loaded values.
                        view.setTag(customize);
                        // Only a showDriver of 2 makes the row visible.
                        if (showDriver != 2) {
                            view.setVisibility(View.GONE);
                        }
                        mCustomLayout.addView(view);
                    }
                }
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
            finish();
        }
    }

    /**
     * Collects every row's customize in order and wraps them as JSON under a "customize" key. The
     * first image whose value is non-empty and does not start with http stops the walk: its upload
     * starts and the sentinel is returned, so at most one image uploads per pass. A JSON failure
     * is printed, and an empty string is returned.
     */
    protected String extendCustomize() {
        List<OpenCustomize> extend = new ArrayList<>();
        for (int i = 0; i < mCustomLayout.getChildCount(); i++) {
            // Every child carries an OpenCustomize tag, because onResult sets one on each row it
            // adds.
            OpenCustomize customize = (OpenCustomize) mCustomLayout.getChildAt(i).getTag();
            if (customize.getType() == 7) {
                String value = customize.getValue();
                // local image: upload first, saving is retried after the upload succeeds
                if (!TextUtils.isEmpty(value) && !value.startsWith("http")) {
                    onUploadImage(customize);
                    return CUSTOMIZE_UPLOAD;
                }
            }
            // Rows of other types, empty images and http values are added as they are.
            extend.add(customize);
        }
        String extendStr = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // model2JsonStr yields a string, so it is put as a parsed array, which nests it as
            // {"customize":[{"a":1}]} and keeps the escapes inside the values.
            jsonObject.put("customize", new JSONArray(ObjectMapperFactory.getObjectMapper().model2JsonStr(extend)));
            extendStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extendStr;
    }

    /**
     * Uploads the image path held in customize. On success the stored file replaces the path and
     * addSaveTask runs again, re-checking the form and rebuilding the JSON from the updated value.
     */
    private void onUploadImage(final OpenCustomize customize) {
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }
        // The listener is set before each upload because it captures the customize being uploaded.
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String storeFile, String fileKey) {
                // storeFile replaces the local path, so the rebuilt JSON carries the stored
                // reference.
                customize.setValue(storeFile);
                addSaveTask();
            }

            @Override
            public void onError() {
                // On failure the progress indicator is dismissed and nothing is saved; pressing
                // submit again starts over.
                ToastUtil.error(EditorTaskActivity.this, R.string.toast_file_upload_error);
                dismissProgress();
            }
        });
        String value = customize.getValue();
        showProgressLoading(false, false);
        mOSSHelper.asyncPut(value);
    }

    /**
     * Runs both for the submit button and from the upload callback. Start and end place names must
     * be non-empty after trimming; otherwise the field's hint is shown as the error and nothing is
     * sent. These checks come before extendCustomize, so no upload starts for an invalid form.
     * Dates and times are sent as displayed, without trimming or checks.
     */
    private void addSaveTask() {
        String startName = mStartPoint.getText().toString().trim();
        if (TextUtils.isEmpty(startName)) {
            ToastUtil.error(this, mStartPoint.getHint().toString());
            return;
        }
        String endName = mEndPoint.getText().toString().trim();
        if (TextUtils.isEmpty(endName)) {
            ToastUtil.error(this, mEndPoint.getHint().toString());
            return;
        }
        String startDate = mSDate.getText().toString();
        String startTime = mSTime.getText().toString();
        String endDate = mEDate.getText().toString();
        String endTime = mETime.getText().toString();
        String extend = extendCustomize();
        // An upload is running, and its success callback calls this method again.
        if (CUSTOMIZE_UPLOAD.equals(extend)) {
            return;
        }
        UpdateSchedulingReq req = new UpdateSchedulingReq();
        req.setSchedulingId(getIntent().getStringExtra(EditorTaskActivity.class.getSimpleName()));
        req.setStartName(startName);
        req.setEndName(endName);
        req.setStartDate(startDate);
        req.setStartTime(startTime);
        req.setEndDate(endDate);
        req.setEndTime(endTime);
        req.setExtend(extend);

        // The reply is handled in onResult, which closes the screen on success.
        showProgressLoading(false, false);
        Cheoa.getSession().updateScheduling(req, this);
    }

    @Override
    public void onClick(View view) {
        // Routes the submit button and the four fixed date and time fields; the phone field has
        // its own listener, set in onResult.
        switch (view.getId()) {
            case R.id.submit:
                addSaveTask();
                break;
            case R.id.s_date:
                // Built on the first tap and reused afterwards.
                if (mStartDateDialog == null) {
                    mStartDateDialog = CalendarDialog.newInstance(this, false);
                    mStartDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int dayOfMonth) {
                            super.onSelectDate(year, month, dayOfMonth);
                            String date = DateUtil.getYYYMMDDForStr(year, (month + 1), dayOfMonth);
                            mSDate.setText(date);
                            mStartDateDialog.dismiss();
                            // After a start date is picked, an earlier end date is raised to match
                            // it: a start of day 12 against an end of day 10 sets the end to day
                            // 12.
                            long startTime = DateUtil.getLongTime(date);
                            long endTime = DateUtil.getLongTime(mEDate.getText().toString());
                            if (endTime < startTime) {
                                mEDate.setText(date);
                            }
                        }
                    });
                }
                // 选择
                String selectDay = mSDate.getText().toString().trim();
                // The dialog opens on the date currently in the field, as parsed by
                // DateUtil.getLongTime.
                Calendar select = Calendar.getInstance();
                select.setTimeInMillis(DateUtil.getLongTime(selectDay));
                mStartDateDialog.setSelectDay(select);
                // 显示
                mStartDateDialog.show(getSupportFragmentManager(), "s_date");
                break;
            case R.id.e_date:
                if (mEndDateDialog == null) {
                    mEndDateDialog = CalendarDialog.newInstance(this, false);
                    mEndDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int dayOfMonth) {
                            super.onSelectDate(year, month, dayOfMonth);
                            int _month = (month + 1);
                            long startTime = DateUtil.getLongTime(mSDate.getText().toString());
                            // An end date earlier than the start is ignored, so the field keeps
                            // its old value, though the dialog still closes; an equal date is
                            // accepted.
                            if (DateUtil.getLongTime(DateUtil.getYYYMMDDForStr(year, _month, dayOfMonth)) >= startTime) {
                                mEDate.setText(DateUtil.getYYYMMDDForStr(year, _month, dayOfMonth));
                            }
                            mEndDateDialog.dismiss();
                        }
                    });
                }
                // 选择
                String endTime = mEDate.getText().toString().trim();
                Calendar select2 = Calendar.getInstance();
                select2.setTimeInMillis(DateUtil.getLongTime(endTime));
                mEndDateDialog.setSelectDay(select2);
                // 显示
                mEndDateDialog.show(getSupportFragmentManager(), "e_date");
                break;
            case R.id.s_time:
                if (mStartTimePicker == null) {
                    mStartTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Only hours and minutes are picked, and the result is written as
                            // DateUtil.getHHmm text.
                            mSTime.setText(DateUtil.getHHmm(date.getTime()));
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_s_time))
                            .setType(new boolean[]{false, false, false, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }
                // Hides the soft keyboard so that it does not cover the picker.
                KeyboardUtils.hideSoftInput(this);
                mStartTimePicker.show();
                break;
            case R.id.e_time:
                if (mEndTimePicker == null) {
                    mEndTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mETime.setText(DateUtil.getHHmm(date.getTime()));
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_e_time))
                            .setType(new boolean[]{false, false, false, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }
                KeyboardUtils.hideSoftInput(this);
                mEndTimePicker.show();
                break;
        }
    }
}
