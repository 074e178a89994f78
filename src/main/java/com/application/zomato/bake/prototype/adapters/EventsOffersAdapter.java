package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.customUI.EventOfferSnippet;
import com.zomato.ui.android.CollectionViews.ZImageGrid;
import com.zomato.zdatakit.restaurantModals.ZEvent;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.restaurantModals.ZPromo;

import java.util.ArrayList;

/**
 * The restaurant's events (pageType "events") or offers (any other page type), one
 * EventOfferSnippet each. A tap on an event photo goes to OnClickListeners.onPhotoClick.
 */
public class EventsOffersAdapter extends RecyclerView.Adapter<EventsOffersAdapter.SnippetHolder> {

    public interface OnClickListeners {
        void onPhotoClick(ArrayList<ZPhotoDetails> photoDetails, int index, View clickedView, ImageView thumbnailView);
    }

    private final Context context;
    private final ArrayList<ZEvent> events;
    private final ArrayList<ZPromo> offers;
    private final boolean showEvents;
    private OnClickListeners listeners;

    public EventsOffersAdapter(Context context, ArrayList<ZEvent> events, ArrayList<ZPromo> offers, String pageType) {
        this.context = context;
        this.events = events == null ? new ArrayList<ZEvent>() : events;
        this.offers = offers == null ? new ArrayList<ZPromo>() : offers;
        this.showEvents = "events".equals(pageType);
    }

    public void setOnClickListeners(OnClickListeners listeners) {
        this.listeners = listeners;
    }

    @Override
    public int getItemCount() {
        return showEvents ? events.size() : offers.size();
    }

    @Override
    public SnippetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EventOfferSnippet snippet = new EventOfferSnippet(context);
        snippet.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SnippetHolder(snippet);
    }

    @Override
    public void onBindViewHolder(SnippetHolder holder, int position) {
        if (showEvents) {
            final ZEvent event = events.get(position);
            holder.snippet.setOnImageClickListeners(new ZImageGrid.OnClickListeners() {
                @Override
                public void onPhotoClick(int index, View itemView, ImageView thumbImageView) {
                    if (listeners != null) listeners.onPhotoClick(event.getPhotos(), index, itemView, thumbImageView);
                }
            });
            holder.snippet.setEvent(event);
        } else {
            holder.snippet.setOffer(offers.get(position));
        }
    }

    static class SnippetHolder extends RecyclerView.ViewHolder {
        final EventOfferSnippet snippet;

        SnippetHolder(EventOfferSnippet snippet) {
            super(snippet);
            this.snippet = snippet;
        }
    }
}
