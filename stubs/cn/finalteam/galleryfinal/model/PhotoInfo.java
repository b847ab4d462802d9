// Stand-in for cn.finalteam.galleryfinal.model.PhotoInfo of GalleryFinal (a picked photo).
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/**
 * 选中的图片
 */
public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
