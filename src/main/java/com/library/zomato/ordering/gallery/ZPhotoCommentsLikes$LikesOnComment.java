/*
 * Fetches the users who liked an entity and shows them in the likes list. execute takes three
 * arguments in order: an int sent as entity_id, an int kept in type, and a string sent as
 * entity_type. The form is posted to commentlikes.xml with the stored app_id as uuid.
 * onPostExecute then either fills the shared mUserAdapter and shows the list, or hides the list
 * and shows the empty view.
 */
package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;

import java.util.ArrayList;

import okhttp3.FormBody;

class ZPhotoCommentsLikes$LikesOnComment extends AsyncTask<Object, Void, Object[]> {
    private int commentId;
    private String what;
    private int type;
    final ZPhotoCommentsLikes likes;

    ZPhotoCommentsLikes$LikesOnComment(final ZPhotoCommentsLikes likes) {
        this.likes = likes;
    }

    protected Object[] doInBackground(final Object... array) {
        // Result used when the request throws: a leading 0 and an empty list, which onPostExecute
        // treats as failure.
        final Object[] array2 = { 0, new ArrayList() };
        // The (int) casts unbox, so the first two arguments must be Integers.
        this.commentId = (int)array[0];
        this.type = (int)array[1];
        this.what = (String)array[2];
        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("entity_id", Integer.toString(this.commentId));
        builder.add("entity_type", this.what);
        try {
            return PostWrapper.postRequest(OrderSDK.getInstance().getApi_server() + "commentlikes.xml?uuid=" + this.likes.prefs.getString("app_id", ""), builder.build(), PostWrapper.COMMENT_LIKES, this.likes.getApplicationContext());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return array2;
        }
    }

    protected void onPostExecute(final Object[] array) {
        final ListView listView = (ListView)this.likes.findViewById(R.id.gallery_likes_list);
        // The empty view is shown when the first element is the string "failed" or the Integer 0.
        // Any other first element goes on to the list branch.
        if (!(array[0] instanceof String) || !((String)array[0]).equals("failed")) {
            if (!(array[0] instanceof Integer) || (int)array[0] != 0) {
                // If the second element is not an ArrayList, the method returns without changing
                // any view, so the progress container stays as it was.
                if (array[1] instanceof ArrayList) {
                    final ArrayList items = (ArrayList)array[1];
                    // The adapter is created once, on the first result, and kept on likes so that
                    // later loads reuse it.
                    if (this.likes.mUserAdapter == null) {
                        this.likes.mUserAdapter = new ZPhotoCommentsLikes$UserResultsAdapter(this.likes, this.likes, R.layout.ordering_user_snippet, items);
                        listView.setAdapter(this.likes.mUserAdapter);
                    }
                    // An empty list also shows the empty view, even when the response itself
                    // succeeded.
                    if (items == null || items.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        this.likes.findViewById(R.id.likes_full_progress_container).setVisibility(View.GONE);
                        this.likes.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    }
                    else {
                        // Replaces the adapter's list with this result rather than appending to
                        // it.
                        this.likes.mUserAdapter.setItems(items);
                        this.likes.mUserAdapter.notifyDataSetChanged();
                        this.likes.findViewById(R.id.likes_full_progress_container).setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }
        listView.setVisibility(View.GONE);
        this.likes.findViewById(R.id.likes_full_progress_container).setVisibility(View.GONE);
        this.likes.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }
}
