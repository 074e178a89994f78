package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * A banner on the app's home screen: an image (url) with a title and subtitle, linking to an
 * entity (entityType such as "EVENT" or "PROMO", and entityId).
 */
public class WhitelabelBanner implements Serializable {

    private String url = "";
    private String title = "";
    private String subtitle = "";
    private String entityType = "";
    private int entityId;
    private boolean animate;
    private boolean status;
    private boolean hero;
    private boolean gradient;

    /**
     * A banner is shown when it is switched on (status) and has an image.
     */
    public boolean isValid() {
        return status && url != null && url.trim().length() > 0;
    }

    public int getId() {
        return entityId;
    }

    public String getType() {
        return entityType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return subtitle;
    }

    public String getImageUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setHero(boolean hero) {
        this.hero = hero;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    // Members the bake app's parsers and screens use.

    public boolean isOverlayVisible() {
        return gradient;
    }

    public boolean isDescriptionThemed() {
        return hero;
    }
}
