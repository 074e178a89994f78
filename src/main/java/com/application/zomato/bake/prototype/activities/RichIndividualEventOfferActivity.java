/*
 * Shows the detail page for one restaurant event or offer, chosen by the "event" or "offer" key
 * and the "id" int in the launch extras. onCreate reads the extras, builds the toolbar and asks
 * GlobalData to load the restaurant; bindContent then finds the matching event or promo in that
 * restaurant and fills the banner, texts, photo grid and booking button. The booking button either
 * opens the event's URL, starts table booking for a logged-in user, or sends the user to login. A
 * long press on a grid photo opens the full-screen viewer, with the photos list and toolbar shared
 * through the activity's fields.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.fragments.YoutubeFragment;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.app.R;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.ui.android.CollectionViews.ZPhotoDisplayable;
import com.zomato.ui.android.CollectionViews.ZPhotoGrid;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZEvent;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.restaurantModals.ZPromo;

import java.util.ArrayList;
import java.util.Iterator;

public class RichIndividualEventOfferActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView bannerImage;
    private ZTextView descriptionView, dateView, timeView, toolbarTitle;
    Toolbar toolbar;
    ArrayList<ZPhotoDetails> photos;
    private ZPhotoGrid photoGrid;
    private YoutubeFragment youtubeFragment;
    private String type;
    private boolean showVideo = true;
    private boolean hasBookingLink = false;
    private boolean fromNotification;
    private String videoId;

    private View bookTableButton;
    private ZEvent event;
    Restaurant restaurant;

    /**
     * Compared with event and promo ids in bindContent; it keeps this initial value when the
     * extras carry no "id".
     */
    private int eventOfferId = -2147483647;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if(b.containsKey("from_notification"))fromNotification = b.getBoolean("from_notification");

            // "event" is checked first, so extras holding both keys are treated as an event;
            // extras holding neither leave type null and end the activity below.
            if(b.containsKey("event"))type = "event";
            else if(b.containsKey("offer"))type = "offer";

            if(b.containsKey("id"))
                eventOfferId = b.getInt("id");
            else {finish();}
        }

        if (type == null) {
            finish();
            return;
        }

        // The layout must be set before setupToolbar and bindContent, since both look up views by
        // id, and setupToolbar also reads type, which is non-null from here on.
        setContentView(R.layout.activity_rich_event);
        setupToolbar();

        // restaurant is assigned only by this callback, and bindContent dereferences it straight
        // away, so the page depends on the callback having run before bindContent starts.
        GlobalData.getInstance().loadRestaurant(new RestaurantLoadedCallback(this));
        bindContent();
    }

    private void bindContent() {

        bookTableButton = findViewById(R.id.book_table_button);
        // When the restaurant has no table reservation the button is hidden here, and the event
        // branch below only relabels it, so it stays hidden even if the event has a URL.
        bookTableButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_accent));
        ViewUtils.applyBackgroundColor(bookTableButton, ContextCompat.getColor(this, R.color.color_accent), this);
        bookTableButton.setOnClickListener(this);
        bookTableButton.findViewById(R.id.popout_indicator_view).setVisibility(View.GONE);
        ((ZTextView)bookTableButton.findViewById(R.id.title_text_view)).setText(getResources().getString(R.string.reserve_a_table));

        if(!restaurant.hasTableReservation()) bookTableButton.setVisibility(View.GONE);


        if (type.equals("event")) {
            // Only the first event whose id equals eventOfferId is bound; if none matches, the
            // layout keeps its default content.
            for (ZEvent event : restaurant.getEvents()) {
                if (event.getId() == eventOfferId) {
                    this.event = event;

                    ((ZTextView) findViewById(R.id.event_title)).setText("#" + event.getTitle());
                    bannerImage = (ImageView) findViewById(R.id.rich_event_banner);

                    descriptionView = (ZTextView) findViewById(R.id.tv_description);

                    descriptionView.setText(event.getDescription());

                    dateView = (ZTextView) findViewById(R.id.event_date);
                    dateView.setText(event.getDate());

                    timeView = (ZTextView) findViewById(R.id.event_time);
                    timeView.setText(event.getTime());


                    String share_url = "<a href=\"" + event.getUrl() + "\">" + getString(R.string.make_booking) + "</a>";

                    // hasBookingLink is set only in this event branch, where event has just been
                    // assigned, so onClick can read event.getUrl() whenever the flag is true.
                    if (!TextUtils.isEmpty(event.getUrl())) {

                        hasBookingLink = true;
                        bookTableButton.findViewById(R.id.popout_indicator_view).setVisibility(View.VISIBLE);
                        ((ZTextView)bookTableButton.findViewById(R.id.title_text_view)).setText(getResources().getString(R.string.attend_this_event));

                    }

                    // photos is kept in a field because the long-press listener builds the
                    // full-screen list from it; it is only assigned when the event has at least
                    // one photo, and the grid and its listener are only set up in that case.
                    boolean hasImages = event.getPhotos() != null && event.getPhotos().size() != 0;

                    if (hasImages) {

                        photos = event.getPhotos();

                        // The first photo serves as the banner, and all photos, the first one
                        // included, also appear in the grid.
                        ZImageLoader.loadImage(bannerImage, null, photos.get(0).getUrl());
                        bannerImage.setVisibility(View.VISIBLE);

                        ArrayList<ZPhotoDisplayable> displayables = new ArrayList<>();
                        for (ZPhotoDetails photo : photos) {
                            displayables.add(new ZPhotoDisplayable(photo, ""));
                        }

                        photoGrid = (ZPhotoGrid) findViewById(R.id.event_photos_grid);
                        photoGrid.setHasLike(false);
                        photoGrid.setPhotos(displayables);


                        photoGrid.setOnImageClickListener(photoClickListener);

                    } else {
                        photoGrid = (ZPhotoGrid) findViewById(R.id.event_photos_grid);
                        photoGrid.setVisibility(View.GONE);

                        bannerImage.setVisibility(View.GONE);
                    }

                    // Video playback is switched off
                    showVideo = false;

                    if (showVideo) {
                        videoId = "FaLXqJwYuFM";
                        youtubeFragment = new YoutubeFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.youtubeplayerfragment, youtubeFragment, "");
                        transaction.commit();
                        findViewById(R.id.youtubeplayerfragment).setVisibility(View.VISIBLE);
                        bannerImage.setVisibility(View.GONE);
                    }

                    break;
                }
            }
        }
        else if (type.equals("offer")) {
            // Offers only get their description bound; the banner view is looked up but is not
            // loaded or shown here.
            for (ZPromo offer : restaurant.getPromos()) {
                if (offer.getId() == eventOfferId) {

                    bannerImage = (ImageView) findViewById(R.id.rich_event_banner);

                    descriptionView = (ZTextView) findViewById(R.id.tv_description);
                    descriptionView.setText(offer.getDescription());

                    break;
                }
            }
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        toolbarTitle = (ZTextView) toolbar.findViewById(R.id.toolbar_title);
        if (type.equals("event"))
            toolbarTitle.setText(getResources().getString(R.string.title_activity_event));
        else if (type.equals("offer"))
            toolbarTitle.setText(getResources().getString(R.string.title_activity_offer));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every exit, including the early finish calls in onCreate, ends with the left-slide
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // A page opened from a notification may have no home screen beneath it, so one is started
        // before the normal back handling closes this page.
        if(fromNotification){
            Intent i = new Intent(RichIndividualEventOfferActivity.this, HomeActivityCommon.class);
            startActivity(i);
            super.onBackPressed();
        }else super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    // Photo click listener for photo grid
    private OnGridPhotoClickListener photoClickListener = new PhotoLongPressListener(this);

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.book_table_button: {

                // Priority is event link first, then booking for a logged-in user, then the login
                // screen for everyone else.
                if(hasBookingLink) {
                    startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(event.getUrl())));
                }
                else {
                    if (UserManager.getUser() != null) {
                        BookKitHandler.launchBooking(this, restaurant);
                    }
                    else {
                        startActivity(new Intent(this, LoginActivity.class));
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    }
                }
                break;
            }
        }
    }

    /**
     * Callback that copies the globally held restaurant into the activity once loadRestaurant reports
     * back.
     */
    static class RestaurantLoadedCallback
      implements ZCallBack
    {
      /**
       * Holds the activity so the callback can write the loaded restaurant straight into its
       * field.
       */
      final RichIndividualEventOfferActivity activity;

      RestaurantLoadedCallback(RichIndividualEventOfferActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onCallback()
      {
        this.activity.restaurant = GlobalData.getInstance().getRestaurant();
      }
    }

    /**
     * Tapping a photo does nothing; only a long press opens the full-screen viewer.
     */
    static class PhotoLongPressListener
      implements OnGridPhotoClickListener
    {
      final RichIndividualEventOfferActivity activity;

      PhotoLongPressListener(RichIndividualEventOfferActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onPhotoClick(int position, View view) {}

      @Override
      public void onPhotoLongClick(int position, View view)
      {
        Intent intent = new Intent(this.activity.getBaseContext(), FullScreenPhotoActivity.class);
        // Every event photo is wrapped so the whole set can travel in the intent, and position
        // marks which one to open first.
        ArrayList images = new ArrayList();
        Iterator iterator = this.activity.photos.iterator();
        while (iterator.hasNext()) {
          images.add(new ZPhotoDetailParcelable((ZPhotoDetails)iterator.next()));
        }
        intent.putParcelableArrayListExtra("photo_details", images);
        intent.putExtra("photo_index", position);
        intent.putExtra("mode_ordinal", 1);
        // The thumbnail position is read from the pressed view's on-screen location
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        intent.putExtra("thumbX", (float) screenLocation[0]);
        // Below API 21 the status-bar height is subtracted from the thumbnail top; from API 21 on
        // the top is used as is.
        float statusHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? CommonLib.getStatusBarHeight(this.activity, true) : 0.0F;
        // Example: below API 21 with the view top at 300 px and a 24 px status bar, thumbY is 276;
        // from API 21 on it stays 300.
        intent.putExtra("thumbY", screenLocation[1] - statusHeight);
        // True only when the thumbnail top lies below the status bar plus the toolbar.
        intent.putExtra("zoom_animate", screenLocation[1] > CommonLib.getStatusBarHeight(this.activity, true) + this.activity.toolbar.getMeasuredHeight() + this.activity.toolbar.getTranslationY());
        this.activity.startActivity(intent);
        // Passing 0 for both animations turns off the default window transition, so the viewer can
        // run its own zoom from the thumbnail coordinates.
        this.activity.overridePendingTransition(0, 0);
      }
    }
}
