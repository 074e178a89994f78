/*
 * Describes a followed or following user profile whose identity is the numeric followId. The
 * constructor fills every string with "" and every number and flag with 0 or false, so a fresh
 * object's getters return "" rather than null. equals and hashCode both use followId alone, which
 * lets hashed collections deduplicate entries by id.
 */
package com.zomato.zdatakit.userModals;

import java.io.Serializable;

public class Follow implements Serializable
{
    private String userName,photoUrl, city,profileImage,fullName,bio,thumbnail,status;
    private int followers,followId,following,score;
    private boolean verified,blocked;

    public Follow()
    {
        userName = "";
        photoUrl = "";
        city = "";
        followers = 0;
        profileImage = "";
        fullName = "";
        followId = 0;
        following = 0;
        score = 0;
        verified = false;
        blocked = false;
        bio = "";
        thumbnail = "";
        status = "";
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = false;

        if(obj instanceof Follow)
        {
            // Only followId is compared, so two fresh Follow objects (both id 0) are equal even if
            // other fields differ.
            if(followId == ((Follow)obj).getFollowId())
                flag = true;
        }

        return flag;
    }

    @Override
    public int hashCode() {
        // Matches equals, because equal ids give equal hashes; for example, followId 7 hashes to
        // 7.
        return followId;
    }

    public String getBio() {
        return bio;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getFollowId() {
        return followId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public int getScore() {
        return score;
    }
}
