/*
 * A compact row with an avatar and a name, inflated from snippets_user_small in every constructor.
 * setUser shows a User's first name and loads the image from the value returned by getLocality,
 * using the String overload of setUserImage.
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
public class UserSnippetSmall extends RelativeLayout {

    private ZImageView image;
    private ZTextView name;


    public UserSnippetSmall(Context context) {
        super(context);
        initView(context);
    }

    public UserSnippetSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserSnippetSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true adds the children to this view, so both lookups below find
     * them at once.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.snippets_user_small, this, true);
        image = (ZImageView) this.findViewById(R.id.user_snippet_image);
        name = (ZTextView) this.findViewById(R.id.user_snippet_name);
    }

    /**
     * The grey placeholder goes in before the new image load starts, so the previous person's
     * photo is replaced right away.
     */
    public void setUser(User mUser) {
        image.setImageResource(R.drawable.image_bg_grey);
        name.setText(mUser.getFirstName());

        setUserImage(mUser.getLocality());

    }

    /**
     * Unlike UserSnippet, any exception from setting the bitmap reaches the caller.
     */
    public void setUserImage(Bitmap bmp) {
        image.setImageBitmap(bmp);
    }

    public void setUserImage(String url) {
        ZImageLoader.loadImage(image, null, url);
    }
}
