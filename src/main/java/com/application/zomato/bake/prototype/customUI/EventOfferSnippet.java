/*
 * Fills an inflated card layout from either an event or a promotion. For an event it shows title,
 * description, date, time and, when there are photos, a single row of images. For a promotion it
 * shows the description and a start-to-end date range, and hides the title, time and photos. Each
 * constructor calls initViews, so the child view fields exist before setEvent or setOffer runs.
 * Image click listeners are stored by setOnImageClickListeners and attached to the grid only
 * inside setEvent, so they must be set before setEvent to take effect.
 */
package com.application.zomato.bake.prototype.customUI;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.CollectionViews.ZImageGrid;
import com.zomato.ui.android.CollectionViews.ZPhotoDisplayable;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.ZEvent;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.restaurantModals.ZPromo;

import java.util.ArrayList;

public class EventOfferSnippet extends LinearLayout {

    private TextView title;
    private ZTextView time;
    private ZTextView date;
    private ZTextView description;
    private ZImageGrid photos;
    /**
     * Stored here rather than on the grid. setEvent attaches it only when the event has photos,
     * and both the empty branch and setOffer detach it again.
     */
    private ZImageGrid.OnClickListeners imageClickListeners;

    public EventOfferSnippet(Context context) {
        super(context);
        initViews();
    }

    public EventOfferSnippet(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EventOfferSnippet(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventOfferSnippet(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void initViews(){
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is why the findViewById calls below on this view can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.snippet_event, this, true);
        title = (TextView) findViewById(R.id.event_title);
        title.setTypeface(FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold));
        description = (ZTextView) findViewById(R.id.event_description);
        date = (ZTextView) findViewById(R.id.event_date);
        time = (ZTextView) findViewById(R.id.event_time);
        photos = (ZImageGrid) findViewById(R.id.event_photos);
    }

    public void setEvent(ZEvent event){
        title.setText(event.getTitle());
        description.setText(event.getDescription());
        date.setText(event.getDate());
        time.setText(event.getTime());
        // A null or empty photo list takes the else branch, which clears, refreshes and hides the
        // grid so that a reused snippet shows no photos from a previous event.
        if(event.getPhotos()!=null && event.getPhotos().size()!=0){
            ArrayList<ZPhotoDisplayable> photodata = new ArrayList<>();
            for (ZPhotoDetails z: event.getPhotos()) {
                photodata.add(new ZPhotoDisplayable(z, ""));
            }
            photos.setData(photodata);
            photos.setSectionMaxRowNumbers(1);
            // The value passed is the photo count minus the grid's column count. For example, 7
            // photos with 4 columns gives 3, and 2 photos with 4 columns gives -2.
            photos.setSectionMaxLabelNumbers(event.getPhotos().size()-photos.getNumberOfColumns());
            photos.refresh();
            ViewGroup.LayoutParams params = photos.getLayoutParams();
            // Row height is screen width divided by column count, so a 1080 px wide screen with 4
            // columns gives 270. The cast requires this view's context to be an Activity,
            // otherwise it throws ClassCastException.
            params.height = (int)((float)ViewUtils.getScreenWidth((Activity) getContext()) / photos.getNumberOfColumns());
            photos.setLayoutParams(params);
            photos.setVisibility(VISIBLE);
            // Uses whatever listeners are stored at this moment. A later setOnImageClickListeners
            // call does not reach the grid until setEvent runs again.
            photos.setOnClickListeners(imageClickListeners);
        } else {
            photos.setData(new ArrayList<ZPhotoDisplayable>());
            photos.setSectionMaxRowNumbers();
            photos.setSectionMaxLabelNumbers();
            photos.refresh();
            photos.setVisibility(GONE);
            photos.setOnClickListeners(null);
        }
    }

    /**
     * Title and time are set to GONE here, and setEvent does not make them visible again, so a
     * snippet reused for an event after an offer needs setTitleVisible(true) and
     * setTimeVisible(true).
     */
    public void setOffer(ZPromo offer){
        setTitleVisible(false);
        description.setText(offer.getDescription());
        // Formats both dates with the same mode argument 2 and joins them with the localized
        // string_to text between single spaces, giving "start to end".
        date.setText(CommonLib.formatSchedule(offer.getStartDate(), 2)+" "+getResources().getString(R.string.string_to)+" "+CommonLib.formatSchedule(offer.getEndDate(), 2));
        setTimeVisible(false);
        photos.setData(new ArrayList<ZPhotoDisplayable>());
        photos.setSectionMaxRowNumbers();
        photos.setSectionMaxLabelNumbers();
        photos.refresh();
        photos.setVisibility(GONE);
        photos.setOnClickListeners(null);
    }

    public void setTitleVisible(boolean visibility){
        if(visibility){
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }
    }

    public void setTimeVisible(boolean visibility){
        if(visibility){
            time.setVisibility(VISIBLE);
        } else {
            time.setVisibility(GONE);
        }
    }

    public void setOnImageClickListeners(ZImageGrid.OnClickListeners listeners) {
        this.imageClickListeners = listeners;
    }
}
