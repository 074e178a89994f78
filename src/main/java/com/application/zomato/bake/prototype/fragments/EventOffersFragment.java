/*
 * Lists the restaurant's offers with a sectioned layout manager once GlobalData's loadRestaurant
 * callback supplies the restaurant. The adapter gets both events and promos, plus the page type
 * "offers". Photo taps from an item are turned into a full-screen gallery launch.
 */
package com.application.zomato.bake.prototype.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.bake.prototype.activities.FullScreenPhotoActivity;
import com.application.zomato.bake.prototype.adapters.EventsOffersAdapter;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.tonicartos.superslim.LayoutManager;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The "Offers" page of the themed home: the restaurant's offers (as EventsOffersActivity lists
 * them with page type "offers").
 */
public class EventOffersFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bakerest_fragment_list, container, false);
        final RecyclerView list = (RecyclerView) rootView.findViewById(R.id.bakerest_list);
        // The list uses the SuperSLiM sectioned LayoutManager rather than a plain linear one,
        // matching what EventsOffersAdapter lays out.
        list.setLayoutManager(new LayoutManager(getContext()));
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                Restaurant restaurant = GlobalData.getInstance().getRestaurant();
                if (restaurant == null) {
                    return;
                }
                EventsOffersAdapter adapter = new EventsOffersAdapter(getContext(), restaurant.getEvents(),
                        restaurant.getPromos(), "offers");
                adapter.setOnClickListeners(new EventsOffersAdapter.OnClickListeners() {
                    @Override
                    public void onPhotoClick(ArrayList<ZPhotoDetails> photoDetails, int index, View clickedView, ImageView thumbnailView) {
                        ArrayList<ZPhotoDetailParcelable> parcelables = new ArrayList<>();
                        for (ZPhotoDetails photo : photoDetails) {
                            parcelables.add(new ZPhotoDetailParcelable(photo));
                        }
                        Intent intent = new Intent(getContext(), FullScreenPhotoActivity.class);
                        intent.putParcelableArrayListExtra("photo_details", parcelables);
                        // The gallery opens at the tapped index within that item's photos, for
                        // example index 2 of a five-photo list, with no zoom transition.
                        intent.putExtra("photo_index", index);
                        intent.putExtra("zoom_animate", false);
                        startActivity(intent);
                    }
                });
                list.setAdapter(adapter);
                TextView empty = (TextView) rootView.findViewById(R.id.bakerest_empty);
                empty.setText(R.string.bakerest_no_events);
                // Empty state depends only on the promo list, not on events; with no promos the
                // message shows even if events exist.
                empty.setVisibility(restaurant.getPromos().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return rootView;
    }
}
