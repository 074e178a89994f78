/*
 * Static entry point for the ordering library's server actions. Each public method starts a
 * dedicated AsyncTask on the shared thread pool, and many also call uploadStarted on each listener
 * and log an analytics event. The tasks read context, prefs and callbacks from here, so setContext
 * must run before any action. Results arrive on the UI thread through
 * UploadManagerCallback.uploadFinished, usually with the same type number as the start event, and
 * nothing is returned directly.
 */
package com.library.zomato.ordering.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;

import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.payments.ZCard;
import com.library.zomato.ordering.utils.ZTracker;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadManager {

    /**
     * Set by setContext. Every task reads app_id or uid from it, so it is null until setContext
     * has run.
     */
    static SharedPreferences prefs;
    public static Hashtable<Integer, AsyncTask> asyncs = new Hashtable();
    /** Comments being posted, by id, until the server has answered. */
    public static Hashtable<Integer, ZComment> postingComment = new Hashtable<Integer, ZComment>();
    /** Copy-on-write: a listener may leave the list (a fragment popped on a reply) while it is walked. */
    static CopyOnWriteArrayList<UploadManagerCallback> callbacks = new CopyOnWriteArrayList<UploadManagerCallback>();
    public static Context context;
    private static OrderSDK zapp;

    static public void setContext(Context c) {
        context = c;
        // Mode 0 is Context.MODE_PRIVATE, applied to the "application_settings" preferences file.
        prefs = context.getSharedPreferences("application_settings", 0);
        zapp = OrderSDK.getInstance();
    }

    static public void addCallback(UploadManagerCallback callback) {
        // The contains check keeps a listener from being registered twice and getting each event
        // twice.
        if (!callbacks.contains(callback))
            callbacks.add(callback);

        // in case memory pressure is caused by the cache, clear the cache
        if (((double) Debug.getNativeHeapAllocatedSize() / (double) Runtime.getRuntime()
                .maxMemory()) > 0.7) {
            // Example of the ratio: 80 MB of native heap against a 100 MB maximum gives 0.8, which
            // is above 0.7, so the cache is cleared. zapp is null until setContext runs.
            if (zapp != null && zapp.cache != null)
                zapp.cache.clear();
        }
    }

    static public void removeCallback(final UploadManagerCallback callback) {
        if (callbacks.contains(callback))
            callbacks.remove(callback);
    }

    static public void deleteCard(int res_id, ZCard card) {
        for (UploadManagerCallback mCallback : callbacks) {
            mCallback.uploadStarted(1602, res_id, "", card);
        }

        DeleteCard deleteCard = new DeleteCard();
        // The value named res_id is what DeleteCard posts as card_id. It travels as a string and
        // is parsed back for the finish callback.
        deleteCard.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.toString(res_id));
    }

    static public void setDefault(int res_id, ZCard card) {
        for (UploadManagerCallback mCallback : callbacks) {
            mCallback.uploadStarted(1604, res_id, "", card);
        }

        FavoriteCard setFavCard = new FavoriteCard();
        // The id is passed boxed together with the ZCard, and FavoriteCard turns the id into a
        // string with String.valueOf.
        setFavCard.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, res_id, card);
    }


    /**
     * Runs an action described by an UploadData: marking an order tab favourite (1701) or not
     * (1702), for the tab id in its "tabid" value; listeners get the tab as the server returns it.
     */
    static public void uploadData(UploadData data) {
        // Any other request id is ignored.
        if (data.getRequestID() == OrderSDK.ORDER_TAB_MARK_FAV || data.getRequestID() == OrderSDK.ORDER_TAB_UNMARK_FAV)
            addOrderFavorite(data.getString("tabid"), data.getRequestID() == OrderSDK.ORDER_TAB_MARK_FAV ? 1 : 0, new ZTab());
    }

    static public void addOrderFavorite(String order_id, int action, ZTab tab) {
        for (UploadManagerCallback mCallback : callbacks) {
            // uploadStarted gets the same 1701 or 1702 that AddOrderFavorite derives from action,
            // so the start and finish events pair up.
            mCallback.uploadStarted(action == 1 ? 1701 : 1702, 0, order_id, null);
        }
        AddOrderFavorite addOrderFavTask = new AddOrderFavorite();
        // THREAD_POOL_EXECUTOR lets these tasks run in parallel, rather than one after another as
        // with plain execute(). action is boxed here and cast back with (int) in the task.
        addOrderFavTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, order_id, action, tab);


        String action_name = action == 1 ? "FavoriteOrderAdd" : "FavoriteOrderRemove";
        try {
            ZTracker.logGAEvent(context, "Engage", action_name, "");
        } catch (Exception e) {
        }

    }

    static public void likePhoto(String res_id, int value, String from) {
        for (UploadManagerCallback mCallback : callbacks) {
            // value is used directly as the event type: 203 likes and 204 unlikes. Other values
            // send no action and log an empty event name.
            mCallback.uploadStarted(value, 0, res_id, null);
        }

        LikePhoto likePhoto = new LikePhoto();
        likePhoto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, res_id, value, from);

        try {
            String event = "";
            if (value == 203)
                event = "PhotoLike";
            else if (value == 204)
                event = "PhotoUnlike";
            ZTracker.logGAEvent(context, "Engage", event, "");
        } catch (Exception e) {
        }
    }

    static public void deleteAddress(String id) {
        // No start event is sent here; listeners only hear the 1801 finish.
        DeleteAddress deleteAddress = new DeleteAddress();
        deleteAddress.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id);
    }

    static public void makeOnlineOrder(Activity activity, Bundle bundle) {
        // No start event is sent here either, because MakeOnlineOrder's onPreExecute sends 2100.
        // The analytics event is logged as soon as the task starts, before the server answers.
        MakeOnlineOrder MakeOnlineOrder = new MakeOnlineOrder(activity);
        MakeOnlineOrder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bundle);
        try {
            ZTracker.logAppFlyersEvent(activity, "Placed Order");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public void deletePhoto(String photo_id, String restId, int action) {
        for (UploadManagerCallback mCallback : callbacks) {
            // The start event puts action in the id slot and restId in the string slot. The task
            // gets photo_id, restId and action in that order.
            mCallback.uploadStarted(202, action, restId, null);
        }
        DeletePhoto deletePhoto = new DeletePhoto();
        deletePhoto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photo_id, restId, "" + action);
        ZTracker.logGAEvent(context, "Add", "PhotoDelete", "");

    }

    // action 1 follows the user, any other value unfollows
    static public void followUser(int user_id, int action) {
        for (UploadManagerCallback callback : callbacks) {
            callback.uploadStarted(action == 1 ? 300 : 301, user_id, "", null);
        }
        FollowUser followUser = new FollowUser();
        followUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user_id, action);
        String actionstr = action == 1 ? "UserFollow" : "UserUnfollow";

        try {
            ZTracker.logGAEvent(context, "Network", actionstr, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public void editPhoto(String photo_id, String caption, int res_id, String with_tags) {
        EditPhoto editPhoto = new EditPhoto();
        // res_id becomes a string because the task takes String varargs. No start event is sent
        // for edits.
        editPhoto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photo_id, caption, String.valueOf(res_id), with_tags);
    }

    static public void addPhotoComment(ZComment comment, int position, String photo_id) {
        // The comment is registered before the task starts, and AddPhotoComment removes it in
        // onPostExecute on both outcomes.
        postingComment.put(comment.getId(), comment);
        AddPhotoComment addPhotoComment = new AddPhotoComment();
        addPhotoComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, comment, "" + position, photo_id);
        ZTracker.logGAEvent(context, "Engage", "PhotoComment", "");
    }

    static public void likeComment(int commentId, int action, int position, String commentType, String callingObjectId) {
        for (UploadManagerCallback callback : callbacks) {
            // The start event puts commentId in the id slot, whereas the finish event from
            // LikeComment puts position there.
            callback.uploadStarted(action, commentId, "", null);
        }
        LikeComment likeComment = new LikeComment();
        likeComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, commentId, action, position, commentType, callingObjectId);

        try {
            String event = "";
            if (action == 1400)
                event = "LIKE";
            else if (action == 1401)
                event = "UNLIKE";
            // With a null commentType, nothing is logged.
            if (commentType != null) {
                ZTracker.logGAEvent(context, "Engage", commentType + "_" + event, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public void postEditedComment(String commentText, String commentId, String entityId, String commentType, int position) {
        PostEditedComment postEditedPhotoComment = new PostEditedComment();
        // position travels as a string, and PostEditedComment parses it back to an int.
        postEditedPhotoComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, commentText, commentId, entityId, commentType, Integer.toString(position));
        ZTracker.logGAEvent(context, "Engage", "EditComment", "");
    }

    static public void deleteComment(String entityId, String commentId, String commentType, String position) {
        DeleteComment deleteComment = new DeleteComment();
        deleteComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entityId, commentId, commentType, position);
        // The analytics event fires at once, before the server has confirmed the delete.
        ZTracker.logGAEvent(context, "Engage", "CommentDelete", commentType);
    }

}
