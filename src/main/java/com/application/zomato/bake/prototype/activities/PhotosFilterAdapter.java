/*
 * Supplies the photo list rows, building each one from filter_grid_cell and binding it through
 * FilterGridCellHolder. photos is the same list object as the activity's selectedPhotos, so a
 * removal made through the activity is reflected in getItemCount.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.restwla.z822e5e89.R;
import com.zomato.zdatakit.userModals.SelectedPhoto;

import java.util.ArrayList;

class PhotosFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final FilterPhotosActivity activity;
    ArrayList<SelectedPhoto> photos;
    Context context;

    public PhotosFilterAdapter(FilterPhotosActivity activity, Context context, ArrayList photos2) {
        this.activity = activity;
        this.context = context;
        photos = photos2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertview = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_grid_cell, parent, false);
        return new FilterGridCellHolder(this, convertview);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((FilterGridCellHolder) holder).bindPhoto(position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void removePhoto(int index) {

        // Example: removing index 1 of three photos leaves two. notifyItemRangeChanged rebinds the
        // row that moves down to index 1, so its click listeners and caption watcher capture the
        // new position, and notifyDataSetChanged then refreshes every row.
        activity.selectedPhotos.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, photos.size());
        notifyDataSetChanged();

        activity.updateEmptyState();
    }

}
