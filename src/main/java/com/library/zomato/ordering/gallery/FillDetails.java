/*
 * Reads the photo once in onCreate into a field that the save listener reads later. Without a
 * photo, the screen closes before any view is wired up.
 */
package com.library.zomato.ordering.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.ZPhotoDetails;

/**
 * Edits the caption of the user's own photo (extra "edit_photo"): saving sends it with the photo's
 * restaurant and tagged users through UploadManager.editPhoto, whose result ZGallery shows.
 */
public class FillDetails extends Activity {

    private ZPhotoDetails photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordering_fill_details);
        photo = (ZPhotoDetails) getIntent().getSerializableExtra("edit_photo");
        // The return keeps onCreate from reaching findViewById and the listener with no photo.
        if (photo == null) {
            finish();
            return;
        }
        final EditText caption = (EditText) findViewById(R.id.fill_details_caption);
        caption.setText(photo.getCaption());
        findViewById(R.id.fill_details_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is sent as the restaurant id when the photo has no restaurant.
                int resId = photo.getRestaurant() != null ? photo.getRestaurant().getId() : 0;
                // Only the map's keys are sent, comma-joined: keys a and b give "a,b", and no tags
                // give "".
                String withTags = photo.getTagWithMap() != null ? TextUtils.join(",", photo.getTagWithMap().keySet()) : "";
                UploadManager.editPhoto(photo.getId(), caption.getText().toString(), resId, withTags);
                // Closes at once, without waiting for the edit's result.
                finish();
            }
        });
    }
}
