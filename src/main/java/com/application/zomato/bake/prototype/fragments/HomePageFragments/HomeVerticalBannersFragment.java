/*
 * Lists the restaurant's banners vertically in a RecyclerView with a scale-in item animation. When
 * GlobalData's load callback fires, the list is configured and then given an adapter over the
 * restaurant's banners, with this fragment as the click listener. A clicked banner of type EVENT
 * or PROMO opens RichIndividualEventOfferActivity with a flag extra and the banner id. Other types
 * do nothing. refresh rebuilds the adapter from the restaurant GlobalData currently holds.
 */
package com.application.zomato.bake.prototype.fragments.HomePageFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.application.zomato.bake.prototype.activities.RichIndividualEventOfferActivity;
import com.application.zomato.bake.prototype.adapters.HomeVerticalBannersAdapter;
import com.application.zomato.bake.prototype.adapters.HomeVerticalBannersAdapter$HomeBannerClickListener;
import com.application.zomato.bake.prototype.customUI.animators.ScaleInAnimator;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.app.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

public class HomeVerticalBannersFragment extends Fragment implements HomeVerticalBannersAdapter$HomeBannerClickListener {

    private RecyclerView bannerList;
    private HomeVerticalBannersAdapter bannerAdapter;
    /**
     * Inflated in onCreateView. initRecyclerView finds the list inside it.
     */
    View rootView;
    Restaurant restaurant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_vertical_banners, container, false);
        loadRestaurant();
        return rootView;
    }

    private void loadRestaurant() {
        // Each time the callback runs, the list is set up before the adapter, because
        // populateBanners uses bannerList.
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                restaurant = GlobalData.getInstance().getRestaurant();
                initRecyclerView();
                // Restaurant found, populate controls with data.
                populateBanners();
            }
        });
    }

    final void initRecyclerView() {
        bannerList = (RecyclerView) rootView.findViewById(R.id.home_banners_rcview);
        // An overshoot tension of 1 makes items scale slightly past full size before settling.
        bannerList.setItemAnimator(new ScaleInAnimator(new OvershootInterpolator(1f)));
        bannerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    final void populateBanners() {
        // A new adapter is built on each call, so refresh picks up the current banner list.
        bannerAdapter = new HomeVerticalBannersAdapter(restaurant.getWhitelabelBanners(), this, getContext());
        bannerList.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Valid only after initRecyclerView has run, because populateBanners sets the adapter on
     * bannerList.
     */
    public void refresh() {
        restaurant = GlobalData.getInstance().getRestaurant();
        populateBanners();
    }

    @Override
    public void onBannerClick(WhitelabelBanner banner) {
        // The type match ignores case, so "event" and "Event" both match. The "event" or "offer"
        // extra marks the kind, and "id" carries the banner id.
        if (banner.getType().equalsIgnoreCase("EVENT")) {
            Intent ratingIntent = new Intent(getContext(),RichIndividualEventOfferActivity.class);
            ratingIntent.putExtra("event", "event");
            ratingIntent.putExtra("id",banner.getId());
            startActivity(ratingIntent);
        } else if (banner.getType().equalsIgnoreCase("PROMO")) {
            Intent ratingIntent = new Intent(getContext(),RichIndividualEventOfferActivity.class);
            ratingIntent.putExtra("offer", "offer");
            ratingIntent.putExtra("id",banner.getId());
            startActivity(ratingIntent);
        }
    }
}
