/*
 * Shows a restaurant's events as a vertical list of banners, with a table-reservation button.
 * onCreate reads the page type and the notification flag from the launching intent and sets the
 * screen and toolbar titles. It then asks GlobalData to load the restaurant, and the views are
 * built only when that callback fires. Tapping a banner opens its detail screen by event id.
 * Tapping the button starts booking for a signed-in user, or opens login otherwise.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.application.zomato.bake.prototype.adapters.EventBannersAdapter;
import com.application.zomato.bake.prototype.customUI.animators.ScaleInAnimator;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.listeners.BannerClickListener;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZEvent;

/**
 * Acts as the click listener for the book button and as the BannerClickListener the adapter
 * reports banner taps to.
 */
public class EventBannersActivity extends AppCompatActivity
    implements View.OnClickListener, BannerClickListener {

  private RecyclerView recyclerView;
  private EventBannersAdapter adapter;
  private GridLayoutManager gridLayoutManager;
  private LinearLayoutManager linearLayoutManager;
  private View bookTableButton;

  /**
   * Null until the load callback sets it; setupBanners and onClick both read it.
   */
  Restaurant restaurant;

  /**
   * True only when the launching intent carries from_notification set to true; it changes what
   * back does.
   */
  private boolean fromNotification;

  /**
   * Read from the page_type extra; only "events" and "offers" change any title.
   */
  private String pageType;
  private Toolbar toolbar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_event_banners);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("from_notification")) {
        fromNotification = extras.getBoolean("from_notification");
      }
      if (extras.containsKey("page_type")) {
        pageType = extras.getString("page_type");
      }
    }
    // Any other page type leaves the activity's default title in place.
    if (pageType.equals("events")) {
      setTitle(getResources().getString(R.string.title_activity_events));
    }
    if (pageType.equals("offers")) {
      setTitle(getResources().getString(R.string.title_activity_offers));
  }
    // The toolbar is set up before the load starts, so the titles show while the restaurant is
    // still loading.
    setupToolbar();

    loadRestaurant();
  }

  /**
   * Runs from the load callback, after restaurant is assigned, because it reads
   * hasTableReservation and getEvents.
   */
  final void setupBanners() {
    bookTableButton = findViewById(R.id.book_table_button);
    ((TextView) bookTableButton.findViewById(R.id.title_text_view)).setText(
        getString(R.string.reserve_a_table));
    bookTableButton.findViewById(R.id.popout_indicator_view)
        .setVisibility(View.GONE);
    ViewUtils.applyFadeTouchBackground(bookTableButton,
        ContextCompat.getColor(this, R.color.color_accent), this);
    bookTableButton.setOnClickListener(this);
    // The click listener is still attached, but a hidden button cannot be tapped, so restaurants
    // without reservations never reach booking.
    if (!restaurant.hasTableReservation()) {
      bookTableButton.setVisibility(View.GONE);
    }

    recyclerView = (RecyclerView) findViewById(R.id.event_banners_rcview);
    recyclerView.setItemAnimator(
        new ScaleInAnimator(new OvershootInterpolator(1f)));

    gridLayoutManager = new GridLayoutManager(this, 2);
    linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    // Vertical and not reversed: one banner per row, first event at the top.
    recyclerView.setLayoutManager(linearLayoutManager);
    // Passing this activity as the listener routes banner taps back to onBannerClick.
    adapter = new EventBannersAdapter(restaurant.getEvents(), this);
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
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
    // The action bar's own title is hidden because toolbar_title already shows it; the up arrow
    // reaches onOptionsItemSelected as android.R.id.home.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private void loadRestaurant() {
    // The callback takes no arguments, so it fetches the loaded restaurant back from the
    // GlobalData singleton.
    ZCallBack callback = new ZCallBack() {
      @Override public void onCallback() {
        restaurant = GlobalData.getInstance().getRestaurant();
        setupBanners();
      }
    };
    GlobalData.getInstance().loadRestaurant(callback);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.book_table_button:
        // A null user means nobody is signed in, so the login screen opens in place of booking.
        if (UserManager.getUser() != null) {
          BookKitHandler.launchBooking(this, restaurant);
        } else {
          startActivity(new Intent(this, LoginActivity.class));
          overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        }
        break;
      default:
        break;
    }
  }

  @Override public void onBannerClick(ZEvent event) {
    Intent intent = new Intent(this, RichIndividualEventOfferActivity.class);
    // The "event" extra carries the literal string "event"; the id extra identifies which event
    // the detail screen shows.
    intent.putExtra("event", "event");
    intent.putExtra("id", event.getId());
    startActivity(intent);
    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
  }

  @Override public void onBackPressed() {
    // After a notification launch, the home screen is started before this one finishes; otherwise
    // back only finishes.
    if (fromNotification) {
      startActivity(new Intent(this, HomeActivityCommon.class));
      super.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Every finish, including one through back, plays the slide opposite to the one used when
   * opening screens from here.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up goes through onBackPressed, so the home-screen handling for notification launches
      // applies to it too.
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
