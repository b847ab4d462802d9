package com.obreren.driver.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;
import com.obreren.driver.R;
import com.obreren.driver.activity.ImageActivity;

import java.util.List;

public class DetailImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DetailImageAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_detail_image, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        ImageHelper.getInstance().loadImageWork(image, item);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout position is read when the tap happens, not captured at bind time, so
                // the index still matches the item after rows above it are inserted or removed.
                ImageActivity.launcherImageActivity(getContext(), getData(), helper.getLayoutPosition());
            }
        });
    }
}
