/*
 * Runs a full-screen camera screen that opens the device camera off the main thread, lets the user
 * tap to focus and cycle the flash, and captures a photo. Each photo is cropped to a square, saved
 * as a JPEG in a folder under the public Pictures directory and registered with the MediaStore.
 * The launching intent's extras decide what happens next: request code 1501 returns the path to
 * the caller and 2331 hands the photo to FilterPhotosActivity. The gallery button opens
 * SelectPicture, returns to the caller, or starts a system image picker whose result comes back as
 * request 850. The activity holds the camera only between a GetCameraView task's onPostExecute and
 * onPause, which cancels any pending task and releases the camera, and onResume opens it again.
 * The cameraStartPending flag lets a returning gallery pick skip that reopen, and the flash icon's
 * text carries the chosen flash mode across reopenings.
 */
package com.application.zomato.bake.prototype.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.activities.FilterPhotosActivity;
import com.application.zomato.bake.prototype.activities.SelectPicture;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.utils.CameraSurfaceView;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.crashlytics.android.Crashlytics;
import com.restwla.app.R;
import com.zomato.zdatakit.userModals.SelectedPhoto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraActivity extends Activity implements Camera.PictureCallback, View.OnClickListener, View.OnTouchListener {

    /**
     * The collection that saveImage inserts every saved photo into.
     */
    private final static Uri mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    SharedPreferences settings;


    CameraSurfaceView surfaceView;
    Camera.Parameters cameraParameters;

    /**
     * Set in GetCameraView.onPostExecute and nulled by releaseCamera; takePhoto and onTouch check
     * it for null before use.
     */
    Camera camera;
    View captureButton;
    /**
     * Display size in pixels, also copied into CommonLib in onCreate; most layout sizes and the
     * picture size filter in GetCameraView are derived from screenWidth.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Top of the visible display frame, filled in by a runnable posted in onCreate and 0 until
     * that runnable runs.
     */
    int windowTop;

    /**
     * Height given to the preview container in onPostExecute, derived from the chosen picture
     * size's width-to-height ratio.
     */
    int previewHeight;
    int pictureHeight;
    int pictureWidth;

    /**
     * Shared by the capture and gallery paths: createOutputFile sets it to the new file, and the
     * 850 result sets it from the MediaStore DATA column.
     */
    String photoPath;

    private String photoFileName;
    private String photoTitle;
    private long photoTakenTime;
    private boolean fromGallery = false;
    private String source = "";
    private boolean fromHome = false;
    private boolean fromCheckin = false;
    private boolean fromRestaurant = false;
    private String resName;
    private int resId;
    private boolean fromPhotoUpload=false;
    /**
     * Handed back or forward as extras; pictureCallback clears both lists and adds only the new
     * photo, so lists passed in by the caller are replaced after a capture.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<SelectedPhoto> selectedPhotos = new ArrayList<>();
    Context appContext;
    /**
     * Request code taken from the launching intent's extras, 0 when absent; it decides the gallery
     * button's action and where a captured photo goes.
     */
    int requestCode;
    Camera.Size pictureSize;
    /**
     * False only between a successful gallery result (850) and the next onResume, which then skips
     * opening the camera once and sets it back to true.
     */
    boolean cameraStartPending=true;
    /**
     * Set by the running GetCameraView in onPreExecute so that onPause can cancel it.
     */
    GetCameraView cameraTask;
    /**
     * Flash icon text captured in onResume; GetCameraView maps it back to a flash mode using the
     * same text-to-mode pairs that flashMode writes.
     */
    String flashIconText = "";

    /**
     * Reads the launch extras, then sizes the header, trays, capture circle and margins from
     * screenWidth; the camera is not opened here but in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.camera_preview);
        settings = getSharedPreferences("application_settings", 0);
        appContext=getApplicationContext();

        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            // res_id is stored only when non-zero, and res_name is read only alongside it,
            // defaulting to an empty string.
            if(extras.getInt("res_id") != 0) {
                resId = extras.getInt("res_id");
                resName = extras.getString("res_name", "");
            }
            fromGallery = extras.getBoolean("fromGallery");
            if (extras.getString("Source") != null) {
                source = extras.getString("Source");
                fromHome = source.equals("OrderingHome");
            }
            // An explicit fromHome extra is read after Source, so it overrides the value derived
            // from Source equalling OrderingHome.
            if (extras.containsKey("fromHome")) {
                fromHome = extras.getBoolean("fromHome");
            }
            if (extras.containsKey("fromRestaurant")) {
                fromRestaurant = extras.getBoolean("fromRestaurant");
            }
            if (extras.containsKey("fromCheckin")) {
                fromCheckin = extras.getBoolean("fromCheckin");
            }

            if (extras.containsKey("request_code")) {
                requestCode = extras.getInt("request_code");
            }
            // Serializable lists supplied by the caller replace the empty default lists.
            if (extras.containsKey("imagePaths")) {
                imagePaths = (ArrayList<String>) extras.getSerializable("imagePaths");
            }
            if (extras.containsKey("selectedPhotos")) {
                selectedPhotos = (ArrayList<SelectedPhoto>) extras.getSerializable("selectedPhotos");
            }
            fromPhotoUpload=extras.getBoolean("from_photo_upload");
        }
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        CommonLib.screenWidth = screenWidth;
        CommonLib.screenHeight = screenHeight;

        // 20dp converted to pixels; at a display density of 3 it is 60.
        int cropValue = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20 , getResources().getDisplayMetrics());

        findViewById(R.id.header).setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) getResources().getDimension(R.dimen.height48)));
        // The top tray is a square as wide as the screen; the outer tray is 23/20 of the width
        // minus the 20dp value, e.g. 1080 px gives 1242 - 60 = 1182 at density 3.
        findViewById(R.id.camera_tray_top).setLayoutParams( new LinearLayout.LayoutParams(screenWidth, screenWidth));
        findViewById(R.id.tray_top).setLayoutParams( new LinearLayout.LayoutParams(screenWidth, (screenWidth * 23 / 20 - cropValue)));

        // The capture circle's side is a third of the width minus a fortieth: 1080 px gives 360 -
        // 27 = 333.
        findViewById(R.id.circle_capture).getLayoutParams().height = screenWidth / 3 - screenWidth / 40;
        findViewById(R.id.circle_capture).getLayoutParams().width = screenWidth / 3 - screenWidth / 40;
        findViewById(R.id.icon_capture).getLayoutParams().width = screenWidth / 3 - screenWidth / 40;

        ((LinearLayout.LayoutParams)(findViewById(R.id.flash_container).getLayoutParams())).topMargin = screenWidth / 10;
        ((LinearLayout.LayoutParams)(findViewById(R.id.gallery_container).getLayoutParams())).topMargin = screenWidth / 10;

        final Rect rect = new Rect();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        // The visible frame is read inside a posted runnable rather than directly, so windowTop
        // stays 0 until it runs.
        content.post(new Runnable() {
            @Override
            public void run() {
                CameraActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                windowTop = rect.top;
            }
        });
        findViewById(R.id.header_button_left).setPadding(screenWidth/20, 0, screenWidth/20, 0);
        ((TextView)findViewById(R.id.header_button_left)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size16));
        findViewById(R.id.header_button_right).getLayoutParams().width = screenWidth * 3 / 20;


        ((TextView)findViewById(R.id.header_text)).setText(getResources().getText(R.string.upload_a_photo));
        findViewById(R.id.header_text).setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the gallery action by launch mode. fromPhotoUpload starts SelectPicture without
     * waiting for a result and keeps this screen open. Request 2333 returns RESULT_OK with no data
     * so the caller handles the pick. Otherwise a system picker is started with request code 850,
     * which onActivityResult handles.
     */
    private void launchGallery(){
        if(fromPhotoUpload){
            Intent gallery=new Intent(this, SelectPicture.class);
            gallery.putExtra("from_photo_upload",true);
            startActivity(gallery);
        }
        else if (requestCode == 2333) {
            setResult(Activity.RESULT_OK, null);
            finish();
        } else {
            try {
                Intent i;
                // Below Lollipop ACTION_GET_CONTENT is tried first with ACTION_PICK as the
                // fallback; from Lollipop on the order is reversed.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.setType("image/*");
                    startActivityForResult(i,850);
                }
                else {
                    i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    startActivityForResult(i,850);
                }
            } catch (ActivityNotFoundException anf) {
                try {
                    Intent i;

                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                        i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i,850);
                    }
                    else {
                        i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.setType("image/*");
                        startActivityForResult(i,850);
                    }
                } catch (ActivityNotFoundException anf2) {
                    Crashlytics.logException(anf2);
                }

            }
        }
    }

    /**
     * Gallery button handler. When storage permission is not yet held, launching is left to the
     * REQUEST_STORAGE branch of onRequestPermissionsResult.
     */
    public void showGallery(View v) {
        if(PermissionChecks.checkStoragePermission(CameraActivity.this)) {
            launchGallery();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // REQUEST_CAMERA is answered by opening the camera and REQUEST_STORAGE by launching the gallery. A denial
        // is handed to PermissionChecks only when the permission array is non-empty.
        switch (requestCode) {
            case PermissionChecks.REQUEST_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetCameraView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    if(permissions.length > 0) {
                        PermissionChecks.handleDeniedPermission(CameraActivity.this,permissions[0],PermissionChecks.REQUEST_CAMERA, null);
                    }
                }
                return;
            }
            case PermissionChecks.REQUEST_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchGallery();
                } else {
                    if(permissions.length > 0) {
                        PermissionChecks.handleDeniedPermission(CameraActivity.this,permissions[0],PermissionChecks.REQUEST_STORAGE, null);
                    }
                }
                return;
            }
        }
    }

    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * The requestCode parameter shadows the field, so every check here is on the code of the
     * activity that just returned. Non-OK results for 2331, 2333, 1501 and 850 leave this screen
     * open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for 2331 and 2333 are passed straight through to this screen's caller.
        if (requestCode == 2331) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
        else if(requestCode == 2333) {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(resultCode, data);
                    finish();
                }
        }
        else if (requestCode == 1501){
            if (resultCode == Activity.RESULT_OK) {
                // The returned path is wrapped into one-element imagePaths and selectedPhotos
                // lists on the same intent, the same list extras a direct capture sends back for
                // 1501.
                final String path = data.getStringExtra("path");
                data.putExtra("imagePaths", new ArrayList<String>(){{add(path);}});
                data.putExtra("selectedPhotos", new ArrayList<SelectedPhoto>(){{add(new SelectedPhoto(path, "", path));}});
                data.putExtra("path",path);
                setResult(resultCode, data);
                finish();
            }
        }
        else if (requestCode == 850 && resultCode == Activity.RESULT_OK) {
            // Cleared before finishing so the onResume that follows does not reopen the camera;
            // the catch restores it when the result cannot be handled.
            cameraStartPending=false;
            try {
                Intent intent = new Intent();
                intent.putExtra("source", "Gallery");

                Uri selectedImage = data.getData();

                if (selectedImage != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
                    // DATA supplies a file path; DISPLAY_NAME is requested but never read.
                    Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            this.photoPath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        intent.putExtra("path", photoPath);

                        // When a file path was found, the uri extra is a file Uri built from it;
                        // when DATA is null, the picker's own content Uri is passed instead.
                        if (photoPath != null) {
                            File currentFile = new File(photoPath);
                            Uri uri = Uri.fromFile(currentFile);
                            intent.putExtra("uri", uri);
                        } else {
                            intent.putExtra("uri", selectedImage);
                        }
                    }
                }

                setResult(Activity.RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                Crashlytics.logException(e);
                cameraStartPending=true;
            }
        }
    }

    /**
     * Exits through back return RESULT_CANCELED, as do goBack, the camera-unavailable dialog's
     * cancel and a failed save.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Cycles the flash through off, on, auto and back to off, rewriting the flash icon text to
     * match. It runs only when the current mode is known and isFlashSupported holds; if the camera
     * has not opened yet, the null cameraParameters throws and the exception is caught. The
     * preview is stopped and the parameters re-read from the camera before the change, then
     * applied, and the preview restarts.
     */
    public void flashMode(View view) {
        try {
            if(cameraParameters.getFlashMode() != null && isFlashSupported()) {
                camera.stopPreview();
                cameraParameters = camera.getParameters();
                // A current mode other than these three matches no branch, so the parameters are
                // applied unchanged.
                if(cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON); // flash is on
                    ((TextView)findViewById(R.id.flash_icon)).setText("{");
                } else if(cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_ON)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO); // flash is auto
                    ((TextView)findViewById(R.id.flash_icon)).setText("4");
                } else if (cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // flash is off
                    ((TextView)findViewById(R.id.flash_icon)).setText("8");
                }
                camera.setParameters(cameraParameters);
                camera.startPreview();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False for a null or empty list and for a list holding only FLASH_MODE_OFF; any other list
     * counts as supported.
     */
    private boolean isFlashSupported(){
        List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();
        if(supportedFlashModes==null || supportedFlashModes.isEmpty() || (supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))){
            return false;
        }
        return true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A dirty GlobalData (photos queued for upload) makes this screen cancel itself as soon
        // as it comes back to the front; the flag is then spent, so the next camera screen opens.
        if (GlobalData.getInstance().dirty){
            GlobalData.getInstance().dirty = false;
            setResult(RESULT_CANCELED);
            finish();
        }
        else {
            // The camera is released in onPause and opened again here on every resume. When
            // permission is granted later, the result for REQUEST_CAMERA opens it instead.
            if(cameraStartPending && PermissionChecks.checkCameraPermission(CameraActivity.this)) {
                new GetCameraView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                cameraStartPending=true;
            }
            // The flash icon glyph holds the last chosen flash mode
            flashIconText = ((TextView)findViewById(R.id.flash_icon)).getText().toString();
        }
    }

    /**
     * Only the capture circle gets this listener, and only in onPostExecute, so captureButton is
     * set whenever this runs.
     */
    @Override
    public void onClick(View v) {
        takePhoto();
    }

    /**
     * Disables the capture button for the rest of this camera session; only
     * GetCameraView.onPostExecute enables it again, and with no camera it stays disabled and
     * nothing is taken. Devices reporting no focus areas autofocus first and shoot in the
     * callback; others shoot immediately, their focusing being triggered by taps in onTouch.
     */
    private void takePhoto() {
        captureButton.setEnabled(false);
        if(camera != null) {
            if(cameraParameters != null && cameraParameters.getMaxNumFocusAreas() <= 0) {
                camera.autoFocus(new Camera.AutoFocusCallback(){
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        try {
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    camera.takePicture(null,null, pictureCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the JPEG bytes from takePicture. The first createOutputFile call only confirms the
     * folder exists or can be made; saveImage calls it again and works on that fresh path. On a
     * failed save a toast is shown and the screen exits as cancelled.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (createOutputFile() == null) {
                return;
            }
            else {

                if (!saveImage(data)) {
                    Toast.makeText(appContext, getString(R.string.cannot_load_image), Toast.LENGTH_SHORT).show();
                    CameraActivity.this.onBackPressed();
                } else {
                    // Both lists are replaced by the single new photo, discarding any photos the
                    // caller passed in.
                    selectedPhotos.clear();
                    imagePaths.clear();
                    selectedPhotos.add(new SelectedPhoto(photoPath, "", photoPath));
                    imagePaths.add(photoPath);

                    int heightFactor = screenHeight - windowTop - (screenWidth * 3 / 20) - screenWidth;

                    Intent intent;
                    // Request 1501 returns the photo to the caller, with path and originalPath
                    // naming the same file.
                    if(requestCode==1501){
                        intent = new Intent();
                        intent.putExtra("path", photoPath);
                        intent.putExtra("originalPath", photoPath);
                        intent.putExtra("source", "CheckIn");
                        intent.putExtra("selectedPhotos", selectedPhotos);
                        intent.putExtra("imagePaths", imagePaths);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    // Request 2331 opens FilterPhotosActivity with plain startActivity and does
                    // not finish this screen. With any code other than 1501 and 2331 the photo is
                    // saved and registered, nothing else happens, and the capture button stays
                    // disabled.
                    if (CameraActivity.this.requestCode == 2331) {
                        // Pass image path to filters
                        intent = new Intent(CameraActivity.this, FilterPhotosActivity.class);
                        intent.putExtra("Source", "CameraActivity");
                        intent.putExtra("imagePaths", imagePaths);
                        intent.putExtra("selectedPhotos", selectedPhotos);

                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    }

                }
            }
        }
    };

    /**
     * Activity-level PictureCallback that only re-applies cameraParameters; the takePicture calls
     * in this class pass pictureCallback instead.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        camera.setParameters(cameraParameters);
    }

    /**
     * Builds the next capture path in a fixed folder under the public Pictures directory and
     * stores the title, file name, path and timestamp in fields that saveImage uses for the
     * MediaStore row. Returns null only when the folder is missing and cannot be created. Names
     * have one-second resolution, so two captures in the same second share a file and the later
     * write replaces the earlier one.
     */
    final File createOutputFile() {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Brightcrumb");

        if(!storageDir.exists() && !storageDir.mkdirs()) {
            return null;
        }
        // Create an image file name
        photoTakenTime = System.currentTimeMillis();
        Date date = new Date(photoTakenTime);
        photoTitle = "Camera_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
        photoFileName = photoTitle + ".jpg";

        photoPath= storageDir.getPath() + File.separator + photoFileName;
        return new File(photoPath);
    }

    /**
     * Decodes the JPEG bytes, crops them to a square, re-encodes at quality 80 into the file from
     * createOutputFile, then inserts a MediaStore row for it. Returns true only after the insert
     * and broadcast succeed, and false on any earlier failure.
     */
    final boolean saveImage(byte[] data) {
        File pictureFile;
        OutputStream os = null;
        final int[] rotate = new int[1];
        try {
            try {
                pictureFile = createOutputFile();
                // Write to external storage
                os = new FileOutputStream(pictureFile);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap preview_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // The rotation is read through CommonLib.getExifRotation from photoPath and is
                // later stored as the MediaStore ORIENTATION value.
                rotate[0] = CommonLib.getExifRotation(photoPath);
                // Landscape frames: a height-by-height square is cut starting 3/20 of the height
                // from the left, then rotated 90 degrees. For 4000x3000 the offset is 450, the
                // square spans x 450 to 3450, and the result is 3000x3000.
                if (preview_bitmap.getWidth() > preview_bitmap.getHeight()) {
                    int captureFrameSidePadding = preview_bitmap.getHeight() * 3 / 20;
                    Bitmap caputredBitmapCropped =  Bitmap.createBitmap(preview_bitmap, captureFrameSidePadding,0,preview_bitmap.getHeight(),preview_bitmap.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.preRotate(90);
                    preview_bitmap = Bitmap.createBitmap(caputredBitmapCropped, 0, 0, caputredBitmapCropped.getHeight(), caputredBitmapCropped.getHeight(), matrix, true);
                } else {
                    // Portrait frames: a width-by-width square is cut starting 3/20 of the width
                    // from the top, so 3000x4000 gives offset 450 and a 3000x3000 result.
                    int captureFrameSidePadding = preview_bitmap.getWidth() * 3 / 20;
                    preview_bitmap = Bitmap.createBitmap(preview_bitmap, 0,captureFrameSidePadding,preview_bitmap.getWidth(),preview_bitmap.getWidth());
                }
                if (preview_bitmap == null || preview_bitmap.getHeight() == 0 || preview_bitmap.getWidth() == 0) {
                    return false;
                }
                ByteArrayOutputStream bar = new ByteArrayOutputStream();
                preview_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bar);
                data = bar.toByteArray();
                os.write(data);
                os.close();
            } catch (FileNotFoundException e) {
                CommonLib.logPair("ex", e.getMessage());
                return false;
            } catch (IOException e) {
                CommonLib.logPair("ex", e.getMessage());
                return false;
            } catch (OutOfMemoryError e) {
                try {
                    closeStream(os);
                    pictureFile = new File(photoPath);
                    // Write to external storage
                    os = new FileOutputStream(pictureFile);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap preview_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                    if (preview_bitmap.getWidth() > preview_bitmap.getHeight()) {
                        int captureFrameSidePadding = preview_bitmap.getHeight() * 3 / 20;
                        Bitmap caputredBitmapCropped =  Bitmap.createBitmap(preview_bitmap, captureFrameSidePadding,0,preview_bitmap.getHeight(),preview_bitmap.getHeight());
                        Matrix matrix = new Matrix();
                        matrix.preRotate(90);
                        preview_bitmap = Bitmap.createBitmap(caputredBitmapCropped, 0, 0, caputredBitmapCropped.getHeight(), caputredBitmapCropped.getHeight(), matrix, true);
                    } else {
                        int captureFrameSidePadding = preview_bitmap.getWidth() * 3 / 20;
                        preview_bitmap = Bitmap.createBitmap(preview_bitmap, 0,captureFrameSidePadding,preview_bitmap.getWidth(),preview_bitmap.getWidth());
                    }
                    if (preview_bitmap == null || preview_bitmap.getHeight() == 0 || preview_bitmap.getWidth() == 0) {
                        return false;
                    }
                    ByteArrayOutputStream bar = new ByteArrayOutputStream();
                    preview_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bar);
                    os.write(bar.toByteArray());
                    rotate[0] = CommonLib.getExifRotation(photoPath);
                    os.close();

                } catch (OutOfMemoryError e2) {
                    return false;
                }
            }
        } catch (Exception e) {
            CommonLib.logPair("ex", e.getMessage());
            return false;
        } finally {
            closeStream(os);
        }

        // The saved file's length fills the MediaStore SIZE column; it stays 0 if the folder is
        // missing and cannot be created.
        long len = 0;
        try {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Brightcrumb");
            if (!storageDir.exists()) {
                if (storageDir.mkdirs()) {
                    File file = new File(storageDir, photoFileName);
                    len = file.length();
                }
            } else {
                File file = new File(storageDir, photoFileName);
                len = file.length();
            }

            ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.Media.TITLE, photoTitle);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, photoFileName);
            values.put(MediaStore.Images.Media.DATE_TAKEN, photoTakenTime);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.ORIENTATION, rotate[0]);
            values.put(MediaStore.Images.Media.DATA, photoPath);
            values.put(MediaStore.Images.Media.SIZE, len);

            // The row points at photoPath through the DATA column, and the broadcast carries the
            // new row's Uri.
            Uri uri = getContentResolver().insert(mediaStoreUri, values);
            sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
            return true;
        } catch (Exception e) {
            CommonLib.logPair("ex", e.getMessage());
        }
        return false;
    }

    /**
     * Closes without reporting, ignoring a null stream and any IOException, so it can run in
     * finally after the stream was already closed.
     */
    private void closeStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Releases the camera and hides the focus overlay when the activity leaves the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cameraTask != null) {
            // cancel(false) lets a running open finish; AsyncTask then calls onCancelled instead
            // of onPostExecute, which releases that camera rather than installing it.
            cameraTask.cancel(false);
            cameraTask = null;
        }
        releaseCamera();
        ((ImageView)findViewById(R.id.camera_overlay_rectangle)).setVisibility(View.GONE);
    }

    /**
     * Opens the camera on the thread pool and configures it on the main thread. Each instance
     * records itself in cameraTask, and the retry dialogs start fresh instances.
     */
    class GetCameraView extends AsyncTask<Void, Void, Boolean> {
        private Camera openedCamera;

        @Override
        protected void onPreExecute() {
            cameraTask = this;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The camera is opened on a pool thread to keep the main thread free. The result
                // is handed to the camera field in onPostExecute.
                openedCamera = CommonLib.openCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (openedCamera != null);
        }

        @Override
        protected void onCancelled(Boolean isCameraOpened) {
            // Runs in place of onPostExecute after cancel, so a camera opened after onPause is
            // released rather than kept.
            if (openedCamera != null) {
                openedCamera.release();
                openedCamera = null;
            }
        }

        @Override
        protected void onPostExecute(Boolean isCameraOpened) {
            if (isCameraOpened) {
                camera = openedCamera;
                try {
                    if (camera != null) {
                        surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surface_view);

                        cameraParameters = camera.getParameters();
                        pictureSize = cameraParameters.getPictureSize();
                        List<Camera.Size> sizes =cameraParameters.getSupportedPictureSizes();

                        // Searches for the smallest-area supported size that passes the thresholds
                        // below; if none passes, pictureSize keeps the camera's current setting.
                        int resultSize = Integer.MAX_VALUE;
                        for (Camera.Size size : sizes) {
                            float aspectRatio = 1;
                            if (CameraActivity.this.screenWidth > 0 && CameraActivity.this.screenHeight > 0) {
                                // Both operands are ints, so the ratio is truncated before
                                // becoming a float: 1920/1080 gives 1, leaving the height
                                // threshold at CommonLib.connectTimeoutMs.
                                aspectRatio = CameraActivity.this.screenHeight / CameraActivity.this.screenWidth;
                            }

                            if (size.height > CommonLib.connectTimeoutMs / aspectRatio && size.width > CommonLib.readTimeoutMs && (size.height * size.width) < resultSize) {
                                // Near-square sizes are skipped: on a 1080 px screen the sides
                                // must differ by more than 162, so 1280x1200 (difference 80) is
                                // rejected.
                                if (Math.abs(size.width - size.height) > screenWidth * 3 / 20) {
                                    resultSize = size.height * size.width;
                                    pictureSize = size;
                                }
                            }
                        }
                        // The final size comes from CameraSurfaceView.getOptimalPreviewSize over
                        // the same supported list, given the width-to-height ratio of the size
                        // just picked.
                        pictureSize = surfaceView.getOptimalPreviewSize(sizes, ((double) pictureSize.width / pictureSize.height));
                        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);

                        // The icon text saved in onResume restores the last chosen mode; any other
                        // text leaves the camera's flash setting as it is.
                        if (flashIconText.equals("{")) {
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        } else if (flashIconText.equals("4")) {
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        } else if (flashIconText.equals("8")) {
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                        camera.setParameters(cameraParameters);

                        pictureHeight = pictureSize.height;
                        pictureWidth = pictureSize.width;

                        FrameLayout previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
                        surfaceView.initializeSurface(camera);
                        surfaceView.setClickable(true);
                        surfaceView.setOnTouchListener(CameraActivity.this);

                        // Preview height keeps the picture's width-to-height ratio across the
                        // screen width: a 1920x1080 picture on a 1080 px screen gives 1920.
                        double height = ((double) (pictureWidth) / pictureHeight) * screenWidth;
                        previewHeight = (int) Math.round(height);

                        previewContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, previewHeight));

                        // The capture button becomes usable only here, once the camera is
                        // configured.
                        captureButton = findViewById(R.id.circle_capture);
                        captureButton.setOnClickListener(CameraActivity.this);
                        captureButton.setEnabled(true);

                    } else {
                        AlertDialog.Builder cameraNotAvailable = new AlertDialog.Builder(CameraActivity.this);
                        cameraNotAvailable.setTitle(getResources().getString(R.string.alert))
                                .setMessage(getResources().getString(R.string.camera_not_available))
                                .setCancelable(true)
                                .setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        new GetCameraView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                })
                                .setOnCancelListener(
                                        new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                CameraActivity.this.onBackPressed();
                                            }
                                        });
                        cameraNotAvailable.create();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertDialog.Builder cameraNotAvailable = new AlertDialog.Builder(CameraActivity.this);
                    cameraNotAvailable.setTitle(getResources().getString(R.string.alert))
                            .setMessage(getResources().getString(R.string.camera_not_available))
                            .setCancelable(true)
                            .setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    new GetCameraView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            })
                            .setOnCancelListener(
                                    new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            CameraActivity.this.onBackPressed();
                                        }
                                    });
                    cameraNotAvailable.show();
                }

            } else {
                AlertDialog.Builder cameraNotAvailable = new AlertDialog.Builder(CameraActivity.this);
                cameraNotAvailable.setTitle(getResources().getString(R.string.alert))
                        .setMessage(getResources().getString(R.string.camera_not_available))
                        .setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new GetCameraView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        })
                        .setOnCancelListener(
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        CameraActivity.this.onBackPressed();
                                    }
                                });
                cameraNotAvailable.show();
            }
        }
    }

    /**
     * Releases the camera and then the surface; the surface is released only while a camera is
     * held, and both fields are nulled so takePhoto and onTouch find no camera.
     */
    private void releaseCamera() {
        if (camera != null){
            camera.release();
            if(surfaceView != null) {
                surfaceView.release();
                surfaceView = null;
            }
            camera = null;
        }
    }

    /**
     * Tap-to-focus for cameras with focus areas: the overlay is placed 100 px up and left of the
     * touch, autofocus runs, and the overlay turns green on success or red on failure, then hides
     * after 500 ms. The touch position only places the overlay; no focus area is passed to the
     * camera. Returns false so the event is not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final float x = event.getX();
            final float y = event.getY();


            if(cameraParameters != null && cameraParameters.getMaxNumFocusAreas() > 0){
                final ImageView overlayView = (ImageView) findViewById(R.id.camera_overlay_rectangle);
                if (camera != null && overlayView != null) {
                    overlayView.setX(x - 100);
                    overlayView.setY(y - 100);
                    overlayView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_overlay));
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.bringToFront();
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && surfaceView != null){
                        surfaceView.invalidate();
                    }
                    try {
                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (overlayView != null) {
                                                overlayView.setImageDrawable(ContextCompat.getDrawable(CameraActivity.this, R.drawable.camera_overlay_green));
                                                (new Handler()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        overlayView.setVisibility(View.GONE);
                                                    }
                                                }, 500);
                                            }
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (overlayView != null) {
                                                overlayView.setImageDrawable(ContextCompat.getDrawable(CameraActivity.this, R.drawable.camera_overlay_red));
                                                (new Handler()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        overlayView.setVisibility(View.GONE);
                                                    }
                                                }, 500);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }
        }
        return false;
    }

}
