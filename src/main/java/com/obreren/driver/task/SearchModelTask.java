/*
 * Runs a search over a list on a background thread and shows the result on the main thread. The
 * listener supplies both halves. Its doInBackground filters mData by the search text. Its
 * onPostExecute receives the adapter and the result, and by default replaces the adapter's data.
 */
package com.obreren.driver.task;

import android.os.AsyncTask;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Searches a list off the main thread; execute() searches for null.
 */
public class SearchModelTask<T> extends AsyncTask<String, Void, List<T>> {

    private final List<T> mData;
    private final BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private final OnSearchModelDoInBackgroundListener<T> mListener;

    public SearchModelTask(List<T> data, BaseQuickAdapter<T, BaseViewHolder> adapter, OnSearchModelDoInBackgroundListener<T> listener) {
        mData = data;
        mAdapter = adapter;
        mListener = listener;
    }

    @Override
    protected List<T> doInBackground(String... params) {
        // The first parameter is the search text: execute() with none passes null, and any extra
        // parameters are ignored.
        return mListener.doInBackground(mData, params.length > 0 ? params[0] : null);
    }

    @Override
    protected void onPostExecute(List<T> result) {
        // This runs on the main thread, so the listener may update the adapter here.
        mListener.onPostExecute(mAdapter, result);
    }

    public static abstract class OnSearchModelDoInBackgroundListener<T> {

        public abstract List<T> doInBackground(List<T> data, String search);

        /**
         * By default the adapter shows the result.
         */
        public void onPostExecute(BaseQuickAdapter<T, BaseViewHolder> adapter, List<T> data) {
            adapter.setNewData(data);
        }
    }
}
