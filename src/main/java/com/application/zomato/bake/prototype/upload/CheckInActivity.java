/*
 * Runs a check-in screen for the restaurant held by GlobalData. onCreate sizes views as fractions
 * of the screen width, starts the map and asks GlobalData to load the restaurant; the load
 * callback then builds the form and the check-in button. A photo returned from the camera screen
 * is kept in selectedBitmap. The check-in button enforces a six-hour gap per restaurant and sends
 * users without an access token to login. After a successful login the check-in is submitted. A
 * submit writes the bitmap to a private file and posts it with the caption once the restaurant
 * reloads. Nested static classes hold the activity and work on its package-visible fields.
 */
package com.application.zomato.bake.prototype.upload;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.Snippets.CheckIn;
import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.activities.ShareAppActivity;
import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.data.asynctasks.PostCheckIn;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.restwla.app.R;
import com.zomato.ui.android.CollectionViews.ZBottomSheetHouse;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.userModals.SelectedPhoto;
import com.zomato.zdatakit.userModals.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CheckInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Refreshed in onResume, and the first two also in setupCheckinView. If any of them is true, a
     * successful post opens ShareAppActivity before finishing.
     */
    boolean facebookInstalled = false, twitterInstalled = false, whatsappInstalled = false;
    /**
     * destroyed makes a map callback that arrives after onDestroy do nothing. cameraPositioned
     * keeps the restaurant marker from being placed more than once.
     */
    boolean destroyed = false, cameraPositioned = false;
    Restaurant restaurant;
    ActivityComponent activityComponent;
    String staticMapUrl = "";
    double latitude = 10, longitude = 10;
    ImageView userImage, checkinImage;
    User currentUser;
    int screenHeight, screenWidth;
    private final int defaultRequestCode = 121;
    Bitmap selectedBitmap;
    private Toolbar toolbar;
    private SharedPreferences preferences;
    private ZBottomSheetHouse bottomSheet;
    /**
     * Set to true only by a successful post. CheckinUploadProgress reads it to choose between
     * fading the progress view and showing a toast.
     */
    boolean uploadFinished = false;
    private View checkinButton;
    GoogleMap map;
    EditText commentText;
    CheckInActivity$CheckinUploadProgress uploadProgress;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else so that getSystemService can return it from then on.
        activityComponent = ActivityComponent.Initializer.create(this);
        activityComponent.inject(this);

        preferences = getSharedPreferences("application_settings", 0);
        // Both sizes are read in pixels before initViews, which derives every view size from them.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // The layout must be set before setupToolbar, initViews and the restaurant callback, all
        // of which look views up by id.
        setContentView(R.layout.checkin_page_wla);
        this.currentUser = UserManager.getUser();

        setupToolbar();
        initViews();
        loadRestaurant();
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Requests for the ActivityComponent name get this activity's component; every other name
        // falls through to the platform lookup.
        if (Injector.matchesName(name, ActivityComponent.class)) {
            return activityComponent;
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume so that an app installed or removed while the screen was
        // paused is noticed.
        updateFacebookInstalled();
        updateTwitterInstalled();
        updateWhatsappInstalled();
    }

    /**
     * initialises all views
     */
    private void initViews() {
        // Created first. Its constructor finds the progress view and sets its alpha to 0, so
        // progress starts hidden.
        uploadProgress = new CheckInActivity$CheckinUploadProgress(this);
        scrollView = (ScrollView) findViewById(R.id.checkin_container);
        // The image area is two thirds of the screen width tall; on a 1080-pixel-wide screen that
        // is 720 pixels. The paddings below use width/40, which is 27 pixels on the same screen.
        findViewById(R.id.checkin_image_container).getLayoutParams().height = screenWidth * 2 / 3;
        checkinImage = (ImageView) findViewById(R.id.checkin_image);
        checkinImage.getLayoutParams().height = screenWidth * 2 / 3;
        findViewById(R.id.checkin_image_remove).setPadding(screenWidth / 40, screenWidth / 40, screenWidth / 40, screenWidth / 40);
        findViewById(R.id.checkin_image_edit).setPadding(screenWidth / 40, screenWidth / 40, screenWidth / 40, screenWidth / 40);

        //set on click of image to view
        checkinImage.setOnClickListener(new ImageClickListener(this));

        // The submit button is 3/20 of the width tall, for example 162 pixels on a 1080-pixel-wide
        // screen.
        findViewById(R.id.submit_button).getLayoutParams().height = screenWidth * 3 / 20;
        findViewById(R.id.checkin_story_container).setMinimumHeight(screenWidth / 7);
        ((LinearLayout.LayoutParams) findViewById(R.id.checkin_user_image).getLayoutParams()).setMargins(screenWidth / 40, screenWidth / 80, screenWidth / 40, screenWidth / 80);
        findViewById(R.id.checkin_text).setPadding(0, screenWidth / 40, screenWidth / 40, screenWidth / 160);
        findViewById(R.id.checkin_text).setMinimumHeight(screenWidth / 10);
        findViewById(R.id.checkin_character_count).setPadding(screenWidth / 40, 0, screenWidth / 40, screenWidth / 40);
        userImage = (ImageView) findViewById(R.id.checkin_user_image);
        // Avatar side is width/10 minus width/40, for example 108 - 27 = 81 pixels at width 1080.
        userImage.getLayoutParams().width = screenWidth / 10 - (screenWidth / 40);
        userImage.getLayoutParams().height = screenWidth / 10 - (screenWidth / 40);
        loadUserAvatar();

        ((LinearLayout.LayoutParams) findViewById(R.id.checkin_details_layout).getLayoutParams()).setMargins(screenWidth / 20, screenWidth / 20, screenWidth / 20, 0);
        ((LinearLayout.LayoutParams) findViewById(R.id.seperator).getLayoutParams()).setMargins(screenWidth / 20 + screenWidth / 10 - (screenWidth / 40), 0, 0, 0);

        //set on click of add
        findViewById(R.id.checkin_add_image_container).setOnClickListener(new AddImageClickListener(this));
        // mapReadyCallback is a field initialiser, so it already exists here. The map arrives
        // later through MapReadyCallback.onMapReady.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.checkin_mapview);
        mapFragment.getMapAsync(this.mapReadyCallback);
    }

    /**
     * Shares the current imagePaths and selectedPhotos lists with the camera screen. Request code
     * 1501 brings the result back to the 1501 branch of onActivityResult, which reads the "path"
     * extra.
     */
    final void openCamera() {
        Intent cameraIntent = new Intent(CheckInActivity.this, CameraActivity.class);
        cameraIntent.putExtra("Source", "from_checkin");
        cameraIntent.putExtra("fromCheckin", true);
        cameraIntent.putExtra("imagePaths", imagePaths);
        cameraIntent.putExtra("selectedPhotos", selectedPhotos);
        cameraIntent.putExtra("request_code", 1501);
        // start the image capture Intent
        startActivityForResult(cameraIntent, 1501);
    }

    private int photoCount = 0;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<SelectedPhoto> selectedPhotos = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // REQUEST_WRITE: the camera opens only when the single permission was granted and the storage
            // permission is also held. An empty result means the request was cancelled and is
            // ignored.
            case PermissionChecks.REQUEST_WRITE: {
                //If request is cancelled, thus permissions array will be empty
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionChecks.checkStoragePermission(CheckInActivity.this)) {
                        openCamera();
                    }
                } else if (grantResults.length > 0) {
                    PermissionChecks.handleDeniedPermission(CheckInActivity.this, permissions[0], PermissionChecks.REQUEST_WRITE, null);
                }
                break;
            }
            // REQUEST_STORAGE: the camera opens directly on a grant. On a denial, the first permission goes
            // to the shared handler.
            case PermissionChecks.REQUEST_STORAGE: {
                //If request is cancelled, thus permissions array will be empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (permissions.length > 0) {
                    PermissionChecks.handleDeniedPermission(CheckInActivity.this, permissions[0], PermissionChecks.REQUEST_STORAGE, null);
                }
            }
        }
    }

    /**
     * Initialised when the activity object is constructed, before onCreate runs.
     */
    OnMapReadyCallback mapReadyCallback = new MapReadyCallback(this);

    /**
     * Adds the marker and jumps to zoom 15 centred on the point. It then pans the centre up by a
     * quarter of the screen height, for example 480 pixels on a 1920-pixel screen, so the marker
     * sits that far below the centre. Setting cameraPositioned stops the camera-change listener
     * from placing the marker again.
     */
    public void showRestaurantOnMap(double latitude, double longitude, String resName) {
        LatLng latLng = new LatLng(latitude, longitude);
        map.addMarker(new MarkerOptions().position(latLng).title(resName).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_checkin)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        panCamera(0, -screenHeight / 4);
        cameraPositioned = true;
    }

    /**
     * Pans by a pixel offset, using the map projection to turn the centre into a screen point and
     * the shifted point back into a LatLng. A negative dy moves the centre up the screen.
     */
    private void panCamera(int dx, int dy) {
        // convert current centre point of the camera to screen coordinates,
        // translate x and y as required and then re-convert back to lat-long.
        Point screenLocation = new Point();
        CameraPosition camera = map.getCameraPosition();
        LatLng centre = camera.target;

        Projection projection = map.getProjection();
        screenLocation = projection.toScreenLocation(centre);
        screenLocation.x += dx;
        screenLocation.y += dy;
        LatLng newCenter = projection.fromScreenLocation(screenLocation);

        // Animated, unlike the instant moveCamera in showRestaurantOnMap.
        map.animateCamera(CameraUpdateFactory.newLatLng(newCenter));
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so that a map callback that arrives later is ignored.
        destroyed = true;
        super.onDestroy();
        if (checkinImage != null) {
            checkinImage.setOnClickListener(null);
        }
        cameraPositioned = false;
    }

    /**
     * Returns the directory, not the file; the caller appends "checkin.png". Each call overwrites
     * the same file, and a failed write is only logged.
     */
    private String saveBitmapToCache(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(".", Context.MODE_PRIVATE);
        File myPath = new File(directory, "checkin" + ".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even if compression throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String absolutePath = directory.getAbsolutePath();
        return absolutePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three request codes are tested with separate ifs. 1888 expects a bitmap in the
        // "data" extra, while 1501 decodes the file at the returned path.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            selectedBitmap = (Bitmap) data.getExtras().get("data");
            checkinImage.setImageBitmap(selectedBitmap);
            checkinImage.setVisibility(View.VISIBLE);
            findViewById(R.id.checkin_image_remove).setVisibility(View.VISIBLE);
        }
        if (requestCode == 1501 && resultCode == RESULT_OK) {
            String imagePath = (String) data.getExtras().get("path");
            if (imagePath != null) {
                // decodeFile returns null for a file it cannot decode, and selectedBitmap then
                // becomes null.
                selectedBitmap = BitmapFactory.decodeFile(imagePath);
                checkinImage.setImageBitmap(selectedBitmap);
                checkinImage.setVisibility(View.VISIBLE);
                findViewById(R.id.checkin_image_remove).setVisibility(View.VISIBLE);
            }
        }
        // 101 is the login started from onClick. On success the avatar is refreshed for the new
        // user and the pending check-in is submitted.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadUserAvatar();
            submitCheckin();
        }
    }

    private void loadUserAvatar() {
        // Read again because a login may have changed the current user since onCreate.
        currentUser = UserManager.getUser();

        if (currentUser != null) {
            ZImageLoader.loadImage(userImage, null, currentUser.getLocality(), 0, R.drawable.zavatar, R.drawable.zavatar);
        }
    }

    /**
     * sets up the check-in form once the restaurant is loaded
     */
    final void setupCheckinView() {
        bottomSheet = (ZBottomSheetHouse) findViewById(R.id.bottom_sheet_house);
        bottomSheet.setDefaultViewTransformer(new CheckInActivity$InsetViewTransformer(this));
        bottomSheet.setUseHardwareLayerWhileAnimating(false);

        // Replaces the default coordinates of 10, 10.
        latitude = restaurant.getLatitude();
        longitude = restaurant.getLongitude();

        // The static map is centred on the restaurant and sized to the screen width by the height
        // left above the button. For example, a 1080 x 1920 screen gives 1080x1758 at scale 2.
        staticMapUrl = getString(R.string.maps_api_base_url) + "maps/api/staticmap?center="
                + latitude + "," + longitude + "&markers=icon:http://static.example/images/pin_res2.png%7C" + latitude + "," +
                longitude + "&zoom=16&size=" + screenWidth + "x" + String.valueOf(screenHeight - (screenWidth * 3 / 20)) + "&scale=2" + "&&sensor=false";

        commentText = (EditText) findViewById(R.id.checkin_text);
        commentText.setHint(getResources().getString(R.string.just_checked_in) + " " + getResources().getString(R.string.checkin_at, restaurant.getName()));
        commentText.setHintTextColor(ContextCompat.getColor(this, R.color.ordersdk_zhl_darkest));
        ((TextView) findViewById(R.id.checkin_character_count)).setText(String.valueOf(90 - commentText.getText().length()));
        commentText.addTextChangedListener(new CommentWatcher(this));

        // The third app flag is refreshed only in onResume.
        updateFacebookInstalled();
        updateTwitterInstalled();

        findViewById(R.id.checkin_image_remove).setOnClickListener(new RemoveImageClickListener(this));

        checkinButton = findViewById(R.id.checkin_button);
        ((TextView) checkinButton.findViewById(R.id.title_text_view)).setText(getString(R.string.checkin));
        checkinButton.findViewById(R.id.popout_indicator_view).setVisibility(View.GONE);
        ViewUtils.applyFadeTouchBackground(checkinButton, ContextCompat.getColor(this, R.color.color_accent), this);
        // The activity itself handles the click; onClick dispatches on the view id.
        checkinButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which turns the
     * result to false. The two methods below follow the same pattern.
     */
    private boolean isFacebookInstalled() {
        boolean is_facebook_installed = true;
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            is_facebook_installed = false;
        }
        return is_facebook_installed;
    }

    private boolean isTwitterInstalled() {
        boolean is_twitter_installed = true;
        try {
            getPackageManager().getApplicationInfo("com.twitter.android", 0);
        } catch (PackageManager.NameNotFoundException e) {
            is_twitter_installed = false;
        }
        return is_twitter_installed;
    }

    private boolean isWhatsappInstalled() {
        boolean is_whatsapp_installed = true;
        try {
            getPackageManager().getApplicationInfo("com.whatsapp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            is_whatsapp_installed = false;
        }
        return is_whatsapp_installed;
    }

    private void updateFacebookInstalled() {
        facebookInstalled = isFacebookInstalled();
    }

    private void updateTwitterInstalled() {
        twitterInstalled = isTwitterInstalled();
    }

    private void updateWhatsappInstalled() {
        whatsappInstalled = isWhatsappInstalled();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkin_button:
                long currentTime = System.currentTimeMillis();
                GlobalData globalData = GlobalData.getInstance();
                Restaurant currentRestaurant = globalData.getRestaurant();
                // A value of 0 means no check-in is recorded for this restaurant id, so the time
                // check below is skipped.
                long lastCheckinTime = globalData.getLastCheckinTime(currentRestaurant.getId());
                long difference = currentTime - lastCheckinTime;
                // a restaurant can be checked into again only after six hours
                if (lastCheckinTime != 0 && difference < 21600000L) {
                    Toast.makeText(getApplicationContext(), R.string.already_checked_in, Toast.LENGTH_SHORT).show();
                } else {
                    String accessToken = PreferencesManager.getString("access_token", "");
                    // With no token, login starts with request code 101. The break skips
                    // submitCheckin here, and onActivityResult resumes the check-in after a
                    // successful login.
                    if (accessToken.equals("")) {
                        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                        startActivityForResult(intent, 101);
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                        break;
                    }
                    submitCheckin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * post the checkin content
     */
    private void submitCheckin() {
        findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        uploadProgress.showProgress();
        ZUploadObject uploadObject = new ZUploadObject();
        uploadObject.caption = commentText.getText().toString();
        uploadObject.bitmap = selectedBitmap;
        // Appends the same file name that saveBitmapToCache writes, because that method returns
        // only the directory.
        uploadObject.filePath = saveBitmapToCache(selectedBitmap) + File.separator + "checkin.png";
        ZAsyncCallback callback = new PostCheckInCallback(this);

        ZCallBack callBack = new UploadOnRestaurantLoaded(this, uploadObject, callback);

        // The upload starts only from this load's callback, in UploadOnRestaurantLoaded.
        GlobalData.getInstance().loadRestaurant(callBack);
    }

    private void loadRestaurant() {
        // When this load completes, RestaurantLoadedCallback copies the restaurant into the
        // activity and builds the form.
        ZCallBack zCallBack = new RestaurantLoadedCallback(this);
        GlobalData.getInstance().loadRestaurant(zCallBack);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.checkin_header);
        setSupportActionBar(toolbar);
        // The title is hidden and the up arrow is shown; onOptionsItemSelected handles the arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens the full-size image view. The current bitmap is handed over through a field on
     * MainApplication rather than through the Intent.
     */
    static class ImageClickListener implements View.OnClickListener {
        final CheckInActivity activity;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ShowImageActivity.class);
            ((MainApplication) activity.getApplication()).bitmap = activity.selectedBitmap;
            activity.startActivity(intent);
        }

        ImageClickListener(CheckInActivity activity) {
            this.activity = activity;
        }
    }

    static class AddImageClickListener implements View.OnClickListener {
        final CheckInActivity activity;

        @Override
        public void onClick(View v) {
            // Both checks must pass for the camera to open here. Otherwise
            // onRequestPermissionsResult opens it for REQUEST_WRITE and REQUEST_STORAGE results.
            if (PermissionChecks.checkWritePermission(activity)
                    && PermissionChecks.checkStoragePermission(activity))
                activity.openCamera();
        }

        AddImageClickListener(CheckInActivity activity) {
            this.activity = activity;
        }
    }

    static class MapReadyCallback implements OnMapReadyCallback {
        final CheckInActivity activity;

        @Override
        public void onMapReady(GoogleMap googlemap) {
            // A map that becomes ready after onDestroy is not stored or configured.
            if(!activity.destroyed) {
                activity.map = googlemap;
                if(activity.map != null) {
                    activity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // All gestures are enabled first, and then tilt is turned off alone. The zoom
                    // buttons, compass and my-location button are hidden.
                    activity.map.getUiSettings().setAllGesturesEnabled(true);
                    activity.map.getUiSettings().setZoomControlsEnabled(false);
                    activity.map.getUiSettings().setTiltGesturesEnabled(false);
                    activity.map.getUiSettings().setCompassEnabled(false);
                    activity.map.getUiSettings().setMyLocationButtonEnabled(false);
                    activity.map.setOnCameraChangeListener(new MapCameraChangeListener(this));
                }
            }
        }

        MapReadyCallback(CheckInActivity activity) {
            this.activity = activity;
        }

        static class MapCameraChangeListener implements GoogleMap.OnCameraChangeListener {
            final MapReadyCallback parent;

            @Override
            public void onCameraChange(CameraPosition cameraposition) {
                // places the restaurant marker once, on the first camera change
                if (!parent.activity.cameraPositioned) {
                    // A restaurant at exactly 0, 0 counts as having no location.
                    if (parent.activity.restaurant != null && (parent.activity.restaurant.getLatitude() != 0.0D || parent.activity.restaurant.getLongitude() != 0.0D)) {
                        parent.activity.showRestaurantOnMap(parent.activity.restaurant.getLatitude(), parent.activity.restaurant.getLongitude(), parent.activity.restaurant.getName());
                    }
                    // The listener is removed even when no marker was placed, so this check runs
                    // only on the first camera change.
                    parent.activity.map.setOnCameraChangeListener(null);
                }
            }

            MapCameraChangeListener(MapReadyCallback callback) {
                parent = callback;
            }
        }
    }

    static class CommentWatcher implements TextWatcher {
        final CheckInActivity activity;

        @Override
        public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, 80 characters shows "10", while 95 characters gives -5 and hides the
            // counter.
            int remaining = 90 - editable.toString().length();
            if(remaining >= 0)
            {
                ((TextView)activity.findViewById(R.id.checkin_character_count)).setText(String.valueOf(remaining));
                activity.findViewById(R.id.checkin_character_count).setVisibility(View.VISIBLE);
                return;
            } else
            {
                activity.findViewById(R.id.checkin_character_count).setVisibility(View.GONE);
                return;
            }
        }

        CommentWatcher(CheckInActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Removes the photo from the form and shows the add-photo control again.
     * selectedBitmap itself is left set.
     */
    static class RemoveImageClickListener implements View.OnClickListener {
        final CheckInActivity activity;

        @Override
        public void onClick(View v) {
            activity.checkinImage.setVisibility(View.GONE);
            activity.findViewById(R.id.checkin_image_remove).setVisibility(View.GONE);
            activity.findViewById(R.id.checkin_image_edit).setVisibility(View.GONE);
            activity.findViewById(R.id.checkin_add_image_container).setVisibility(View.VISIBLE);
        }

        RemoveImageClickListener(CheckInActivity activity) {
            this.activity = activity;
        }
    }

    static class PostCheckInCallback implements ZAsyncCallback {
        final CheckInActivity activity;

        @Override
        public void onSuccess(ZResult zresult) {
            // Set before hideProgress so the fade actually runs. showNoContentMessage then shows
            // nothing, because it checks the same flag.
            activity.uploadFinished = true;
            activity.uploadProgress.hideProgress();
            activity.uploadProgress.showNoContentMessage();
            CheckIn checkIn = (CheckIn)zresult.getData();
            GlobalData globaldata = GlobalData.getInstance();
            Restaurant restaurant = globaldata.getRestaurant();
            // Stores the count returned by the server under the id of the restaurant that
            // GlobalData holds.
            globaldata.saveCheckinCount(restaurant.getId(), checkIn.getCheckInCount());
            if(activity.facebookInstalled || activity.twitterInstalled || activity.whatsappInstalled)
            {
                Intent intent = new Intent(activity, ShareAppActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
            }
            // The activity finishes whether or not the share screen was opened.
            activity.finish();
        }

        @Override
        public void onError(ZError zerror) {
            // uploadFinished is still false here, so hideProgress leaves the
            // progress view as it is.
            activity.findViewById(R.id.progress_container).setVisibility(View.INVISIBLE);
            activity.uploadProgress.hideProgress();
        }

        PostCheckInCallback(CheckInActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Holds the upload object and result callback until GlobalData finishes loading the
     * restaurant, then posts the check-in.
     */
    static class UploadOnRestaurantLoaded implements ZCallBack {
        final CheckInActivity activity;
        final ZUploadObject uploadObject;
        final ZAsyncCallback callback;

        @Override
        public void onCallback() {
            (new PostCheckIn(activity, uploadObject)).submit(callback);
        }

        UploadOnRestaurantLoaded(CheckInActivity activity, ZUploadObject uploadObject, ZAsyncCallback callback) {
            this.activity = activity;
            this.uploadObject = uploadObject;
            this.callback = callback;
        }
    }

    /**
     * Copies the loaded restaurant into the activity before setupCheckinView, which reads its
     * coordinates and name.
     */
    static class RestaurantLoadedCallback implements ZCallBack {
        final CheckInActivity activity;

        @Override
        public void onCallback() {
            activity.restaurant = GlobalData.getInstance().getRestaurant();
            activity.setupCheckinView();
        }

        RestaurantLoadedCallback(CheckInActivity activity) {
            this.activity = activity;
        }
    }
}
