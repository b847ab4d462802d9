// Stand-in for the maker's library class com.workstation.factory.ImageHelper (image loading on Fresco).
package com.workstation.factory;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 图片加载（Fresco）
 */
public final class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 加载图片：空路径清空图片，网络地址或带 scheme 的地址直接使用，其余按本地文件路径
     */
    public void loadImageWork(SimpleDraweeView view, String path) {
        if (TextUtils.isEmpty(path)) {
            view.setImageURI((String) null);
        } else if (path.startsWith("http") || path.contains("://")) {
            view.setImageURI(Uri.parse(path));
        } else {
            view.setImageURI(Uri.fromFile(new File(path)));
        }
    }
}
