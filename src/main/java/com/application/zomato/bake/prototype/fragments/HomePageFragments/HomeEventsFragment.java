/*
 * Home page for the half-banner layout with events: a banner pager with dots on top and the
 * restaurant's events in a list below. refresh reloads through GlobalData and binds both from the
 * same restaurant. Event taps come back through onBannerClick and open the event's detail screen.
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

import com.application.zomato.bake.prototype.activities.RichIndividualEventOfferActivity;
import com.application.zomato.bake.prototype.adapters.EventBannersAdapter;
import com.application.zomato.bake.prototype.adapters.HomePagerAdapter;
import com.application.zomato.bake.prototype.customUI.PagerDots;
import com.application.zomato.bake.prototype.customUI.SafeViewPager;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.listeners.BannerClickListener;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZEvent;

/**
 * Themed home page of the "half" layout with the events tab: the banners on the top half, the
 * restaurant's events below; an event opens RichIndividualEventOfferActivity.
 */
public class HomeEventsFragment extends Fragment implements BannerClickListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bakerest_fragment_home_events, container, false);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.bakerest_list);
        // The layout manager is set once here; refresh only swaps adapters.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        refresh();
        return rootView;
    }

    /** Binds the banners and events of the current restaurant again. */
    public void refresh() {
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                Restaurant restaurant = GlobalData.getInstance().getRestaurant();
                // Guards calls to refresh made before the view exists and loads that return no
                // restaurant.
                if (rootView == null || restaurant == null) {
                    return;
                }
                SafeViewPager pager = (SafeViewPager) rootView.findViewById(R.id.bakerest_banner_pager);
                PagerDots dots = (PagerDots) rootView.findViewById(R.id.bakerest_banner_dots);
                // Dots match the banner count and restart at the first one each time the pager
                // gets a new adapter.
                dots.createDots(restaurant.getWhitelabelBanners().size());
                dots.highlightDot(0);
                // No page-change listener is attached here, unlike the full-banner page, so the
                // dots follow only what HomePagerAdapter does with them.
                pager.setAdapter(new HomePagerAdapter(restaurant.getWhitelabelBanners(), dots, getActivity()));
                ((RecyclerView) rootView.findViewById(R.id.bakerest_list))
                        .setAdapter(new EventBannersAdapter(restaurant.getEvents(), HomeEventsFragment.this));
            }
        });
    }

    @Override
    public void onBannerClick(ZEvent event) {
        Intent intent = new Intent(getContext(), RichIndividualEventOfferActivity.class);
        // The string "event" marks the type, and the id picks the event.
        intent.putExtra("event", "event");
        intent.putExtra("id", event.getId());
        startActivity(intent);
    }
}
