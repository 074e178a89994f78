/*
 * Holds an installed app's icon, label and package name as plain properties for a share choice.
 */
package com.library.zomato.ordering.data;

import android.graphics.drawable.Drawable;

/** An installed app the referral can be shared through: its icon, label and package. */
public class ShareReferralAppData {

    /**
     * Unlike the other data classes this one does not implement Serializable, which matches
     * holding a Drawable, a type that Java serialization cannot write.
     */
    private Drawable appIcon;
    private String appLabel;
    private String packageName;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
