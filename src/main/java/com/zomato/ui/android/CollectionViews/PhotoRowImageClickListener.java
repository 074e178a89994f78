package com.zomato.ui.android.CollectionViews;

import android.view.View;

// Reports a click on the first image of a photo row to the row's listener.
class PhotoRowImageClickListener implements View.OnClickListener {
    /**
     * Both fields must be set before any click; a null photoRow throws NullPointerException.
     */
    int position;
    ZPhotoRow photoRow;

    @Override
    public void onClick(View v) {
        if (this.photoRow.listener != null) {
            this.photoRow.listener.onPhotoClick(this.position, this.photoRow.viewHolder.image1);
        }
    }
}
