package com.obreren.driver.factory;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
 * Wires image views and lists to the photo picker. The context is taken from the views.
 */
public class GalleryImageFactory {

    /**
     * A tap on the image picks one photo: it is shown, its path becomes the image's tag, the
     * delete button shows and the listener gets the photo. A tap on delete clears all of that.
     */
    public static void onSelectSingleImage(final SimpleDraweeView image, final ImageView delete, final OnHandlerGalleryImageChangeListener listener) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openGallery(image.getContext(), 1, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(List<PhotoInfo> list) {
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        PhotoInfo photo = list.get(0);
                        String path = photo.getPhotoPath();
                        ImageHelper.getInstance().loadImageWork(image, path);
                        image.setTag(path);
                        delete.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onSelectPhoto(photo);
                        }
                    }
                });
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageHelper.getInstance().loadImageWork(image, "");
                image.setTag(null);
                delete.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDeletePhoto();
                }
            }
        });
    }

    /**
     * A photo strip of at most max photos: an OtherImageAdapter whose index 0 is an empty "add"
     * slot. Tapping the slot picks up to the photos still allowed and appends them after it; the
     * slot is removed once the strip is full (the adapter puts it back after a delete).
     */
    public static RecyclerView.Adapter<?> onSelectMultiImage(final int max) {
        List<PhotoInfo> list = new ArrayList<>();
        list.add(new PhotoInfo());
        final OtherImageAdapter adapter = new OtherImageAdapter(list, max);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                PhotoInfo item = adapter.getItem(position);
                if (item == null || !TextUtils.isEmpty(item.getPhotoPath())) {
                    return;
                }
                final int remain = max - countPhotos(adapter.getData());
                if (remain <= 0) {
                    return;
                }
                GalleryFinal.openGallery(view.getContext(), remain, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(List<PhotoInfo> photos) {
                        int room = max - countPhotos(adapter.getData());
                        if (photos == null || photos.isEmpty() || room <= 0) {
                            return;
                        }
                        adapter.addData(new ArrayList<>(photos.subList(0, Math.min(room, photos.size()))));
                        // Full: the add slot goes.
                        PhotoInfo first = adapter.getData().isEmpty() ? null : adapter.getItem(0);
                        if (countPhotos(adapter.getData()) >= max && first != null && TextUtils.isEmpty(first.getPhotoPath())) {
                            adapter.removeAt(0);
                        }
                    }
                });
            }
        });
        return adapter;
    }

    /**
     * The photos with a path (the add slot has none).
     */
    private static int countPhotos(List<PhotoInfo> data) {
        int count = 0;
        for (PhotoInfo info : data) {
            if (info != null && !TextUtils.isEmpty(info.getPhotoPath())) {
                count++;
            }
        }
        return count;
    }

    public interface OnHandlerGalleryImageChangeListener {
        void onSelectPhoto(PhotoInfo photo);

        void onDeletePhoto();
    }
}
