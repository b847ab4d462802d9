/*
 * Approver picker that lists managers in the sticky list base screen, supports search and
 * select-all, and returns the checked managers to the caller. The full list is loaded from the
 * server and kept in mManagers; later searches filter that copy in a background task instead of
 * asking the server again. If the caller passed previously chosen managers, their IDs are matched
 * against the loaded list and pre-selected. The selection lives in the adapter, and changes to it
 * refresh the header text through updateCount.
 */
package com.obreren.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListManagerReq;
import com.work.api.open.model.ListManagerResp;
import com.work.api.open.model.client.OpenManager;
import com.work.util.SizeUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.workstation.view.MaterialMenuDrawable;
import com.workstation.view.MaterialMenuView;
import com.obreren.driver.R;
import com.obreren.driver.adapter.ExpenseSelectManagerAdapter;
import com.obreren.driver.inter.OnSelectDataChangeListener;
import com.obreren.driver.task.SearchModelTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 审批人选择器
 */
public class ExpenseManagerActivity extends StickyRecyclerActivity<OpenManager, ExpenseSelectManagerAdapter>
        implements View.OnClickListener, OnSelectDataChangeListener {

    /**
     * Select-all checkbox in a footer that is added to the container.
     */
    private AppCompatCheckBox mCheckedAll;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RelativeLayout containerView = findViewById(R.id.container);
        // Inflated with the container as parent so it gets that container's layout params, then
        // added by hand.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_select_all_bottom, containerView, false);
        mCheckedAll = view.findViewById(R.id.checked_all);
        mCheckedAll.setOnClickListener(this);
        containerView.addView(view);
    }

    /**
     * Set in getAdapter and the source of the current selection; it is null until the base class
     * calls getAdapter, which updateCount guards against.
     */
    private ExpenseSelectManagerAdapter mAdapter;
    /**
     * Full server list kept as its own copy and used for search filtering, the total count and
     * select-all; it is null until the first successful load.
     */
    private List<OpenManager> mManagers;

    @Override
    protected void requestListData(String search) {
        super.requestListData(search);
        // Local search needs both a non-empty query and a loaded list; otherwise the full list is
        // fetched from the server, which also covers clearing the search.
        if (!TextUtils.isEmpty(search)) {
            if (mManagers != null) {
                new SearchModelTask<OpenManager>(mManagers, mAdapter, new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenManager>() {
                    @Override
                    public List<OpenManager> doInBackground(List<OpenManager> data, String search) {

                        List<OpenManager> managers = new ArrayList<>();
                        // Keeps a manager when the nickname, the phone, or the getPy value (if
                        // present) contains the query; for example, the query "13" keeps every
                        // manager whose phone contains 13.
                        for (OpenManager manager : mManagers) {
                            if (manager.getNickname().contains(search)
                                    || manager.getPhone().contains(search)
                                    || (!TextUtils.isEmpty(manager.getPy()) && manager.getPy().contains(search))) {
                                managers.add(manager);
                            }
                        }
                        return managers;
                    }
                }).execute(search);
                return;
            }
        }
        // The reply arrives in onResult, which replaces mManagers and the list.
        Cheoa.getSession().listManager(new ListManagerReq(), this);
    }

    @Override
    public View onCustomTitleRight(TextView right) {
        MaterialMenuView materialMenuView = new MaterialMenuView(this);
        // Check icon at the right of the title, acting as the confirm button handled in
        // onRightClickListener.
        materialMenuView.setState(MaterialMenuDrawable.IconState.CHECK);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, SizeUtils.dp2px(this, 8), 0);
        materialMenuView.setLayoutParams(layoutParams);
        return materialMenuView;
    }

    /**
     * 回返所选择的审批人
     */
    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        List<OpenManager> managers = mAdapter.getSelectManager();
        // An empty selection is refused with a toast, and the screen stays open.
        if (managers.size() <= 0){
            ToastUtil.error(this,R.string.toast_select_manager);
        }else {
            // The list goes back under this class's simple name, the same key the caller reads it
            // from.
            setResult(Activity.RESULT_OK,new Intent().putExtra(ExpenseManagerActivity.class.getSimpleName(), (Serializable) managers));
            finish();
        }
    }

    @Override
    protected ExpenseSelectManagerAdapter getAdapter() {
        // Stores the adapter and registers this screen as its selection listener, so onChange
        // refreshes the header.
        mAdapter = new ExpenseSelectManagerAdapter(null);
        mAdapter.setListener(this);
        return mAdapter;
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheguan;
    }

    @Override
    protected int getResCount() {
        return R.string.text_manager_count;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_manager_search;
    }

    /**
     * 更新信息
     */
    @Override
    protected void updateCount() {
        if (mAdapter != null) {
            // The total comes from mManagers rather than the visible rows, so it does not shrink
            // during a search. Example: 12 managers with 3 selected gives the two strings with
            // "12" and "3" coloured.
            int count = mManagers == null ? 0 : mManagers.size();
            int select = mAdapter.getSelectManager().size();
            String summary = getString(getResCount(), count);
            String selected = getString(R.string.text_manager_select, select);
            SpannableString summarySpan = StringUtils.getTextHeight(summary, String.valueOf(count), ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableString selectedSpan = StringUtils.getTextHeight(selected, String.valueOf(select), ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            textBuilder.append(summarySpan);
            textBuilder.append(selectedSpan);
            setHeaderCount(textBuilder);
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof ListManagerResp) {//管理员

                List<OpenManager> data = ((ListManagerResp) response).getData();
                // Copied so mManagers keeps the full list even when the adapter's rows are later
                // replaced by search results.
                mManagers = new ArrayList<>(data);
                setNewData(data);

                // The caller's earlier picks, if any, arrive under this class's simple name.
                List<OpenManager> managers = (List<OpenManager>) getIntent().getSerializableExtra(ExpenseManagerActivity.class.getSimpleName());
                if (managers != null) {
                    //选中
                    new SearchModelTask<OpenManager>(mManagers, mAdapter, new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenManager>(){
                        @Override
                        public List<OpenManager> doInBackground(List<OpenManager> data, String search) {
                            // Adds to the adapter's own selection list in place and skips items
                            // already in it. Matching is by ID, so the caller's objects need not
                            // be the same instances as the loaded ones. doInBackground returns
                            // null because only this side effect is needed.
                            List<OpenManager> selectManager = mAdapter.getSelectManager();
                            for (OpenManager item : data) {
                                for (OpenManager manager : managers) {
                                    if (item.getId().equals(manager.getId())) {
                                        if (!selectManager.contains(item)) selectManager.add(item);
                                        break;
                                    }
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(BaseQuickAdapter<OpenManager, BaseViewHolder> adapter, List<OpenManager> data) {
                            // Redraws the check states and the header once the pre-selection is
                            // done.
                            adapter.notifyDataSetChanged();
                            updateCount();
                        }
                    }).execute();

                }
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        List<OpenManager> selectManager = mAdapter.getSelectManager();
        if (mCheckedAll.isChecked() && mManagers != null) {
            // Select-all copies the full list, so later selection changes do not alter mManagers.
            // Before the first load there is nothing to select, and the selection is cleared.
            ArrayList<OpenManager> cloneData = new ArrayList<>(mManagers);
            mAdapter.setSelectManager(cloneData);
        } else {
            selectManager.clear();
        }
        // Both branches change the selection, so the rows and the header are redrawn afterwards.
        mAdapter.notifyDataSetChanged();
        updateCount();
    }

    @Override
    public void onChange() {
        updateCount();
    }
}
