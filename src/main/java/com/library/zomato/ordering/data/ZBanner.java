/*
 * Stores a banner's title, subtitle and image string; all three start null and are returned
 * exactly as set, so display code has to cope with a missing subtitle or image.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A banner on the ordering home screen. */
public class ZBanner implements Serializable {

    private String title;
    private String subTitle;
    private String bannerImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }
}
