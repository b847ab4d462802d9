package com.obreren.driver.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;
import com.obreren.driver.R;

import java.util.ArrayList;
import java.util.List;

public class OtherImageAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    private int mMax;

    public OtherImageAdapter(@Nullable List<PhotoInfo> data, int max) {
        super(R.layout.adapter_other_image, data);
        mMax = max;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PhotoInfo item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        ImageView delete = helper.getView(R.id.delete);
        String path = item.getPhotoPath();
        ImageHelper.getInstance().loadImageWork(image, path);
        // The add slot has no path, so it gets no delete control and cannot be removed from here.
        if (TextUtils.isEmpty(path)) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time. Example: [slot, A, B] with A deleted
                    // becomes [slot, B], and since the head is empty nothing is added; [A] becomes
                    // [], and a new slot is inserted.
                    remove(helper.getLayoutPosition());
                    // Keep an empty "add" slot at the head of the list
                    PhotoInfo firstItem = getItemOrNull(0);
                    // Insert when the list is empty or the head is a real photo, so index 0 never
                    // holds two empty slots.
                    if (null == firstItem || !TextUtils.isEmpty(firstItem.getPhotoPath()))
                        addData(0, new PhotoInfo());
                }
            });
        }
    }

    /**
     * Works on a copy of the data, so dropping the slot leaves the adapter unchanged. Example:
     * [slot, A, B] returns [A, B], and an empty list returns an empty list. Only index 0 is
     * checked.
     */
    public List<PhotoInfo> getImageDataList() {
        List<PhotoInfo> list = new ArrayList<>(getData());
        if (list.size() > 0) {
            PhotoInfo firstItem = list.get(0);
            if (null != firstItem && TextUtils.isEmpty(firstItem.getPhotoPath()))
                list.remove(0);
        }
        return list;
    }
}
