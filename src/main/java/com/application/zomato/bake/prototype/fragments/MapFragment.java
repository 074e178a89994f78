/*
 * Shows a restaurant's location on a Google map, loads travel times from the user's first location
 * fix, and offers directions and Uber rides. Loading starts in onCreateView. Once the restaurant
 * data arrives, initMap builds the map and views, and only then does checkLocationPermission start
 * location updates. The first fix starts a chain of distance requests, one per travel mode. That
 * chain fills the controls panel and then asks for Uber time estimates, which decide whether the
 * ride button shows. Boolean flags shared across camera callbacks, animator callbacks and a
 * delayed handler make sure the map is re-centred around the panel once, and never after the user
 * touches the map.
 */
package com.application.zomato.bake.prototype.fragments;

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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zomato.android.book.uber.UberWebView;
import com.application.zomato.bake.prototype.data.asynctasks.GetUberInformation;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.DistanceObject;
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
import com.restwla.app.R;
import com.zomato.ui.android.Buttons.ZButton;
import com.zomato.ui.android.Snippets.RestaurantSnippetSmall;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MapFragment extends Fragment implements LocationListener {
    private LayoutInflater inflater;
    private LinearLayout controlsContainer;
    private LinearLayout walkingContainer;
    private LinearLayout publicContainer;
    private LinearLayout drivingContainer;
    private LinearLayout errorContainer;
    private RelativeLayout mapContainer;
    private ZTextView headerText;
    private TextView walkingText;
    private TextView publicText;
    private TextView drivingText;
    private RestaurantSnippetSmall restaurantSnippet;
    /**
     * Driving distance in kilometres, parsed in updateDistances. It is reset to 0 before each
     * parse. Values above 50 hide the Uber button.
     */
    double drivingDistance;
    GoogleMap map;
    private View touchLayer;
    DistanceResponse distanceResponse;
    private int restaurantId;
    int restaurantCountryId;
    Restaurant restaurant;
    View rootView;
    ArrayList<UberDetails> uberDetails;
    Location currentLocation;
    /**
     * Request code passed to startActivityForResult when the Uber app is opened by deep link.
     */
    private final int uberRequestCode = 339;
    /**
     * Placeholder until onCreate arguments or initMap supply the real restaurant coordinates.
     */
    LatLng restaurantLatLng = new LatLng(-1, -1);
    String restaurantName = "";
    /**
     * Set by the touch layer. Once true, centerOnRestaurant stops moving the camera, so the
     * automatic re-centre never fights the user.
     */
    boolean userTouchedMap = false;
    /**
     * Makes scheduleCenter re-centre at most once per fragment instance.
     */
    boolean centeredOnRestaurant = false;
    /**
     * True while the opening zoom on the marker runs. The controls animation checks it so centring
     * is not scheduled during that zoom.
     */
    boolean cameraAnimating = false;
    /**
     * Set when the controls panel starts sliding in. The camera callback reads it so whichever
     * animation ends last triggers scheduleCenter.
     */
    boolean controlsShown = false;
    /**
     * Makes onLocationChanged act only on the first fix that arrives after the map exists.
     */
    private boolean firstLocationReceived = false;
    /**
     * Set false only when both providers are off before Marshmallow. updateDistances then shows
     * the error container instead of the travel times.
     */
    private boolean locationAvailable = true;
    private boolean mapReady = false;

    public MapFragment() {

    }

    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; initMap later overwrites these fields from the loaded
        // restaurant.
        Bundle arguments = getArguments();
        if(arguments != null){
            // All four keys must be present, otherwise none are read and the defaults stay.
            if(arguments.containsKey("coordinates") && arguments.containsKey("res_name") && arguments.containsKey("res_id") && arguments.containsKey("res_country_id")){
                restaurantLatLng = (LatLng) arguments.get("coordinates");
                restaurantName = arguments.getString("res_name");
                restaurantId = arguments.getInt("res_id");
                restaurantCountryId = arguments.getInt("res_country_id");
            }
        }
    }

    private ViewGroup infoWindowView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The restaurant load is asynchronous, so the returned view is still empty until its
        // callback runs initMap.
        rootView = inflater.inflate(R.layout.activity_maps, container, false);
        loadRestaurant();
        return rootView;
    }

    /**
     * Fetches the restaurant through the GlobalData singleton and then reads it back with
     * getRestaurant inside the callback.
     */
    public void loadRestaurant() {
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                // The callback can arrive after the fragment is detached or its view destroyed.
                // Touching views then would fail.
                if (!isAdded() || rootView == null) {
                    return;
                }
                restaurant = GlobalData.getInstance().getRestaurant();
                // initMap must run before location updates start, because onLocationChanged
                // ignores fixes while map is null.
                initMap();
                checkLocationPermission();
            }
        });
    }

    /**
     * Reads the restaurant into the fields, sets up the map, marker and info window, and binds the
     * controls panel views and their click and touch handlers. If the map cannot be obtained, it
     * shows a toast and binds none of the controls.
     */
    public void initMap() {
        rootView.findViewById(R.id.maps_toolbar).setVisibility(View.GONE);

        restaurantLatLng = new LatLng(restaurant.getLatitude(), restaurant.getLongitude());
        restaurantName = restaurant.getName();
        restaurantId = restaurant.getId();
        restaurantCountryId = restaurant.getCountryId();

        // getMap returns the map synchronously and may give null if it is not available yet.
        map = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map))
                .getMap();
        // Every later map call depends on this branch, so a null map leaves the controls unbound.
        if (map == null) {
            Toast.makeText(getActivity(),
                    new ZError(4).getErrorStringRes(), Toast.LENGTH_SHORT)
                    .show();

        } else {
            // The my-location button stays hidden until onLocationChanged enables it after the
            // first fix, when currentLocation can be targeted.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setMyLocationEnabled(true);

            final MapWrapperLayout mapWrapperLayout = (MapWrapperLayout) rootView
                    .findViewById(R.id.map_relative_layout);
            // The wrapper gets the map and a 10 dp offset, converted to pixels, for positioning
            // the custom info window.
            mapWrapperLayout.setMapAndOffset(map, dpToPixels(getActivity(), 10));
            infoWindowView = (ViewGroup) inflater.inflate(R.layout.custom_info_window, null);
            restaurantSnippet = (RestaurantSnippetSmall) infoWindowView
                    .findViewById(R.id.info_window_restaurant);
            restaurantSnippet.setRestaurant(restaurant);

            //Override the default functionality
            map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    // Each press toggles the camera between the user's first fix and the
                    // restaurant. Returning true stops the map's own my-location behaviour.
                    if (currentLocation == null) {
                        return true;
                    }
                    if (focusedOnRestaurant) {
                        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                        focusedOnRestaurant = false;
                    } else {
                        map.animateCamera(CameraUpdateFactory.newLatLng(restaurantLatLng));
                        focusedOnRestaurant = true;
                    }
                    return true;
                }
            });
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // The wrapper is told which marker and view are showing so it can handle the
                    // info window.
                    mapWrapperLayout.setMarkerAndInfoWindow(marker, infoWindowView);
                    return infoWindowView;
                }
            });

            // Runs before the controls are bound; the zoom it starts may still be running when the
            // panel slides in.
            addRestaurantMarker();

            touchLayer = rootView.findViewById(R.id.map_touch_layer);
            controlsContainer = (LinearLayout) rootView.findViewById(R.id.map_controls_container);
            walkingContainer = (LinearLayout) rootView
                    .findViewById(R.id.map_controls_walking_container);
            publicContainer = (LinearLayout) rootView
                    .findViewById(R.id.map_controls_public_container);
            drivingContainer = (LinearLayout) rootView
                    .findViewById(R.id.map_controls_driving_container);
            headerText = (ZTextView) rootView.findViewById(R.id.map_controls_header);
            walkingText = (TextView) rootView.findViewById(R.id.map_controls_walking);
            publicText = (TextView) rootView.findViewById(R.id.map_controls_public);
            drivingText = (TextView) rootView.findViewById(R.id.map_controls_driving);

            walkingText.setTypeface(FontWrapper.getTypeface(getActivity(), FontWrapper.Fonts.Regular));
            drivingText.setTypeface(FontWrapper.getTypeface(getActivity(), FontWrapper.Fonts.Regular));
            publicText.setTypeface(FontWrapper.getTypeface(getActivity(), FontWrapper.Fonts.Regular));

            errorContainer = (LinearLayout) rootView.findViewById(R.id.map_controls_error_container);
            mapContainer = (RelativeLayout) rootView.findViewById(R.id.map_container);

            // Each row opens external directions with its travel mode; openMapsApp turns the mode
            // into a dirflg letter.
            walkingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMapsApp("WALKING");
                }
            });

            publicContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMapsApp("TRANSIT");
                }
            });

            drivingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMapsApp("DRIVING");
                }
            });

            touchLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the overlay disables automatic centring. Returning false lets
                    // the event pass on to the map underneath.
                    userTouchedMap = true;
                    return false;
                }
            });

            //Apply touch background
            int transparentWhite = ContextCompat.getColor(getContext(), R.color.color_white);
            // The same white colour fades under all four tappable rows, the Uber button included.
            ViewUtils.applyFadeTouchBackground(publicContainer, transparentWhite, getActivity());
            ViewUtils.applyFadeTouchBackground(walkingContainer, transparentWhite, getActivity());
            ViewUtils.applyFadeTouchBackground(drivingContainer, transparentWhite, getActivity());
            ViewUtils.applyFadeTouchBackground(rootView.findViewById(R.id.uber_button_container), transparentWhite, getActivity());
        }
    }

    /**
     * Registers this fragment for updates with zero minimum time and distance. The network
     * provider is used only with coarse permission and GPS only with fine permission.
     * onLocationChanged uses just the first fix.
     */
    private void startLocationUpdates() {
        LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            // The permission checks and registration sit in a try block, so an exception from
            // either is printed and does not stop the provider check below.
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0, this);
            }if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // The GPS provider is registered on its own check, independent of the network
                // branch above.
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0, 0, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog appears only when both providers are off and the device is before
        // Marshmallow. On later versions nothing changes here.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (CommonLib.isBeforeMarshmallow()) {
            locationAvailable = false;
            showLocationErrorDialog();
            }
        }
    }

    /**
     * Without location permission no updates start, so no distances or ride estimates are fetched.
     */
    void checkLocationPermission() {
        if (PermissionChecks.hasLocationPermission(getActivity())) {
            startLocationUpdates();
        }
    }

    /**
     * Builds a custom dialog whose OK button opens the system location settings and whose cancel
     * button just closes it.
     */
    public void showLocationErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = inflater.inflate(R.layout.maps_dialog_layout, null);
        ZTextView title = (ZTextView) dialogView.findViewById(R.id.dialog_title);
        ZTextView text = (ZTextView) dialogView.findViewById(R.id.dialog_text);
        ZButton ok = (ZButton) dialogView.findViewById(R.id.ok);
        ZButton cancel = (ZButton) dialogView.findViewById(R.id.cancel);

        title.setText(R.string.dialog_location_error_title);
        text.setText(R.string.dialog_location_error);
        builder.setView(dialogView);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after starting settings; it is not re-opened when the
                // user returns.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Tracks which target the my-location button shows next. addRestaurantMarker sets it true
     * because the camera starts on the restaurant.
     */
    boolean focusedOnRestaurant = false;

    /**
     * Moves the camera so the restaurant appears above the controls panel instead of under it. It
     * uses the restaurant's current screen position, so it is run only after the panel has been
     * measured.
     */
    public void centerOnRestaurant() {
        if (userTouchedMap) {
            return;
        }
        LatLng mapCenter = restaurantLatLng;
        // Example: a 400 px panel gives 200 px. A restaurant drawn at screen y 800 makes the new
        // centre y 1000, so the marker lands 200 px above the centre.
        int padding = controlsContainer.getMeasuredHeight() / 2;
        Projection projection = map.getProjection();
        Point point = projection.toScreenLocation(mapCenter);
        // Screen y grows downward, so adding padding moves the target centre below the restaurant.
        point.y += padding;
        LatLng newLatLng = projection.fromScreenLocation(point);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 14f));
    }

    /**
     * Delays centring by 200 ms and does nothing until a location fix exists, because the panel
     * only appears after that fix.
     */
    public void scheduleCenter() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentLocation == null) {
                    return;
                }
                // The flag is set after the call, even when centerOnRestaurant returned early
                // because the user touched the map.
                if (!centeredOnRestaurant) {
                    centerOnRestaurant();
                    centeredOnRestaurant = true;
                }
            }
        }, 200);
    }

    /**
     * Places the restaurant marker and zooms to it at level 14 over 200 ms. cameraAnimating stays
     * true until the zoom finishes or is cancelled.
     */
    private void addRestaurantMarker() {
        cameraAnimating = true;
        focusedOnRestaurant = true;
        MarkerOptions markerOptions = new MarkerOptions().position(restaurantLatLng)
                .title(restaurantName);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point));
        map.addMarker(markerOptions);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(restaurantLatLng, 14f), 200,
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        cameraAnimating = false;
                        // If the panel is already showing, its own animation skipped centring
                        // because this zoom was running, so centring is scheduled here instead.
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

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 10 dp at density 1.75
     * gives 17.5 + 0.5 = 18.
     */
    public static int dpToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int pixels = (int) (dipValue * metrics.density + 0.5f);
        return pixels;
    }

    /**
     * Fills the controls panel from the collected travel modes, applies the driving-distance limit
     * for the Uber button, then slides the panel up. With no response collected it does nothing.
     */
    private void updateDistances() {
        if (distanceResponse == null) {
            return;
        }
        // Modes whose request failed or returned no element are absent from this list, so their
        // text keeps whatever the layout had.
        ArrayList<DistanceObject> distanceObjects = distanceResponse.getObjects();
        drivingDistance = 0;
        for (DistanceObject distanceObject : distanceObjects) {
            String mode = distanceObject.getTravelMode().name();
            if (mode.equals("DRIVING")) {
                drivingText.setText(distanceObject.getDuration());
                headerText.setText(
                        getResources().getString(R.string.directions) + "  (" + distanceObject
                                .getDistance() + ")");

                // Every character except digits and dots is stripped before parsing. Example:
                // "12.3 km" gives 12.3; text with no digits fails isDouble and leaves
                // drivingDistance at 0.
                if (CommonLib.isDouble(distanceObject.getDistance().replaceAll("[^0-9.]", ""))) {
                    drivingDistance = Double
                            .parseDouble(distanceObject.getDistance().replaceAll("[^0-9.]", ""));
                    // A metre value is turned into kilometres. Example: "850 m" becomes 850 and
                    // then 0.85.
                    if (distanceObject.getDistance().trim().endsWith(" m")) {
                        drivingDistance = drivingDistance / 1000;
                    }
                    // Over 50 km the button is hidden here, and the later estimate callback keeps
                    // it hidden by the same test.
                    if (drivingDistance > 50) {
                        updateUberButton(false);
                    }
                }
            } else if (mode.equals("TRANSIT")) {
                publicText.setText(distanceObject.getDuration());
            } else if (mode.equals("WALKING")) {
                walkingText.setText(distanceObject.getDuration());
            }
        }
        // With no location provider, the error container replaces the header, the three rows and
        // the Uber button, but the panel still slides in.
        if(!locationAvailable){
            errorContainer.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.INVISIBLE);
            walkingContainer.setVisibility(View.INVISIBLE);
            publicContainer.setVisibility(View.INVISIBLE);
            drivingContainer.setVisibility(View.INVISIBLE);
            updateUberButton(false);
        }
        // controlsShown is set before the animation starts, so a camera zoom that finishes
        // mid-slide schedules centring.
        controlsContainer.setVisibility(View.VISIBLE);

        controlsShown = true;

        // The panel starts one full measured height below its rest position and slides to 0 in 200
        // ms.
        controlsContainer.setTranslationY(controlsContainer.getMeasuredHeight());
        controlsContainer.animate().translationY(0).setDuration(200).setListener(new Animator
                .AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // While the marker zoom runs, its onFinish callback does the scheduling instead.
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

    // Requests one travel mode at a time, chaining to the next mode once a request finishes
    private void fetchDistance(final Location location, final int attempt) {
        // Attempt 0 starts a fresh response. Each attempt indexes TravelMode values, and once
        // every mode has been tried the chain ends with the update and the Uber lookup.
        if (attempt == 0) {
            distanceResponse = new DistanceResponse();
        } else if (attempt == DistanceObject.TravelMode.values().length) {
            updateDistances();
            fetchUberInformation(location);
            return;
        }
        // A new Retrofit client is built for every request, with the base URL taken from
        // resources.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.maps_api_base_url))
                .addConverterFactory(GsonConverterFactory.create()).build();
        Map<String, String> params = new HashMap<String, String>();
        params.put("origins", location.getLatitude() + "," + location.getLongitude());
        params.put("destinations", restaurantLatLng.latitude + "," + restaurantLatLng.longitude);
        params.put("language", "en-EN");
        params.put("units", "metrics");
        // The mode parameter is the enum name lower-cased, matching the index the callback later
        // stores in setTravelMode.
        params.put("mode", DistanceObject.TravelMode.values()[attempt].name().toLowerCase());
        retrofit.create(GoogleMapService.class).getDistanceMatrix(params)
                .enqueue(new Callback<DistanceMatrix>() {
                    @Override
                    public void onResponse(Call<DistanceMatrix> call,
                            Response<DistanceMatrix> response) {
                        // If the fragment was detached, the chain stops here, and updateDistances
                        // and the Uber lookup never run.
                        if (!MapFragment.this.isAdded() || rootView == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            DistanceObject distanceObject = response.body().getDistanceObject();
                            if (distanceObject != null) {
                                distanceObject.setTravelMode(DistanceObject.TravelMode
                                        .values()[attempt]);
                                distanceResponse.addObject(distanceObject);
                            }
                        }
                        // The next request is sent only after this one answers, so modes are
                        // fetched one after another.
                        fetchDistance(location, attempt + 1);
                    }

                    @Override
                    public void onFailure(Call<DistanceMatrix> call, Throwable t) {
                        if (!MapFragment.this.isAdded() || rootView == null) {
                            return;
                        }
                        // A network failure is skipped the same way as an empty result: the chain
                        // moves on to the next mode.
                        fetchDistance(location, attempt + 1);
                    }
                });
    }

    GetUberInformation uberInfo;

    /**
     * Asks for Uber time estimates between the given location and the restaurant. On success it
     * shows or hides the button by the 50 km driving limit.
     */
    public void fetchUberInformation(Location location) {
        // Nothing is requested while the fragment is being removed.
        if (isRemoving()) {
            return;
        }
        ZAsyncCallback callback = new ZAsyncCallback() {
            @Override
            public void onSuccess(ZResult result) {
                if (!MapFragment.this.isAdded() || rootView == null) {
                    return;
                }
                // Only a list result is used. Any other success payload leaves uberDetails and the
                // button as they were.
                if (result.getData() instanceof ArrayList<?>) {
                    uberDetails = (ArrayList<UberDetails>) result.getData();
                    // drivingDistance is already set, because updateDistances runs before this
                    // request starts.
                    if(drivingDistance>50 ) {
                        updateUberButton(false);
                    }
                    else {
                        updateUberButton(true);
                    }
                }
            }

            @Override
            public void onError(ZError error) {
                if (!MapFragment.this.isAdded() || rootView == null) {
                    return;
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.error_generic),
                        Toast.LENGTH_LONG).show();
            }
        };
        // A pending lookup is cancelled first, so only the latest request can update the button.
        if (uberInfo != null) {
            uberInfo.cancel();
        }
        uberInfo = new GetUberInformation(getActivity(),
                new LatLng(location.getLatitude(), location.getLongitude()), restaurantLatLng);
        uberInfo.loadTimeEstimates(callback);
    }

    /**
     * Runs when the Uber button is tapped. It loads price estimates for the products already in
     * uberDetails, then opens the choice dialog.
     */
    public void requestUberRides() {
        ZAsyncCallback callback = new ZAsyncCallback() {
            @Override
            public void onSuccess(ZResult result) {
                if (!MapFragment.this.isAdded() || rootView == null) {
                    return;
                }
                if (result.getData() instanceof ArrayList<?>) {
                    uberDetails = (ArrayList<UberDetails>) result.getData();
                    showUberChoices();
                }
            }

            @Override
            public void onError(ZError error) {
                if (!MapFragment.this.isAdded() || rootView == null) {
                    return;
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.error_generic),
                        Toast.LENGTH_LONG).show();
            }
        };

        // Uses currentLocation from the first fix. A local variable is used here, so the uberInfo
        // field used by fetchUberInformation is not replaced or cancelled.
        GetUberInformation uberInfo = new GetUberInformation(getActivity(),
                new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                restaurantLatLng);
        uberInfo.loadPriceEstimates(callback, uberDetails);
    }

    /**
     * With show true, the button appears only when uberDetails has entries. It is labelled with
     * the smallest capacity value, shown in minutes, and wired to requestUberRides.
     */
    private void updateUberButton(boolean show) {
        if (show) {
            // An empty or missing list returns before any label or listener is set.
            if(uberDetails!=null && uberDetails.size()>0){
	        rootView.findViewById(R.id.uber_button_container).setVisibility(View.VISIBLE);}
            else {
                return;
            }
            TextView uberTitle = (TextView) rootView.findViewById(R.id.uber_title);
            uberTitle.setText("");

            // Keeps the entry with the smallest getCapacity; on ties the earlier entry stays.
            UberDetails low = uberDetails.get(0);
            for (UberDetails uberDetails : uberDetails) {
                    low = (uberDetails.getCapacity() < low.getCapacity()) ? uberDetails : low;

            }
            // Integer division by 60 rounds down. Example: 150 gives 2, using the plural string;
            // 90 gives 1, using the singular string; 59 gives 0, using the plural string.
            int timeInMinute = low.getCapacity() / 60;
            String minutes = " in " + timeInMinute + " " + getResources()
                    .getString(R.string.uber_mins_plural);
            if (timeInMinute == 1) {
                minutes = " in " + timeInMinute + " " + getResources()
                        .getString(R.string.uber_mins_singular);
            }

            uberTitle.setText(
                    getResources().getString(R.string.ride_there_with_uber_title) + minutes);

            // The label view is shown and the progress view hidden once an estimate is ready.
            rootView.findViewById(R.id.ride_with_uber).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.uber_progress).setVisibility(View.GONE);
            // The listener is set again on each show; setOnClickListener replaces the previous
            // one.
            rootView.findViewById(R.id.uber_button_container)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestUberRides();
                        }
                    });
        } else {
            rootView.findViewById(R.id.uber_button_container).setVisibility(View.GONE);
        }

    }

    /**
     * Lists the Uber products that have a price estimate and opens the chosen one in the Uber app,
     * or in UberWebView when the app is missing.
     */
    void showUberChoices() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.uber_icon);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_list_item_single_choice);
        // Rows are added only for items in this list, in the same order, so the dialog's position
        // index maps straight into it.
        final ArrayList<UberDetails> shownDetails = new ArrayList<>();
        for (UberDetails item : uberDetails) {
            if (item.getEstimate() != null && item.getEstimate().trim().length() > 0) {
                shownDetails.add(item);
                // An item with a name and positive capacity shows estimate, name and minutes;
                // otherwise it shows the estimate with minutes, or the estimate alone.
                if (item.getName() != null && item.getCapacity() > 0 && item.getName().trim()
                        .length() > 0) {
                    int timeInMinute = item.getCapacity() / 60;
                    String minutes = " in " + timeInMinute + " " + getResources()
                            .getString(R.string.uber_mins_plural);
                    if (timeInMinute == 1) {
                        minutes = " in " + timeInMinute + " " + getResources()
                                .getString(R.string.uber_mins_singular);
                    }
                    arrayAdapter
                            .add(item.getEstimate() + " (" + item.getName() + ") " + minutes);
                } else {
                    // A capacity of 0 or less leaves out the minutes text altogether.
                    if (item.getCapacity() > 0) {
                        int timeInMinute = item.getCapacity() / 60;
                        String minutes = " in " + timeInMinute + " " + getResources()
                                .getString(R.string.uber_mins_plural);
                        if (timeInMinute == 1) {
                            minutes = " in " + timeInMinute + " " + getResources()
                                    .getString(R.string.uber_mins_singular);
                        }
                        arrayAdapter.add(item.getEstimate() + " " + minutes + " ");
                    } else
                        arrayAdapter.add(item.getEstimate());
                }
            }
        }

        // The single-choice layout is given to setAdapter, so a tap goes straight to the listener
        // below.
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A position outside the list shows a generic error and closes the dialog.
                if (shownDetails.size() > which) {
                    PackageManager pm = getActivity().getPackageManager();
                    Intent i;
                    try {
                        // getPackageInfo throws NameNotFoundException when the Uber app is not
                        // installed, which selects the web fallback.
                        pm.getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);

                        i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
                                CommonLib.buildUberDeepLink(shownDetails.get(which).getProductId(),
                                        restaurantLatLng,
                                        currentLocation, restaurantName)));
                        // The deep link is built from the product id, both coordinates and the
                        // restaurant name.
                        startActivityForResult(i, uberRequestCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        // The web URL also carries the country id and the logged-in user's email
                        // and phone from UserManager.
                        i = new Intent(getActivity(), UberWebView.class);
                        i.putExtra("url", CommonLib.buildUberWebUrl(shownDetails.get(which).getProductId(),
                                restaurantLatLng,
                                currentLocation, restaurantName, restaurantCountryId, UserManager.getUser().getEmail(), UserManager.getUser().getPhone()));
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Opens directions to the restaurant: the Google Maps activity first, then any viewer for the
     * URL, and a toast if neither exists.
     */
    public void openMapsApp(String type) {
        String dflg = "d";
        if (type.equals("WALKING")) {
            dflg = "w";
        } else if (type.equals("TRANSIT")) {
            dflg = "r";
        }
        // Locale.ENGLISH keeps a dot as the decimal separator in the coordinates. Any type other
        // than WALKING or TRANSIT uses the driving flag "d".
        String url = String.format(java.util.Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f&dirflg=%s",
                restaurantLatLng.latitude,
                restaurantLatLng.longitude, dflg);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        // Naming the Maps activity explicitly throws ActivityNotFoundException when that app is
        // missing, which triggers the browser fallback.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The fallback sends the same URL without a target class, so any installed handler can
            // open it.
            try {
                Intent intentBrowser =
                        new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intentBrowser);
            } catch (ActivityNotFoundException innerEx) {
                Toast.makeText(getActivity(), "Please install a maps application", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Only the first fix, and only if the map exists, starts the distance chain and is kept as
     * currentLocation. Later fixes just mark location as available.
     */
    @Override
    public void onLocationChanged(Location location) {
        locationAvailable = true;
        // Fixes before initMap are ignored and do not set the flag, so a later fix can still start
        // the chain.
        if(!firstLocationReceived && map != null) {
            fetchDistance(location, 0);
            firstLocationReceived = true;
            currentLocation = location;
            // From here the my-location button can jump between the user and the restaurant.
            map.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    /**
     * Re-enabling a provider clears the unavailable state, but the panel is not rebuilt by this
     * alone.
     */
    @Override
    public void onProviderEnabled(String s) {
        locationAvailable = true;
    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Stops the updates registered in startLocationUpdates so the location manager keeps no
     * reference to a detached fragment.
     */
    @Override
    public void onDetach() {
        LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Unregisters this listener from every provider it was added to.
        mLocationManager.removeUpdates(this);
        super.onDetach();

    }
}
