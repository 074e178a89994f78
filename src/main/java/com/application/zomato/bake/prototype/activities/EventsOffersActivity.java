/*
 * Shows a restaurant's events and offers in one list, and opens tapped photos full screen.
 * onCreate reads the page_type and from_notification extras and sets the titles. It then asks
 * GlobalData to load the restaurant; the callback stores the restaurant and builds the recycler
 * from its events, promos and the page type. The shared clickListener turns a photo tap into a
 * FullScreenPhotoActivity launch. That launch carries parcelable copies of the photos, the tapped
 * index, and the thumbnail's window position and size. After a notification launch, back opens the
 * home activity class that GlobalData supplies.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.adapters.EventsOffersAdapter;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.tonicartos.superslim.LayoutManager;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.util.ArrayList;

/**
 * the activity used for showing events and offers on a restaurant.
 */

public class EventsOffersActivity extends AppCompatActivity {

  private RecyclerView recyclerView;
  private EventsOffersAdapter adapter;
  private String pageType;
  /**
   * Stays false unless the intent explicitly carries from_notification.
   */
  private boolean fromNotification = false;
  Toolbar toolbar;
  Restaurant restaurant;
  /**
   * Attached to the adapter only in setupRecycler, so no taps reach it before the restaurant has
   * loaded.
   */
  private EventsOffersAdapter.OnClickListeners clickListener = new EventsOffersAdapter.OnClickListeners() {
    @Override
    public void onPhotoClick(ArrayList<ZPhotoDetails> photoDetails,
        int index,
        View clickedView, ImageView thumbnailView) {
      Intent intent = new Intent(getBaseContext(), FullScreenPhotoActivity.class);
      // Each ZPhotoDetails is wrapped so the list can travel in an intent, and order is kept so
      // photo_index still points at the tapped photo.
      ArrayList<ZPhotoDetailParcelable> parcelables = new ArrayList<>();
      for(ZPhotoDetails photoDetail : photoDetails) {
        parcelables.add(new ZPhotoDetailParcelable(photoDetail));
      }
      intent.putParcelableArrayListExtra("photo_details", parcelables);
      intent.putExtra("photo_index", index);
      float statusHeight = 0;
      int[] location = new int[2];
      clickedView.getLocationInWindow(location);
      float x = location[0];
// Only below Lollipop is the status bar height subtracted; from Lollipop on, y is the raw window
// position. For example, window y 300 with a 24 px bar gives thumbY 276 on older versions.
if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
  statusHeight = CommonLib.getStatusBarHeight(EventsOffersActivity.this, true);
}
      float y = location[1] - statusHeight;
      intent.putExtra("thumbX", x);
      intent.putExtra("thumbY", y);
      // Width and height come from the clicked view, not from the thumbnail image view.
      intent.putExtra("thumbWidth", clickedView.getMeasuredWidth());
      intent.putExtra("thumbHeight", clickedView.getMeasuredHeight());
      // Zoom is allowed only when the view's top lies below the toolbar's bottom edge, that is,
      // toolbar height plus status bar plus translation. For example, 56 + 24 + 0 means y must
      // exceed 80.
      intent.putExtra("zoom_animate", location[1] > toolbar.getMeasuredHeight() + CommonLib.getStatusBarHeight(EventsOffersActivity.this, true) + toolbar.getTranslationY());
      // With no image in the thumbnail, zoom is forced off whatever the position check gave.
      if (thumbnailView.getDrawable() == null) {
        intent.putExtra("zoom_animate", false);
      }
      intent.putExtra("mode_ordinal", 1);
      startActivity(intent);
      // Passing zero for both resources plays no window animation for this launch.
      overridePendingTransition(0, 0);
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_events_offers);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("from_notification")) {
        fromNotification = extras.getBoolean("from_notification");
      }
      if (extras.containsKey("page_type")) {
        pageType = extras.getString("page_type");
      }
    }

    // Any page type other than these two keeps the default title.
    if (pageType.equals("events")) {
      setTitle(getResources().getString(R.string.title_activity_events));
    }
    if (pageType.equals("offers")) {
      setTitle(getResources().getString(R.string.title_activity_offers));
    }
    setupToolbar();
    loadRestaurant();
  }

  private void setupToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar_layout);

    if (pageType.equals("events")) {
      ((ZTextView) toolbar.findViewById(R.id.toolbar_title)).
          setText(getResources().getString(R.string.title_activity_events));
    }

    if (pageType.equals("offers")) {
      ((ZTextView) toolbar.findViewById(R.id.toolbar_title)).
          setText(getResources().getString(R.string.title_activity_offers));
    }

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Called from the load callback once restaurant is set; the page type is passed through to the
   * adapter along with both lists.
   */
  public void setupRecycler() {
    recyclerView = (RecyclerView) findViewById(R.id.events_offers_recycler_view);
    recyclerView.setLayoutManager(new LayoutManager(this));
    adapter = new EventsOffersAdapter(this, restaurant.getEvents(),
        restaurant.getPromos(), pageType);
    recyclerView.setAdapter(adapter);
    // The listener is attached after setAdapter, on the adapter this method just created.
    adapter.setOnClickListeners(clickListener);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_events_offers, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up is handled as back, so notification launches return home from the arrow as well.
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void loadRestaurant() {
    // The callback receives nothing and reads the loaded restaurant back from the GlobalData
    // singleton.
    ZCallBack callback = new ZCallBack() {
      @Override public void onCallback() {
        restaurant = GlobalData.getInstance().getRestaurant();
        setupRecycler();
      }
    };
    GlobalData.getInstance().loadRestaurant(callback);
  }

  @Override public void onBackPressed() {
    if (fromNotification) {
      // The home screen is started before finishing; its class is taken from GlobalData rather
      // than fixed here.
      startActivity(new Intent(this,
          GlobalData.getInstance().getHomeActivityClass()));
      super.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Every finish plays the reverse slide, back presses included.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
  }
}
