package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.R;

/** Retry on a page whose photos failed to load: asks for the same page of photos again. */
class ZGallery$getMultiplePhotoDetails$1 implements View.OnClickListener {
    final ZGallery$getMultiplePhotoDetails task;

    ZGallery$getMultiplePhotoDetails$1(ZGallery$getMultiplePhotoDetails task) {
        this.task = task;
    }

    public void onClick(View v) {
        task.photoLayout.findViewById(R.id.zphoto_no_data_container).setVisibility(View.GONE);
        task.photoLayout.findViewById(R.id.zphoto_progress_container).setVisibility(View.VISIBLE);
        new ZGallery$getMultiplePhotoDetails(task.gallery).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                Integer.valueOf(task.position), task.photoLayout, Integer.valueOf(task.direction), Integer.valueOf(task.count));
    }
}
