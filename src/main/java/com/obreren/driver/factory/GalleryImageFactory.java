/*
 * Static helpers that connect image views and lists to the GalleryFinal photo picker.
 * onSelectSingleImage gives an image and its delete button one shared click handler. The image
 * opens the picker for a single photo, the delete button clears it, and setImage keeps the
 * picture, the image's tag and the delete button's visibility in step. onSelectMultiImage builds
 * an OtherImageAdapter whose empty row opens the picker for as many photos as still fit. Results
 * reach callers only through the picker's callback, after the user has picked.
 */
package com.obreren.driver.factory;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;
import com.obreren.driver.adapter.OtherImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wires image views and lists to the photo picker.
 */
public class GalleryImageFactory {

    /**
     * A tap on the image picks a photo, shown with its path as the image's tag; delete undoes it.
     */
    public static void onSelectSingleImage(final SimpleDraweeView image, final ImageView delete, final OnHandlerGalleryImageChangeListener listener) {
        // The handler tells the two views apart by identity with delete; any other click opens the
        // picker.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == delete) {
                    setImage(image, delete, null);
                    // The listener is called without a null check, so callers must always pass
                    // one.
                    listener.onDeletePhoto();
                    return;
                }
                GalleryFinal.openGallery(image.getContext(), 1, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(List<PhotoInfo> list) {
                        // Only the first photo is used; the picker was asked for one.
                        setImage(image, delete, list.get(0).getPhotoPath());
                        listener.onSelectPhoto(list.get(0));
                    }
                });
            }
        };
        image.setOnClickListener(click);
        delete.setOnClickListener(click);
    }

    private static void setImage(SimpleDraweeView image, ImageView delete, String path) {
        ImageHelper.getInstance().loadImageWork(image, path);
        // The tag holds the current path, and is null after a delete.
        image.setTag(path);
        delete.setVisibility(path == null ? View.GONE : View.VISIBLE);
    }

    /**
     * An OtherImageAdapter: an empty "add" slot, then at most max photos. The slot goes once the
     * list is full (the adapter puts it back on a delete).
     */
    public static RecyclerView.Adapter<?> onSelectMultiImage(final int max) {
        // The list starts with one PhotoInfo that has no path, which serves as the add slot.
        List<PhotoInfo> list = new ArrayList<>();
        list.add(new PhotoInfo());
        final OtherImageAdapter adapter = new OtherImageAdapter(list, max);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                // Rows that already hold a photo are ignored; only a row with no path opens the
                // picker.
                if (!TextUtils.isEmpty(adapter.getItem(position).getPhotoPath())) {
                    return;
                }
                // The size counts the add slot. With max 3 and one photo the size is 2, so the
                // picker allows 3 + 1 - 2 = 2 more.
                GalleryFinal.openGallery(view.getContext(), max + 1 - adapter.getData().size(), new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(List<PhotoInfo> photos) {
                        adapter.addData(photos);
                        // Traced example: max 3, a size of 2 plus 2 picked photos makes 4 > 3.
                        // Index 0 is removed, the slot's place in the initial list, which leaves 3
                        // photos.
                        if (adapter.getData().size() > max) {
                            adapter.removeAt(0);
                        }
                    }
                });
            }
        });
        return adapter;
    }

    public interface OnHandlerGalleryImageChangeListener {
        void onSelectPhoto(PhotoInfo photo);

        void onDeletePhoto();
    }
}
