/*
 * Represents one news feed entry keyed by a string feedId, with text, title, created and updated
 * times, counts, like, comment and share lists, and a public upload. The constructor sets strings
 * to "", times and counts to 0 and lists to empty, and leaves upload null. Equality and hashing
 * depend only on feedId.
 */
package com.zomato.zdatakit.userModals;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsFeed implements Serializable
{
    String feedId,text,title;
    long createdTime, updatedTime;
    int likeCount, commentCount, shareCount;
    public UploadObject upload;
    ArrayList<Object> likes, comments, shares;

    public NewsFeed()
    {
        feedId ="";
        createdTime = 0;
        text = "";
        title = "";
        updatedTime = 0;
        likeCount = commentCount = shareCount = 0;
        likes = new ArrayList<>();
        comments = new ArrayList<>();
        shares = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean res = false;

        if(obj instanceof NewsFeed)
        {
            if(obj != null)
            {
                NewsFeed newsFeed = (NewsFeed) obj;
                // Feeds with the same feedId are equal regardless of text, times or counts; for
                // example, two feeds with feedId "f1" match.
                if(feedId.equals(newsFeed.getFeedId()))
                    res = true;
            }
        }

        return res;
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for a null feedId, otherwise the string's hash, which keeps hashCode in step
        // with equals on the id.
        return feedId == null ? 0 : feedId.hashCode();
    }

    // GETTERS

    public String getFeedId() {
        return feedId;
    }

    // SETTERS

    public void setFeedId(String feedId) {
        // Changing feedId changes equals and hashCode, so a feed already stored in a HashSet or
        // used as a HashMap key would then sit in the wrong bucket.
        this.feedId = feedId;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
