/*
 * Binds one selected photo to a list cell by showing a downsampled thumbnail, wiring the remove
 * and edit taps, and keeping the caption field in step with the photo list. It reaches everything
 * through the owning adapter, which exposes the hosting activity and its shared list. Editing
 * records the cell's position in the activity's selectedIndex before launching
 * ImageFiltersActivity with request code 1, and onActivityResult later reads that index to store
 * the new image path. Removal is handed to the adapter, which changes the activity's list.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.EditTexts.EditTextStandard;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.userModals.SelectedPhoto;

class FilterGridCellHolder extends RecyclerView.ViewHolder {

    final PhotosFilterAdapter adapter;
    ImageView gridImage;
    EditTextStandard captionEdit;
    IconFont editIcon;
    IconFont removeIcon;
    View overlay;
    TextWatcher captionWatcher;

    public FilterGridCellHolder(PhotosFilterAdapter adapter2, View convertView) {
        super(convertView);
        adapter = adapter2;
        gridImage = (ImageView) convertView.findViewById(R.id.filter_grid_cell_image);
        captionEdit = (EditTextStandard) convertView.findViewById(R.id.filter_grid_cell_caption);
        // The hint does not depend on the position, so it is set once per holder rather than on
        // every bind.
        captionEdit.setHint(adapter.activity.getResources().getString(R.string.edittext_caption));
        editIcon = (IconFont) convertView.findViewById(R.id.image_edit);
        removeIcon = (IconFont) convertView.findViewById(R.id.remove_image);
        overlay = convertView.findViewById(R.id.overlay);
        // The colour passed has zero alpha, so the overlay draws nothing at rest and only adds the
        // touch effect over the image.
        ViewUtils.applyFadeTouchBackground(overlay, 0x00ffffff, adapter.context);
    }

    public void bindPhoto(final int position) {

        final SelectedPhoto photo = adapter.photos.get(position);
        // Clearing first means a recycled cell shows no picture, not the previous row's photo, if
        // decoding returns null for an unreadable path.
        gridImage.setImageBitmap(null);
        // Both decode bounds use the same height dimension, so sampling targets a square box whose
        // side matches the cell's height.
        if (adapter.activity.useSmallImages) {
            gridImage.getLayoutParams().height = (int) adapter.activity.getResources().getDimension(R.dimen.landing_item_image_height_small);
            gridImage.setImageBitmap(FilterPhotosActivity.decodeSampledBitmap(photo.getImagePath(), (int) adapter.activity.getResources().getDimension(R.dimen.landing_item_image_height_small), (int) adapter.activity.getResources().getDimension(R.dimen.landing_item_image_height_small)));
        } else {
            gridImage.getLayoutParams().height = (int) adapter.activity.getResources().getDimension(R.dimen.landing_item_image_height);
            gridImage.setImageBitmap(FilterPhotosActivity.decodeSampledBitmap(photo.getImagePath(), (int) adapter.activity.getResources().getDimension(R.dimen.landing_item_image_height), (int) adapter.activity.getResources().getDimension(R.dimen.landing_item_image_height)));
        }

        // Listeners are set again on every bind so that they capture the position this holder now
        // shows.
        removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.removePhoto(position);
            }
        });

        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must happen before the editor starts, because onActivityResult uses
                // selectedIndex to choose which photo gets the returned path.
                adapter.activity.selectedIndex = position;
                Intent editPhotoIntent = new Intent(adapter.activity, ImageFiltersActivity.class);
                // The editor receives the photo's source path rather than the image path shown in
                // the thumbnail.
                editPhotoIntent.putExtra("path", photo.getSourcePath());
                adapter.activity.startActivityForResult(editPhotoIntent, 1);
            }
        });

        // Tapping anywhere on the image overlay does the same as the edit icon.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.activity.selectedIndex = position;
                Intent editPhotoIntent = new Intent(adapter.activity, ImageFiltersActivity.class);
                editPhotoIntent.putExtra("path", photo.getSourcePath());
                adapter.activity.startActivityForResult(editPhotoIntent, 1);
            }
        });

        // The previous watcher is detached before setText. Otherwise setText would fire it and
        // write this photo's caption into the position the holder showed before, and watchers
        // would pile up on a reused field.
        if (captionWatcher != null) {
            captionEdit.removeTextChangedListener(captionWatcher);
        }
        // The text is filled in before the new watcher is attached, so loading the caption does
        // not write it back.
        captionEdit.setText(photo.getCaption());
        captionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke is written into the activity's list, which is the same list the
                // adapter reads.
                adapter.activity.selectedPhotos.get(position).setCaption(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        captionEdit.addTextChangedListener(captionWatcher);
    }

}
