// Stand-in for the maker's com.workstation.factory.ImageHelper (image loading on Fresco).
package com.workstation.factory;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * getInstance returns one shared instance that sets images on Fresco views.
 */
public final class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /** 空路径清空图片；带 scheme 的地址直接用，其余是本地文件 */
    public void loadImageWork(SimpleDraweeView view, String path) {
        if (TextUtils.isEmpty(path)) {
            view.setImageURI((Uri) null);
        } else {
            view.setImageURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
    }
}
