/*
 * A compound LinearLayout that inflates a snippet layout into itself and fills one set of title,
 * description, date and time views from either a ZEvent or a ZPromo. Events also fill a one-row
 * photo grid from their photos; offers show a start-to-end date range, hide the time row and empty
 * the grid. Image click listeners are stored first and only handed to the grid when setEvent runs
 * with photos.
 */
package com.zomato.android.book.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zomato.android.book.R;
import com.zomato.ui.android.CollectionViews.ZImageGrid;
import com.zomato.ui.android.CollectionViews.ZPhotoDisplayable;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.zdatakit.restaurantModals.ZEvent;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.restaurantModals.ZPromo;

import java.util.ArrayList;

public class EventOfferSnippet extends LinearLayout {

    private TextView titleView;
    private ZTextView descriptionView;
    private ZTextView dateView;
    private ZTextView timeView;
    private ZImageGrid photoGrid;

    private ZImageGrid.OnClickListeners onImageClickListeners;

    public EventOfferSnippet(Context context) {
        super(context);
        initViews();
    }

    public EventOfferSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EventOfferSnippet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public EventOfferSnippet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view puts the layout's children inside the snippet, so the
        // findViewById calls below can resolve them.
        inflater.inflate(R.layout.snippet_restaurant_event, this, true);

        titleView = (TextView)findViewById(R.id.event_title);
        titleView.setTypeface(FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold));
        descriptionView = (ZTextView)findViewById(R.id.event_description);
        dateView = (ZTextView)findViewById(R.id.event_date);
        timeView = (ZTextView)findViewById(R.id.event_time);

        photoGrid = (ZImageGrid) findViewById(R.id.event_photos);
    }

    public void setEvent(ZEvent event) {
        titleView.setText(event.getTitle());
        descriptionView.setText(event.getDescription());
        dateView.setText(event.getDate());
        timeView.setText(event.getTime());

        // A null list and an empty list both take the branch that empties and hides the grid.
        boolean hasImages = event.getPhotos() != null && event.getPhotos().size() != 0;

        if(hasImages) {
            ArrayList<ZPhotoDisplayable> displayables = new ArrayList<>();

            for(ZPhotoDetails photoDetail : event.getPhotos()) {
                final ZPhotoDisplayable photoDisplayable = new ZPhotoDisplayable(photoDetail, "");
                displayables.add(photoDisplayable);
            }

            photoGrid.setData(displayables);
            photoGrid.setSectionMaxRowNumbers(1);
            // Labels are the photos beyond one row's columns. For example, 5 photos in a 3-column
            // grid gives 2. With fewer photos than columns the value is negative.
            photoGrid.setSectionMaxLabelNumbers(event.getPhotos().size() - photoGrid.getNumberOfColumns());
            photoGrid.refresh();
            // Setting the grid's own layout params again makes it request a new layout after the
            // refresh.
            photoGrid.setLayoutParams(photoGrid.getLayoutParams());
            photoGrid.setVisibility(View.VISIBLE);
            // Takes the listener stored at this moment, so setOnImageClickListeners must be called
            // before setEvent for clicks to reach it.
            photoGrid.setOnClickListeners(onImageClickListeners);

        } else {
            // Clears data left from an earlier bind and uses the no-argument overloads for the row
            // and label limits, so a reused snippet shows no stale photos.
            photoGrid.setData(new ArrayList<ZPhotoDisplayable>());
            photoGrid.setSectionMaxRowNumbers();
            photoGrid.setSectionMaxLabelNumbers();
            photoGrid.refresh();
            photoGrid.setVisibility(View.GONE);
            photoGrid.setOnClickListeners(null);
        }
    }

    /**
     * setEvent never makes the time row visible again, so a snippet reused after setOffer needs
     * setTimeVisible(true) to show the time.
     */
    public void setOffer(ZPromo offer) {
        titleView.setText(offer.getTitle());
        descriptionView.setText(offer.getDescription());
        // Builds the date range as "start to end" with a localized joining word between the two
        // dates.
        dateView.setText(offer.getStartDate() + " " + getResources().getString(R.string.string_to) + " " + offer.getEndDate());
        setTimeVisible(false);

        photoGrid.setData(new ArrayList<ZPhotoDisplayable>());
        photoGrid.setSectionMaxRowNumbers();
        photoGrid.setSectionMaxLabelNumbers();
        photoGrid.refresh();
        photoGrid.setVisibility(View.GONE);
        photoGrid.setOnClickListeners(null);
    }

    public void setTimeVisible(boolean visible) {
        if(visible) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the listeners; the grid receives them on the next setEvent that has photos.
     */
    public void setOnImageClickListeners(ZImageGrid.OnClickListeners onClickListeners) {
        this.onImageClickListeners = onClickListeners;
    }


}
