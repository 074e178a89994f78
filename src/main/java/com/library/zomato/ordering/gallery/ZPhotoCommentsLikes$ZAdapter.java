/*
 * Renders each comment of the host screen's photo as a list row and turns taps on that row into
 * calls back into the host. The adapter keeps a reference to the hosting ZPhotoCommentsLikes and
 * reads its `width`, `zPhoto` and `prefs` while binding rows. Each listener is a small static
 * class that holds the adapter plus the row's position and/or comment. Editing runs in this order:
 * action button or long press, then `showPopup`, then `CommentMenuListener`, which opens the edit
 * panel, then `EditDoneListener`, which posts the edit and marks the comment as running so
 * `getView` shows a progress view. The owner check reads `zPhoto.getComments()` by row position,
 * so `items` must stay in step with that list; the loader task keeps them aligned by passing that
 * same list to `setItems`.
 */
package com.library.zomato.ordering.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.StateSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TagEditTextRegular;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;
import java.util.HashMap;

public class ZPhotoCommentsLikes$ZAdapter extends ArrayAdapter<ZComment>
{
    /**
     * Rows come from this field, not from the list held by the superclass; `getCount` and
     * `getView` both read it, so replacing it through `setItems` changes what the list draws.
     */
    ArrayList<ZComment> items;
    /**
     * Host screen; it supplies screen `width`, the `zPhoto` being shown, the `prefs` holding the
     * current "uid", and the methods the listeners call.
     */
    final com.library.zomato.ordering.gallery.ZPhotoCommentsLikes likes;

    /**
     * The layout id `i` goes only to ArrayAdapter; `getView` inflates ordering_comments_snippet on
     * its own.
     */
    public ZPhotoCommentsLikes$ZAdapter(com.library.zomato.ordering.gallery.ZPhotoCommentsLikes zphotocommentslikes, Context context, int i, ArrayList arraylist)
    {
        super(context, i, arraylist);
        likes = zphotocommentslikes;

        items = arraylist;
    }

    public int getCount()
    {
        int i;
        // A null list counts as zero rows, so the ListView draws nothing instead of failing on
        // `size()`.
        if(items == null)
            i = 0;
        else
            i = items.size();
        return i;
    }

    /**
     * Ids -1 and -2 both give a row set to GONE, while still taking a position in the list. Any
     * other comment with a user gets the full layout.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // A recycled view is reused only if it contains `comments_date`; a view without that child
        // came from another layout and is replaced by a freshly inflated snippet.
        if(view == null || view.findViewById(R.id.comments_date) == null)
            view1 = ((LayoutInflater)likes.getSystemService("layout_inflater")).inflate(R.layout.ordering_comments_snippet, null);
         else
            view1 = view;
        ZComment zcomment = items.get(i);
        if(zcomment.getId() != -1)
        {
            if(zcomment.getId() == -2)
            {
                view1.setVisibility(View.GONE);
            } else
            if(zcomment != null && zcomment.getUser() != null)
            {
                view1.setVisibility(View.VISIBLE);
                // Every size here is a fraction of the host's screen width. For example, with
                // width 1080 the row gets 54 px horizontal and 27 px vertical padding, and the
                // avatar box is 108 by 108.
                view1.setPadding(likes.width / 20, likes.width / 40, likes.width / 20, likes.width / 40);
                view1.findViewById(R.id.comments_content).setPadding(likes.width / 20, 0, 0, 0);
                view1.findViewById(R.id.comments_user_image_container).setLayoutParams(new android.widget.LinearLayout.LayoutParams(likes.width / 10, likes.width / 10));
                view1.findViewById(R.id.comments_user_image).setLayoutParams(new android.widget.FrameLayout.LayoutParams(likes.width / 10, likes.width / 10));
                ((TextView)view1.findViewById(R.id.comments_text)).setText(ZUtil.mapUidsToTags(zcomment.getText(), zcomment.getCommentTagMap(), likes, true), android.widget.TextView.BufferType.SPANNABLE);
                ((TextView)view1.findViewById(R.id.comments_text)).setMovementMethod(LinkMovementMethod.getInstance());
                view1.findViewById(R.id.like_button).setPadding(0, likes.width / 50, likes.width / 50, 0);
                view1.findViewById(R.id.comment_like_count_container).setPadding(0, likes.width / 50, 0, 0);
                view1.findViewById(R.id.like_count).setPadding(likes.width / 70, 0, 0, ZUtil.dipToPixels(2F, likes));
                view1.findViewById(R.id.like_seperator).setPadding(0, likes.width / 50, likes.width / 70, 0);
                // The comment id rides on the like button, which is the view handed to
                // `likeReviewComment`.
                view1.findViewById(R.id.like_button).setTag(Integer.valueOf(zcomment.getId()));
                // There are three like states. Liked by this user: red "liked" label with the
                // count shown. Liked only by others: `ordersdk_zdhl6` "like" label with the count
                // shown. No likes: the count container is hidden.
                if(zcomment.isLiked())
                {
                    ((TextView)view1.findViewById(R.id.like_button)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    ((TextView)view1.findViewById(R.id.like_button)).setText(R.string.liked);
                    ((TextView)view1.findViewById(R.id.like_count)).setText((new StringBuilder()).append("").append(zcomment.getLikers()).toString());
                    ((TextView)view1.findViewById(R.id.like_count)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    ((TextView)view1.findViewById(R.id.liked_icon)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    ((TextView)view1.findViewById(R.id.like_seperator)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    // The count container must be visible for `LikeCountClickListener` to be
                    // reachable; it is hidden only when there are zero likes.
                    view1.findViewById(R.id.comment_like_count_container).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.liked_icon).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.like_count).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.like_seperator).setVisibility(View.VISIBLE);
                } else
                if(zcomment.getLikers() > 0)
                {
                    ((TextView)view1.findViewById(R.id.like_button)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zdhl6));
                    ((TextView)view1.findViewById(R.id.like_button)).setText(R.string.like);
                    ((TextView)view1.findViewById(R.id.like_count)).setText((new StringBuilder()).append("").append(zcomment.getLikers()).toString());
                    ((TextView)view1.findViewById(R.id.like_count)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zdhl6));
                    ((TextView)view1.findViewById(R.id.liked_icon)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zdhl6));
                    ((TextView)view1.findViewById(R.id.like_seperator)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zdhl6));
                    view1.findViewById(R.id.comment_like_count_container).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.liked_icon).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.like_count).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.like_seperator).setVisibility(View.VISIBLE);
                } else
                {
                    ((TextView)view1.findViewById(R.id.like_button)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zdhl6));
                    ((TextView)view1.findViewById(R.id.like_button)).setText(R.string.like);
                    ((TextView)view1.findViewById(R.id.like_count)).setText((new StringBuilder()).append("").append(zcomment.getLikers()).toString());
                    // With no likers the count text is still set, so `like_count` always holds an
                    // integer string, which `LikeCountClickListener` parses.
                    view1.findViewById(R.id.comment_like_count_container).setVisibility(View.GONE);
                    view1.findViewById(R.id.liked_icon).setVisibility(View.GONE);
                    view1.findViewById(R.id.like_count).setVisibility(View.GONE);
                    view1.findViewById(R.id.like_seperator).setVisibility(View.GONE);
                }
                ((TextView)view1.findViewById(R.id.like_button)).setOnClickListener(new LikeClickListener(this, i));
                ((LinearLayout)view1.findViewById(R.id.comment_like_count_container)).setOnClickListener(new LikeCountClickListener(this, zcomment));
                ((TextView)view1.findViewById(R.id.comments_date)).setText(ZUtil.convert_time(zcomment.getTimestamp(), likes.getApplicationContext()));
                ((TextView)view1.findViewById(R.id.comments_user_name)).setLayoutParams(new android.widget.LinearLayout.LayoutParams((likes.width * 9) / 20, likes.width / 20));
                ((TextView)view1.findViewById(R.id.comments_user_name)).setText(zcomment.getUser().get_name());
                ((TextView)view1.findViewById(R.id.comments_user_name)).setOnClickListener(new UserNameClickListener(this, zcomment));
                // Owners get the action button. On a photo where `isZomatoPhoto()` is true, only
                // the comment's author counts. On any other photo, either the photo's owner or the
                // comment's author counts. The current user is `prefs` "uid", which defaults to 0.
                ImageView imageview = (ImageView)view1.findViewById(R.id.comments_user_image);
                // The current user gets the action button if they own the comment (or, for non-Zomato photos, the photo)
                boolean flag = false;
                boolean flag1 = false;
                if(likes.zPhoto.isZomatoPhoto())
                {
                    // This reads the host's `zPhoto.getComments()` at the same index `i` as
                    // `items`, which relies on both lists holding the same comments in the same
                    // order.
                    if(likes.zPhoto.getComments().get(i).getUser().getId() == likes.prefs.getInt("uid", 0))
                        flag1 = true;
                    flag = flag1;
                } else
                if(likes.zPhoto.getUser() != null && likes.zPhoto.getUser().getId() == likes.prefs.getInt("uid", 0) || likes.zPhoto.getComments().get(i) != null && likes.zPhoto.getComments().get(i).getUser().getId() == likes.prefs.getInt("uid", 0))
                    flag = true;
                if(flag)
                {
                    view1.findViewById(R.id.action_button).setVisibility(View.VISIBLE);
                    // `EditDoneListener` sets this flag after posting an edit. While it is set,
                    // the progress view replaces the actions icon, and both the tap and long-press
                    // listeners refuse to open the popup.
                    if(zcomment.getEditCommentRunning())
                    {
                        view1.findViewById(R.id.actions_icon).setVisibility(View.GONE);
                        view1.findViewById(R.id.action_icon_progress).setVisibility(View.VISIBLE);
                    } else
                    {
                        view1.findViewById(R.id.actions_icon).setVisibility(View.VISIBLE);
                        view1.findViewById(R.id.action_icon_progress).setVisibility(View.GONE);
                    }
                    view1.findViewById(R.id.action_button).setOnClickListener(new ActionClickListener(this, i, zcomment));
                    // The background uses `ordersdk_selected_background` for the first listed
                    // state and white for the second state and for all others, fading 200 ms in
                    // each direction.
                    StateListDrawable statelistdrawable = new StateListDrawable();
                    statelistdrawable.addState(new int[] {
                        0x10100a7
                    }, new ColorDrawable(likes.getResources().getColor(R.color.ordersdk_selected_background)));
                    statelistdrawable.addState(new int[] {
                        0x101009e
                    }, new ColorDrawable(likes.getResources().getColor(R.color.ordersdk_white)));
                    statelistdrawable.addState(StateSet.WILD_CARD, new ColorDrawable(likes.getResources().getColor(R.color.ordersdk_white)));
                    statelistdrawable.setEnterFadeDuration(200);
                    statelistdrawable.setExitFadeDuration(200);
                    view1.findViewById(R.id.complete_comment).setBackgroundDrawable(statelistdrawable);
                    ((LinearLayout)view1.findViewById(R.id.complete_comment)).setOnLongClickListener(new CommentLongClickListener(this, i, zcomment));
                } else
                {
                    // Recycled rows may still carry an owner row's long-press listener; turning
                    // off clickable and long-clickable keeps it from firing for non-owners.
                    view1.findViewById(R.id.action_button).setVisibility(View.GONE);
                    view1.findViewById(R.id.complete_comment).setClickable(false);
                    view1.findViewById(R.id.complete_comment).setLongClickable(false);
                }
                // The avatar is requested at the same width/10 square as its container.
                likes.loadPhoto(zcomment.getUser().get_thumb_image(), imageview, likes.width / 10, likes.width / 10, null, "user");
                imageview.setOnClickListener(new UserImageClickListener(this, zcomment));
                ((TextView)view1.findViewById(R.id.comments_text)).getLayoutParams().width = (likes.width * 7) / 10;
                ((TextView)view1.findViewById(R.id.comments_text)).setPadding(0, 0, likes.width / 20, 0);
                // The verified badge is width/30 square, for example 36 px when width is 1080.
                if(zcomment.getUser().isVerifiedUser())
                {
                    view1.findViewById(R.id.comments_user_image_verified).setVisibility(View.VISIBLE);
                    ((android.widget.FrameLayout.LayoutParams)view1.findViewById(R.id.comments_user_image_verified).getLayoutParams()).width = likes.width / 30;
                    ((android.widget.FrameLayout.LayoutParams)view1.findViewById(R.id.comments_user_image_verified).getLayoutParams()).height = likes.width / 30;
                } else
                {
                    view1.findViewById(R.id.comments_user_image_verified).setVisibility(View.GONE);
                }
            }
        } else
        {
            view1.setVisibility(View.GONE);
        }
        return view1;
    }

    /**
     * This swaps the list only; the caller must call `notifyDataSetChanged`, as the loader task
     * does right after.
     */
    public void setItems(ArrayList<ZComment> arraylist)
    {
        items = arraylist;
    }

    /**
     * Menu items depend on ownership. On a photo where `isZomatoPhoto()` is true, only the
     * commenter gets Edit and Delete. On any other photo, the commenter gets both, the photo owner
     * who is not the commenter gets Delete only, and anyone else gets no items. `view` is the
     * action button; the delete path also receives it as its anchor.
     */
    public void showPopup(View view, int i, ZComment zcomment)
    {
        ViewGroup viewgroup = (ViewGroup)view.getParent();
        PopupMenu popupmenu = new PopupMenu(new ContextThemeWrapper(likes, R.style.ZomatoActionBarTheme), view);
        SpannableString spannablestring = new SpannableString(likes.getResources().getString(R.string.edit_comment));
        // Each label is styled over its full length with the regular font, the SDK font color and
        // the size14 dimension.
        spannablestring.setSpan(new TypefaceSpan(likes.getApplicationContext(), ZUtil.REGULAR_FONT_FILENAME, likes.getResources().getColor(R.color.ordersdk_font_color), likes.getResources().getDimension(R.dimen.ordersdk_size14)), 0, spannablestring.length(), 33);
        SpannableString spannablestring1 = new SpannableString(likes.getResources().getString(R.string.delete_comment));
        spannablestring1.setSpan(new TypefaceSpan(likes.getApplicationContext(), ZUtil.REGULAR_FONT_FILENAME, likes.getResources().getColor(R.color.ordersdk_font_color), likes.getResources().getDimension(R.dimen.ordersdk_size14)), 0, spannablestring1.length(), 33);
        if(likes.zPhoto.isZomatoPhoto())
        {
            if(likes.zPhoto.getComments().get(i).getUser().getId() == likes.prefs.getInt("uid", 0))
            {
                popupmenu.getMenu().add(0, R.id.edit_comment, 0, spannablestring);
                popupmenu.getMenu().add(0, R.id.delete_comment, 0, spannablestring1);
            }
        } else
        if(likes.zPhoto != null && zcomment != null && zcomment.getUser().getId() == likes.prefs.getInt("uid", 0))
        {
            popupmenu.getMenu().add(0, R.id.edit_comment, 0, spannablestring);
            popupmenu.getMenu().add(0, R.id.delete_comment, 0, spannablestring1);
        } else
        if(likes.zPhoto.getUser() != null && likes.zPhoto.getUser().getId() == likes.prefs.getInt("uid", 0))
            popupmenu.getMenu().add(0, R.id.delete_comment, 0, spannablestring1);
        // The listener captures the position, the anchor and the comment, so a later menu choice
        // acts on the row that opened it.
        popupmenu.setOnMenuItemClickListener(new CommentMenuListener(this, i, view, zcomment));
        popupmenu.show();
    }

    /**
     * Tapping a comment's like button likes or unlikes that comment.
     */
    static class LikeClickListener implements View.OnClickListener {
        final ZPhotoCommentsLikes$ZAdapter zAdapter;
        final int position;

        LikeClickListener(ZPhotoCommentsLikes$ZAdapter adapter, int position) {
            this.zAdapter = adapter;
            this.position = position;
        }

        public void onClick(View v) {
            // The view passed here is the like button, tagged with the comment id in `getView`.
            this.zAdapter.likes.likeReviewComment(v, this.position);
        }
    }

    /**
     * Tapping the like count loads and shows who liked this comment, in place of the comments
     * list.
     */
    static class LikeCountClickListener implements View.OnClickListener {
        final ZPhotoCommentsLikes$ZAdapter zAdapter;
        final ZComment comment;

        LikeCountClickListener(ZPhotoCommentsLikes$ZAdapter adapter, ZComment zComment) {
            this.zAdapter = adapter;
            this.comment = zComment;
        }

        public void onClick(View v) {
            // These two host fields record that the likers being loaded belong to a comment, and
            // which one.
            this.zAdapter.likes.commentLike = true;
            this.zAdapter.likes.currentCommentId = this.comment.getId();
            // `THREAD_POOL_EXECUTOR` lets the request run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new ZPhotoCommentsLikes$LikesOnComment(this.zAdapter.likes).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.comment.getId(), 1402, ZUtil.PHOTO_COMMENT);
            // `v` is the count container, so its `like_count` child holds the number written by
            // `getView`. For example, "1" gives the singular header, and "5" gives
            // `n_likes_camel_case` filled with 5.
            if (Integer.parseInt(((TextView) v.findViewById(R.id.like_count)).getText().toString()) == 1) {
                ((TextView) this.zAdapter.likes.findViewById(R.id.gallery_likes_header_counter)).setText(this.zAdapter.likes.getResources().getString(R.string.one_like_camel_case));
            } else {
                ((TextView) this.zAdapter.likes.findViewById(R.id.gallery_likes_header_counter)).setText(this.zAdapter.likes.getResources().getString(R.string.n_likes_camel_case, new Object[]{Integer.valueOf(Integer.parseInt(((TextView) v.findViewById(R.id.like_count)).getText().toString()))}));
            }
            ((ImageView) this.zAdapter.likes.findViewById(R.id.arrow_down)).setImageDrawable(this.zAdapter.likes.getResources().getDrawable(R.drawable.pointer));
            // The comments and likes list are hidden while the
            // likes container shows its progress view.
            this.zAdapter.likes.findViewById(R.id.empty_view).setVisibility(View.GONE);
            this.zAdapter.likes.findViewById(R.id.gallery_comments_container).setVisibility(View.GONE);
            ((ListView) this.zAdapter.likes.findViewById(R.id.gallery_likes_list)).setVisibility(View.GONE);
            // The likes container becomes visible showing only its full-screen progress view,
            // since the list inside it was just hidden.
            this.zAdapter.likes.findViewById(R.id.gallery_likes_container).setVisibility(View.VISIBLE);
            this.zAdapter.likes.findViewById(R.id.likes_full_progress_container).setVisibility(View.VISIBLE);
        }
    }

    static class UserNameClickListener implements View.OnClickListener {
        final ZPhotoCommentsLikes$ZAdapter zAdapter;
        final ZComment comment;

        UserNameClickListener(ZPhotoCommentsLikes$ZAdapter adapter, ZComment zComment) {
            this.zAdapter = adapter;
            this.comment = zComment;
        }

        /**
         * Ids of 0 or below open nothing; any positive id is passed as a string with the "u" type.
         */
        public void onClick(View v) {
            int id = this.comment.getUser().getId();
            if (id > 0) {
                ZUtil.navigateToConsumerApp(this.zAdapter.likes, "u", id + "");
            }
        }
    }

    static class ActionClickListener implements View.OnClickListener {
        final ZPhotoCommentsLikes$ZAdapter zAdapter;
        final ZComment comment;
        final int position;

        ActionClickListener(ZPhotoCommentsLikes$ZAdapter adapter, int i, ZComment zComment) {
            this.zAdapter = adapter;
            this.position = i;
            this.comment = zComment;
        }

        public void onClick(View v) {
            // While this row's action progress view is showing, the popup is not
            // opened, so no second action starts on the comment.
            if (v.findViewById(R.id.action_icon_progress).getVisibility() != View.VISIBLE) {
                this.zAdapter.showPopup(v, this.position, this.comment);
            }
        }
    }

    /**
     * A long press anywhere on an owner's row opens the same popup as the action button.
     */
    static class CommentLongClickListener implements View.OnLongClickListener {
        final ZPhotoCommentsLikes$ZAdapter zAdapter;
        final ZComment comment;
        final int position;

        CommentLongClickListener(ZPhotoCommentsLikes$ZAdapter adapter, int i, ZComment zComment) {
            this.zAdapter = adapter;
            this.position = i;
            this.comment = zComment;
        }

        public boolean onLongClick(View v) {
            if (v.findViewById(R.id.action_icon_progress).getVisibility() != View.VISIBLE) {
                // `v` is the whole `complete_comment` row, so the popup is anchored to the row's
                // `action_button` to match the tap path. Returning false reports the long press as
                // not consumed.
                this.zAdapter.showPopup(v.findViewById(R.id.action_button), this.position, this.comment);
            }
            return false;
        }
    }

    static class UserImageClickListener implements View.OnClickListener {
        final ZPhotoCommentsLikes$ZAdapter zAdapter;
        final ZComment comment;

        UserImageClickListener(ZPhotoCommentsLikes$ZAdapter adapter, ZComment zComment) {
            this.zAdapter = adapter;
            this.comment = zComment;
        }

        /**
         * Same profile navigation as tapping the user name; ids of 0 or below are ignored.
         */
        public void onClick(View v) {
            int id = this.comment.getUser().getId();
            if (id > 0) {
                ZUtil.navigateToConsumerApp(this.zAdapter.likes, "u", id + "");
            }
        }
    }

    /**
     * Handles the popup's Delete and Edit choices for one comment row.
     */
    static class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
        final ZPhotoCommentsLikes$ZAdapter zAdapter;
        final View anchorView;
        final ZComment comment;
        final int position;

        CommentMenuListener(ZPhotoCommentsLikes$ZAdapter adapter, int i, View view, ZComment zComment) {
            this.zAdapter = adapter;
            this.position = i;
            this.anchorView = view;
            this.comment = zComment;
        }

        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.delete_comment) {
                // The size check skips the delete if the list has shrunk since the popup opened.
                // The comment removed is whatever sits at `position` now, not the captured
                // `comment`.
                if (this.zAdapter.likes.zPhoto.getComments().size() > this.position) {
                    this.zAdapter.likes.deleteComment(this.anchorView, this.zAdapter.likes.zPhoto.getId(), this.zAdapter.likes.zPhoto.getComments().get(this.position), this.position);
                }
            } else if (item.getItemId() == R.id.edit_comment) {
                // Edit swaps the comments container for the edit panel and fills the panel from
                // this comment.
                this.zAdapter.likes.findViewById(R.id.gallery_comments_container).setVisibility(View.GONE);
                this.zAdapter.likes.findViewById(R.id.view_edit_comment).setVisibility(View.VISIBLE);
                // The same map goes to `mapUidsToTags` and then to the edit text, so both share
                // one span-to-Integer map.
                HashMap<StyleSpan, Integer> innerTagMap = new HashMap<>();
                TagEditTextRegular tagEditText = (TagEditTextRegular) this.zAdapter.likes.findViewById(R.id.view_edit_comment_text);
                tagEditText.setListener(false);
                tagEditText.setText(ZUtil.mapUidsToTags(this.comment.getText(), this.comment.getCommentTagMap(), this.zAdapter.likes.getApplicationContext(), false, innerTagMap));
                tagEditText.setTagMap(innerTagMap);
                // The cursor is placed at the end of the loaded text.
                tagEditText.setSelection(((EditText) this.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).getText().toString().length());
                tagEditText.setListener(true);
                // These settings let the editor grow and wrap over many lines instead of scrolling
                // sideways.
                tagEditText.setMaxLines(Integer.MAX_VALUE);
                tagEditText.setHorizontallyScrolling(false);
                if (this.comment.getUser().isVerifiedUser()) {
                    this.zAdapter.likes.findViewById(R.id.comments_user_image_verified).setVisibility(View.VISIBLE);
                    ((FrameLayout.LayoutParams) this.zAdapter.likes.findViewById(R.id.comments_new_user_image_verified).getLayoutParams()).width = this.zAdapter.likes.width / 30;
                    ((FrameLayout.LayoutParams) this.zAdapter.likes.findViewById(R.id.comments_new_user_image_verified).getLayoutParams()).height = this.zAdapter.likes.width / 30;
                } else {
                    this.zAdapter.likes.findViewById(R.id.comments_user_image_verified).setVisibility(View.GONE);
                }
                ImageView user_image = (ImageView) this.zAdapter.likes.findViewById(R.id.comment_user_image);
                // The editor avatar uses the same width/10 square as the list rows.
                this.zAdapter.likes.loadPhoto(this.comment.getUser().get_thumb_image(), user_image, this.zAdapter.likes.width / 10, this.zAdapter.likes.width / 10, null, "user");
                ((TagEditTextRegular) this.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).setOnEditorActionListener(new EditDoneListener(this, tagEditText));
            }
            // Returning true marks any menu click as handled, including ids other than the two
            // above.
            return true;
        }

        /**
         * When the keyboard's Done action fires, this sends the edited text and returns to the
         * comments list.
         */
        static class EditDoneListener implements TextView.OnEditorActionListener {
            final CommentMenuListener parent;
            final TagEditTextRegular tagEditText;

            EditDoneListener(CommentMenuListener menuListener, TagEditTextRegular tagEditTextRegular) {
                this.parent = menuListener;
                this.tagEditText = tagEditTextRegular;
            }

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Tag spans are turned back into uids using the editor's tag mapping. The
                    // comment id is sent as a string along with the photo id, the "photo_comment"
                    // type and the row position.
                    UploadManager.postEditedComment(this.parent.zAdapter.likes.mapTagsToUids((SpannableStringBuilder) ((TagEditTextRegular) this.parent.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).getText(), ((TagEditTextRegular) this.parent.zAdapter.likes.findViewById(R.id.view_edit_comment_text)).getTagMapping()), this.parent.comment.getId() + "", this.parent.zAdapter.likes.zPhoto.getId(), "photo_comment", this.parent.position);
                    // Setting this flag makes `getView` show the progress view and blocks the
                    // popup for this comment.
                    this.parent.comment.setEditCommentRunning(true);
                    this.parent.zAdapter.likes.findViewById(R.id.view_edit_comment).setVisibility(View.GONE);
                    this.parent.zAdapter.likes.findViewById(R.id.gallery_comments_container).setVisibility(View.VISIBLE);
                    // Any exception from hiding the keyboard is swallowed, so the edit stays
                    // submitted and the panels stay switched.
                    try {
                        ((InputMethodManager) this.parent.zAdapter.likes.getSystemService("input_method")).hideSoftInputFromWindow(this.tagEditText.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
                // Returning false even for Done leaves the action unconsumed, so the editor's
                // default handling still runs.
                return false;
            }
        }
    }
}
