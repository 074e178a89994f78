/*
 * Lays out a photo grid in a RecyclerView, where each adapter position maps to a GridItem: an
 * optional top pad, a photo, an optional loading row or an optional bottom pad. The grid items are
 * built only inside the data observer. The adapter therefore shows nothing until the caller sets
 * the pad heights and loading flag and then calls notifyDataSetChanged, which rebuilds the list
 * before rebinding. getSpanSize lets a grid layout give pads and the loading row a whole row each.
 * Photo taps report the photo's index in the source list plus its image view, and upload taps go
 * to the same listener.
 */
package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.ui.android.internal.SquareImageView;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    OnClickListeners listener;

    /**
     * Pad heights are in pixels. A value above zero adds that pad row at the next rebuild, and
     * binding reads whatever value is current at that time.
     */
    public int topPadHeight = 0;
    public int bottomPadHeight = 0;

    /**
     * Read only by buildGridItems, so a change takes effect at the next notifyDataSetChanged.
     */
    private boolean loadingMore = false;

    ArrayList<GridItem> gridItems;

    /**
     * Carries the photo's index in the source photos list rather than its adapter position, and
     * passes the tapped image view on to the listener; the listener is read at click time.
     */
    static class MOnClickListener implements View.OnClickListener {
        final PhotosAdapter adapter;
        private int position;
        private ImageView image;

        public MOnClickListener(PhotosAdapter adapter, int position, ImageView image) {
            this.adapter = adapter;
            this.position = position;
            this.image = image;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onPhotoClick(position, v, image);
            }
        }
    }

    public interface OnClickListeners {
        void onPhotoClick(int position, View view, ImageView image);
        void onUploadPhotoClick(View view);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final PhotosAdapter adapter;
        SquareImageView image;
        ProgressBar progressBar;
        View overlay;

        public ImageViewHolder(PhotosAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            image = (SquareImageView) itemView.findViewById(R.id.image_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.image_view_loader);
            overlay = itemView.findViewById(R.id.overlay);
            ViewUtils.applyFadeTouchBackground(overlay, 0xffffff, adapter.context);
        }

        /**
         * Loads the thumbnail while the progress bar shows. The tap target is the overlay above
         * the image, and it reports gridItem.position, the index into photos. For example, with a
         * top pad, adapter position 1 holds photo index 0, so a tap there reports 0.
         */
        public void bind(int position) {
            GridItem gridItem = adapter.gridItems.get(position);

            ZImageLoader.loadImage(image, progressBar, gridItem.photo.getThumbUrl());

            overlay.setOnClickListener(new MOnClickListener(adapter, gridItem.position, image));
        }
    }

    static class LoadingMoreHolder extends RecyclerView.ViewHolder {
        final PhotosAdapter adapter;

        public LoadingMoreHolder(PhotosAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    static class PadHolder extends RecyclerView.ViewHolder {
        final PhotosAdapter adapter;

        View padView;
        public PadHolder(PhotosAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            padView = itemView.findViewById(R.id.pad_view);
        }

        /**
         * Changes only the height in the existing layout params, then sets them back so the view
         * requests a new layout; the width stays as inflated.
         */
        public void setHeight(int height) {
            padView.getLayoutParams().height = height;
            padView.setLayoutParams(padView.getLayoutParams());
        }
    }

    static class UploadPhotoHolder extends RecyclerView.ViewHolder {
        final PhotosAdapter adapter;

        private View button;

        public UploadPhotoHolder(PhotosAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            button = itemView.findViewById(R.id.button);

            // getDimension returns pixels as a float, and the cast truncates it; the same padding
            // goes on all four sides.
            int padding = (int) adapter.context.getResources().getDimension(R.dimen.z_image_grid_view_spacing);
            itemView.setPadding(padding, padding, padding, padding);

            ViewUtils.applyFadeTouchBackground(button, ContextCompat.getColor(adapter.context, R.color.color_accent), adapter.context);

            // The listener is looked up on each click, so one set later still receives the tap,
            // and a null listener makes the tap do nothing.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UploadPhotoHolder.this.adapter.listener != null) {
                        UploadPhotoHolder.this.adapter.listener.onUploadPhotoClick(v);
                    }
                }
            });
        }
    }

    /**
     * For NORMAL_PHOTO items, position is the index into photos; the other rows built here have a
     * null photo and position -1.
     */
    static class GridItem {
        final PhotosAdapter adapter;

        int viewType;
        public ZPhotoDetails photo;
        int position;

        public GridItem(PhotosAdapter adapter, ZPhotoDetails photo, int viewType, int position) {
            this.adapter = adapter;
            this.photo = photo;
            this.viewType = viewType;
            this.position = position;
        }
    }

    private ArrayList<ZPhotoDetails> photos;

    public PhotosAdapter(Context context, ArrayList<ZPhotoDetails> photos) {
        this.photos = photos;
        this.context = context;

        // gridItems stays empty here, and getItemCount returns 0, until the first onChanged call
        // builds it.
        gridItems = new ArrayList<>();
        // dataObserver is already assigned, because field initializers run before the constructor
        // body.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * The order is fixed: top pad, photos in source order, loading row, bottom pad. For example,
     * topPadHeight 40, three photos, loadingMore true and bottomPadHeight 0 give five items:
     * TOP_PAD at position 0, photos 0 to 2 at positions 1 to 3, then LOADING_MORE at 4.
     */
    final void buildGridItems() {
        gridItems.clear();
        if (topPadHeight > 0) {
            gridItems.add(new GridItem(this, null, TOP_PAD, -1));
        }
        for (int i = 0; i < photos.size(); i++) {
            ZPhotoDetails photo = photos.get(i);
            gridItems.add(new GridItem(this, photo, NORMAL_PHOTO, i));
        }
        if (loadingMore) {
            gridItems.add(new GridItem(this, null, LOADING_MORE, -1));
        }
        if (bottomPadHeight > 0) {
            gridItems.add(new GridItem(this, null, BOTTOM_PAD, -1));
        }
    }

    // Pads, the loading row and the upload button span the full row; photos take a single cell.
    public int getSpanSize(int position, int maxSpanLength) {
        // With maxSpanLength 3, a top pad at position 0 returns 3, so it fills the row and the
        // photos start on the next row, three per row; an unknown view type falls through to 1.
        switch (gridItems.get(position).viewType) {
            case TOP_PAD:
            case BOTTOM_PAD:
            case LOADING_MORE:
            case UPLOAD_BUTTON:
                return maxSpanLength;

            case NORMAL_PHOTO:
                return 1;
        }

        return 1;
    }

    /**
     * These values also serve as RecyclerView view types through getItemViewType, so they must
     * stay distinct from each other.
     */
    public static final int TOP_PAD = 0;
    public static final int BOTTOM_PAD = 1;
    public static final int LOADING_MORE = 2;
    public static final int NORMAL_PHOTO = 3;
    public static final int UPLOAD_BUTTON = 4;

    // Rebuilds the grid items whenever the data set changes.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only notifyDataSetChanged reaches this callback; item-range notifications do not
            // rebuild gridItems.
            buildGridItems();
            super.onChanged();
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // TOP_PAD and BOTTOM_PAD inflate the same pad layout and differ only in the height applied
        // in onBindViewHolder; an unknown view type yields a null holder.
        switch (viewType) {
            case TOP_PAD:
                View padView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_z_image_grid_pad, parent, false);
                viewHolder = new PadHolder(this, padView1);
                break;

            case BOTTOM_PAD:
                View padView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_z_image_grid_pad, parent, false);
                viewHolder = new PadHolder(this, padView2);
                break;

            case LOADING_MORE:
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_z_image_grid_loading_more, parent, false);
                viewHolder = new LoadingMoreHolder(this, loadingView);
                break;

            case NORMAL_PHOTO:
                View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_z_image_grid, parent, false);
                viewHolder = new ImageViewHolder(this, photoView);
                break;

            case UPLOAD_BUTTON:
                View uploadPhotoButton = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_photo_button, parent, false);
                viewHolder = new UploadPhotoHolder(this, uploadPhotoButton);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return gridItems.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading and upload rows carry no per-position data, so they have no bind case.
        int viewType = gridItems.get(position).viewType;

        switch (viewType) {
            case TOP_PAD:
                ((PadHolder) holder).setHeight(topPadHeight);
                break;

            case BOTTOM_PAD:
                ((PadHolder) holder).setHeight(bottomPadHeight);
                break;

            case NORMAL_PHOTO:
                ((ImageViewHolder) holder).bind(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Pads and the loading row are counted along with photos, so the count matches the adapter
        // positions used above.
        return gridItems.size();
    }

    /**
     * Only records the flag; the loading row appears or disappears at the next
     * notifyDataSetChanged.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * Replaces the listener that photo and upload clicks read at tap time.
     */
    public void setOnPhotoClickListener(OnClickListeners listener) {
        this.listener = listener;
    }
}
