/*
 * Base adapter for pinyin-tagged rows. Each bound row takes a letter from the first pinyin
 * character. The letter header is hidden when the row above has the same letter, so each letter
 * shows once only if the data is sorted by pinyin.
 */
package com.obreren.driver.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.work.api.open.model.client.OpenPy;
import com.obreren.driver.R;

import java.util.List;
import java.util.Locale;

/**
 * Rows grouped by the first letter of their pinyin: the first row of each letter shows the letter
 * as a header (the layout's R.id.letter).
 */
public abstract class StickyRecyclerAdapter<T extends OpenPy> extends BaseQuickAdapter<T, BaseViewHolder> {

    public StickyRecyclerAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Adapter positions count header views, so the header count is subtracted to index
        // getData.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        String letter = getLetter(item);
        TextView header = helper.getView(R.id.letter);
        header.setText(letter);
        // With letters A, A, B, the header shows on data rows 0 and 2 only.
        header.setVisibility(position > 0 && letter.equals(getLetter(getData().get(position - 1))) ? View.GONE : View.VISIBLE);
    }

    private static String getLetter(OpenPy item) {
        String py = item.getPy();
        // Rows with no pinyin go under "#".
        return TextUtils.isEmpty(py) ? "#" : py.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
