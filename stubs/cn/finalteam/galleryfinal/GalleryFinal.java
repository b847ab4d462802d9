// Stand-in for cn.finalteam.galleryfinal.GalleryFinal (the photo picker): a dialog listing the image files
// of the app's pictures folder, with check boxes; OK hands back the checked ones.
package cn.finalteam.galleryfinal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 图片选择：列出 getFolder 中的图片文件（jpg、jpeg、png、webp，按文件名排序），最多选 max 张
 */
public final class GalleryFinal {

    private GalleryFinal() {
    }

    /**
     * 选择完成的回调，只在选了至少一张时调用
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(List<PhotoInfo> resultList);
    }

    /**
     * 图片所在的文件夹
     */
    public static File getFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static void openGallery(final Context context, final int max, final OnHanlderResultCallback callback) {
        final File[] files = listImages(getFolder(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("选择图片（最多" + max + "张）")
                .setNegativeButton("取消", null);
        if (files.length == 0) {
            builder.setMessage("没有图片：" + getFolder(context)).show();
            return;
        }
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        final boolean[] checked = new boolean[files.length];
        if (max == 1) {
            builder.setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Arrays.fill(checked, false);
                    checked[which] = true;
                }
            });
        } else {
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                    if (isChecked && count(checked) > max) {
                        // 超出上限，撤销这次勾选
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        Toast.makeText(context, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<PhotoInfo> list = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    if (checked[i]) {
                        PhotoInfo info = new PhotoInfo();
                        info.setPhotoPath(files[i].getAbsolutePath());
                        list.add(info);
                    }
                }
                if (!list.isEmpty() && callback != null) {
                    callback.onHanlderSuccess(list);
                }
            }
        }).show();
    }

    private static File[] listImages(File folder) {
        File[] files = folder == null ? null : folder.listFiles(file -> {
            String name = file.getName().toLowerCase(Locale.ROOT);
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".webp"));
        });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    private static int count(boolean[] checked) {
        int count = 0;
        for (boolean b : checked) {
            if (b) {
                count++;
            }
        }
        return count;
    }
}
