/*
 * Inflates the about layout at once, then fills it when GlobalData's loadRestaurant callback runs.
 * A missing restaurant leaves the layout as inflated. The cached restaurant is then used both to
 * bind the views and to build each social link's URL when it is tapped. Each link view is shown
 * only for a non-empty handle.
 */
package com.application.zomato.bake.prototype.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.Restaurant;

/**
 * The "About Us" page of the themed home: the restaurant's about text and image and links to its
 * Facebook, Twitter and Instagram pages (each hidden when the restaurant has none), as
 * AboutUsActivity shows them.
 */
public class AboutUsFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Set only inside the load callback; onClick reads it, which works because link views get
     * their listener only after it is set.
     */
    private Restaurant restaurant;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bakerest_fragment_about_us, container, false);
        // The view is returned before this callback fills it, so bind must not assume the views
        // are already populated when onCreateView returns.
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                restaurant = GlobalData.getInstance().getRestaurant();
                if (restaurant != null) {
                    bind();
                }
            }
        });
        return rootView;
    }

    private void bind() {
        ((ZTextView) rootView.findViewById(R.id.bakerest_about_text)).setText(restaurant.getAboutUs());
        ImageView image = (ImageView) rootView.findViewById(R.id.bakerest_about_image);
        // An empty or null image URL leaves the image view at its layout visibility; it is shown
        // only when there is something to load.
        if (!TextUtils.isEmpty(restaurant.getAboutUsImage())) {
            image.setVisibility(View.VISIBLE);
            ZImageLoader.loadImage(image, null, restaurant.getAboutUsImage());
        }
        bindLink(R.id.bakerest_about_facebook, restaurant.getFacebookPage());
        bindLink(R.id.bakerest_about_twitter, restaurant.getTwitterHandle());
        bindLink(R.id.bakerest_about_instagram, restaurant.getInstagramHandle());
    }

    private void bindLink(int viewId, String page) {
        View view = rootView.findViewById(viewId);
        // The listener is attached even to hidden links, but a GONE view cannot be tapped, so only
        // links with a handle ever reach onClick.
        view.setVisibility(TextUtils.isEmpty(page) ? View.GONE : View.VISIBLE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (view.getId()) {
            case R.id.bakerest_about_facebook:
                url = "https://www.facebook.com/" + restaurant.getFacebookPage();
                break;
            case R.id.bakerest_about_twitter:
                url = "https://twitter.com/" + restaurant.getTwitterHandle();
                break;
            // Any view id other than Facebook or Twitter lands here. Adding another clickable view
            // to this listener would therefore open Instagram.
            default:
                url = "https://www.instagram.com/" + restaurant.getInstagramHandle();
                break;
        }
        // ACTION_VIEW lets the system pick a browser or the matching app for the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
