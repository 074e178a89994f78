/*
 * Shows one check-in as a detail block: a time label, a photo with a like heart, a static map
 * image, a caption and a line of tagged users. setCheckIn stores the check-in and the tag
 * listener, then refreshViews runs four update steps. Each step either hides its view or shows it
 * and fills it from the stored check-in, so calling setCheckIn again redraws every part. The map
 * uses the restaurant's position when it is nonzero, otherwise the check-in's own position. Click
 * listeners for the photo, heart and map are attached separately and forward taps to the caller.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.GeneralUtils;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.OnUserTagClickListener;
import com.zomato.zdatakit.userModals.CheckIn;

public class CheckInSnippetDetails extends RelativeLayout{

    /**
     * Kept from initView for ViewUtils.setHeartIcon, ViewUtils.toggleHeartIcon and
     * GeneralUtils.buildUserTagText, which all take a context.
     */
    Context context;

    /**
     * Check-in now shown, replaced by setCheckIn or setPhotoLikeByUser; it may be null, and then
     * every update step hides its view.
     */
    private CheckIn checkIn;
    /**
     * Read once in initView and used only to size the two photos.
     */
    private int screenWidth;

    private ZTextView timeView;
    private ZTextView captionView;
    private ZTextView withUserView;
    private IconFont likeIcon;

    private ImageView mapPhoto;
    private ImageView leftPhoto;

    private View leftPhotoContainer;
    private View mapPhotoContainer;

    /**
     * Handed to GeneralUtils.buildUserTagText so the tag spans can report which user was tapped.
     */
    private OnUserTagClickListener tagClickListener;

    public CheckInSnippetDetails(Context context) {
        super(context);
        initView(context);
    }

    public CheckInSnippetDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckInSnippetDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CheckInSnippetDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child view fields are filled before any public setter
     * runs; the layout is inflated straight into this view.
     */
    private void initView(Context context){

        LayoutInflater.from(context).inflate(R.layout.snippet_checkin_detail, this, true);
        screenWidth = ViewUtils.getScreenWidth(context);

        this.context = context;

        timeView = (ZTextView) findViewById(R.id.checkin_snippet_time);
        likeIcon = (IconFont) findViewById(R.id.checkin_snippet_left_photo_like_iconfont);
        leftPhoto = (ImageView) findViewById(R.id.checkin_snippet_left_photo);
        mapPhoto = (ImageView) findViewById(R.id.checkin_snippet_right_map_photo);

        leftPhotoContainer = findViewById(R.id.checkin_snippet_left_photo_container);;
        mapPhotoContainer = findViewById(R.id.checkin_snippet_right_map_photo_container);;

        withUserView = (ZTextView) findViewById(R.id.checkin_snippet_with_user);
        captionView = (ZTextView) findViewById(R.id.checkin_snippet_caption);
    }


    /**
     * Main entry point: both arguments are stored before refreshViews, because updateWithUser
     * reads the listener from the field.
     */
    public void setCheckIn(CheckIn checkIn, OnUserTagClickListener tagClickListener){
        this.checkIn   = checkIn;
        this.tagClickListener = tagClickListener;
        refreshViews();
    }

    private void refreshViews(){
        updateTime();
        updatePhotos();
        updateCaption();
        updateWithUser();
    }

    private void updateTime(){

        // A null check-in, a null time and an empty string all hide the label; visibility is only
        // written when it differs from the current value.
        if (checkIn == null || checkIn.getTime() == null || checkIn.getTime().equals("") ) {
            if (timeView.getVisibility() != View.GONE) {
                timeView.setVisibility(View.GONE);
            }
            return;
        }
        if (timeView.getVisibility() != View.VISIBLE) {
            timeView.setVisibility(View.VISIBLE);
        }
        timeView.setText(checkIn.getTime());
    }

    private void updatePhotos(){
        double mapLat = 0;
        double mapLng = 0;
        // Half the screen width minus three times the side padding, with the padding cast to int
        // before multiplying; for example, a 1080 px screen and 16 px padding give 540 - 48 = 492
        // px, set as the height of both photos.
        int photoSize = (screenWidth/2)-((int)getResources().getDimension(R.dimen.padding_side)*3);
        leftPhoto.getLayoutParams().height = photoSize;
        mapPhoto.getLayoutParams().height = photoSize;

        // A restaurant position of exactly (0, 0) counts as unset, so the check-in's own
        // coordinates are used instead. A null check-in leaves the map at (0, 0).
        if(checkIn != null && checkIn.getRestaurant()!= null && (checkIn.getRestaurant().getLatitude() != 0 || checkIn.getRestaurant().getLongitude() != 0)){
            mapLat = checkIn.getRestaurant().getLatitude();
            mapLng = checkIn.getRestaurant().getLongitude();
        } else if (checkIn != null) {
            mapLat = checkIn.getLatitude();
            mapLng = checkIn.getLongitude();
        }

        // A photo counts as present only when the photo object and its URL exist and the URL is
        // not empty; otherwise the map is shown alone.
        if(checkIn != null &&
                checkIn.getPhoto() != null &&
                         checkIn.getPhoto().getUrl() != null &&
                    ! checkIn.getPhoto().getUrl().equals("") ) {

            if (leftPhotoContainer.getVisibility() != VISIBLE) {
                leftPhotoContainer.setVisibility(VISIBLE);
            }

            // Loader failures, including Errors, are caught and printed so a bad image does not
            // stop the map, caption and tag steps that follow.
            try {
                ZImageLoader.loadImage(leftPhoto,null,checkIn.getPhoto().getUrl());
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            //map photo
            if (mapPhotoContainer.getVisibility() != VISIBLE) {
                mapPhotoContainer.setVisibility(VISIBLE);
            }
            // The flag passed to buildStaticMapUrl is false here, next to a photo, and true in the
            // map-only branch below.
            String url = ViewUtils.buildStaticMapUrl(mapLat, mapLng, false);
            try {
                ZImageLoader.loadImage(mapPhoto, null, url);
            } catch (Exception | Error e) {
            }

            // The heart is refreshed only in the photo branch, so with no photo it keeps whatever
            // state it last had.
            setPhotoLikeByUser(checkIn);

        } else {

            if (mapPhotoContainer.getVisibility() != View.GONE) {
                mapPhotoContainer.setVisibility(VISIBLE);
            }
            // Without a photo, the left container is hidden so only the map remains in the row.
            if (leftPhotoContainer.getVisibility() != View.GONE) {
                leftPhotoContainer.setVisibility(GONE);
            }

            String url = ViewUtils.buildStaticMapUrl(mapLat, mapLng, true);
            try {
                ZImageLoader.loadImage(mapPhoto, null, url);
            } catch (Exception | Error e) {
            }

        }
    }

    /**
     * Public so callers can update the heart alone: it replaces the stored check-in without
     * rerunning the other update steps, always makes the heart visible, and fills it only when the
     * photo reports isLiked; a null check-in or photo gives an empty heart.
     */
    public void setPhotoLikeByUser(CheckIn checkIn){

        this.checkIn = checkIn;

        if (likeIcon.getVisibility() != VISIBLE) {
            likeIcon.setVisibility(VISIBLE);
        }

        if (this.checkIn != null &&
                this.checkIn.getPhoto() != null &&
                this.checkIn.getPhoto().isLiked()) {

            ViewUtils.setHeartIcon(true, context, likeIcon, false);
        } else {
            ViewUtils.setHeartIcon(false, context, likeIcon, false);
        }

    }

    private void updateCaption(){

        // The comment is trimmed before both the check and the display, so "   " hides the caption
        // and " Nice " is shown as "Nice".
        if (checkIn == null ||
                checkIn.getComment() == null ||
                checkIn.getComment().trim().length() <= 0) {

            if (captionView.getVisibility() != View.GONE) {
                captionView.setVisibility(View.GONE);
            }

            return;
        }
        if (captionView.getVisibility() != View.VISIBLE) {
            captionView.setVisibility(View.VISIBLE);
        }

        captionView.setText(checkIn.getComment().trim());
    }

    private void updateWithUser(){

        // A null or empty tag map hides the line, so no "with" text is built for a check-in
        // without tagged users.
        if (checkIn == null ||
                checkIn.getTagMap() == null ||
                    checkIn.getTagMap().isEmpty() ) {

            if (withUserView.getVisibility() != View.GONE) {
                withUserView.setVisibility(View.GONE);
            }
            return;
        }

        if (withUserView.getVisibility() != View.VISIBLE) {
            withUserView.setVisibility(View.VISIBLE);
        }

        // The spannable is built from the tag map, the check-in id and the stored listener, so it
        // reflects whatever listener setCheckIn was last given.
        Spannable string = GeneralUtils.buildUserTagText(checkIn.getTagMap(),
                context,
                checkIn.getCheckInId(),
                tagClickListener);


        withUserView.setText(string, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what lets the clickable spans in the tag text receive taps;
        // without it the text only displays.
        withUserView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Taps anywhere on the left photo container call the listener with that container view; the
     * listener must be non-null when a tap happens.
     */
    public void setOnClickListenerOnLeftPhoto(final OnButtonClickListener listener){
        leftPhotoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onButtonClick(view);
            }
        });
    }

    public void setOnClickListenerOnPhotoLike(final OnButtonClickListener listener){
        likeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The heart is flipped on screen before the listener runs; the stored check-in's
                // liked flag is not changed here.
                ViewUtils.toggleHeartIcon(context,(IconFont) view,false);
                listener.onButtonClick(view);
            }
        });
    }

    /**
     * Same forwarding as the left photo, but bound to the map container.
     */
    public void setOnClickOnRightMapPhoto(final OnButtonClickListener listener){
        mapPhotoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onButtonClick(view);
            }
        });
    }

}
