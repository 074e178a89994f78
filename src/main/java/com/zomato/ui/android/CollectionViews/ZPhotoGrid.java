/*
 * Lays out photos as a vertical stack of four-slot rows inflated from photo_grid_row. setPhotos
 * rebuilds all rows from the list; through bindItem it loads each thumbnail into its slot, then
 * bindLike draws the heart from isLiked and bindOverlayClicks wires the taps. hasLike comes from
 * the zphotogrid_haslike attribute or setHasLike and is read while binding, so it must be set
 * before setPhotos. The listener from setOnImageClickListener is read at tap time, so it can be
 * set at any point.
 */
package com.zomato.ui.android.CollectionViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;

import java.util.ArrayList;

public class ZPhotoGrid extends LinearLayout {

    /**
     * Holds the last non-empty list given to setPhotos; bindItem and bindLike index into it while
     * rows are built.
     */
    private ArrayList<ZPhotoDisplayable> photos = null;
    /**
     * Package-private. Every tap handler checks it for null when the tap happens, not when the
     * handler is created.
     */
    OnGridPhotoClickListener listener = null;
    private boolean hasLike = true;

    public ZPhotoGrid(Context context) {
        super(context);
        setupLayout();
    }

    public ZPhotoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
        setupLayout();
    }

    public ZPhotoGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
        setupLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZPhotoGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(attrs);
        setupLayout();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZPhotoGrid);

        // Defaults to true when the attribute is absent, so hearts show unless turned off.
        hasLike = typedArray.getBoolean(R.styleable.ZPhotoGrid_zphotogrid_haslike, true);
        typedArray.recycle();
    }

    private void setupLayout() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public void setPhotos(ArrayList<ZPhotoDisplayable> photos) {
        // A null or empty list returns without touching the current rows, so the grid keeps
        // showing the previous photos.
        if (photos == null || photos.size() == 0)
            return;

        this.photos = photos;
        int totalPhotos = this.photos.size();
        // Full rows and the leftover count: 10 photos give rows = 2 and remainder = 2.
        int rows = totalPhotos / 4;
        int remainder = totalPhotos % 4;

        // Starts at -1 because every bind pre-increments it, so the first slot gets photo 0 and
        // the count runs on across all rows.
        int index = -1;
        // Clears old rows so repeated calls replace the grid instead of appending to it.
        removeAllViews();
        for (int i = 0; i < rows; i++) {
            // Inflated with a null parent, so the root's XML layout attributes are dropped; that
            // is why explicit params follow.
            LinearLayout rowLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_row, null);

            // Row height is a quarter of the screen width minus four tiny paddings; a 1080 px
            // screen with 4 px padding gives 270 - 16 = 254 px.
            ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (ViewUtils.getScreenWidth(getContext()) / 4 - (4 * getResources().getDimension(R.dimen.padding_tiny)))
            );

            rowLayout.setLayoutParams(rowParams);

            // With 10 photos, row 0 binds indices 0 to 3 and row 1 binds 4 to 7 into slots 0 to 3.
            index++;
            bindItem(0, index, rowLayout);
            bindItem(1, ++index, rowLayout);
            bindItem(2, ++index, rowLayout);
            bindItem(3, ++index, rowLayout);

            addView(rowLayout, i);
        }

        // Partial last row: with 10 photos it binds indices 8 and 9 into slots 0 and 1. Slots past
        // the remainder are never bound and keep whatever state photo_grid_row gives them.
        if (remainder != 0) {
            LinearLayout rowLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_row, null);
            for (int i = 0; i < remainder; i++) {
                ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (ViewUtils.getScreenWidth(getContext()) / 4 - (4 * getResources().getDimension(R.dimen.padding_tiny)))
                );

                rowLayout.setLayoutParams(rowParams);

                index++;
                bindItem(i, index, rowLayout);
            }

            // Position rows places it after the full rows, at position 2 for 10 photos.
            addView(rowLayout, rows);
        }
    }

    /**
     * itemNumber picks the slot (0 to 3 map to the item_1 to item_4 views) and index picks the
     * photo; any other itemNumber binds nothing here or in the two helpers.
     */
    private void bindItem(int itemNumber, final int index, final LinearLayout rowLayout) {
        switch (itemNumber) {
            case 0:
                // The progress view is shown before the load starts; ZImageLoader receives it
                // alongside the image view and the thumbnail URL.
                rowLayout.findViewById(R.id.item_1_progress).setVisibility(VISIBLE);
                ZImageLoader.loadImage((ImageView) rowLayout.findViewById(R.id.item_1_image),
                        (ZProgressView) rowLayout.findViewById(R.id.item_1_progress),
                        photos.get(index).getPhotoDetails().getThumbUrl());
                rowLayout.findViewById(R.id.item_1_image).setVisibility(View.VISIBLE);
                break;

            case 1:
                rowLayout.findViewById(R.id.item_2_progress).setVisibility(VISIBLE);
                ZImageLoader.loadImage((ImageView) rowLayout.findViewById(R.id.item_2_image),
                        (ZProgressView) rowLayout.findViewById(R.id.item_2_progress),
                        photos.get(index).getPhotoDetails().getThumbUrl());
                rowLayout.findViewById(R.id.item_2_image).setVisibility(View.VISIBLE);
                break;

            case 2:
                rowLayout.findViewById(R.id.item_3_progress).setVisibility(VISIBLE);
                ZImageLoader.loadImage((ImageView) rowLayout.findViewById(R.id.item_3_image),
                        (ZProgressView) rowLayout.findViewById(R.id.item_3_progress),
                        photos.get(index).getPhotoDetails().getThumbUrl());
                rowLayout.findViewById(R.id.item_3_image).setVisibility(View.VISIBLE);
                break;

            case 3:
                rowLayout.findViewById(R.id.item_4_progress).setVisibility(VISIBLE);
                ZImageLoader.loadImage((ImageView) rowLayout.findViewById(R.id.item_4_image),
                        (ZProgressView) rowLayout.findViewById(R.id.item_4_progress),
                        photos.get(index).getPhotoDetails().getThumbUrl());
                rowLayout.findViewById(R.id.item_4_image).setVisibility(View.VISIBLE);
                break;

        }
        // Likes and taps are bound after the image, so each slot is fully set up in one call; both
        // helpers use the same slot and index.
        bindLike(itemNumber, index, rowLayout);
        bindOverlayClicks(itemNumber, index, rowLayout);
    }

    private void bindLike(int itemNumber, final int index, final LinearLayout rowLayout) {
        // When hasLike is false the like views are left untouched and keep their inflated state;
        // bindOverlayClicks still attaches its tap handler to them.
        if (hasLike) {
            switch (itemNumber) {
                case 0:
                    rowLayout.findViewById(R.id.item_1_like).setVisibility(VISIBLE);
                    // The heart reflects isLiked at bind time; later changes to the details are
                    // not redrawn until setPhotos runs again.
                    ViewUtils.setHeartIcon(photos.get(index).getPhotoDetails().isLiked(), getContext(),
                            (IconFont) rowLayout.findViewById(R.id.item_1_like), false);
                    break;

                case 1:
                    rowLayout.findViewById(R.id.item_2_like).setVisibility(VISIBLE);
                    ViewUtils.setHeartIcon(photos.get(index).getPhotoDetails().isLiked(), getContext(),
                            (IconFont) rowLayout.findViewById(R.id.item_2_like), false);
                    break;

                case 2:
                    rowLayout.findViewById(R.id.item_3_like).setVisibility(VISIBLE);
                    ViewUtils.setHeartIcon(photos.get(index).getPhotoDetails().isLiked(), getContext(),
                            (IconFont) rowLayout.findViewById(R.id.item_3_like), false);
                    break;

                case 3:
                    rowLayout.findViewById(R.id.item_4_like).setVisibility(VISIBLE);
                    ViewUtils.setHeartIcon(photos.get(index).getPhotoDetails().isLiked(), getContext(),
                            (IconFont) rowLayout.findViewById(R.id.item_4_like), false);
                    break;

            }
        }
    }

    /**
     * Each slot gets two handlers. A tap on the overlay is reported through onPhotoLongClick with
     * the slot's image view, and a tap on the heart flips the heart icon and reports onPhotoClick
     * with the heart view itself.
     */
    private void bindOverlayClicks(int itemNumber, final int index, final LinearLayout rowLayout) {
        switch (itemNumber) {
            case 0:
                // index and rowLayout are final, so the anonymous handler captures this slot's
                // values and reports the photo position it was built with.
                rowLayout.findViewById(R.id.item_1_overlay).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoLongClick(index, rowLayout.findViewById(R.id.item_1_image));
                        }
                    }
                });
                rowLayout.findViewById(R.id.item_1_like).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the heart is not flipped either, since both steps sit
                        // inside this check.
                        if (listener != null) {
                            // The icon flips locally before the listener hears about it; the
                            // listener receives the tapped heart view as v.
                            ViewUtils.toggleHeartIcon(getContext(), (IconFont) rowLayout.findViewById(R.id.item_1_like), false);
                            listener.onPhotoClick(index, v);
                        }
                    }
                });
                break;

            case 1:
                rowLayout.findViewById(R.id.item_2_overlay).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoLongClick(index, rowLayout.findViewById(R.id.item_2_image));
                        }
                    }
                });
                rowLayout.findViewById(R.id.item_2_like).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            ViewUtils.toggleHeartIcon(getContext(), (IconFont) rowLayout.findViewById(R.id.item_2_like), false);
                            listener.onPhotoClick(index, v);
                        }
                    }
                });
                break;

            case 2:
                rowLayout.findViewById(R.id.item_3_overlay).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoLongClick(index, rowLayout.findViewById(R.id.item_3_image));
                        }
                    }
                });
                rowLayout.findViewById(R.id.item_3_like).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            ViewUtils.toggleHeartIcon(getContext(), (IconFont) rowLayout.findViewById(R.id.item_3_like), false);
                            listener.onPhotoClick(index, v);
                        }
                    }
                });
                break;

            case 3:
                rowLayout.findViewById(R.id.item_4_overlay).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoLongClick(index, rowLayout.findViewById(R.id.item_4_image));
                        }
                    }
                });
                rowLayout.findViewById(R.id.item_4_like).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            ViewUtils.toggleHeartIcon(getContext(), (IconFont) rowLayout.findViewById(R.id.item_4_like), false);
                            listener.onPhotoClick(index, v);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Takes effect for rows already built, since handlers read the field on each tap; passing null
     * silences all taps.
     */
    public void setOnImageClickListener(OnGridPhotoClickListener listener) {
        this.listener = listener;
    }

}
