/*
 * Shows the photos picked on an earlier screen as a vertical list where each can be captioned,
 * filtered or removed, and hands them to a shared uploader when Done is tapped. onCreate reads the
 * photo list from the intent extras only when Source is SelectPicture or CameraActivity, then
 * builds the toolbar and the list. The adapter and cell holders change this activity's
 * selectedPhotos and selectedIndex directly. Filter edits come back through onActivityResult with
 * request code 1. Upload results arrive through an UploadCallback that is registered with
 * GlobalData when the upload starts and removed in finish.
 */
package com.application.zomato.bake.prototype.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.application.zomato.bake.prototype.customUI.animators.ScaleInAnimator;
import com.application.zomato.bake.prototype.data.asynctasks.UploadPhoto;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.userModals.SelectedPhoto;
import com.zomato.zdatakit.userModals.UploadObject;

import java.util.ArrayList;

public class FilterPhotosActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed as the count argument when UploadCallback retries an upload.
     */
    int photoCount;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so removals and caption edits made there land here.
     */
    ArrayList<SelectedPhoto> selectedPhotos = new ArrayList<>();
    /**
     * Index of the photo being filtered. Cell holders set it just before launching the editor.
     */
    int selectedIndex = Integer.MIN_VALUE + 1;
    /**
     * Cell holders read this to pick the small or regular thumbnail height.
     */
    boolean useSmallImages = false;
    private View postPhotosButton;
    private RecyclerView photosRecyclerView;
    private PhotosFilterAdapter photosAdapter;
    UploadPhoto photoUploader;
    /**
     * One instance is kept so that the same object can be added to GlobalData and later removed
     * from it.
     */
    ZAsyncCallback uploadCallback = new UploadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_photos);

        Bundle dataBundle = getIntent().getExtras();

        if (dataBundle != null) {

            // The null check avoids a NullPointerException on equals when Source is absent. Both
            // lists keep their empty defaults when the extras lack them.
            if (dataBundle.getString("Source") != null) {
                if (dataBundle.getString("Source").equals("SelectPicture") || dataBundle.getString("Source").equals("CameraActivity")) {

                    if (dataBundle.get("imagePaths") != null) {
                        imagePaths = (ArrayList) dataBundle.get("imagePaths");
                    }
                    if (dataBundle.getSerializable("selectedPhotos") != null) {
                        selectedPhotos = (ArrayList) dataBundle.getSerializable("selectedPhotos");
                    }
                }
            }
        }

        initToolbar();
        initPhotosList();
    }

    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        // With exactly one photo, the header switches to the singular post-photo text.
        if (selectedPhotos.size() == 1) {
            ZTextView zTextView = (ZTextView) toolbar.findViewById(R.id.post_header_text);
            zTextView.setText(getResources().getString(R.string.post_photo));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initPhotosList() {

        postPhotosButton = findViewById(R.id.post_photos_button);
        ((TextView) postPhotosButton.findViewById(R.id.title_text_view)).setText(getString(R.string.done));
        postPhotosButton.findViewById(R.id.popout_indicator_view).setVisibility(View.GONE);
        ViewUtils.applyFadeTouchBackground(postPhotosButton, ContextCompat.getColor(this, R.color.color_accent), this);
        postPhotosButton.setOnClickListener(this);

        photosRecyclerView = (RecyclerView) findViewById(R.id.photos_filter_rcview);
        photosRecyclerView.setItemAnimator(new ScaleInAnimator(new OvershootInterpolator(1f)));
        gridLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The list is shown as a single vertical column, which matches the regular-size thumbnails
        // chosen by setting useSmallImages to false.
        photosRecyclerView.setLayoutManager(linearLayoutManager);
        useSmallImages = false;
        // The adapter gets this same selectedPhotos instance, not a copy.
        photosAdapter = new PhotosFilterAdapter(this, this, selectedPhotos);
        photosRecyclerView.setAdapter(photosAdapter);
        photosAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.post_photos_button:

                // With at least one photo, GlobalData is marked dirty and the upload starts before
                // the screen closes. With none, the screen simply closes.
                if (selectedPhotos.size() > 0) {
                    GlobalData.getInstance().dirty = true;
                    uploadPhotos();
                    finish();
                } else {
                    finish();
                }

                break;
            default:
                break;
        }
    }

    private void uploadPhotos() {

        // The callback is registered before the upload is started.
        GlobalData.getInstance().addCallback(uploadCallback);

        SharedPreferences sharedPref = PreferencesManager.getPreferences();
        UploadObject uploadObject = new UploadObject();
        uploadObject.photos = selectedPhotos;
        // The type field receives the photo count, and quality receives the stored restaurant_id
        // preference, or 0 when it is unset.
        uploadObject.type = selectedPhotos.size();
        uploadObject.quality = sharedPref.getInt("restaurant_id", 0);

        GlobalData.getInstance().startUpload(uploadObject, getBaseContext());
        // UploadCallback retries through this uploader when a photo fails.
        photoUploader = GlobalData.getInstance().getPhotoUploader(getBaseContext(), uploadObject);
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, only fills outWidth and
     * outHeight. The second pass decodes pixels at the sample size computed from those dimensions,
     * so a large file is never loaded at full size.
     */
    static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    // Largest power of two that keeps both halved dimensions above the requested size.
    static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example with a 4000x3000 image and a 400x400 request: the halves are 2000x1500, and the
        // loop doubles the size to 2 (1000x750 > 400) and then to 4 (500x375, but 375 is not above
        // 400), returning 4 for a 1000x750 bitmap. A 500x300 image gives halves of 250x150 and
        // stays at 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Acts only on an empty list and does not hide the message again. title_text_view is the same
     * id that initPhotosList uses for the Done label.
     */
    public void updateEmptyState() {
        if (selectedPhotos.size() == 0) {
            ZTextView zTextView = (ZTextView) findViewById(R.id.title_text_view);
            zTextView.setText(getResources().getString(R.string.add_photos));
            findViewById(R.id.no_photos_error_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the edit launches in FilterGridCellHolder. Only the image
            // path of the photo at selectedIndex changes, and all cells are then rebound.
            if (requestCode == 1) {
                String path = data.getStringExtra("image_path");
                selectedPhotos.get(selectedIndex).setImagePath(path);
                photosAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition is called after finish so that the slide animation applies to
        // this exit.
        super.finish();
        GlobalData.getInstance().removeCallback(uploadCallback);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treats the toolbar's up arrow the same as the system back action.
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
