/*
 * Binds Follow users to rows of the likes list, sizes each row from likes.width, and wires the
 * follow and row taps. getCount and getView read the items field, which setItems can swap for
 * another list. Rows whose user is null or has an id of zero or less are hidden. A tap on another
 * user's follow icon sends UploadManager.followUser at once when the icon shows the follow text,
 * and asks for confirmation otherwise. A tap on the row goes to ZUtil.navigateToConsumerApp with
 * that user's id.
 */
package com.library.zomato.ordering.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.Follow;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

public class ZPhotoCommentsLikes$UserResultsAdapter extends ArrayAdapter<Follow> {
    final ZPhotoCommentsLikes likes;
    /**
     * The list the rows are built from. getCount and getView use this field rather than the list
     * held by ArrayAdapter.
     */
    ArrayList<Follow> items;

    public ArrayList<Follow> getItems() {
        return this.items;
    }

    public int getCount() {
        int size;
        // A null list gives zero rows instead of failing.
        if (this.items == null) {
            size = 0;
        }
        else {
            size = this.items.size();
        }
        return size;
    }

    public ZPhotoCommentsLikes$UserResultsAdapter(final ZPhotoCommentsLikes likes, final Context context, final int n, final ArrayList list) {
        super(context, n, list);
        this.likes = likes;
        this.items = new ArrayList<Follow>();
        // items starts as the same list reference that was passed to the superclass constructor.
        this.items = list;
    }

    public void setItems(final ArrayList<Follow> items) {
        // The new list is not given to the superclass, and callers must call notifyDataSetChanged
        // for the rows to refresh.
        this.items = items;
    }

    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        final Follow follow = this.items.get(n);
        View customView = view;
        // A recycled row is reused, and only a missing one is inflated.
        if (view == null) {
            customView = ((LayoutInflater)this.likes.getSystemService("layout_inflater")).inflate(R.layout.ordering_user_snippet, null);
        }
        // A skipped user still takes a list slot, and its view is returned with visibility GONE.
        if (follow != null && follow.get_id() > 0) {
            // All sizes follow likes.width. For a width of 1080, the padding is 54 and 27 and the
            // image is 108 square. The info container is 626 wide, since 1080*58/100 truncates
            // 626.4. The follow icon is 97 high and the verified badge is 36 square.
            customView.findViewById(R.id.user_details).setPadding(this.likes.width / 20, this.likes.width / 40, this.likes.width / 20, this.likes.width / 40);
            final ImageView imageView = (ImageView)customView.findViewById(R.id.user_image);
            final TextView textView = (TextView)customView.findViewById(R.id.user_name);
            final TextView textView2 = (TextView)customView.findViewById(R.id.user_level);
            final TextView textView3 = (TextView)customView.findViewById(R.id.user_review_count);
            final TextView textView4 = (TextView)customView.findViewById(R.id.user_followers_count);
            final TextView textView5 = (TextView)customView.findViewById(R.id.user_follow_icon);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(this.likes.width / 10, this.likes.width / 10));
            customView.findViewById(R.id.user_info_container).setPadding(this.likes.width / 40, 0, 0, 0);
            customView.findViewById(R.id.user_info_container).getLayoutParams().width = this.likes.width * 58 / 100;
            textView5.getLayoutParams().height = this.likes.width * 9 / 100;
            customView.findViewById(R.id.user_image_verified).getLayoutParams().width = this.likes.width / 30;
            customView.findViewById(R.id.user_image_verified).getLayoutParams().height = this.likes.width / 30;
            textView.setText(follow.get_name());
            textView2.setText(follow.get_level());
            // getLevelColor must give hex digits without a leading #, because the # is added here
            // before parsing.
            textView2.setTextColor(Color.parseColor("#" + follow.getLevelColor()));
            textView3.setText(Integer.valueOf(follow.get_reviews_count()).toString());
            textView4.setText(Integer.valueOf(follow.get_follower_count()).toString());
            // Exactly one review takes the singular string, while zero and every other count take
            // the plural.
            if (follow.get_reviews_count() == 1) {
                ((TextView)customView.findViewById(R.id.user_review)).setText(" " + this.likes.getResources().getString(R.string.review_small) + ",");
            }
            else {
                ((TextView)customView.findViewById(R.id.user_review)).setText(" " + this.likes.getResources().getString(R.string.reviews) + ",");
            }
            if (follow.get_follower_count() == 1) {
                ((TextView)customView.findViewById(R.id.user_followers)).setText(" " + this.likes.getResources().getString(R.string.follower));
            }
            else {
                ((TextView)customView.findViewById(R.id.user_followers)).setText(" " + this.likes.getResources().getString(R.string.followers));
            }
            // The badge size set above is set again here before the badge is shown.
            if (follow.isVerified()) {
                ((FrameLayout.LayoutParams)customView.findViewById(R.id.user_image_verified).getLayoutParams()).width = this.likes.width / 30;
                ((FrameLayout.LayoutParams)customView.findViewById(R.id.user_image_verified).getLayoutParams()).height = this.likes.width / 30;
                customView.findViewById(R.id.user_image_verified).setVisibility(View.VISIBLE);
            }
            else {
                customView.findViewById(R.id.user_image_verified).setVisibility(View.GONE);
            }
            this.likes.setImageFromUrl(follow.getThumbUrl(), null, imageView, "user", this.likes.width / 10, this.likes.width / 10, true);
            // The viewer's own row gets no follow icon and, below, no follow listener.
            if (follow.get_id() == this.likes.browserId) {
                textView5.setVisibility(View.GONE);
            }
            else if (follow.get_isFollowed()) {
                // The icon text doubles as state: FollowClickListener compares it with the follow
                // string to decide what a tap does.
                textView5.setText(this.likes.getResources().getString(R.string.ordersdk_zicon_followed));
                textView5.setVisibility(View.VISIBLE);
                textView5.setTextColor(this.likes.getResources().getColor(R.color.ordersdk_color_follow));
            }
            else {
                textView5.setText(this.likes.getResources().getString(R.string.ordersdk_zicon_follow));
                textView5.setVisibility(View.VISIBLE);
                textView5.setTextColor(this.likes.getResources().getColor(R.color.ordersdk_color_unfollow));
            }
            if (follow.get_id() != this.likes.browserId) {
                textView5.setOnClickListener(new FollowClickListener(this, follow));
            }
            // Every shown row gets the row click listener, including the viewer's own.
            customView.setOnClickListener(new UserClickListener(this, follow));
            customView.setVisibility(View.VISIBLE);
        }
        else {
            customView.setVisibility(View.GONE);
            ZUtil.ZLog("user Results: ", "user data empty @ position " + n);
        }
        return customView;
    }

    /**
     * Handles taps on a row's follow icon for the user bound when the row was drawn.
     */
    static class FollowClickListener implements View.OnClickListener {
        final ZPhotoCommentsLikes$UserResultsAdapter adapter;
        final Follow follow;

        FollowClickListener(final ZPhotoCommentsLikes$UserResultsAdapter adapter, final Follow follow) {
            this.adapter = adapter;
            this.follow = follow;
        }

        public void onClick(final View view) {
            // Repeats the own-user check, so a tap on the viewer's own icon does nothing.
            if (this.follow.get_id() != this.adapter.likes.browserId) {
                if (((TextView)view).getText().toString().equals(this.adapter.likes.getResources().getString(R.string.ordersdk_zicon_follow))) {
                    this.follow.setFollowRunning(true);
                    // Sends 0 when the user is already followed and 1 otherwise. The icon text is
                    // not changed here.
                    UploadManager.followUser(this.follow.get_id(), this.follow.get_isFollowed() ? 0 : 1);
                    this.adapter.likes.animUtil.bounceAnimation(view);
                }
                else {
                    // Any icon text other than the follow string goes through a confirmation
                    // dialog before anything is sent.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.likes, R.style.ZomatoActionBarTheme));
                    builder.setMessage(this.adapter.likes.getResources().getString(R.string.dialog_unfollow));
                    builder.setPositiveButton(this.adapter.likes.getResources().getString(R.string.unfollow), new UnfollowConfirmListener(this, view));
                    builder.setNegativeButton(this.adapter.likes.getResources().getString(R.string.dialog_cancel), new UnfollowCancelListener(this));
                    builder.show();
                }
            }
        }

        static class UnfollowConfirmListener implements DialogInterface.OnClickListener {
            final FollowClickListener listener;
            final View view;

            UnfollowConfirmListener(final FollowClickListener listener, final View view) {
                this.listener = listener;
                this.view = view;
            }

            public void onClick(final DialogInterface dialogInterface, final int n) {
                // Does the same as a direct follow tap: marks the follow as running, animates the
                // icon, and sends 0 or 1 based on get_isFollowed.
                this.listener.follow.setFollowRunning(true);
                this.listener.adapter.likes.animUtil.bounceAnimation(this.view);
                UploadManager.followUser(this.listener.follow.get_id(), this.listener.follow.get_isFollowed() ? 0 : 1);
            }
        }

        /**
         * Negative button of the unfollow confirmation dialog: closes it, leaving the follow as it is.
         */
        static class UnfollowCancelListener implements DialogInterface.OnClickListener {
            final FollowClickListener listener;

            UnfollowCancelListener(final FollowClickListener listener) {
                this.listener = listener;
            }

            public void onClick(final DialogInterface dialogInterface, final int n) {
                dialogInterface.dismiss();
            }
        }
    }

    static class UserClickListener implements View.OnClickListener {
        final ZPhotoCommentsLikes$UserResultsAdapter adapter;
        final Follow follow;

        UserClickListener(final ZPhotoCommentsLikes$UserResultsAdapter adapter, final Follow follow) {
            this.adapter = adapter;
            this.follow = follow;
        }

        public void onClick(final View view) {
            final int get_id = this.follow.get_id();
            // Ids of zero or less do nothing. Otherwise the id is passed as a string with the "u"
            // argument.
            if (get_id > 0) {
                ZUtil.navigateToConsumerApp(this.adapter.likes, "u", get_id + "");
            }
        }
    }
}
