package com.zomato.zdatakit.userModals;

import java.io.Serializable;

/**
 * A photo picked for upload: the file shown and sent (imagePath, replaced when a filter is
 * applied), its caption, and the file it was taken from (sourcePath).
 */
public class SelectedPhoto implements Serializable {

    private String imagePath;
    private String caption;
    private String sourcePath;

    public SelectedPhoto(String imagePath, String caption, String sourcePath) {
        this.imagePath = imagePath;
        this.caption = caption;
        this.sourcePath = sourcePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSourcePath() {
        return sourcePath;
    }
}
