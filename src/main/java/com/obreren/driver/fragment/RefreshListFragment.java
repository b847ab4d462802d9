/*
 * onInitView adds the refresh list to the layout's container and gives it the subclass's adapter.
 * onInitValue turns pull-up off and starts a pull-down, which calls requestData. Replies arrive in
 * onResult, which first lets BaseFragment stop the progress and refresh indicators. Only
 * GetSchedulingsResp and ListMessageResp carry list data.
 */
package com.obreren.driver.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.model.GetSchedulingsResp;
import com.work.api.open.model.ListMessageResp;
import com.work.util.ToastUtil;
import com.obreren.driver.R;

/**
 * A page that is one pull-to-refresh list. A list reply fills it; any other successful reply (a
 * grab, a "get task", a notice) changed the list, so it is loaded again.
 */
public abstract class RefreshListFragment<A extends BaseQuickAdapter> extends BaseFragment {
    protected A mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // The page layout must contain a LinearLayout with id container.
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.addView(createRefreshRecyclerView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mAdapter = onAdapter();
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Load-more is off, so each request fetches the whole list.
        setMore(false);
        doPullRefreshing();
    }

    protected abstract A onAdapter();

    protected abstract void requestData();

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        requestData();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (!response.isSuccess()) {
            ToastUtil.warning(mActivity, response.getMessage());
        } else if (response instanceof GetSchedulingsResp) {
            mAdapter.setNewData(((GetSchedulingsResp) response).getData());
        } else if (response instanceof ListMessageResp) {
            mAdapter.setNewData(((ListMessageResp) response).getData());
        } else {
            // The pull-down this starts sends requestData again, and its list reply comes back
            // through the branches above.
            doPullRefreshing();
        }
    }
}
