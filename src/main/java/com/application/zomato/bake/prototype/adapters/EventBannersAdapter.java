package com.application.zomato.bake.prototype.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.bake.prototype.listeners.BannerClickListener;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.ZEvent;

import java.util.ArrayList;

/**
 * One banner per event: its first photo, title and date; a tap goes to the BannerClickListener.
 */
public class EventBannersAdapter extends RecyclerView.Adapter<EventBannersAdapter.BannerHolder> {

    private final ArrayList<ZEvent> events;
    private final BannerClickListener listener;

    public EventBannersAdapter(ArrayList<ZEvent> events, BannerClickListener listener) {
        this.events = events == null ? new ArrayList<ZEvent>() : events;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bakerest_item_event_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        final ZEvent event = events.get(position);
        holder.title.setText(event.getTitle());
        holder.date.setText(event.getDate());
        if (event.getPhotos() != null && !event.getPhotos().isEmpty()) {
            ZImageLoader.loadImage(holder.image, null, event.getPhotos().get(0).getUrl());
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBannerClick(event);
            }
        });
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView date;

        BannerHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.event_banner_image);
            title = (TextView) itemView.findViewById(R.id.event_banner_title);
            date = (TextView) itemView.findViewById(R.id.event_banner_date);
        }
    }
}
