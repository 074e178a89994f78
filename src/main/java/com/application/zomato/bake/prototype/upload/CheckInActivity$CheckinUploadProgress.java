package com.application.zomato.bake.prototype.upload;

import android.widget.Toast;

import com.restwla.app.R;
import com.zomato.ui.android.ProgressView.ZProgressView;

/**
 * Fades the upload progress view in and out. Its state depends on the activity's uploadFinished
 * flag.
 */
class CheckInActivity$CheckinUploadProgress
{

    /**
     * Hides the progress view once the upload has finished
     */
    public void hideProgress()
    {
        // Nothing happens while uploadFinished is false.
        if(activity.uploadFinished)
            progressView.animate().alpha(0.0F).setDuration(70L).start();
    }

    /**
     * displays the progress view
     */
    public void showProgress()
    {
        // After a 300 ms delay, it fades in over 300 ms, so a very quick result may never show it.
        progressView.animate().alpha(1.0F).setStartDelay(300L).setDuration(300L).start();
    }

    /**
     * shows a toast message if upload not finished
     */
    public void showMessage(String s)
    {
        // The fade-out always runs; the toast appears only before the upload finishes.
        progressView.animate().alpha(0.0F).setDuration(70L).start();
        if(!activity.uploadFinished)
            Toast.makeText(activity.getBaseContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * shows the no content message if upload not finished
     */
    public void showNoContentMessage()
    {
        if(!activity.uploadFinished)
            showMessage(activity.getString(R.string.emptycases_no_content));
    }

    final CheckInActivity activity;
    private ZProgressView progressView;

    public CheckInActivity$CheckinUploadProgress(CheckInActivity activity)
    {
        this.activity = activity;
        progressView = (ZProgressView)activity.findViewById(R.id.checkin_progress_view);
        // Starts fully transparent, so it shows only after showProgress.
        progressView.setAlpha(0.0F);
    }
}
