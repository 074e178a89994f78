/*
 * Holds one upload's image, its file path and its caption.
 */
package com.application.zomato.bake.prototype.upload;

import android.graphics.Bitmap;

public class ZUploadObject {
    public Bitmap bitmap;
    public String filePath;
    public String caption;
}
