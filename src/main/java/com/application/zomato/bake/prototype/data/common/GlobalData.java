/*
 * Holds app-wide state in one lazily created instance: the current restaurant, the brand theme
 * with its layout and colour, several status flags, per-user check-in data kept in shared
 * preferences, and one photo upload batch run one photo at a time. startUpload sets the counters
 * and sends the first photo. The shared uploadCallback then sends the next index after each
 * success, or retries after an error until three failures have been counted. When the batch ends
 * it tells the registered callbacks and deletes the cached request images. loadRestaurant goes to
 * the network only when no restaurant is held, using the id saved in preferences, and saves the id
 * it receives.
 */
package com.application.zomato.bake.prototype.data.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.application.zomato.bake.prototype.activities.HomeActivityCommon;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.UploadPhoto;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.zomato.ui.android.beacon.BeaconUtils;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.userModals.UploadObject;
import com.zomato.zdatakit.userModals.User;

import java.io.File;
import java.util.ArrayList;

public class GlobalData {
    private static GlobalData instance;
    Restaurant restaurant;
    private WhitelabelBrandTheme brandTheme;

    private boolean initialized = false;

    /**
     * Keys get the suffix "_<restaurantId>_<userKey>", so restaurant 42 with user key 7 writes
     * "checkin_count_42_7" and "last_checkin_time_42_7". commit writes both values before
     * returning.
     */
    public void saveCheckinCount(int restaurantId, int checkinCount){
        SharedPreferences prefs = PreferencesManager.getPreferences();
        SharedPreferences.Editor prefs_editor = prefs.edit();
        String prefs_concat = "_" + String.valueOf(restaurantId) + "_" + String.valueOf(UserManager.getUser().getUserKey());
        prefs_editor.putInt("checkin_count" + prefs_concat, checkinCount);
        prefs_editor.putLong("last_checkin_time" + prefs_concat, System.currentTimeMillis());
        prefs_editor.commit();
    }

    /**
     * Returns 0 when no user is logged in or nothing has been saved for this restaurant and user
     * pair.
     */
    public int getCheckinCount(int restaurantId){
        User user = UserManager.getUser();
        if(user == null){
            return 0;
        }
        String prefs_concat = "_" + String.valueOf(restaurantId) + "_" + String.valueOf(user.getUserKey());
        return PreferencesManager.getPreferences().getInt("checkin_count" + prefs_concat, 0);
    }

    /**
     * Gives the milliseconds timestamp saved by saveCheckinCount, or 0 when there is no user or no
     * saved value.
     */
    public long getLastCheckinTime(int restaurantId){
        User user = UserManager.getUser();
        if(user == null){
            return 0;
        }
        String prefs_concat = "_" + String.valueOf(restaurantId) + "_" + String.valueOf(user.getUserKey());
        return PreferencesManager.getPreferences().getLong("last_checkin_time" + prefs_concat, 0l);
    }

    /**
     * Starts as HomeActivityCommon and can be swapped through setHomeActivityClass.
     */
    private Class homeActivityClass = HomeActivityCommon.class;

    public boolean dirty = false;
    /**
     * Both counters hold -Integer.MAX_VALUE until the first startUpload. After that, uploadedCount
     * is the number of photos sent and also the index of the next photo.
     */
    int uploadedCount=-Integer.MAX_VALUE;
    int uploadTotal=-Integer.MAX_VALUE;
    /**
     * Counts errors within the current batch and is compared against 3 in uploadCallback.
     */
    int failureCount=0;
    boolean uploading=false;
    public boolean uploadSucceeded = false;
    private UploadObject uploadObject;

    /**
     * Listeners told of each upload success, with the new count, and of the error that ends a
     * batch.
     */
    ArrayList <ZAsyncCallback> callbacks = new ArrayList<>();
    public boolean debugEnabled = false;

    private boolean syncing = false;
    private boolean ready = false;
    private boolean paused = false;
    private boolean active = false;
    private boolean cancelled = false;
    /**
     * Replaced by the theme's layout whenever setBrandTheme is called.
     */
    private String layoutType = "grid-grid";
    private String color = "#ffffffff";

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public boolean getSyncing() {
        return syncing;
    }

    private GlobalData() {

    }


    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static GlobalData getInstance() {
        if(instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * Calls back at once when a restaurant is already held. Otherwise it fetches one and calls
     * back after the fetch succeeds or fails. A success whose data is not a Restaurant does not
     * call back.
     */
    public void loadRestaurant(final ZCallBack callback)
    {
        if(restaurant==null)
        {
            ZAsyncCallback cb = new ZAsyncCallback() {
                @Override
                public void onSuccess(ZResult result) {
                    if(result.getData() instanceof Restaurant)
                    {
                        restaurant = (Restaurant)result.getData();

                        SharedPreferences prefs = PreferencesManager.getPreferences();
                        SharedPreferences.Editor prefs_editor = prefs.edit();
                        // Saves the received id so a later fetch, at the restaurant_id read below,
                        // asks for the same restaurant.
                        prefs_editor.putInt("restaurant_id",restaurant.getId());
                        prefs_editor.commit();

                        GlobalData.getInstance().setRestaurant(restaurant);
                        callback.onCallback();
                    }
                }

                @Override
                public void onError(ZError error) {
                    callback.onCallback();
                }
            };

            // Falls back to id 0 when no restaurant id has been saved.
            int restId = PreferencesManager.getInt("restaurant_id",0);
            GetRestaurantInfo task = new GetRestaurantInfo(BeaconUtils.getApplication(), restId);
            task.fetchRestaurant(cb);
        }
        else
        {
            callback.onCallback();
        }
    }

    public boolean getInitialized()
    {
        return initialized;
    }

    public Class getHomeActivityClass() {
        return homeActivityClass;
    }

    public void setHomeActivityClass(Class homeActivityClass) {
        this.homeActivityClass = homeActivityClass;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void addCallback(ZAsyncCallback cb)
    {
        callbacks.add(cb);
    }

    /**
     * Removes the first entry equal to cb, and does nothing when cb is not in the list.
     */
    public void removeCallback(ZAsyncCallback cb)
    {
        if(callbacks.indexOf(cb)!=-1) {
            callbacks.remove(callbacks.indexOf(cb));
        }
    }

    UploadPhoto photoUploader;

    /**
     * Creates an uploader only if none exists. Otherwise it returns the existing one, ignoring
     * context and uo.
     */
    public UploadPhoto getPhotoUploader(Context context, UploadObject uo) {

        if(photoUploader==null)
            photoUploader = new UploadPhoto(context, uo);

        return photoUploader;
    }

    /**
     * One callback serves every photo of a batch and passes itself back to execute3, so each step
     * continues the same chain.
     */
    private ZAsyncCallback uploadCallback = new ZAsyncCallback() {

        @Override
        public void onSuccess(ZResult result) {
            // With three photos, the successes raise the count to 1 and 2, and each time the next
            // index is sent. At 3 the batch is finished.
            uploadedCount += 1;
            uploadSucceeded = true;

            for(ZAsyncCallback cb: callbacks)
            {
                cb.onSuccess(new ZResult(uploadedCount));
            }
            if(uploadedCount < uploadTotal)
                photoUploader.execute3(this, uploadedCount);
            else
            {
                uploading=false;
                clearImageCache();
            }
        }

        @Override
        public void onError(ZError error) {

            // Reset only on giving up, by resetUpload or when a batch starts, so failures add up
            // across all photos of a batch.
            failureCount+=1;

            // retry the current photo until three failures have been counted
            if(failureCount<3)
                photoUploader.execute3(this, uploadedCount);
            else
            {
                // Only after the third counted failure do listeners hear of an error, and they get
                // the most recent one.
                for(ZAsyncCallback cb: callbacks)
                {
                    cb.onError(error);
                }

                uploading = false;
                failureCount = 0;
                clearImageCache();
            }
        }
    };

    /**
     * Counters are set before execute3 so the callback sees this batch's total; each batch gets an
     * uploader of its own, which getPhotoUploader then hands out.
     */
    public void startUpload(UploadObject uo, Context context)
    {
        photoUploader = new UploadPhoto(context, uo);

        uploadObject = uo;
        uploadedCount = 0;
        failureCount = 0;
        // Sets the loop bound that uploadCallback checks uploadedCount against.
        uploadTotal = uploadObject.photos.size();
        photoUploader.execute3(uploadCallback, uploadedCount);
        uploading=true;
    }

    public boolean getUploading()
    {
        return uploading;
    }

    public int getUploadTotal()
    {
        return uploadTotal;
    }

    public int getUploadedCount()
    {
        return uploadedCount;
    }

    /**
     * Deletes each entry in <external storage>/req_images and then the folder itself.
     * cacheDir.list() gives null when the folder is missing, and then nothing is deleted.
     */
    final void clearImageCache()
    {
        String path = Environment.getExternalStorageDirectory().toString();
        File cacheDir = new File(path + "/req_images");
        String[] files = cacheDir.list();
        if(files!=null)
        {
            for (int i=0; i<files.length; i++)
            {
                File file= new File(cacheDir,files[i]);
                file.delete();
            }
            cacheDir.delete();
        }
    }

    /**
     * Cancels the uploader and zeroes the counters. It has no effect until an uploader has been
     * created.
     */
    public void resetUpload()
    {
        if(photoUploader!=null)
        {
            photoUploader.cancel();
            uploading=false;
            failureCount=0;
            uploadedCount=0;
            uploadTotal=0;

            clearImageCache();
        }
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    /**
     * Falls back to the cached theme from GetTheme. If that is also null, the next call tries
     * again.
     */
    public WhitelabelBrandTheme getBrandTheme() {
        //fetch the theme if one doesn't exist
        if(brandTheme == null) {
            GetTheme getThemeAction = new GetTheme(BeaconUtils.getApplication());
            brandTheme = getThemeAction.getCachedTheme();
        }
        return brandTheme;
    }

    /**
     * Also copies the theme's layout into layoutType, so brandTheme must not be null.
     */
    public void setBrandTheme(WhitelabelBrandTheme brandTheme) {
        this.brandTheme = brandTheme;
        this.layoutType = this.brandTheme.getLayout();
    }
}
