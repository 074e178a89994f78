/*
 * Shows a restaurant on a Google map and, once the first location fix arrives, fills a bottom
 * panel with per-mode travel times and a ride-hailing button. onCreate reads the intent extras and
 * asks GlobalData for the restaurant. onResume builds the map. When the restaurant arrives,
 * onRestaurantLoaded sets the destination, runs setupMap again to add the marker, then checks
 * permission and registers for location updates. The first fix starts requestDistance, a chain of
 * one request per travel mode that ends in showDirections and loadUberInfo. The flags
 * cameraAnimating, controlsShown, cameraCentered and userTouched let the marker zoom and the panel
 * slide-in agree on one delayed recentering.
 */
package com.application.zomato.bake.prototype.activities;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantDirections;
import com.application.zomato.bake.prototype.data.asynctasks.GetUberInformation;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.DistanceObject;
import com.application.zomato.bake.prototype.data.models.DistanceObject.TravelMode;
import com.application.zomato.bake.prototype.data.models.DistanceResponse;
import com.application.zomato.bake.prototype.data.models.UberDetails;
import com.application.zomato.bake.prototype.data.models.maps.DistanceMatrix;
import com.application.zomato.bake.prototype.data.retrofit.GoogleMapService;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.application.zomato.bake.prototype.wrappers.MapWrapperLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.uber.UberWebView;
import com.zomato.ui.android.Buttons.ZButton;
import com.zomato.ui.android.Snippets.RestaurantSnippetSmall;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registered as the LocationListener for both the network and GPS providers in
 * startLocationUpdates, and unregistered in onDestroy.
 */
public class MapsActivity extends AppCompatActivity implements LocationListener {
    GoogleMap map;
    /**
     * Placeholder until the extras or the loaded restaurant replace it. onRestaurantLoaded always
     * overwrites it with the restaurant's coordinates.
     */
    LatLng destination = new LatLng(-1.0, -1.0);
    /**
     * Toggled by the my-location button listener so that each click moves the camera to the other
     * end, user or destination. It starts true once the marker is shown.
     */
    boolean showingDestination = false;
    /**
     * Set by the touch layer on any touch. Once true, centerOnDestination does nothing, so the
     * automatic recentering never moves a map the user has handled.
     */
    boolean userTouched = false;
    /**
     * Filled with time estimates by loadUberInfo, then replaced with price estimates by
     * refreshUberInfo. updateUberButton and showUberChooser read it.
     */
    ArrayList<UberDetails> uberDetails;
    GetRestaurantDirections directionsTask;
    GetUberInformation uberTask;
    Restaurant restaurant;

    /**
     * Read from the extras and passed only into the Uber web URL.
     */
    int countryId;
    private int restaurantId;
    /**
     * Driving distance in kilometres, parsed in showDirections. Above 50 it keeps the Uber button
     * hidden.
     */
    double drivingDistance;
    String restaurantName = "";
    private RestaurantSnippetSmall restaurantSnippet;
    private Toolbar toolbar;

    private View touchLayer;
    private LinearLayout controlsContainer, walkingContainer, publicContainer, drivingContainer, errorContainer;
    private RelativeLayout mapContainer;
    private ZTextView headerText;
    private TextView walkingText, publicText, drivingText;
    /**
     * The first location fix only. It gates scheduleCenter and the camera toggle, and is the start
     * point of the Uber links.
     */
    Location lastLocation;
    /**
     * Request code for the Uber app deep link started with startActivityForResult.
     */
    private final int uberRequestCode = 339;

    /**
     * Recreated at iteration 0 of requestDistance and given one DistanceObject per travel mode
     * whose request returned a result.
     */
    DistanceResponse distanceResponse;
    /**
     * cameraCentered limits scheduleCenter to one recentering. cameraAnimating is true during the
     * initial marker zoom, and controlsShown becomes true once the panel starts sliding in. The
     * camera callback checks controlsShown and the panel callback checks cameraAnimating, so
     * whichever animation ends last schedules the centering.
     */
    boolean cameraCentered = false;
    boolean cameraAnimating = false;
    boolean controlsShown = false;
    /**
     * Makes only the first location fix start the distance requests.
     */
    private boolean initialLocationHandled = false;
    /**
     * Cleared when no provider is enabled before Marshmallow. Set again on any fix or enabled
     * provider. showDirections swaps the mode rows for the error container when it is false.
     */
    private boolean locationAvailable = true;
    /**
     * When true, back navigation opens the home activity before this one finishes.
     */
    private boolean fromNotification = false;

    /**
     * Inflated once in setupMap and returned for every marker's info contents.
     */
    ViewGroup infoWindowView;
    private Marker destinationMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        Bundle extras = getIntent().getExtras();

        // The four extras are applied only together. If any is missing, the defaults stay, though
        // destination is replaced by the restaurant's coordinates anyway.
        if (extras != null && extras.containsKey("coordinates") && extras.containsKey("res_name") && extras.containsKey("res_id") && extras.containsKey("res_country_id")) {
            destination = (LatLng) extras.get("coordinates");
            restaurantName = extras.getString("res_name");
            restaurantId = extras.getInt("res_id");
            countryId = extras.getInt("res_country_id");
        }

        // When its callback runs, onRestaurantLoaded finishes the map setup and starts locating.
        loadRestaurant();

        if (extras != null) {
            if(extras.containsKey("from_notification"))
                fromNotification = extras.getBoolean("from_notification");
        }

        setupToolbar();
    }

    private void loadRestaurant(){
        ZCallBack zCallBack = new ZCallBack() {
            @Override
            public void onCallback() {
                // The restaurant is read from the GlobalData singleton, not passed to the
                // callback.
                restaurant = GlobalData.getInstance().getRestaurant();
                onRestaurantLoaded();
            }
        };

        GlobalData.getInstance().loadRestaurant(zCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. After the first successful call the map is non-null, so later
        // calls only add a missing marker and rebind the bottom controls.
        setupMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // REQUEST_LOCATION is the same request code passed to handleDeniedPermission. An empty grantResults
            // array, which the system delivers when the request is interrupted, does nothing.
            case PermissionChecks.REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else if (grantResults.length > 0) {
                    // Only the first permission in the result is examined and handed to
                    // handleDeniedPermission.
                    PermissionChecks.handleDeniedPermission(MapsActivity.this, permissions[0], PermissionChecks.REQUEST_LOCATION, null);
                }
            }
            break;
        }
    }

    /**
     * Each provider is registered only if its own permission is granted. Minimum time and distance
     * of 0 ask for every update, though onLocationChanged acts on the first one only. Any
     * exception from registering is printed and ignored.
     */
    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            // Requesting location updates
            if (ContextCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            if (ContextCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No provider enabled: mark location as unavailable and ask the user to enable one
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && CommonLib.isBeforeMarshmallow()) {
            locationAvailable = false;
            showLocationErrorDialog();
        }
    }

    private void checkPermissionAndLocate() {
        // Only start location updates once the location permission is granted
        if (PermissionChecks.checkLocationPermission(this))
            startLocationUpdates();
    }

    /**
     * The title is hidden. The up arrow reaches onOptionsItemSelected, which routes it through
     * onBackPressed.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.maps_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(item.getItemId()) {
            // Home goes through onBackPressed instead of finish so the notification case still
            // opens the home activity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs from onResume and again once the restaurant has loaded. The map and its listeners are
     * set up only while map is null, and the marker only once after the restaurant has loaded,
     * but the bottom controls are set up on every call.
     */
    private void setupMap() {

        if (map == null) {
            // getMap can return null when the map is not available. That case is handled in the
            // else branch, which finishes the activity.
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (map != null) {
                // Hide built-in location button
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setMapToolbarEnabled(false);
                // Draws the user's location dot. The built-in button hidden above is enabled again
                // in onLocationChanged after the first fix.
                map.setMyLocationEnabled(true);

                final MapWrapperLayout layout = (MapWrapperLayout) findViewById(R.id.map_relative_layout);

                // The offset is 10dp converted to pixels. At density 2.0 it is 20 px.
                layout.setMapAndOffset(map, dpToPx(this, 10));

                // Setup restaurant snippet
                infoWindowView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_info_window, null);
                restaurantSnippet = (RestaurantSnippetSmall) infoWindowView.findViewById(R.id.info_window_restaurant);
                // restaurant is still null if the loader has not called back yet.
                // onRestaurantLoaded sets it on the snippet again.
                restaurantSnippet.setRestaurant(restaurant);

                map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                    @Override
                    public boolean onMyLocationButtonClick() {
                        // Without a fix the click does nothing. Returning true still consumes it,
                        // so the map's default my-location behaviour never runs.
                        if (lastLocation != null) {
                            // If showing the destination
                            if (showingDestination) {
                                // Move to user
                                map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
                                showingDestination = false;
                            } else {
                                // Move to destination
                                map.animateCamera(CameraUpdateFactory.newLatLng(destination));
                                showingDestination = true;
                            }
                        }
                        return true;
                    }
                });

                map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null here makes the map keep its default window frame and ask
                        // getInfoContents for the inner view.
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // The wrapper layout is given the marker and the shared view before that
                        // view is returned.
                        layout.setMarkerAndInfoWindow(marker, infoWindowView);
                        return infoWindowView;
                    }
                });
            } else {
                // Shows the ZError string and closes the activity. The return skips the marker and
                // the bottom controls, which need the map.
                Toast.makeText(this, new ZError(4).getErrorStringRes(), Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
        }

        // Show destination marker
        if (map != null && restaurant != null && destinationMarker == null)
            showDestinationMarker();

        // Setup bottom UI
        touchLayer = findViewById(R.id.map_touch_layer);

        // Views are looked up and listeners reassigned on every call. Doing it again only replaces
        // the same listeners.
        controlsContainer = (LinearLayout) findViewById(R.id.map_controls_container);
        walkingContainer = (LinearLayout) findViewById(R.id.map_controls_walking_container);
        publicContainer = (LinearLayout) findViewById(R.id.map_controls_public_container);
        drivingContainer = (LinearLayout) findViewById(R.id.map_controls_driving_container);
        headerText = (ZTextView) findViewById(R.id.map_controls_header);
        walkingText = (TextView) findViewById(R.id.map_controls_walking);
        publicText = (TextView) findViewById(R.id.map_controls_public);
        drivingText = (TextView) findViewById(R.id.map_controls_driving);

        walkingText.setTypeface(FontWrapper.getTypeface(this, FontWrapper.Fonts.Regular));
        drivingText.setTypeface(FontWrapper.getTypeface(this, FontWrapper.Fonts.Regular));
        publicText.setTypeface(FontWrapper.getTypeface(this, FontWrapper.Fonts.Regular));

        errorContainer = (LinearLayout) findViewById(R.id.map_controls_error_container);
        mapContainer = (RelativeLayout) findViewById(R.id.map_container);



        // Each row passes a mode name that openDirections turns into a dirflg letter for the maps
        // URL.
        walkingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDirections("WALKING");
            }
        });

        publicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDirections("TRANSIT");
            }
        });

        drivingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDirections("DRIVING");
            }
        });

        // The touch layer only records that a touch happened. The event still reaches the map
        // underneath.
        touchLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                // Record the touch without consuming the event
                return false;
            }
        });

        // The same white fade-touch background is applied to the three mode rows and the Uber
        // button.
        int color = ContextCompat.getColor(this, R.color.color_white);
        ViewUtils.applyFadeTouchBackground(publicContainer, color, this);
        ViewUtils.applyFadeTouchBackground(walkingContainer, color, this);
        ViewUtils.applyFadeTouchBackground(drivingContainer, color, this);
        ViewUtils.applyFadeTouchBackground(findViewById(R.id.uber_button_container), color, this);
    }

    private void showDestinationMarker() {
        // Set before the zoom starts so a panel slide-in that ends during the zoom does not
        // recenter. The camera's onFinish does it instead.
        cameraAnimating = true;
        showingDestination = true;
        // Destination marker plus info window
        MarkerOptions options = new MarkerOptions()
                .position(destination)
                .title(restaurantName);

        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point));
        destinationMarker = map.addMarker(options);

        // Move and zoom on destination
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(destination, 14), 200, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                cameraAnimating = false;
                if (controlsShown) {
                    scheduleCenter();
                }
            }

            @Override
            public void onCancel() {
                cameraAnimating = false;
            }
        });
    }

    private void showDirections() {
        // Does nothing until requestDistance has created the response.
        if (distanceResponse != null) {
            // User location found, update UI for finding directions
            ArrayList<DistanceObject> objects = distanceResponse.getObjects();
            // Reset so a failed parse below leaves 0, which never hides the Uber button.
            drivingDistance = 0;

            for (DistanceObject object : objects) {
                String name = object.getTravelMode().name();
                if (name.equals("DRIVING")) {
                    drivingText.setText(object.getDuration());
                    // Header becomes the directions string followed by two spaces and the driving
                    // distance in parentheses.
                    headerText.setText(getResources().getString(R.string.directions) + "" + "  (" + object.getDistance() + ")");
                    // Everything except digits and dots is stripped before parsing. For "12.5 km"
                    // it parses 12.5. For "850 m" it parses 850, and the " m" suffix makes it 0.85
                    // km. Text that does not parse leaves drivingDistance at 0.
                    if (CommonLib.isDouble(object.getDistance().replaceAll("[^0-9.]", ""))) {
                        drivingDistance = Double.parseDouble(object.getDistance().replaceAll("[^0-9.]", ""));
                        if (object.getDistance().trim().endsWith(" m")) {
                            drivingDistance = drivingDistance / 1000;
                        }

                        // Over 50 km the Uber button is hidden. loadUberInfo, which runs after
                        // this method, applies the same threshold when its results arrive.
                        if (drivingDistance > 50) {
                            updateUberButton(false);
                        }
                    }
                } else if (name.equals("TRANSIT"))
                    publicText.setText(object.getDuration());
                else if (name.equals("WALKING"))
                    walkingText.setText(object.getDuration());
            }

            // If no location available
            if (!locationAvailable) {
                errorContainer.setVisibility(View.VISIBLE);
                headerText.setVisibility(View.INVISIBLE);
                walkingContainer.setVisibility(View.INVISIBLE);
                drivingContainer.setVisibility(View.INVISIBLE);
                publicContainer.setVisibility(View.INVISIBLE);
                updateUberButton(false);
            }

            // Show controls
            controlsContainer.setVisibility(View.VISIBLE);
            controlsShown = true;

            // The panel starts shifted down by its measured height and slides up to its laid-out
            // position over 200 ms.
            controlsContainer.setTranslationY(controlsContainer.getMeasuredHeight());
            controlsContainer.animate()
                    .translationY(0)
                    .setDuration(200)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Recenters only if the marker zoom is over. Otherwise the camera's
                            // onFinish sees controlsShown and schedules it.
                            if (!cameraAnimating) {
                                scheduleCenter();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }
    }

    public void loadUberInfo(Location location) {
        // Skipped while the activity is finishing so no task is started for a closing screen.
        if (!isFinishing()) {
            ZAsyncCallback callback = new ZAsyncCallback() {
                @Override
                public void onSuccess(ZResult result) {
                    // Only an ArrayList result is used. Any other data leaves uberDetails and the
                    // button unchanged.
                    if (result.getData() instanceof ArrayList) {
                        uberDetails = (ArrayList) result.getData();
                        // hide the Uber button if drivingDistance is > 50
                        if (drivingDistance > 50) {
                            updateUberButton(false);
                        } else {
                            updateUberButton(true);
                        }
                    }
                }

                @Override
                public void onError(ZError error) {
                    Toast.makeText(MapsActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                }
            };

            // Any earlier time-estimate task is cancelled before a new one takes its place in
            // uberTask.
            if (uberTask != null)
                uberTask.cancel();

            uberTask = new GetUberInformation(this, new LatLng(location.getLatitude(), location.getLongitude()), destination);
            uberTask.loadTimeEstimates(callback);
        }
    }

    /**
     * Runs when the Uber button is tapped. It loads price estimates for the current uberDetails
     * from lastLocation, then opens the chooser with the returned list.
     */
    public void refreshUberInfo() {
        LatLng start = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

        ZAsyncCallback callback = new ZAsyncCallback() {
            @Override
            public void onSuccess(ZResult result) {
                if (result.getData() instanceof ArrayList) {
                    uberDetails = (ArrayList) result.getData();
                    showUberChooser();
                }
            }

            @Override
            public void onError(ZError error) {
                Toast.makeText(MapsActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            }
        };

        GetUberInformation task = new GetUberInformation(this, start, destination);
        task.loadPriceEstimates(callback, uberDetails);
    }

    /**
     * Asked to show with a null or empty list, it returns without touching the button, which stays
     * as it was. Hiding always sets GONE.
     */
    private void updateUberButton(boolean show) {
        if(show) {
            if (uberDetails != null && uberDetails.size() > 0) {
                findViewById(R.id.uber_button_container).setVisibility(View.VISIBLE);
            } else {
                return;
            }

            TextView uberTitle = ((TextView) findViewById(R.id.uber_title));
            uberTitle.setText("");

            // Show time estimate with least capacity
            UberDetails lastOne = uberDetails.get(0);
            // Keeps the entry with the smallest getCapacity value, the first such one on a tie.
            for (UberDetails detail : uberDetails) {
                if (detail.getCapacity() < lastOne.getCapacity())
                    lastOne = detail;
            }
            UberDetails uber = lastOne;

            // The value is divided by 60 with integer division and shown as minutes. 150 gives 2
            // and 59 gives 0. The singular string is used only when the result is exactly 1.
            int time = uber.getCapacity() / 60;
            String mins = " in " + time + " " + getResources().getString(R.string.uber_mins_plural);

            if (time == 1)
                mins = " in " + time + " " + getResources().getString(R.string.uber_mins_singular);

            uberTitle.setText(getResources().getString(R.string.ride_there_with_uber_title) + "" + mins);

            // Shows the ride label and hides the progress view that sits in the same container.
            findViewById(R.id.ride_with_uber).setVisibility(View.VISIBLE);
            findViewById(R.id.uber_progress).setVisibility(View.GONE);

            findViewById(R.id.uber_button_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshUberInfo();
                }
            });
        } else {
            findViewById(R.id.uber_button_container).setVisibility(View.GONE);
        }
    }

    /**
     * Only entries with a non-blank estimate are listed. listedDetails is filled in the same order
     * as the adapter, so a tapped index picks the matching product. A named entry with a positive
     * value reads, for example, "$10-12 (X)  in 5 " plus the plural minutes string when the value
     * is 300. Unnamed entries omit the name, and entries with a value of 0 or less show the
     * estimate alone.
     */
    final void showUberChooser() {

        android.support.v7.app.AlertDialog.Builder builderSingle = new android.support.v7.app.AlertDialog.Builder(this);
        builderSingle.setIcon(R.drawable.uber_icon);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        final ArrayList<UberDetails> listedDetails = new ArrayList<>();
        for (UberDetails details : uberDetails) {
            if (details.getEstimate() != null && details.getEstimate().trim().length() > 0) {
                listedDetails.add(details);
                if (details.getName() != null && details.getCapacity() > 0 && details.getName().trim().length() > 0) {

                    int time = details.getCapacity() / 60;
                    String mins = " in " + time + " " + getResources().getString(R.string.uber_mins_plural);


                    if (time == 1)
                        mins = " in " + time + " " + getResources().getString(R.string.uber_mins_singular);


                    arrayAdapter.add(details.getEstimate() + " (" + details.getName() + ") " + mins);
                } else if (details.getCapacity() > 0) {
                    int time = details.getCapacity() / 60;
                    String mins = " in " + time + " " + getResources().getString(R.string.uber_mins_plural);


                    if (time == 1)
                        mins = " in " + time + " " + getResources().getString(R.string.uber_mins_singular);

                    arrayAdapter.add(details.getEstimate() + " " + mins + " ");
                } else {
                    arrayAdapter.add(details.getEstimate());
                }
            }
        }

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                if (listedDetails.size() > which) {
                    PackageManager packageManager = getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException when the Uber app is not
                        // installed. That decides between the app deep link and the in-app web
                        // page.
                        packageManager.getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonLib.buildUberDeepLink(listedDetails.get(which).getProductId(), destination, lastLocation, restaurantName)));
                        startActivityForResult(intent, uberRequestCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        // no UBER APP installed here
                        Intent intent = new Intent(MapsActivity.this, UberWebView.class);
                        // The web URL also carries the signed-in user's email and name from
                        // UserManager.
                        intent.putExtra("url", CommonLib.buildUberWebUrl(listedDetails.get(which).getProductId(), destination, lastLocation, restaurantName, countryId, UserManager.getUser().getEmail(), UserManager.getUser().getName()));
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        builderSingle.show();
    }

    /**
     * Requests the distance for each travel mode in turn, then shows the directions and loads Uber info.
     * @param location the user's location
     * @param iteration index of the travel mode to request
     */
    private void requestDistance(final Location location, final int iteration) {
        // The requests run one after another. Each response or failure calls this method with the
        // next index. Index 0 starts a fresh response, and the index equal to the number of
        // TravelMode values ends the chain by showing directions and loading Uber info. A mode
        // whose request fails adds nothing but does not stop the chain.
        if(iteration == 0){
            distanceResponse = new DistanceResponse();
        } else if(iteration == TravelMode.values().length){
            showDirections();
            loadUberInfo(location);
            return;
        }
        // A new Retrofit instance is built for each request, with its base URL taken from a string
        // resource.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.maps_api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final Map<String, String> params = new HashMap<>();
        params.put("origins", location.getLatitude() + "," + location.getLongitude());
        params.put("destinations", destination.latitude + "," + destination.longitude);
        params.put("language", "en-EN");
        params.put("units", "metrics");
        // The mode parameter is the enum name in lower case, so DRIVING is sent as "driving".
        params.put("mode", TravelMode.values()[iteration].name().toLowerCase());
        retrofit.create(GoogleMapService.class)
                .getDistanceMatrix(params)
                .enqueue(new Callback<DistanceMatrix>() {
                    // Holds the index for this request so both callbacks advance the chain from
                    // it.
                    final int index = iteration;

                    @Override
                    public void onResponse(Call<DistanceMatrix> call, Response<DistanceMatrix> response) {
                        // A non-success response adds no object, but the chain still moves on
                        // below.
                        if (response.isSuccess()) {
                            DistanceMatrix mapResponse = response.body();
                            DistanceObject distanceObject = mapResponse.getDistanceObject();
                            if (distanceObject != null) {
                                // The mode is stamped on the result because showDirections sorts
                                // the objects by mode name.
                                distanceObject.setTravelMode(TravelMode.values()[index]);
                                distanceResponse.addObject(distanceObject);
                            }
                        }
                        requestDistance(location, index + 1);
                    }

                    @Override
                    public void onFailure(Call<DistanceMatrix> call, Throwable t) {
                        requestDistance(location, index + 1);
                    }
                });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Set on every fix, even those the check below ignores.
        locationAvailable = true;
        // Only the first location fix is used
        if (!initialLocationHandled) {
            // enqueue returns at once, so lastLocation is already set when the chain's callbacks
            // later read it.
            requestDistance(location, 0);
            initialLocationHandled = true;
            lastLocation = location;
            // The built-in location button is enabled now that its toggle has a user location to
            // move to.
            map.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // Only enabling a provider sets the flag. onProviderDisabled leaves it alone.
        locationAvailable = true;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. 10dp at density 1.5 gives 15.5,
     * which truncates to 15. At density 2.625 it gives 26.75, which truncates to 26.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    public void openDirections(String type) {
        // Defaults to driving, so any type other than WALKING or TRANSIT opens driving directions.
        String mode = "d";

        if (type.equals("WALKING"))
            mode = "w";
        else if (type.equals("TRANSIT"))
            mode = "r";

        // Locale.ENGLISH keeps a dot as the decimal separator in the coordinates whatever the
        // device locale is. %f writes six decimals.
        String geoUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f&dirflg=%s", destination.latitude, destination.longitude, mode);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        // First tries the Google Maps app directly. If no such activity exists, any handler of the
        // URL is tried, and if none exists a toast asks the user to install one.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try{
            startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            try{
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                startActivity(unrestrictedIntent);
            } catch(ActivityNotFoundException innerEx){
                Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tasks are cancelled here only when the activity is finishing, so a plain pause, such as
        // a dialog or settings screen on top, lets them complete.
        if (isFinishing()) {
            if (directionsTask != null)
                directionsTask.cancel();
            if (uberTask != null)
                uberTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        if (directionsTask != null)
            directionsTask.cancel();
        if (uberTask != null)
            uberTask.cancel();
        super.onDestroy();
    }


    /**
     * The OK button opens the system location settings and closes the dialog. Cancel only closes
     * it. The dialog can also be dismissed by back or an outside tap.
     */
    public void showLocationErrorDialog(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.maps_dialog_layout, null);

        ZTextView title = (ZTextView) dialogView.findViewById(R.id.dialog_title);
        ZTextView description = (ZTextView) dialogView.findViewById(R.id.dialog_text);
        ZButton okButton = (ZButton) dialogView.findViewById(R.id.ok);
        ZButton cancelButton = (ZButton) dialogView.findViewById(R.id.cancel);

        title.setText(R.string.dialog_location_error_title);
        description.setText(R.string.dialog_location_error);

        builder.setView(dialogView);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void centerOnDestination() {
        if(!userTouched) {
            LatLng destination = this.destination;
            // Projects the destination to the screen, moves that point down by half the panel's
            // height, and makes the resulting location the camera target. The destination then
            // sits half a panel above the screen centre, clear of the controls. A 300 px panel
            // gives a 150 px shift, at the same zoom 14 as the initial animation.
            int pixelOffset = controlsContainer.getMeasuredHeight()/2;
            Projection projection = map.getProjection();
            Point point = projection.toScreenLocation(destination);
            point.y += pixelOffset;
            LatLng target = projection.fromScreenLocation(point);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 14));
        }
    }

    public void scheduleCenter(){
        // Waits 200 ms after the animation before acting. It gives up if there is no fix yet, and
        // cameraCentered limits the recentering to one time.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(lastLocation == null || cameraCentered)
                    return;
                centerOnDestination();
                cameraCentered = true;
            }
        }, 200);
    }

    final void onRestaurantLoaded(){
        // destination must be set before setupMap, because showDestinationMarker places the marker
        // and camera at it.
        destination = new LatLng(restaurant.getLatitude(), restaurant.getLongitude());
        setupMap();
        // The first setupMap may have bound a null restaurant to the snippet, so it is set again
        // here.
        if (restaurantSnippet != null)
            restaurantSnippet.setRestaurant(restaurant);
        // Location updates start only after the restaurant is known, so the distance requests use
        // the restaurant's coordinates.
        checkPermissionAndLocate();
    }

    @Override
    public void onBackPressed() {
        // Coming from a notification, the home activity is started before this one finishes, so
        // back does not leave the app.
        if(fromNotification){
            startActivity(new Intent(this, GlobalData.getInstance().getHomeActivityClass()));
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }
}
