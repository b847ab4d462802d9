/*
 * Base for pages hosted in a BaseActivity. onAttach stores the host, and onCreateView inflates the
 * layout that BaseActivity.findLayout derives from the class. onViewCreated keeps the root, then
 * calls onInitView and onInitValue, wrapping any exception in IllegalStateException. The fragment
 * is its own click, network-result and pull-to-refresh listener, and onResult hides the host's
 * progress and ends a running refresh. Pages with a list must call createRefreshRecyclerView
 * first, because getRecyclerView, setMore and doPullRefreshing all use the view it creates.
 */
package com.obreren.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.PullToRefreshRecyclerView;
import com.workstation.db.UserDao;
import com.workstation.db.model.User;
import com.obreren.driver.activity.BaseActivity;

/**
 * Base of the tab pages: the layout named "fragment_" + the class name in snake case, the host
 * activity in mActivity, onInitView then onInitValue, and an optional pull-to-refresh list.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnResultDataListener,
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Null before onAttach.
     */
    public BaseActivity mActivity;
    private View mRootView;
    private PullToRefreshRecyclerView mRefreshView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity fails here with ClassCastException.
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mActivity is already set here, because onAttach runs before onCreateView.
        return inflater.inflate(BaseActivity.findLayout(mActivity, getClass(), BaseFragment.class, "fragment_", "Fragment"), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is stored before the init hooks run, so findViewById works inside them.
        mRootView = view;
        try {
            onInitView();
            onInitValue();
        } catch (Exception e) {
            // Checked exceptions from the hooks are rethrown unchecked, so a page that fails to
            // initialise fails at creation.
            throw new IllegalStateException(e);
        }
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    public View findViewById(int id) {
        // Only valid from onViewCreated on; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // No click is shared by all pages; each page handles its own views.
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        // Runs for every reply, whether it succeeded or not, so the spinner and the refresh
        // indicator stop either way.
        mActivity.dismissProgress();
        // Null on pages that never built a refresh list.
        if (mRefreshView != null) {
            mRefreshView.onRefreshComplete();
        }
    }

    public void showProgressLoading(boolean cancelable, boolean cancelOnTouchOutside) {
        mActivity.showProgressLoading(cancelable, cancelOnTouchOutside);
    }

    public User getUser() {
        return getUserDao().load();
    }

    public UserDao getUserDao() {
        // Each call makes a new UserDao; getUser loads through one of these.
        return new UserDao(mActivity);
    }

    /**
     * A pull-to-refresh list with a vertical layout manager that reports to this page.
     */
    public View createRefreshRecyclerView() {
        mRefreshView = new PullToRefreshRecyclerView(mActivity);
        mRefreshView.setOnRefreshListener(this);
        return mRefreshView;
    }

    public RecyclerView getRecyclerView() {
        // Requires createRefreshRecyclerView to have run; otherwise mRefreshView is null.
        return mRefreshView.getRefreshableView();
    }

    public void setMore(boolean more) {
        // True allows the pull-up gesture that loads more.
        mRefreshView.setPullLoadEnabled(more);
    }

    public void doPullRefreshing() {
        mRefreshView.doPullRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }
}
