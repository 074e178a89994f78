/*
 * Shows the check-in confirmation screen: a message naming the restaurant from the shared global
 * data, a small static map with its pin, and a share row for each of three apps found installed.
 * onCreate builds the toolbar and views, then asks the map fragment for its map; MapReadyListener
 * and CameraChangeListener finish the map setup by writing back into this activity's
 * package-visible fields. A tapped share row builds a plain-text send intent and aims it at the
 * matching app, or shows a toast when none resolves. InsetViewTransformer shrinks the content as
 * the bottom sheet slides.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.CollectionViews.ZBottomSheetHouse;
import com.zomato.ui.android.CustomViews.ZCustomLabelCell;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.internal.bottomsheet.internal.BaseViewTransformer;
import com.zomato.ui.android.internal.bottomsheet.internal.BottomSheetLayout;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.List;

public class ShareAppActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ZBottomSheetHouse bottomSheet;
    ZTextView checkinResultText, shareDescText;
    ZCustomLabelCell twitterCell, facebookCell, whatsappCell;
    /**
     * Set only by MapReadyListener once the map loads and null until then; addRestaurantMarker is
     * reached only through the camera listener registered after it is set.
     */
    GoogleMap map;
    Restaurant restaurant;
    /**
     * Set by addRestaurantMarker; CameraChangeListener checks it before adding a marker.
     */
    boolean markerPlaced = false;
    /**
     * Set at the start of onDestroy so a map callback arriving later skips all setup.
     */
    boolean destroyed = false;
    /**
     * Filled in initViews from the package checks; each decides whether its share row is shown.
     */
    boolean facebookInstalled = false, twitterInstalled = false, whatsappInstalled = false;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_share);
        initToolbar();
        initViews();
    }

    /**
     * Created as a field initializer, so it exists before initViews hands it to the map fragment.
     */
    OnMapReadyCallback mapReadyCallback = new MapReadyListener(this);

    private void initViews() {
        // Read from the process-wide GlobalData; the camera listener later uses this same object
        // for the marker position.
        restaurant = GlobalData.getInstance().getRestaurant();
        bottomSheet = (ZBottomSheetHouse) findViewById(R.id.bottom_sheet_house);
        bottomSheet.setDefaultViewTransformer(new InsetViewTransformer());
        bottomSheet.setUseHardwareLayerWhileAnimating(false);

        checkinResultText = (ZTextView) findViewById(R.id.checkin_result);
        // The restaurant name is inserted into the success message format string.
        checkinResultText.setText(String.format(this.getResources().getString(R.string.post_checkin_success), restaurant.getName()));

        shareDescText = (ZTextView) findViewById(R.id.share_desc);
        GlobalData.getInstance();
        shareDescText.setText(getResources().getString(R.string.post_checkin_share));

        // A share row gets its click listener only when its app is installed; otherwise its
        // container is set to GONE, so it takes no space and can't be tapped.
        facebookInstalled = isFacebookInstalled();
        if (facebookInstalled) {
            facebookCell = (ZCustomLabelCell) findViewById(R.id.share_fb);
            facebookCell.setOnClickListener(this);
            (findViewById(R.id.share_fb_container)).setVisibility(View.VISIBLE);
        } else {
            (findViewById(R.id.share_fb_container)).setVisibility(View.GONE);
        }

        twitterInstalled = isTwitterInstalled();
        if (twitterInstalled) {
            twitterCell = (ZCustomLabelCell) findViewById(R.id.share_tw);
            twitterCell.setOnClickListener(this);
            (findViewById(R.id.share_tw_container)).setVisibility(View.VISIBLE);
        } else {
            (findViewById(R.id.share_tw_container)).setVisibility(View.GONE);
        }

        whatsappInstalled = isWhatsappInstalled();
        if (whatsappInstalled) {
            whatsappCell = (ZCustomLabelCell) findViewById(R.id.share_whatsapp);
            whatsappCell.setOnClickListener(this);
            (findViewById(R.id.share_whatsapp_container)).setVisibility(View.VISIBLE);
        } else {
            (findViewById(R.id.share_whatsapp_container)).setVisibility(View.GONE);
        }

        FrameLayout mapLayout = (FrameLayout) findViewById(R.id.map_layout);
        // Keeps the map at least a quarter of the display height, e.g. 480 px on a 1920 px tall
        // display.
        mapLayout.setMinimumHeight(this.getWindowManager().getDefaultDisplay().getHeight() / 4);

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.share_mapview);
        // The map arrives later, asynchronously, in MapReadyListener.onMapReady.
        mapFragment.getMapAsync(mapReadyCallback);
    }

    private boolean isFacebookInstalled() {
        boolean facebookInstalled = false;
        // Asks the package manager for the app's info; a NameNotFoundException means the package
        // is absent and gives false, otherwise true.
        try {
            android.content.pm.PackageManager pm = getPackageManager();
            pm.getApplicationInfo("com.facebook.katana", 0);
            facebookInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            facebookInstalled = false;
        }
        return facebookInstalled;
    }

    /**
     * Same lookup as the check above, for another package name.
     */
    private boolean isTwitterInstalled() {
        boolean twitterInstalled = false;
        try {
            android.content.pm.PackageManager pm = getPackageManager();
            pm.getApplicationInfo("com.twitter.android", 0);
            twitterInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            twitterInstalled = false;
        }
        return twitterInstalled;
    }

    /**
     * Same lookup again, for a third package name.
     */
    private boolean isWhatsappInstalled() {
        boolean whatsappInstalled = false;
        try {
            android.content.pm.PackageManager pm = getPackageManager();
            pm.getApplicationInfo("com.whatsapp", 0);
            whatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalled = false;
        }
        return whatsappInstalled;
    }

    /**
     * Places the check-in pin, centres the camera on it at zoom 15 and records that the marker
     * exists.
     */
    public void addRestaurantMarker(double lat, double lng, String resName) {
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions marker = new MarkerOptions().position(latLng).title(resName).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_checkin));
        map.addMarker(marker);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        markerPlaced = true;
    }

    private void shareViaTwitter() {
        Intent shareintent = new Intent();
        shareintent.setAction(Intent.ACTION_SEND);
        // The share text fills a format string with the app name and the restaurant's share text,
        // read again from GlobalData rather than from the restaurant field.
        String sharetext = getString(R.string.checkin_share_text, getString(R.string.app_name), GlobalData.getInstance().getRestaurant().getShareText());
        shareintent.putExtra(Intent.EXTRA_TEXT, sharetext);
        shareintent.setType("text/plain");
        // Lists only activities that accept a default-category plain-text send; the loop then
        // picks the first whose package name starts with the target prefix.
        List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(shareintent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).startsWith("com.twitter.android")) {
                // Naming that exact component sends the intent straight to it, without the system
                // chooser.
                shareintent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                resolved = true;
                break;
            }
        }
        // When nothing matched, a toast is shown instead of starting an activity.
        if (resolved) {
            startActivity(shareintent);
        } else {
            Toast.makeText(ShareAppActivity.this, "Unable to share - App not found.", Toast.LENGTH_LONG).show();
        }
    }

    private void shareViaFacebook() {
        final Intent shareintent = new Intent(Intent.ACTION_SEND);
        // Unlike the other two share methods, this sends only the restaurant's share text, without
        // the app-name format string.
        String sharetext = GlobalData.getInstance().getRestaurant().getShareText();
        shareintent.putExtra(Intent.EXTRA_TEXT, sharetext);
        shareintent.setType("text/plain");
        List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(shareintent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).startsWith("com.facebook.katana")) {
                shareintent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(shareintent);
        } else {
            Toast.makeText(ShareAppActivity.this, "Unable to share - App not found.", Toast.LENGTH_LONG).show();
        }
    }

    private void shareViaWhatsapp() {
        Intent shareintent = new Intent();
        shareintent.setAction(Intent.ACTION_SEND);
        String sharetext = getString(R.string.checkin_share_text, getString(R.string.app_name), GlobalData.getInstance().getRestaurant().getShareText());
        shareintent.putExtra(Intent.EXTRA_TEXT, sharetext);
        shareintent.setType("text/plain");
        List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(shareintent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        for (final ResolveInfo app : activityList) {
            // Same flow as the Twitter share, matched on this method's package prefix.
            if ((app.activityInfo.packageName).startsWith("com.whatsapp")) {
                shareintent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(shareintent);
        } else {
            Toast.makeText(ShareAppActivity.this, "Unable to share - App not found.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
    }

    @Override
    public void onClick(View view) {
        // Only the three share cells register this activity as their listener; any other id falls
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.share_fb:
                shareViaFacebook();
                break;
            case R.id.share_tw:
                shareViaTwitter();
                break;
            case R.id.share_whatsapp:
                shareViaWhatsapp();
                break;
            default:
                break;
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);
        // The title is hidden and the up arrow shown; tapping it is routed to onBackPressed in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so exits that go through finish, such as back and the up
        // arrow, slide out to the right.
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    // Shrinks and shifts the content behind the bottom sheet as the sheet slides up.
    public class InsetViewTransformer extends BaseViewTransformer {

        /**
         * Integer.MIN_VALUE marks the pivot as not yet computed; it is measured on the first
         * transform and then reused.
         */
        private float pivotY = Integer.MIN_VALUE;

        @Override
        public void transformView(float v, float v2, float v3, BottomSheetLayout parent, View child) {
            float childHeight = child.getHeight();
            // v divided by v3, capped at 1, is the slide progress; scale then falls linearly from
            // 1 at progress 0 to 0.9 at progress 1, e.g. progress 0.5 gives 0.5 + 0.45 = 0.95.
            float translationOffset = Math.min(v / v3, 1f);
            float pivotScale = 1 - translationOffset;
            float parentScale = translationOffset * 0.9f;
            float scale = pivotScale + parentScale;

            // Moves the child up by half the height it lost, e.g. a 1000 px child at scale 0.95
            // gives -25 px.
            float vOffset = (-childHeight * (1 - scale)) / 2;

            // Then adds up to 20 dp downward with progress; at progress 0.5 and density 2 that is
            // +20 px, so the example ends at -5 px.
            child.setTranslationY(vOffset + translationOffset * 20f * child.getContext().getResources().getDisplayMetrics().density);

            if (pivotY == Integer.MIN_VALUE) {
                // The pivot sits at height minus height/3.5, e.g. 700 - 200 = 500 px for a 700 px
                // child, with X at the horizontal centre.
                pivotY = child.getMeasuredHeight() - child.getMeasuredHeight() / 3.5f;

                child.setPivotX((int) (child.getMeasuredWidth() * 0.5f));
                child.setPivotY(pivotY);

            }
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so a map callback still pending sees the activity as gone.
        destroyed = true;
        super.onDestroy();
        markerPlaced = false;
    }
}
