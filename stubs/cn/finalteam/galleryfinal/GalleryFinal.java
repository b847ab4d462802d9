// Stand-in for cn.finalteam.galleryfinal.GalleryFinal (the photo picker): a check list of the pictures folder.
package cn.finalteam.galleryfinal;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public final class GalleryFinal {

    private GalleryFinal() {
    }

    /** 只在选了至少一张时调用 */
    public interface OnHanlderResultCallback {
        /**
         * GalleryFinal's callback also gets a request code and has onHanlderFailure; this stub
         * passes only the list and never reports a failure.
         */
        void onHanlderSuccess(List<PhotoInfo> resultList);
    }

    /** 图片所在的文件夹 */
    public static File getFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** 列出 getFolder 中的 jpg、jpeg、png、webp 文件（按文件名），最多选 max 张 */
    public static void openGallery(Context context, int max, OnHanlderResultCallback callback) {
        // GalleryFinal browses the device's photos in its own activity; this stub lists only image
        // files in the app's external pictures folder.
        File[] found = getFolder(context).listFiles(file -> file.isFile()
                && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp)"));
        File[] files = found == null ? new File[0] : found;
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        boolean[] checked = new boolean[files.length];
        new AlertDialog.Builder(context)
                .setTitle("选择图片（最多" + max + "张）")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    int count = 0;
                    for (boolean b : checked) {
                        count += b ? 1 : 0;
                    }
                    if (count > max) {
                        // 超出上限，撤销这次勾选
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        Toast.makeText(context, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    List<PhotoInfo> picked = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            PhotoInfo info = new PhotoInfo();
                            info.setPhotoPath(files[i].getAbsolutePath());
                            picked.add(info);
                        }
                    }
                    if (!picked.isEmpty()) {
                        callback.onHanlderSuccess(picked);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
