package com.obreren.driver.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.work.api.open.Cheoa;
import com.work.api.open.model.UpdateSchedulingStatusReq;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.PhoneUtils;
import com.work.util.RegularUtils;
import com.work.util.StringUtils;
import com.obreren.driver.R;
import com.obreren.driver.dialog.ConfirmDialog;
import com.obreren.driver.fragment.BaseFragment;
import com.obreren.driver.utils.SplitUtil;

import java.util.List;

public class NoticeAdapter extends SchedulingTaskAdapter {

    public NoticeAdapter(BaseFragment fragment, @Nullable List<OpenScheduling> data) {
        super(fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenScheduling item) {
        super.convert(helper, item);
        // Text, listener and colour are all reset because a recycled row may still hold a handler
        // or colour from an earlier binding.
        TextView notice = helper.getView(R.id.mobile_notice);
        notice.setText(R.string.label_btn_no_call);
        notice.setOnClickListener(null);
        notice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

        TextView btnL = helper.getView(R.id.btn_l);
        TextView btnC = helper.getView(R.id.btn_c);
        TextView btnR = helper.getView(R.id.btn_r);
        // The left button is INVISIBLE so it keeps its space and the right button stays in place,
        // while the centre button is GONE.
        btnL.setVisibility(View.INVISIBLE);
        btnC.setVisibility(View.GONE);
        btnR.setVisibility(View.VISIBLE);
        btnR.setText(R.string.label_btn_get_task);
        btnR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.showProgressLoading(false, false);
                UpdateSchedulingStatusReq req = new UpdateSchedulingStatusReq();
                req.setSchedulingId(item.getId());
                // Status 8 is always sent for the item's id, after the loading indicator is shown,
                // with mFragment passed along with the request.
                req.setSchedulingStatus(8);
                Cheoa.getSession().updateSchedulingStatus(req, mFragment);
            }
        });
        helper.getView(R.id.nav).setVisibility(View.GONE);
        helper.getView(R.id.already_task).setVisibility(View.GONE);
    }

    @Override
    protected void showDriverMessage(final String schedulingId, TextView textView, String content, final int state) {
        // SplitUtil pulls the numbers out of the content, and every later branch depends on
        // whether this list is empty.
        final List<String> mobiles = SplitUtil.getNumbersMobile(content);
        // States outside 1, 4, 8, 16 and 32 that have numbers get StringUtils.replace text with no
        // click handling; for example, state 2 takes this path.
        if (state != 1 && state != 4 && state != 8 && state != 16 && state != 32 && mobiles.size() > 0) {
            textView.setText(StringUtils.replace(content, mobiles));
        } else if (mobiles.size() > 0) {
            // For states 8, 16 and 32 the ALL_NOTICE_CONTACTS token is appended to both the text
            // and the number list, so it becomes one more tappable entry.
            if (state == 8 || state == 16 || state == 32) {
                content += " " + ALL_NOTICE_CONTACTS;
                mobiles.add(ALL_NOTICE_CONTACTS);
            }
            final View.OnClickListener noticeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String mobile = (String) v.getTag();
                    if (mobile.equals(ALL_NOTICE_CONTACTS)) {
                        // Notifying everyone asks for confirmation first, then calls
                        // noticeContacts with an empty number and a null third argument.
                        new ConfirmDialog().setContent(R.string.text_sms_notice_all).
                                setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeContacts(schedulingId, "", null);
                                    }
                                }).show(mFragment.mActivity.getSupportFragmentManager(), "confirm");
                    } else {
                        // A tagged string that fails isMobileSimple is ignored, so tapping it does
                        // nothing.
                        if (RegularUtils.isMobileSimple(mobile)) {
                            // States 8, 16 and 32 show a picker in which position 0 dials and
                            // position 1 calls noticeContacts for this number; states 1 and 4 dial
                            // straight away.
                            if (state == 8 || state == 16 || state == 32) {
                                mFragment.mActivity.showPickerPopup(
                                        new String[]{
                                                getContext().getString(R.string.label_btn_call_phone),
                                                getContext().getString(R.string.label_send_sms)
                                        }, new OnOpenItemClick() {

                                            @Override
                                            public void onOpenItemClick(AdapterView<?> parent, View view,
                                                                        int position, long id) {
                                                switch (position) {
                                                    case 0:
                                                        PhoneUtils.dial(getContext(), mobile);
                                                        break;
                                                    case 1:
                                                        noticeContacts(schedulingId, mobile, null);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                            } else {
                                PhoneUtils.dial(getContext(), mobile);
                            }
                        }
                    }
                }
            };

            int color = ContextCompat.getColor(getContext(), R.color.color_44A2FF);
            String label;
            // The label follows the same state set: for example, state 16 gets
            // label_task_click_notice and state 4 gets label_task_click_call.
            if (state == 8 || state == 16 || state == 32) {
                label = getContext().getString(R.string.label_task_click_notice);
            } else {
                label = getContext().getString(R.string.label_task_click_call);
            }
            textView.setText(StringUtils.getClickSpan(content, mobiles, noticeListener,
                    color, label, ALL_NOTICE_CONTACTS));
            // A TextView needs LinkMovementMethod before its clickable spans react to taps;
            // without it the links render but do nothing.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // When no numbers are found, the content is shown unchanged whatever the state.
            textView.setText(content);
        }
    }
}
