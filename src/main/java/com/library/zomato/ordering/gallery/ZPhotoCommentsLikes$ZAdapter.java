package com.library.zomato.ordering.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.StateSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

public class ZPhotoCommentsLikes$ZAdapter extends ArrayAdapter<ZComment>
{
    ArrayList<ZComment> items;
    final com.library.zomato.ordering.gallery.ZPhotoCommentsLikes likes;

    public ZPhotoCommentsLikes$ZAdapter(com.library.zomato.ordering.gallery.ZPhotoCommentsLikes zphotocommentslikes, Context context, int i, ArrayList arraylist)
    {
        super(context, i, arraylist);
        likes = zphotocommentslikes;

        items = arraylist;
    }

    /**
     * A null list yields zero rows rather than failing.
     */
    public int getCount()
    {
        int i;
        if(items == null)
            i = 0;
        else
            i = items.size();
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // A recycled view lacking the date field came from another layout, so a fresh comment row
        // is inflated instead of reusing it.
        if(view == null || view.findViewById(R.id.comments_date) == null)
            view1 = ((LayoutInflater)likes.getSystemService("layout_inflater")).inflate(R.layout.ordering_comments_snippet, null);
         else
            view1 = view;
        ZComment zcomment = items.get(i);
        // Ids -1 and -2 mark placeholder rows. They are hidden rather than removed, so they still
        // count toward getCount.
        if(zcomment.getId() != -1)
        {
            if(zcomment.getId() == -2)
            {
                view1.setVisibility(View.GONE);
            } else
            if(zcomment != null && zcomment.getUser() != null)
            {
                view1.setVisibility(View.VISIBLE);
                // All sizes scale with the screen width held by the activity. For example, width
                // 720 gives 36 px side padding, 18 px vertical padding and a 72×72 avatar.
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
                // The comment id is stored as the button's tag for later lookup.
                view1.findViewById(R.id.like_button).setTag(Integer.valueOf(zcomment.getId()));
                // Three looks. A liked comment shows in red with its count. An unliked comment
                // with likers shows a grey count. With no likers the whole count group is hidden.
                if(zcomment.isLiked())
                {
                    ((TextView)view1.findViewById(R.id.like_button)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    ((TextView)view1.findViewById(R.id.like_button)).setText(R.string.liked);
                    ((TextView)view1.findViewById(R.id.like_count)).setText((new StringBuilder()).append("").append(zcomment.getLikers()).toString());
                    ((TextView)view1.findViewById(R.id.like_count)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    ((TextView)view1.findViewById(R.id.liked_icon)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    ((TextView)view1.findViewById(R.id.like_seperator)).setTextColor(likes.getResources().getColor(R.color.ordersdk_zomato_red_actual));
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
                    view1.findViewById(R.id.comment_like_count_container).setVisibility(View.GONE);
                    view1.findViewById(R.id.liked_icon).setVisibility(View.GONE);
                    view1.findViewById(R.id.like_count).setVisibility(View.GONE);
                    view1.findViewById(R.id.like_seperator).setVisibility(View.GONE);
                }
                ((TextView)view1.findViewById(R.id.like_button)).setOnClickListener(new ZPhotoCommentsLikes$ZAdapter$1(this, i));
                ((LinearLayout)view1.findViewById(R.id.comment_like_count_container)).setOnClickListener(new ZPhotoCommentsLikes$ZAdapter$2(this, zcomment));
                ((TextView)view1.findViewById(R.id.comments_date)).setText(ZUtil.convert_time(zcomment.getTimestamp(), likes.getApplicationContext()));
                ((TextView)view1.findViewById(R.id.comments_user_name)).setLayoutParams(new android.widget.LinearLayout.LayoutParams((likes.width * 9) / 20, likes.width / 20));
                ((TextView)view1.findViewById(R.id.comments_user_name)).setText(zcomment.getUser().get_name());
                ((TextView)view1.findViewById(R.id.comments_user_name)).setOnClickListener(new ZPhotoCommentsLikes$ZAdapter$3(this, zcomment));
                ImageView imageview = (ImageView)view1.findViewById(R.id.comments_user_image);
                // The current user gets the action button if they own the comment (or, for non-Zomato photos, the photo)
                boolean flag = false;
                // The current user's id comes from preferences, defaulting to 0 when none is
                // stored.
                boolean flag1 = false;
                if(likes.zPhoto.isZomatoPhoto())
                {
                    // Ownership is read from the photo's own comment list at position i, so that
                    // list and items are expected to be in the same order.
                    if(likes.zPhoto.getComments().get(i).getUser().getId() == likes.prefs.getInt("uid", 0))
                        flag1 = true;
                    flag = flag1;
                } else
                if(likes.zPhoto.getUser() != null && likes.zPhoto.getUser().getId() == likes.prefs.getInt("uid", 0) || likes.zPhoto.getComments().get(i) != null && likes.zPhoto.getComments().get(i).getUser().getId() == likes.prefs.getInt("uid", 0))
                    flag = true;
                // Both branches set the action button's visibility, because a recycled row may
                // carry state from another comment.
                if(flag)
                {
                    view1.findViewById(R.id.action_button).setVisibility(View.VISIBLE);
                    // While an edit request for this comment runs, a progress indicator replaces
                    // the actions icon.
                    if(zcomment.getEditCommentRunning())
                    {
                        view1.findViewById(R.id.actions_icon).setVisibility(View.GONE);
                        view1.findViewById(R.id.action_icon_progress).setVisibility(View.VISIBLE);
                    } else
                    {
                        view1.findViewById(R.id.actions_icon).setVisibility(View.VISIBLE);
                        view1.findViewById(R.id.action_icon_progress).setVisibility(View.GONE);
                    }
                    view1.findViewById(R.id.action_button).setOnClickListener(new ZPhotoCommentsLikes$ZAdapter$4(this, i, zcomment));
                    StateListDrawable statelistdrawable = new StateListDrawable();
                    statelistdrawable.addState(new int[] {
                        0x10100a7
                    }, new ColorDrawable(likes.getResources().getColor(R.color.ordersdk_selected_background)));
                    statelistdrawable.addState(new int[] {
                        0x101009e
                    }, new ColorDrawable(likes.getResources().getColor(R.color.ordersdk_white)));
                    // The wildcard entry must stay last, since StateListDrawable uses the first
                    // state that matches.
                    statelistdrawable.addState(StateSet.WILD_CARD, new ColorDrawable(likes.getResources().getColor(R.color.ordersdk_white)));
                    // Changes between pressed and normal backgrounds fade over 200 ms.
                    statelistdrawable.setEnterFadeDuration(200);
                    statelistdrawable.setExitFadeDuration(200);
                    view1.findViewById(R.id.complete_comment).setBackgroundDrawable(statelistdrawable);
                    ((LinearLayout)view1.findViewById(R.id.complete_comment)).setOnLongClickListener(new ZPhotoCommentsLikes$ZAdapter$5(this, i, zcomment));
                } else
                {
                    view1.findViewById(R.id.action_button).setVisibility(View.GONE);
                    view1.findViewById(R.id.complete_comment).setClickable(false);
                    view1.findViewById(R.id.complete_comment).setLongClickable(false);
                }
                // The thumbnail is requested at the avatar's own size, width / 10.
                likes.loadPhoto(zcomment.getUser().get_thumb_image(), imageview, likes.width / 10, likes.width / 10, null, "user");
                imageview.setOnClickListener(new ZPhotoCommentsLikes$ZAdapter$6(this, zcomment));
                ((TextView)view1.findViewById(R.id.comments_text)).getLayoutParams().width = (likes.width * 7) / 10;
                ((TextView)view1.findViewById(R.id.comments_text)).setPadding(0, 0, likes.width / 20, 0);
                // The verified badge is width / 30 square, e.g. 24 px at width 720.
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

    public void setItems(ArrayList<ZComment> arraylist)
    {
        items = arraylist;
    }

    public void showPopup(View view, int i, ZComment zcomment)
    {
        ViewGroup viewgroup = (ViewGroup)view.getParent();
        // The theme wrapper gives the popup that theme's styling instead of the activity's.
        PopupMenu popupmenu = new PopupMenu(new ContextThemeWrapper(likes, R.style.ZomatoActionBarTheme), view);
        SpannableString spannablestring = new SpannableString(likes.getResources().getString(R.string.edit_comment));
        // Each label gets a span over its full length so it uses the regular font, colour and
        // size.
        spannablestring.setSpan(new TypefaceSpan(likes.getApplicationContext(), ZUtil.REGULAR_FONT_FILENAME, likes.getResources().getColor(R.color.ordersdk_font_color), likes.getResources().getDimension(R.dimen.ordersdk_size14)), 0, spannablestring.length(), 33);
        SpannableString spannablestring1 = new SpannableString(likes.getResources().getString(R.string.delete_comment));
        spannablestring1.setSpan(new TypefaceSpan(likes.getApplicationContext(), ZUtil.REGULAR_FONT_FILENAME, likes.getResources().getColor(R.color.ordersdk_font_color), likes.getResources().getDimension(R.dimen.ordersdk_size14)), 0, spannablestring1.length(), 33);
        // For a Zomato photo, only the comment's author gets edit and delete. For other photos,
        // the author gets both, and the photo's owner gets delete only on others' comments. If no
        // rule matches, the popup opens with no items.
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
        popupmenu.setOnMenuItemClickListener(new ZPhotoCommentsLikes$ZAdapter$7(this, i, view, zcomment));
        popupmenu.show();
    }
}
