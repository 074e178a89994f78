/*
 * A serializable collection-tile model that a parser fills through one plain setter per field. The
 * setters do no validation or conversion and store each argument as given. Every field keeps its
 * Java default (null, 0 or 0L) until its setter runs. The title and the description each come in a
 * plain form plus suffixed variants that are stored side by side, and nothing here chooses between
 * them.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class ZCollection implements Serializable {


    // Members the bake app's parsers and screens use.
    private int collectionId;
    /**
     * The plain description plus nine suffixed variants. Each is independent, so setting one
     * leaves the others, including the plain one, untouched.
     */
    private String description;
    private String descriptionCs;
    private String descriptionEs;
    private String descriptionEsCl;
    private String descriptionId;
    private String descriptionPl;
    private String descriptionPor;
    private String descriptionPt;
    private String descriptionSk;
    private String descriptionTr;
    /**
     * fontType and tileSize are raw ints; no range or meaning is enforced on them here.
     */
    private int fontType;
    private String imageUrl;
    /**
     * A long, so it keeps whatever numeric time the parser passes without narrowing it.
     */
    private long lastUpdated;
    private String pageHeading;
    private int resCount;
    private String searchParam;
    private String seoTitle;
    private String shareUrl;
    /**
     * A boxed Float, so a missing temperature can stay null. The primitive fields cannot tell a
     * missing value from zero.
     */
    private Float temperatureCelsius;
    private int tileSize;
    /**
     * timingSlot and timingSlotText are stored separately, and neither is derived from the other.
     */
    private String timingSlot;
    private String timingSlotText;
    /**
     * The plain title plus the same nine suffixed variants as the description. Each has its own
     * setter.
     */
    private String title;
    private String titleCs;
    private String titleEs;
    private String titleEsCl;
    private String titleId;
    private String titlePl;
    private String titlePor;
    private String titlePt;
    private String titleSk;
    private String titleTr;
    private String type;
    private String url;
    /**
     * The weather icon and text go with temperatureCelsius but are set independently, so any of
     * the three may be present without the others.
     */
    private String weatherConditionIcon;
    private String weatherConditionText;

    public void setCollectionId(int value) {
        this.collectionId = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setDescriptionCs(String value) {
        this.descriptionCs = value;
    }

    public void setDescriptionEs(String value) {
        this.descriptionEs = value;
    }

    public void setDescriptionEsCl(String value) {
        this.descriptionEsCl = value;
    }

    public void setDescriptionId(String value) {
        this.descriptionId = value;
    }

    public void setDescriptionPl(String value) {
        this.descriptionPl = value;
    }

    public void setDescriptionPor(String value) {
        this.descriptionPor = value;
    }

    public void setDescriptionPt(String value) {
        this.descriptionPt = value;
    }

    public void setDescriptionSk(String value) {
        this.descriptionSk = value;
    }

    public void setDescriptionTr(String value) {
        this.descriptionTr = value;
    }

    public void setFontType(int value) {
        this.fontType = value;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public void setLastUpdated(long value) {
        this.lastUpdated = value;
    }

    public void setPageHeading(String value) {
        this.pageHeading = value;
    }

    public void setResCount(int value) {
        this.resCount = value;
    }

    public void setSearchParam(String value) {
        this.searchParam = value;
    }

    public void setSeoTitle(String value) {
        this.seoTitle = value;
    }

    public void setShareUrl(String value) {
        this.shareUrl = value;
    }

    /**
     * Accepts null, which keeps the temperature missing; a caller passing a primitive float gets
     * it autoboxed.
     */
    public void setTemperatureCelsius(Float value) {
        this.temperatureCelsius = value;
    }

    public void setTileSize(int value) {
        this.tileSize = value;
    }

    public void setTimingSlot(String value) {
        this.timingSlot = value;
    }

    public void setTimingSlotText(String value) {
        this.timingSlotText = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setTitleCs(String value) {
        this.titleCs = value;
    }

    public void setTitleEs(String value) {
        this.titleEs = value;
    }

    public void setTitleEsCl(String value) {
        this.titleEsCl = value;
    }

    public void setTitleId(String value) {
        this.titleId = value;
    }

    public void setTitlePl(String value) {
        this.titlePl = value;
    }

    public void setTitlePor(String value) {
        this.titlePor = value;
    }

    public void setTitlePt(String value) {
        this.titlePt = value;
    }

    public void setTitleSk(String value) {
        this.titleSk = value;
    }

    public void setTitleTr(String value) {
        this.titleTr = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setWeatherConditionIcon(String value) {
        this.weatherConditionIcon = value;
    }

    public void setWeatherConditionText(String value) {
        this.weatherConditionText = value;
    }
}
