/*
 * Fetches an earlier page of a photo's comments in the background and prepends it to the list on
 * screen. `doInBackground` takes the photo id, start and count as strings, builds the request URL
 * and stores any result in `fetched`. `onPostExecute` then prepends those comments to `zPhoto`'s
 * list, points the adapter at that list and refreshes it. Finally it either removes the
 * "load_more_header" list header, once every comment is loaded, or restores that header's icon and
 * text. That header step runs even when the request failed.
 */
package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;

import java.util.ArrayList;

class ZPhotoCommentsLikes$loadMoreComments extends AsyncTask<String, Void, Boolean>
{

    int count;
    String photoId;
    int start;
    /**
     * This is written on the background thread and read in `onPostExecute` only when the result is
     * true.
     */
    ArrayList fetched;
    final com.library.zomato.ordering.gallery.ZPhotoCommentsLikes likes;

    protected Boolean doInBackground(String... as)
    {
        photoId = as[0];
        // Start and count arrive as strings; a non-numeric value throws `NumberFormatException`
        // before any request is made.
        start = Integer.parseInt(as[1]);
        count = Integer.parseInt(as[2]);
        String s = (new StringBuilder()).append(OrderSDK.getInstance().getApi_server()).append("photocomments.xml?").append("&photo_id=").append(photoId).append("&start=").append(start).append("&count=").append(count).append(ZUtil.getVersionString(likes.getApplicationContext())).toString();
        ZUtil.ZLog("load more comments", s);
        ArrayList arraylist = (ArrayList)RequestWrapper.RequestHttp(s, "comments load more", -1);
        Boolean boolean1;
        // A null response is the failure signal; the UI step still runs, but with false.
        if(arraylist != null)
        {
            // The list the screen shows is changed on the main thread, in onPostExecute.
            fetched = arraylist;
            boolean1 = Boolean.valueOf(true);
        } else
        {
            boolean1 = Boolean.valueOf(false);
        }
        return boolean1;
    }

    protected void onPostExecute(Boolean boolean1)
    {
        if(boolean1.booleanValue())
        {
            // Older comments go in front of the ones already shown
            ArrayList arraylist1 = likes.zPhoto.getComments();
            // With 20 comments shown and 10 fetched, the fetched ones take indexes 0 to 9 and the
            // old ones move to 10 to 29.
            arraylist1.addAll(0, fetched);
            likes.zPhoto.setComments(arraylist1);
            ZPhotoCommentsLikes$ZAdapter zadapter;
            // Once a header is added, ListView wraps the adapter in a HeaderViewListAdapter, so it
            // must be unwrapped to reach the ZAdapter.
            if(likes.mListview.getAdapter() instanceof HeaderViewListAdapter)
                zadapter = (ZPhotoCommentsLikes$ZAdapter)((HeaderViewListAdapter)likes.mListview.getAdapter()).getWrappedAdapter();
            else
                zadapter = (ZPhotoCommentsLikes$ZAdapter)likes.mListview.getAdapter();
            zadapter.setItems(likes.zPhoto.getComments());
            zadapter.notifyDataSetChanged();
        }
        if(likes.mListview.findViewWithTag("load_more_header") != null)
        {
            // Equality with the photo's total comment count means nothing older remains, so the
            // header is removed.
            if(likes.zPhoto.getComments().size() == likes.zPhoto.getCommentsCount())
            {
                android.view.View view = likes.mListview.findViewWithTag("load_more_header");
                likes.mListview.removeHeaderView(view);
                if(likes.mListview.getAdapter() instanceof HeaderViewListAdapter)
                    ((ZPhotoCommentsLikes$ZAdapter)((HeaderViewListAdapter)likes.mListview.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                else
                    ((ZPhotoCommentsLikes$ZAdapter)likes.mListview.getAdapter()).notifyDataSetChanged();
            } else
            {
                android.view.View view1;
                LinearLayout linearlayout;
                android.view.View view2;
                TextView textview;
                TextView textview1;
                // Replace the progress indicator with the "load previous" icon again
                view1 = likes.mListview.findViewWithTag("load_more_header");
                // The progress view is swapped for a fresh icon. The text view is removed and
                // added back so that the icon comes before it.
                view2 = view1.findViewWithTag("progress");
                textview = new IconView(likes.getApplicationContext());
                // The icon is width/10 wide, for example 108 px when width is 1080, with
                // wrap-content height.
                textview.setLayoutParams(new android.widget.AbsListView.LayoutParams(likes.width / 10, -2));
                textview.setGravity(Gravity.CENTER);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, likes.getResources().getDimension(R.dimen.ordersdk_size14));
                textview.setText("\u220F");
                textview.setTextColor(likes.getResources().getColor(R.color.ordersdk_zdhl3));
                textview.setTag("load_image");
                textview1 = (TextView)view1.findViewWithTag("text_view");
                textview1.setText(likes.getResources().getString(R.string.load_previous_comments));
                textview1.setTextColor(likes.getResources().getColor(R.color.ordersdk_zdhl3));
                linearlayout = (LinearLayout)view1;
                linearlayout.removeView(view2);
                linearlayout.removeView(textview1);
                linearlayout.addView(textview);
                linearlayout.addView(textview1);
            }
        } else
        {
            ZUtil.ZLog("ZGALLERY", "loadmore not found");
        }
    }

    /**
     * The host screen supplies the API context, the list, the `zPhoto` and the screen width used
     * above.
     */
    ZPhotoCommentsLikes$loadMoreComments(ZPhotoCommentsLikes zphotocommentslikes)
    {
        super();
        likes = zphotocommentslikes;
    }
}
