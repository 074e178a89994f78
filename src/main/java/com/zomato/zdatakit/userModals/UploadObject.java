/*
 * Carries public fields describing one media upload, such as caption, dimensions, timestamp, path,
 * photos and tags.
 */
package com.zomato.zdatakit.userModals;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadObject implements Serializable
{
    public String caption,location, title,description,tag;
    public int type,width,height,duration,orientation,quality;
    public long timestamp;
    public String mediaPath;
    public ArrayList<SelectedPhoto> photos;
    public ArrayList<String> tagList;

    /**
     * Only the text fields and tagList get values here, so photos and mediaPath stay null and the
     * numbers stay 0.
     */
    public UploadObject()
    {

        caption = "";
        location = "";
        title = "";
        description = "";
        tag = "";
        tagList = new ArrayList<>();
    }
}
