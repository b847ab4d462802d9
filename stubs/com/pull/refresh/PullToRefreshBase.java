/*
 * Stand-in for the maker's pull-to-refresh library (com.pull.refresh): a SwipeRefreshLayout around one
 * refreshable view that reports a pull-down refresh and, when enabled, a load-more at the end of the content.
 */
package com.pull.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {
    private final T mRefreshableView;
    private OnRefreshListener2<T> mListener;
    private boolean mPullLoadEnabled;
    private boolean mLoading;

    public PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        mRefreshableView = refreshableView;
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    /**
     * Starts a refresh from code, as if the user had pulled down.
     */
    public void doPullRefreshing() {
        setRefreshing(true);
        if (mListener != null) {
            mListener.onPullDownToRefresh(this);
        }
    }

    /**
     * Called when the content reached its end; loads more once until onRefreshComplete.
     */
    protected void onPullUp() {
        if (mPullLoadEnabled && !mLoading && !isRefreshing() && mListener != null) {
            mLoading = true;
            mListener.onPullUpToRefresh(this);
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
        mLoading = false;
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
