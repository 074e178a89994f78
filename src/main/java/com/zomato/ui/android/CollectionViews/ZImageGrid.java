package com.zomato.ui.android.CollectionViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.imageloading.ZImageLoader;

import java.util.ArrayList;

/**
 * Grid of photos in sections of NUMBER_OF_COLUMNS columns. Consecutive photos with the same
 * label (ZPhotoDisplayable.getUrl()) form a section; with headers on, each section starts with its
 * label. A section shows at most its entry of setSectionMaxRowNumbers rows (all when there is no
 * entry or it is 0 or less), and when its entry of setSectionMaxLabelNumbers is above 0 the last
 * photo shown carries "+N" for the photos left out. Changes show after refresh().
 */
public class ZImageGrid extends LinearLayout {

    public static final int NUMBER_OF_COLUMNS = 4;

    /**
     * Told of taps. A photo tap reaches onItemClick, which passes it on to onPhotoClick unless
     * overridden; a long press reaches onPhotoLongClick and a header tap onGroupClick. Positions
     * are indexes into the data.
     */
    public interface OnClickListeners {
        default void onGroupClick(int groupPosition, View view) {
        }

        default void onItemClick(int itemPosition, View view, ImageView thumbImage) {
            onPhotoClick(itemPosition, view, thumbImage);
        }

        default void onPhotoClick(int position, View itemView, ImageView thumbImageView) {
        }

        default void onPhotoLongClick(int position, View itemView) {
        }
    }

    private ArrayList<ZPhotoDisplayable> data = new ArrayList<>();
    private int[] sectionMaxRows = new int[0];
    private int[] sectionMaxLabels = new int[0];
    private boolean hasHeaders = false;
    private OnClickListeners listeners;

    public ZImageGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ZImageGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ZImageGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(ArrayList<ZPhotoDisplayable> data) {
        this.data = data == null ? new ArrayList<ZPhotoDisplayable>() : data;
    }

    public void setSectionMaxRowNumbers(int... maxRows) {
        this.sectionMaxRows = maxRows;
    }

    public void setSectionMaxLabelNumbers(int... maxLabels) {
        this.sectionMaxLabels = maxLabels;
    }

    public void setHasHeaders(boolean hasHeaders) {
        this.hasHeaders = hasHeaders;
    }

    public int getNumberOfColumns() {
        return NUMBER_OF_COLUMNS;
    }

    /**
     * Read at tap time, so it may be set before or after refresh().
     */
    public void setOnClickListeners(OnClickListeners listeners) {
        this.listeners = listeners;
    }

    public void refreshData() {
        refresh();
    }

    /**
     * Rebuilds the grid from the data and section settings.
     */
    public void refresh() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int section = 0;
        int start = 0;
        while (start < data.size()) {
            String label = data.get(start).getUrl();
            int end = start + 1;
            while (end < data.size() && sameLabel(label, data.get(end).getUrl())) end++;

            if (hasHeaders) addHeader(inflater, section, label);

            int maxRows = section < sectionMaxRows.length ? sectionMaxRows[section] : 0;
            int shown = end - start;
            if (maxRows > 0) shown = Math.min(shown, maxRows * NUMBER_OF_COLUMNS);
            int maxLabels = section < sectionMaxLabels.length ? sectionMaxLabels[section] : 0;
            int hidden = maxLabels > 0 ? end - start - shown : 0;

            LinearLayout row = null;
            for (int i = 0; i < shown; i++) {
                if (i % NUMBER_OF_COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                boolean last = i == shown - 1;
                row.addView(buildCell(inflater, row, start + i, last && hidden > 0 ? hidden : 0),
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            // Empty cells keep the last row's photos at one column's width.
            if (row != null) {
                for (int i = shown % NUMBER_OF_COLUMNS; i != 0 && i < NUMBER_OF_COLUMNS; i++) {
                    row.addView(new View(getContext()), new LayoutParams(0, 0, 1f));
                }
            }
            section++;
            start = end;
        }
    }

    private static boolean sameLabel(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void addHeader(LayoutInflater inflater, final int section, String label) {
        View header = inflater.inflate(R.layout.item_z_image_grid_header, this, false);
        ((ZTextView) header.findViewById(R.id.header_text)).setText(label);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listeners != null) listeners.onGroupClick(section, v);
            }
        });
        addView(header);
    }

    private View buildCell(LayoutInflater inflater, LinearLayout row, final int position, int hiddenCount) {
        final View cell = inflater.inflate(hiddenCount > 0 ? R.layout.item_z_image_grid_overflow : R.layout.item_z_image_grid,
                row, false);
        final ImageView image = (ImageView) cell.findViewById(R.id.image_view);
        ProgressBar progress = (ProgressBar) cell.findViewById(R.id.image_view_loader);
        ZPhotoDisplayable photo = data.get(position);
        String url = photo.getPhotoDetails() == null ? null : photo.getPhotoDetails().getThumbUrl();
        ZImageLoader.loadImage(image, progress, url);
        if (hiddenCount > 0) {
            ((ZTextView) cell.findViewById(R.id.overflow_count)).setText("+" + hiddenCount);
        }
        View target = cell.findViewById(R.id.overlay);
        target.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listeners != null) listeners.onItemClick(position, cell, image);
            }
        });
        target.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listeners != null) listeners.onPhotoLongClick(position, cell);
                return listeners != null;
            }
        });
        return cell;
    }
}
