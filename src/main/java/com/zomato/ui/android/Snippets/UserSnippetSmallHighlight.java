/*
 * The same compact avatar-and-name row as UserSnippetSmall, but inflated from
 * snippets_user_small_highlight. Each constructor inflates that layout and finds the image and
 * name views. setUser then fills in the first name and loads the image from the value returned by
 * getLocality.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.userModals.User;

/**
 * <p/>
 * A Snippet that handles rendering a User model
 */

@SuppressWarnings("unused")
public class UserSnippetSmallHighlight extends RelativeLayout {

    private ZImageView image;
    private ZTextView name;


    public UserSnippetSmallHighlight(Context context) {
        super(context);
        initView(context);
    }

    public UserSnippetSmallHighlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserSnippetSmallHighlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The only difference from the plain small snippet is the highlight layout; both look up the
     * same two view ids inside it.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.snippets_user_small_highlight, this, true);
        image = (ZImageView) this.findViewById(R.id.user_snippet_image);
        name = (ZTextView) this.findViewById(R.id.user_snippet_name);
    }

    /**
     * The grey placeholder is set first, so a reused view stops showing the earlier person's photo
     * before the new load begins.
     */
    public void setUser(User mUser) {
        image.setImageResource(R.drawable.image_bg_grey);
        name.setText(mUser.getFirstName());

        setUserImage(mUser.getLocality());

    }

    /**
     * The bitmap is set directly with no catch, so any failure reaches the caller.
     */
    public void setUserImage(Bitmap bmp) {
        image.setImageBitmap(bmp);
    }

    public void setUserImage(String url) {
        ZImageLoader.loadImage(image, null, url);
    }
}
