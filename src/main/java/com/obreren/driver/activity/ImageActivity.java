/*
 * Full-screen image viewer. Callers start it through launcherImageActivity with one URL, or a list
 * and a start index. The URLs travel as a string-list extra keyed by the class's simple name, and
 * the index travels under "position". onInitView lays the images out in a horizontal RecyclerView
 * with a PagerSnapHelper, so a fling settles on one image, then scrolls to that index.
 */
package com.obreren.driver.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.workstation.factory.ImageHelper;
import com.obreren.driver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片查看: the images side by side, one a page, opened at the given position.
 */
public class ImageActivity extends BaseActivity {
    private static final String POSITION = "position";

    public static void launcherImageActivity(Context context, String url) {
        // A single URL opens as a one-item list at index 0.
        launcherImageActivity(context, Collections.singletonList(url), 0);
    }

    public static void launcherImageActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ImageActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only an ArrayList.
        intent.putStringArrayListExtra(ImageActivity.class.getSimpleName(), new ArrayList<>(urls));
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        List<String> urls = getIntent().getStringArrayListExtra(ImageActivity.class.getSimpleName());
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_image, urls) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // ImageHelper loads each URL into the row's image view as the row is bound.
                ImageHelper.getInstance().loadImageWork(helper.getView(R.id.image), item);
            }
        });
        // Falls back to the first image when no position extra was given.
        recyclerView.scrollToPosition(getIntent().getIntExtra(POSITION, 0));
    }
}
