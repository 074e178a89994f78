/*
 * Keeps one process-wide User in a static field and fills it from a Bundle or from stored
 * preferences. The same object is reused across loads, so callers holding a reference see later
 * updates. Preferences with uid 0 mean no one is signed in and clear it. hasRecentCheckin reads a
 * per-restaurant, per-user timestamp from the preferences and reports whether it falls within six
 * hours.
 */
package com.application.zomato.bake.prototype.login;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.userModals.User;

public class UserManager {

    /**
     * Null means no signed-in user; getUser returns it as is, without loading.
     */
    private static User user = null;
    private static String TAG = "UserManager";

    public static User getUser() {
        return user;
    }

    /**
     * Keys map to User setters in a fixed way, for example numBlogs to pointsBalance and thumbUrl
     * to locality. A missing key gives 0, false or null under Bundle's usual defaults.
     */
    public static void loadUserFromBundle(Bundle bundle) {
        if (bundle != null) {
            // Reuses the existing instance and only creates one when none is cached.
            if(user == null)
                user = new User();
            CommonLib.logPair(TAG,"Initializing user from Bundle UID:" + bundle.getInt("uid") + " UserName :" + bundle.getString("username"));
            user.setUserKey(bundle.getInt("uid"));
            user.setUserId(bundle.getString("email"));
            user.setFirstName(bundle.getString("username"));
            user.setReviewCount(bundle.getInt("numReviews"));
            user.setPointsBalance(bundle.getInt("numBlogs"));
            user.setVotes(bundle.getInt("numFollowers"));
            user.setLocality(bundle.getString("thumbUrl"));
            user.setAge(bundle.getInt("foodieLevelNum"));
            user.setDisplayName(bundle.getString("foodieLevel"));
            user.setAddress(bundle.getString("foodieColor"));
            user.setSubscribed(bundle.getBoolean("verifiedUser"));
        }
    }

    public static User loadUserFromPrefs() {
        int uid = PreferencesManager.getInt("uid", 0);
        CommonLib.logPair(TAG,"Initializing user from Prefs UID:" + uid );
        // A stored uid of 0, which is also the default when no uid is saved, clears the cached
        // user and returns null.
        if (uid == 0) {
            user = null;
            return user;
        } else {

            String email = PreferencesManager.getString("email", "");
            String username = PreferencesManager.getString("username", "");
            int numReviews = PreferencesManager.getInt("numReviews", 0);
            int numBlogs = PreferencesManager.getInt("numBlogs", 0);
            int numFollowers = PreferencesManager.getInt("numFollowers", 0);
            String thumbUrl = PreferencesManager.getString("thumbUrl", "");
            String foodieLevel = PreferencesManager.getString("foodieLevel", "");
            int foodieLevelNum = PreferencesManager.getInt("foodieLevelNum", 0);
            String foodieColor = PreferencesManager.getString("foodieColor", "");

            boolean verifiedUser = PreferencesManager.getBoolean("verifiedUser", false);

            // Unlike the bundle path, every field here falls back to "", 0 or false, so none is
            // set to null.
            if(user == null)
                user = new User();
            user.setUserKey(uid);
            user.setUserId(email);
            user.setFirstName(username);
            user.setReviewCount(numReviews);
            user.setPointsBalance(numBlogs);
            user.setVotes(numFollowers);
            user.setLocality(thumbUrl);
            user.setDisplayName(foodieLevel);
            user.setAge(foodieLevelNum);
            user.setAddress(foodieColor);
            user.setSubscribed(verifiedUser);
            CommonLib.logPair(TAG,"Initializing user from Prefs UID:" + uid + "username " + username );
            return user;
        }
    }

    public static boolean hasRecentCheckin( Restaurant r, User u) {
        SharedPreferences p = PreferencesManager.getPreferences();
        // For restaurant 12 and user key 34, the key becomes last_checkin_time_12_34.
        String userStr = "_" + String.valueOf(r.getId()) + "_" +  String.valueOf(u.getUserKey());
        long lastCheckinTime = p.getLong("last_checkin_time" + userStr, 0);
        // The window is 6 × 3600 × 1000 = 21,600,000 ms, six hours. A check-in five hours ago
        // gives 18,000,000, which is within it, so true; a stored 0 means none and gives false.
        if (lastCheckinTime != 0 && System.currentTimeMillis() - lastCheckinTime <= 6 * 3600 * 1000)
            return true;
        else
            return false;
    }

}
