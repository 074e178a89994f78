/*
 * Shows the restaurant's events as banners in a vertical list once GlobalData's loadRestaurant
 * callback delivers the restaurant. The list and its empty message are set up inside that
 * callback. Tapping a banner comes back through onBannerClick, which opens the event's detail
 * screen by id.
 */
package com.application.zomato.bake.prototype.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.application.zomato.bake.prototype.activities.RichIndividualEventOfferActivity;
import com.application.zomato.bake.prototype.adapters.EventBannersAdapter;
import com.application.zomato.bake.prototype.customUI.animators.ScaleInAnimator;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.listeners.BannerClickListener;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZEvent;

/**
 * The "Events" page of the themed home: the restaurant's events as banners (as
 * EventBannersActivity shows them); a banner opens RichIndividualEventOfferActivity.
 */
public class EventBannersFragment extends Fragment implements BannerClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bakerest_fragment_list, container, false);
        final RecyclerView list = (RecyclerView) rootView.findViewById(R.id.bakerest_list);
        // New banners animate in by scaling with a slight overshoot (tension 1).
        list.setItemAnimator(new ScaleInAnimator(new OvershootInterpolator(1f)));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                Restaurant restaurant = GlobalData.getInstance().getRestaurant();
                // Without a restaurant the list keeps no adapter and the empty text stays as the
                // layout defines it.
                if (restaurant == null) {
                    return;
                }
                // The fragment itself is the click listener passed to the adapter, so taps arrive
                // at onBannerClick below.
                list.setAdapter(new EventBannersAdapter(restaurant.getEvents(), EventBannersFragment.this));
                TextView empty = (TextView) rootView.findViewById(R.id.bakerest_empty);
                empty.setText(R.string.bakerest_no_events);
                // The empty message appears only when there are zero events; otherwise it is
                // hidden under the list.
                empty.setVisibility(restaurant.getEvents().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return rootView;
    }

    @Override
    public void onBannerClick(ZEvent event) {
        Intent intent = new Intent(getContext(), RichIndividualEventOfferActivity.class);
        // The extra named "event" carries the string "event" as a type flag next to the id.
        intent.putExtra("event", "event");
        intent.putExtra("id", event.getId());
        startActivity(intent);
    }
}
