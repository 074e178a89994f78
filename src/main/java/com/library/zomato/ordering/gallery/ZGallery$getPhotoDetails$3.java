package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;

/** Retry on a page whose photo failed to load: asks for the same photo again. */
class ZGallery$getPhotoDetails$3 implements View.OnClickListener {
    final ZGallery$getPhotoDetails task;

    ZGallery$getPhotoDetails$3(ZGallery$getPhotoDetails task) {
        this.task = task;
    }

    public void onClick(View v) {
        task.photoLayout.findViewById(R.id.zphoto_no_data_container).setVisibility(View.GONE);
        task.photoLayout.findViewById(R.id.zphoto_progress_container).setVisibility(View.VISIBLE);
        new ZGallery$getPhotoDetails(task.gallery).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                Integer.valueOf(task.position), task.photoId, task.photoLayout);
    }
}
