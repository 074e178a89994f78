/*
 * Stores ordering tabs in a private SharedPreferences file by flattening each tab into separate
 * keys built by getTabFieldKey, while ALL_TAB_KEY holds the set of known tab ids. setTab registers
 * the id in that set through checkIdInPrefs before writing the fields, and getTab rebuilds a ZTab
 * from those fields. clearTab removes the fields and the id, and the per-field getters and
 * updaters read or change a single value. getRestTabId scans the id set to find the tab for a
 * restaurant. Every write uses commit, so it completes before the method returns.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderingTabStore {

    private final String TAG = "Ordering";
    private final SharedPreferences mPrefs;
    private static final String SHARED_PREFERENCES = "ZOMATO_ORDERING_TABS";
    public static final String KEY_PREFIX = "com.library.zomato.ordering.KEY";
    public static final String ALL_TAB_KEY = "com.library.zomato.ordering.ALL_TAB_KEY";

    public static final String KEY_TAB_ID = "com.library.zomato.ordering.KEY_ID";
    public static final String KEY_TAB_STATUS = "com.library.zomato.ordering.KEY_STATUS";
    public static final String KEY_TAB_RESID = "com.library.zomato.ordering.KEY_RESID";
    public static final String KEY_TAB_RESNAME = "com.library.zomato.ordering.KEY_RESNAME";
    public static final String KEY_TAB_RESTHUMB = "com.library.zomato.ordering.KEY_RESTHUMB";
    public static final String KEY_ORDERING_STATUS = "com.library.zomato.ordering.KEY_ORDERING_STATUS";
    public static final String KEY_TAB_LABEL = "com.library.zomato.ordering.KEY_TAB_LABEL";

    public static final String INVALID_STRING_VALUE = "";
    /**
     * These sentinel defaults let getTab tell a missing key apart from a stored value.
     */
    public static final int INVALID_INT_VALUE = -999;
    public static final float INVALID_FLOAT_VALUE = -999f;
    public static final long INVALID_LONG_VALUE = -999;

    public OrderingTabStore(Context context) {
        mPrefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    // ==========================================================
    // Generic utility methods
    // ==========================================================

    public ZTab getTab(String tabId) {

        // Each field is read with a sentinel default, so missing keys come back as -999 or "".
        int restStatus = mPrefs.getInt(getTabFieldKey(tabId, KEY_TAB_STATUS), INVALID_INT_VALUE);
        int deliveryStatus = mPrefs.getInt(getTabFieldKey(tabId, KEY_ORDERING_STATUS), INVALID_INT_VALUE);
        int resId = mPrefs.getInt(getTabFieldKey(tabId, KEY_TAB_RESID), INVALID_INT_VALUE);
        String resName = mPrefs.getString(getTabFieldKey(tabId, KEY_TAB_RESNAME), INVALID_STRING_VALUE);
        String deliveryLabel = mPrefs.getString(getTabFieldKey(tabId, KEY_TAB_LABEL), INVALID_STRING_VALUE);
        String resThumb = mPrefs.getString(getTabFieldKey(tabId, KEY_TAB_RESTHUMB), INVALID_STRING_VALUE);

        ZTab tab = null;
        // A tab is rebuilt only when restaurant id, status and name are all stored, otherwise
        // null; delivery status may still be -999 and the label "". For example, an id touched
        // only by updateTabStatus has no name, so it yields null.
        if (resId != INVALID_INT_VALUE && restStatus != INVALID_INT_VALUE && !resName.equals(INVALID_STRING_VALUE)) {
            tab = new ZTab();
            Restaurant res = new Restaurant();
            res.setId(resId);
            res.setName(resName);
            res.setThumbimage(resThumb);
            tab.setId(tabId);
            tab.setStatus(restStatus);
            tab.setRestaurant(res);
            tab.setDeliveryStatus(deliveryStatus);
            tab.setDeliveryLabel(deliveryLabel);
        }

        return tab;
    }

    public void setTab(ZTab tab) {
        if (tab == null) {
            return;
        }

        String tabId = tab.getId();
        if (tabId == null || tabId.trim().length() == 0) {
            return;
        }

        // checkIdInPrefs adds an unknown id to ALL_TAB_KEY in its own commit before the field
        // writes below; it returns false only if the set is null or an exception is thrown.
        if (checkIdInPrefs(tabId)) {
            SharedPreferences.Editor editor = mPrefs.edit();
            // Without a restaurant the restaurant fields keep their old values, and a first save
            // without one leaves getTab returning null for this id.
            if (tab.getRestaurant() != null) {
                editor.putInt(getTabFieldKey(tabId, KEY_TAB_RESID), tab.getRestaurant().getId());
                editor.putString(getTabFieldKey(tabId, KEY_TAB_RESNAME), tab.getRestaurant().getName());
                editor.putString(getTabFieldKey(tabId, KEY_TAB_RESTHUMB), tab.getRestaurant().getThumbimage());
            }
            editor.putString(getTabFieldKey(tabId, KEY_TAB_ID), tab.getId());

            editor.putInt(getTabFieldKey(tabId, KEY_ORDERING_STATUS), tab.getDeliveryStatus());
            editor.putInt(getTabFieldKey(tabId, KEY_TAB_STATUS), tab.getStatus());
            // A null label leaves any previously stored label in place.
            if (tab.getDeliveryLabel() != null) {
                editor.putString(getTabFieldKey(tabId, KEY_TAB_LABEL), tab.getDeliveryLabel());
            }
            editor.commit();

            ZUtil.ZLog("TabCollection","TabSaved");
        }
    }

    public void clearTab(String tabId) {
        try {
            // The stored set is copied into a list and a new HashSet is written back, so the
            // instance returned by preferences is never modified.
            Set<String> set = mPrefs.getStringSet(ALL_TAB_KEY, new HashSet<String>());
            SharedPreferences.Editor editor = mPrefs.edit();

            // The field removals and the updated id set go out together in the single commit
            // below.
            editor.remove(getTabFieldKey(tabId, KEY_TAB_ID));
            editor.remove(getTabFieldKey(tabId, KEY_TAB_RESID));
            editor.remove(getTabFieldKey(tabId, KEY_TAB_RESNAME));
            editor.remove(getTabFieldKey(tabId, KEY_TAB_RESTHUMB));
            editor.remove(getTabFieldKey(tabId, KEY_TAB_STATUS));
            editor.remove(getTabFieldKey(tabId, KEY_ORDERING_STATUS));
            editor.remove(getTabFieldKey(tabId, KEY_TAB_LABEL));

            List<String> list = new ArrayList<>(set);
            if (list.contains(tabId)) {
                list.remove(tabId);
            }
            set = new HashSet<>();
            set.addAll(list);
            editor.putStringSet(ALL_TAB_KEY, set);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every key in this preferences file, including all tab fields and the id set.
     */
    public void clearTabStore() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        editor.commit();
    }

    // ==========================================================
    // End of Generic utility methods.
    // ==========================================================

    public int getTabStatus(String tabId) {
        // Returns 0 for a blank id or a status that was never stored, so callers read 0 as unknown
        // here rather than -999.
        return tabId == null || tabId.trim().length() == 0 || !mPrefs.contains(getTabFieldKey(tabId, KEY_TAB_STATUS)) ? 0 : mPrefs.getInt(getTabFieldKey(tabId, KEY_TAB_STATUS), 0);
    }

    public int getDeliveryStatus(String tabId) {
        return tabId == null || tabId.trim().length() == 0 || !mPrefs.contains(getTabFieldKey(tabId, KEY_ORDERING_STATUS)) ? 0 : mPrefs.getInt(getTabFieldKey(tabId, KEY_ORDERING_STATUS), 0);
    }

    public String getResName(String tabId) {
        // The same pattern applies to the name, with "" for a blank id or a missing value.
        return tabId == null || tabId.trim().length() == 0 ? "" : !mPrefs.contains(getTabFieldKey(tabId,KEY_TAB_RESNAME)) ? "" : mPrefs.getString(getTabFieldKey(tabId, KEY_TAB_RESNAME), "");
    }

    public int getResId(String tabId) {
        return tabId == null || tabId.trim().length() == 0 || !mPrefs.contains(getTabFieldKey(tabId, KEY_TAB_RESID)) ? 0 : mPrefs.getInt(getTabFieldKey(tabId, KEY_TAB_RESID), 0);
    }

    public void updateTabStatus(String tabId,int status){
        // Status 0 is ignored, in line with the getters using 0 for unknown; the updaters never
        // add the id to ALL_TAB_KEY, so getAllTabId does not list a tab written only this way.
        if (tabId == null || tabId.trim().length() == 0 || status == 0) return;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(getTabFieldKey(tabId, KEY_TAB_STATUS), status);
        editor.commit();
    }

    public void updateDeliveryStatus(String tabId,int status){
        if (tabId == null || tabId.trim().length() == 0 || status == 0) return;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(getTabFieldKey(tabId, KEY_ORDERING_STATUS), status);
        editor.commit();
    }

    /**
     * Returns a new list whose order follows HashSet iteration and is therefore unspecified.
     */
    public ArrayList<String> getAllTabId(){
        Set<String> set = mPrefs.getStringSet(ALL_TAB_KEY, new HashSet<String>());
        List<String> list = new ArrayList<>(set);
        ArrayList<String> tabIds = new ArrayList<>();
        try {

            for (String tabId : list) {
                tabIds.add(tabId);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return tabIds;
    }

    /**
     * Returns the first tab whose stored restaurant id equals restId, or "" if none does; with two
     * tabs for one restaurant either may come back, and restId 0 matches a tab with no stored
     * restaurant id because getResId reports that as 0.
     */
    public String getRestTabId(int restId) {

        ArrayList<String> allTabIdList = getAllTabId();

        if (allTabIdList == null || allTabIdList.isEmpty()){
            ZUtil.ZLog("Ordering","DB Empty");
            return "";
        }

        for (String tabId : allTabIdList) {
            if (tabId == null || tabId.trim().length() == 0){
                continue;
            }
            int resId = getResId(tabId);
            if ( resId == restId){
                return tabId;
            }
        }

        return "";
    }

    // ============================================================
    // Utility methods.
    // ============================================================

    private boolean checkIdInPrefs(String id) {
        // Returns true both when the id was already present and when it has just been added and
        // committed.
        try {
            Set<String> set = mPrefs.getStringSet(ALL_TAB_KEY, new HashSet<String>());
            if (set != null) {
                List<String> list = new ArrayList<>(set);
                if (list.contains(id)) {
                    return true;
                }
                list.add(id);
                SharedPreferences.Editor editor = mPrefs.edit();
                set = new HashSet<>();
                set.addAll(list);
                editor.putStringSet(ALL_TAB_KEY, set);
                editor.commit();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getTabFieldKey(String tabId, String fieldKey) {
        // For tab id "42" and KEY_TAB_STATUS this yields KEY_PREFIX, then "_42_", then the
        // KEY_TAB_STATUS value.
        return KEY_PREFIX + "_" + tabId + "_" + fieldKey;
    }

}
