/*
 * Binds each OpenScheduling record to a task card in a list. It hides rows whose fields are empty
 * and picks the action buttons from the record's scheduling status and started flag. Button and
 * picker taps go through confirm dialogs into updateSchedulingStatus, noticeContacts or a start
 * request, each sent through Cheoa.getSession() while the hosting fragment shows loading. Phone
 * numbers in the driver message become tappable spans, and what a tap does depends on the same
 * status. A navigation button lets the driver pick the start or end stop and then an installed map
 * app, which is launched by a URI intent.
 */
package com.obreren.driver.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.NoticeContactsReq;
import com.work.api.open.model.StartSchedulingReq;
import com.work.api.open.model.UpdateSchedulingStatusReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenExtend;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.AppUtils;
import com.work.util.PhoneUtils;
import com.work.util.RegularUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;
import com.workstation.model.DialogModel;
import com.obreren.driver.R;
import com.obreren.driver.activity.BaseActivity;
import com.obreren.driver.activity.EditorTaskActivity;
import com.obreren.driver.activity.ImageActivity;
import com.obreren.driver.dialog.ConfirmDialog;
import com.obreren.driver.fragment.BaseFragment;
import com.obreren.driver.utils.DateUtil;
import com.obreren.driver.utils.SplitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SchedulingTaskAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {
    /**
     * Host fragment. It supplies the activity for pickers, dialogs and launches, and it is the
     * result listener for status-update and start requests.
     */
    BaseFragment mFragment;
    /**
     * Built once from the fragment's activity and reused for every extend row inflated in convert.
     */
    private LayoutInflater mInflater;
    /**
     * The fragment's mActivity must already be set when the adapter is built, since the inflater
     * is taken from it here.
     */
    public SchedulingTaskAdapter(BaseFragment fragment, @Nullable List<OpenScheduling> data) {
        super(R.layout.adapter_scheduling_task, data);
        this.mFragment = fragment;
        this.mInflater = LayoutInflater.from(mFragment.mActivity);
    }

    @Override
    protected void convert(BaseViewHolder item, OpenScheduling model) {
        item.setText(R.id.contacts_name, model.getContactsName());
        item.setText(R.id.customer_name, model.getCustomerName());
        View typeLayout = item.getView(R.id.type_layout);
        TextView orderType = item.getView(R.id.order_type);
        if (TextUtils.isEmpty(model.getOrderType())) {
            typeLayout.setVisibility(View.GONE);
        } else {
            typeLayout.setVisibility(View.VISIBLE);
            orderType.setText(model.getOrderType());
        }
        View plateNoLayout = item.getView(R.id.plate_no_layout);
        TextView plateNo = item.getView(R.id.plate_no);
        if (TextUtils.isEmpty(model.getPlateNo())) {
            plateNoLayout.setVisibility(View.GONE);
        } else {
            plateNoLayout.setVisibility(View.VISIBLE);
            plateNo.setText(model.getPlateNo());
        }
        View typePlateNoLayout = item.getView(R.id.type_plate_no_layout);
        // The combined row hides only when both order type and plate number are empty. For
        // example, a set type with an empty plate keeps the row visible with just the type part
        // shown.
        if (TextUtils.isEmpty(model.getOrderType()) && TextUtils.isEmpty(model.getPlateNo())) {
            typePlateNoLayout.setVisibility(View.GONE);
        } else {
            typePlateNoLayout.setVisibility(View.VISIBLE);
        }
        View driverNameLayout = item.getView(R.id.driver_name_layout);
        if (TextUtils.isEmpty(model.getDriverNames())) {
            driverNameLayout.setVisibility(View.GONE);
        } else {
            driverNameLayout.setVisibility(View.VISIBLE);
            item.setText(R.id.driver_name, model.getDriverNames());
        }
        // Dates pass through DateUtil.getMM_dd, while times and stop names are shown exactly as
        // the record gives them.
        item.setText(R.id.s_date, DateUtil.getMM_dd(model.getStartDate()));
        item.setText(R.id.s_time, model.getStartTime());
        item.setText(R.id.start_point, model.getStartStop());
        item.setText(R.id.e_date, DateUtil.getMM_dd(model.getEndDate()));
        item.setText(R.id.e_time, model.getEndTime());
        item.setText(R.id.end_point, model.getEndStop());
        // The nav button captures this record's start and end stops, so each card opens directions
        // for its own stops.
        onMapNav(item.getView(R.id.nav), model.getStartStop(), model.getEndStop());
        View customerFeeLayout = item.getView(R.id.customer_fee_layout);
        TextView customerFee = item.getView(R.id.customer_fee);
        if (TextUtils.isEmpty(model.getJobFee())) {
            customerFeeLayout.setVisibility(View.GONE);
        } else {
            customerFeeLayout.setVisibility(View.VISIBLE);
            customerFee.setText(model.getJobFee());
        }
        View driverFeeLayout = item.getView(R.id.driver_fee_layout);
        TextView driverFee = item.getView(R.id.driver_fee);
        if (TextUtils.isEmpty(model.getDriverFee())) {
            driverFeeLayout.setVisibility(View.GONE);
        } else {
            driverFee.setText(model.getDriverFee());
            driverFeeLayout.setVisibility(View.VISIBLE);
        }
        View feeLayout = item.getView(R.id.fee_layout);
        // Reads the visibility just set on the two fee rows, so this check must stay after both
        // blocks. The outer fee block hides only when neither fee has text.
        if (customerFeeLayout.getVisibility() == View.GONE && driverFeeLayout.getVisibility() == View.GONE) {
            feeLayout.setVisibility(View.GONE);
        } else {
            feeLayout.setVisibility(View.VISIBLE);
        }
        View remarkLayout = item.getView(R.id.remark_layout);
        TextView remark = item.getView(R.id.remark);
        if (TextUtils.isEmpty(model.getDriverMessage())) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            // The status is passed along because it decides whether numbers in the message get
            // call actions, notice actions or no click handling.
            showDriverMessage(model.getId(), remark, model.getDriverMessage(), model.getSchedulingStatus());
        }
        TextView mobileNotice = item.getView(R.id.mobile_notice);
        TextView btnL = item.getView(R.id.btn_l);
        TextView btnC = item.getView(R.id.btn_c);
        TextView btnR = item.getView(R.id.btn_r);
        View alreadyTask = item.getView(R.id.already_task);
        // All three buttons and the finished marker are hidden first. Each status case then
        // reveals only the ones it uses, which clears leftovers from a recycled card.
        btnL.setVisibility(View.GONE);
        btnC.setVisibility(View.GONE);
        btnR.setVisibility(View.GONE);
        alreadyTask.setVisibility(View.GONE);
        // Stays null in the default case, so no picker is attached to the notice text. In the
        // action cases it holds the labels the notice picker offers.
        String[] btns = null;
        int schedulingStatus = model.getSchedulingStatus();
        int started = model.getStarted();
        // Only status values 8, 16 and 32 get action buttons. Any other value falls to default and
        // shows the finished view with mileage.
        switch (schedulingStatus) {
            // Status 8 shows complete, notify customer and edit buttons. The picker list includes
            // start travel only while started is 0.
            case 8:
                btnL.setVisibility(View.VISIBLE);
                btnL.setText(R.string.label_btn_complete_task);
                onCompleteTask(btnL, model);

                btnC.setVisibility(View.VISIBLE);
                btnC.setText(R.string.label_btn_notice_customer);
                btnC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNoticeCustomer(model);
                    }
                });
                btnR.setVisibility(View.VISIBLE);
                btnR.setText(R.string.label_btn_editor);
                onEditorTask(btnR, model);

                // When started is 0, the start-travel entry is added; any other value drops it.
                // For example, status 8 with started 1 leaves three entries: notify customer,
                // arrived at start and call.
                if (started == 0) {
                    btns = new String[]{
                            getContext().getString(R.string.label_btn_notice_customer),
                            getContext().getString(R.string.label_btn_start_travel),
                            getContext().getString(R.string.label_btn_started_point),
                            getContext().getString(R.string.label_btn_call_phone)
                    };
                } else {
                    btns = new String[]{
                            getContext().getString(R.string.label_btn_notice_customer),
                            getContext().getString(R.string.label_btn_started_point),
                            getContext().getString(R.string.label_btn_call_phone)
                    };
                }
                break;
            // Status 32 replaces the centre notify button with the arrived-at-start action, which
            // sends status 16.
            case 32:
                btnL.setVisibility(View.VISIBLE);
                btnL.setText(R.string.label_btn_complete_task);
                onCompleteTask(btnL, model);

                btnC.setVisibility(View.VISIBLE);
                btnC.setText(R.string.label_btn_started_point);
                btnC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStartedPoint(model);
                    }
                });
                btnR.setVisibility(View.VISIBLE);
                btnR.setText(R.string.label_btn_editor);
                onEditorTask(btnR, model);

                // For example, status 32 with started 0 gives three entries: start travel, arrived
                // at start and call. With started 1 only the last two remain.
                if (started == 0) {
                    btns = new String[]{
                            getContext().getString(R.string.label_btn_start_travel),
                            getContext().getString(R.string.label_btn_started_point),
                            getContext().getString(R.string.label_btn_call_phone)
                    };
                } else {
                    btns = new String[]{
                            getContext().getString(R.string.label_btn_started_point),
                            getContext().getString(R.string.label_btn_call_phone)
                    };
                }
                break;
            // Status 16 shows no centre button, so btnC keeps the hidden state set before the
            // switch.
            case 16:
                btnL.setVisibility(View.VISIBLE);
                btnL.setText(R.string.label_btn_complete_task);
                onCompleteTask(btnL, model);

                btnR.setVisibility(View.VISIBLE);
                btnR.setText(R.string.label_btn_editor);
                onEditorTask(btnR, model);
                if (started == 0) {
                    btns = new String[]{
                            getContext().getString(R.string.label_btn_start_travel),
                            getContext().getString(R.string.label_btn_call_phone)
                    };
                } else {
                    btns = new String[]{
                            getContext().getString(R.string.label_btn_call_phone)
                    };
                }
                break;
            // Clearing the listener and resetting the colour and text matters because a recycled
            // view may still carry the clickable notice setup from an action card. Mileage falls
            // back to "0" when empty.
            default:
                alreadyTask.setVisibility(View.VISIBLE);
                mobileNotice.setOnClickListener(null);
                mobileNotice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                mobileNotice.setText(R.string.label_task_mobile____);
                item.setText(R.id.mileage, getContext().getString(R.string.text_mileage, TextUtils.isEmpty(model.getMileage()) ? "0" : model.getMileage()));
                break;
        }
        // The tap-to-notice label and its picker are attached only for the three action statuses
        // that filled btns.
        if (btns != null) {
            mobileNotice.setText(R.string.label_task_click_notice);
            onClickNotice(mobileNotice, btns, model);
        }
        // 拓展属性，对司机显示且有值的才显示，图片类型显示图片。
        LinearLayout extendView = item.getView(R.id.extend_view);
        // Rows added during a previous bind must be removed here, or they would pile up on the
        // recycled card.
        extendView.removeAllViews();
        OpenExtend extend = model.getExtend();
        if (null != extend) {
            List<OpenCustomize> customizes = extend.getCustomize();
            for (OpenCustomize customize : customizes) {
                int showDriver = customize.getShowDriver();
                String value = customize.getValue();
                // Both conditions must hold: showDriver must equal 2 and the value must be
                // non-empty. Any other showDriver value skips the entry.
                if (showDriver == 2 && !TextUtils.isEmpty(value)) {
                    View anchor;
                    // Type 7 entries load the value as an image and also store it as the view tag,
                    // which mImageClickListener reads back. All other types show the value as
                    // text.
                    if (customize.getType() == 7) {
                        anchor = mInflater.inflate(R.layout.extend_item_img, null);
                        SimpleDraweeView image = anchor.findViewById(R.id.image);
                        ImageHelper.getInstance().loadImageWork(image, customize.getValue());
                        image.setTag(customize.getValue());
                        image.setOnClickListener(mImageClickListener);
                    } else {
                        anchor = mInflater.inflate(R.layout.extend_item_text, null);
                        TextView v = anchor.findViewById(R.id.value);
                        v.setText(customize.getValue());
                    }
                    // Both item layouts contain a name view, so the label is set after either
                    // branch.
                    TextView name = anchor.findViewById(R.id.name);
                    name.setText(customize.getName());
                    extendView.addView(anchor);
                }
            }
        }
        // The extend block hides when no entry passed the filter, which includes the case where
        // extend is null.
        extendView.setVisibility(extendView.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }
    /**
     * One listener is shared by all image rows. It relies on the String tag set in convert to know
     * which image to open full screen.
     */
    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = (String) v.getTag();
            ImageActivity.launcherImageActivity(mFragment.mActivity, url);
        }
    };
    /**
     * A random five-digit token between 10000 and 19999, since nextInt(10000) yields 0 to 9999. It
     * is fixed once the class loads. It is appended to remarks and added to the clickable list, so
     * one span acts as a notify entry rather than a phone number.
     */
    static final String ALL_NOTICE_CONTACTS = String.valueOf(new Random().nextInt(10000) + 10000);

    /**
     * 显示备注，备注中的手机号可点击拨打电话或通知
     */
    protected void showDriverMessage(final String schedulingId, TextView textView, final String remark, final int schedulingStatus) {
        // Numbers come from SplitUtil.getNumbersMobile. Further down, this same list gets the
        // token appended, so the span list and the content stay in step.
        List<String> numbers = SplitUtil.getNumbersMobile(remark);
        // Statuses other than 1, 4, 8, 16 and 32 that contain numbers show the StringUtils.replace
        // result, with no click handling at all.
        if (schedulingStatus != 1 && schedulingStatus != 4 && schedulingStatus != 8
                && schedulingStatus != 16 && schedulingStatus != 32 && numbers.size() > 0) {
            textView.setText(StringUtils.replace(remark, numbers));
        } else if (numbers.size() > 0) {
            String content = remark;
            // Only 8, 16 and 32 get the token appended after a space, so statuses 1 and 4 offer
            // calling only.
            if (schedulingStatus == 8 ||
                    schedulingStatus == 16 ||
                    schedulingStatus == 32) {
                content = remark + " " + ALL_NOTICE_CONTACTS;
                numbers.add(ALL_NOTICE_CONTACTS);
            }
            // One listener serves every span. The tapped value comes back through the view tag and
            // is compared with the token before any phone check.
            View.OnClickListener clickListener = new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobile = (String) v.getTag();
                    // The token's picker offers notify customer, which sends "32", and arrived at
                    // start, which sends "16". Each sits behind a confirm dialog and passes an
                    // empty phone.
                    if (mobile.equals(ALL_NOTICE_CONTACTS)) {
                        String[] items = {
                                getContext().getString(R.string.label_btn_notice_customer),
                                getContext().getString(R.string.label_btn_started_point)
                        };
                        mFragment.mActivity.showPickerPopup(items, new OnOpenItemClick() {
                            @Override
                            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        showConfirm(R.string.text_confirm_notice_customer, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                noticeContacts(schedulingId, "", String.valueOf(32));
                                            }
                                        });
                                        break;
                                    case 1:
                                        showConfirm(R.string.text_confirm_start_point, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                noticeContacts(schedulingId, "", String.valueOf(16));
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                    } else if (RegularUtils.isMobileSimple(mobile)) {
                        // A tapped value that passes RegularUtils.isMobileSimple gets, for 8, 16
                        // and 32, the same two notices plus a call entry at position 2. For
                        // statuses 1 and 4 it dials at once. Values failing the check do nothing.
                        if (schedulingStatus == 8 ||
                                schedulingStatus == 16 ||
                                schedulingStatus == 32) {
                            String[] items = {
                                    getContext().getString(R.string.label_btn_notice_customer),
                                    getContext().getString(R.string.label_btn_started_point),
                                    getContext().getString(R.string.label_btn_call_phone)
                            };
                            mFragment.mActivity.showPickerPopup(items, new OnOpenItemClick() {
                                @Override
                                public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    switch (position) {
                                        case 0:
                                            showConfirm(R.string.text_confirm_notice_customer, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    noticeContacts(schedulingId, "", String.valueOf(32));
                                                }
                                            });
                                            break;
                                        case 1:
                                            showConfirm(R.string.text_confirm_start_point, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    noticeContacts(schedulingId, "", String.valueOf(16));
                                                }
                                            });
                                            break;
                                        case 2:
                                            PhoneUtils.dial(getContext(), mobile);
                                            break;
                                    }
                                }
                            });
                        } else {
                            PhoneUtils.dial(getContext(), mobile);
                        }
                    }
                }
            };
            // Spans use this colour. The suffix is the tap-to-notify label for 8, 16 and 32, and
            // the tap-to-call label for the other statuses.
            int colorSelect = ContextCompat.getColor(getContext(), R.color.color_44A2FF);
            String sufix = schedulingStatus == 8 || schedulingStatus == 16 || schedulingStatus == 32 ? getContext().getString(R.string.label_task_click_notice) : getContext().getString(R.string.label_task_click_call);
            textView.setText(StringUtils.getClickSpan(content, numbers, clickListener, colorSelect, sufix, ALL_NOTICE_CONTACTS));
            // LinkMovementMethod is needed for the click spans in the TextView to receive taps at
            // all.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(remark);
        }
    }

    /**
     * Sends a contact notice for the scheduling. The status string selects which notice is sent;
     * for example, "32" comes from the notify-customer entries and "16" from arrived at start.
     */
    void noticeContacts(final String schedulingId, String mobile, String schedulingStatus) {
        NoticeContactsReq req = new NoticeContactsReq();
        req.setPhone(mobile);
        req.setSchedulingId(schedulingId);
        req.setSchedulingStatus(schedulingStatus);
        mFragment.showProgressLoading(false, false);
        Cheoa.getSession().noticeContacts(req, new OnResultDataListener() {
            @Override
            public void onResult(RequestWork request, ResponseWork response) throws Exception {
                // The reply goes to the fragment first, then a success or warning toast shows the
                // server's message.
                mFragment.onResult(request, response);
                if (response.isSuccess()) {
                    ToastUtil.success(getContext(), response.getMessage());
                } else {
                    ToastUtil.warning(getContext(), response.getMessage());
                }
            }
        });
    }
    /**
     * Opens the editor with the scheduling id as the extra, keyed by the activity's simple class
     * name. It is started through the fragment with request code 0, so the fragment receives the
     * result.
     */
    private void onEditorTask(View v, final OpenScheduling model) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mFragment.mActivity, EditorTaskActivity.class);
                it.putExtra(EditorTaskActivity.class.getSimpleName(), model.getId());
                mFragment.startActivityForResult(it, 0);
            }
        });
    }
    /**
     * The tap opens a confirm dialog first, and only confirming sends status 64 for the record.
     */
    private void onCompleteTask(View v, final OpenScheduling model) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirm(R.string.text_confirm_complete_task, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSchedulingStatus(model.getId(), 64);
                    }
                });
            }
        });
    }
    /**
     * 通知客户
     */
    private void onNoticeCustomer(final OpenScheduling model) {
        // Confirming sends status 32 through the status-update request, unlike the message spans,
        // which send the same value through noticeContacts.
        showConfirm(R.string.text_confirm_notice_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSchedulingStatus(model.getId(), 32);
            }
        });
    }
    /**
     * 已到起点
     */
    private void onStartedPoint(final OpenScheduling model) {
        // Confirming sends status 16 for this record through the status-update request.
        showConfirm(R.string.text_confirm_start_point, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSchedulingStatus(model.getId(), 16);
            }
        });
    }
    /**
     * Entries dispatch by comparing the chosen label with string resources. The labels placed in
     * btns by convert must therefore come from the same resources, or a choice matches nothing.
     * The call entry dials the record's contact phone.
     */
    private void onClickNotice(View v, final String[] items, final OpenScheduling model) {
        final BaseActivity mActivity = mFragment.mActivity;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showPickerPopup(items, new OnOpenItemClick() {
                    @Override
                    public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String label = items[position];
                        if (label.equals(mActivity.getString(R.string.label_btn_notice_customer))) {
                            onNoticeCustomer(model);
                        } else if (label.equals(mActivity.getString(R.string.label_btn_start_travel))) {
                            // 开始出行
                            showConfirm(R.string.text_confirm_start_travel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StartSchedulingReq req = new StartSchedulingReq();
                                    req.setSchedulingId(model.getId());
                                    mFragment.showProgressLoading(false, false);
                                    // The fragment is passed as the result listener, so the reply
                                    // to start travel is handled there, the same as status
                                    // updates.
                                    Cheoa.getSession().startScheduling(req, mFragment);
                                }
                            });
                        } else if (label.equals(mActivity.getString(R.string.label_btn_started_point))) {
                            // 已到起点
                            onStartedPoint(model);
                        } else if (label.equals(mActivity.getString(R.string.label_btn_call_phone))) {
                            // 电话联系客户
                            PhoneUtils.dial(getContext(), model.getContactsPhone());
                        }
                    }
                });
            }
        });
    }
    /**
     * Every confirm dialog uses the same fragment tag "confirm". The given action runs only from
     * the dialog's confirm listener.
     */
    private void showConfirm(@StringRes int title, View.OnClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog().setContent(title);
        dialog.setOnConfirmListener(listener);
        dialog.show(mFragment.mActivity.getSupportFragmentManager(), "confirm");
    }
    /**
     * The fragment is the listener for this request, so any list refresh after the change happens
     * in the fragment, not in this adapter.
     */
    private void updateSchedulingStatus(String schedulingId, int schedulingStatus) {
        UpdateSchedulingStatusReq req = new UpdateSchedulingStatusReq();
        req.setSchedulingId(schedulingId);
        req.setSchedulingStatus(schedulingStatus);
        mFragment.showProgressLoading(false, false);
        Cheoa.getSession().updateSchedulingStatus(req, mFragment);
    }
    /**
     * Positions 0 and 1 of R.array.task_nav map to the start and end stop; any other position does
     * nothing.
     */
    private void onMapNav(View view, final String startPoint, final String endPoint) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogModel model = new DialogModel();
                model.setTitle(getContext().getString(R.string.label_task_nav_title));
                model.setItems(getContext().getResources().getStringArray(R.array.task_nav));
                mFragment.mActivity.showPickerPopup(model, new OnOpenItemClick() {
                    @Override
                    public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                canMaps(startPoint);
                                break;
                            case 1:
                                canMaps(endPoint);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 是否有地图可用
     */
    private void canMaps(final String address) {
        // The list is rebuilt on each tap from installed apps only, in a fixed order. The picker
        // index maps back through this list, and the chosen label then selects the launcher.
        final List<String> availableMaps = new ArrayList<>();

        boolean hasGaodeMap = AppUtils.isInstallApp(getContext(), "com.autonavi.minimap");
        final String gaodeMap = getContext().getString(R.string.text_minimap);
        if (hasGaodeMap) {
            availableMaps.add(gaodeMap);
        }

        boolean hasBaiduMap = AppUtils.isInstallApp(getContext(), "com.baidu.BaiduMap");
        final String baiduMap = getContext().getString(R.string.text_baidu_map);
        if (hasBaiduMap) {
            availableMaps.add(baiduMap);
        }

        boolean hasTencent = AppUtils.isInstallApp(getContext(), "com.tencent.map");
        final String tencentMap = getContext().getString(R.string.text_tencent_map);
        if (hasTencent) {
            availableMaps.add(tencentMap);
        }

        // With none of the three apps installed, an error toast shows instead of a picker.
        if (availableMaps.size() > 0) {
            DialogModel dialog = new DialogModel();
            dialog.setTitle(getContext().getString(R.string.label_select_maps));
            dialog.setList(availableMaps);
            mFragment.mActivity.showPickerPopup(dialog, new OnOpenItemClick() {
                @Override
                public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String mapType = availableMaps.get(position);
                    if (mapType.equals(gaodeMap)) {
                        startMinmap(address);
                    } else if (mapType.equals(baiduMap)) {
                        startBaidumap(address);
                    } else if (mapType.equals(tencentMap)) {
                        startQQmap(address);
                    }
                }
            });
        } else {
            ToastUtil.error(getContext(), "没有找到可用的地图");
        }
    }

    /**
     * 打开高德地图导航功能。
     */
    private void startMinmap(String keyWords) {
        // This launcher names its target package explicitly and uses a keyword navigation URI. The
        // address is URI-encoded so spaces and non-ASCII text survive in the query.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("androidamap://keywordNavi?sourceApplication=peipp&style=2&keyword=" + Uri.encode(keyWords)));
        intent.setPackage("com.autonavi.minimap");
        mFragment.mActivity.startActivity(intent);
    }

    private void startBaidumap(String address) {
        // No package or action is set here, so the URI scheme alone decides which app handles it.
        // The address is encoded into the query.
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=" + Uri.encode(address)));
        mFragment.mActivity.startActivity(intent);
    }

    /**
     * 打开腾讯地图搜索地址。
     */
    private void startQQmap(String address) {
        Intent intent = new Intent();
        // The encoded address goes into the keyword parameter of a search URI. As with the
        // previous launcher, no package is set.
        intent.setData(Uri.parse("qqmap://map/search?keyword=" + Uri.encode(address) + "&referer=peipp"));
        mFragment.mActivity.startActivity(intent);
    }
}
