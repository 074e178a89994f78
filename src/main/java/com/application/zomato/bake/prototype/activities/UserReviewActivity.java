/*
 * Shows one of the user's reviews, which arrives in the launching intent as a Serializable under
 * "extra_myfeedback". The user can open its photos full screen, edit it or delete it after a
 * confirmation. onCreate injects dependencies and reads the review, then runs setupViews before
 * bindReview, because bindReview uses the snippet and click targets that setupViews looks up. The
 * restaurant is loaded asynchronously through GlobalData into a field that deleteReview later
 * reads for its id. Deletion posts through PostFeedback to deleteCallback, which shows a toast and
 * finishes; finish adds a slide transition to every exit.
 */
package com.application.zomato.bake.prototype.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.data.asynctasks.PostFeedback;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.Snippets.ReviewSnippet;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;
import com.zomato.zdatakit.restaurantModals.ManagementComment;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.util.ArrayList;

import javax.inject.Inject;

public class UserReviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ReviewSnippet reviewSnippet;
    private int userId;
    private ArrayList<ReviewDetails> reviewList;

    /**
     * Padding and margins below are one twentieth of this width; for example, a 1080 px display
     * gives 54 px.
     */
    int screenWidth;
    @Inject PostWrapper postWrapper;
    Toolbar toolbar;
    private ActivityComponent activityComponent;
    /**
     * The review being shown; the same object is handed to the editor and to the delete request.
     */
    ReviewDetails review;
    /**
     * Stays null until the GlobalData load callback in onCreate assigns it.
     */
    Restaurant restaurant;
    /**
     * The last long-pressed photo thumbnail, which is dimmed to 0.8 alpha while the full-screen
     * viewer opens and restored by fadeInThumbnail on resume.
     */
    View thumbnailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component is created and injected before the layout is inflated, and
        // getSystemService hands it out to anything that asks for it by name.
        activityComponent = ActivityComponent.Initializer.create(this);
        activityComponent.inject(this);
        setContentView(R.layout.activity_user_review);


        Bundle extras = getIntent().getExtras();
        review = (ReviewDetails) extras.getSerializable("extra_myfeedback");

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // Falls back to -2147483647 when no "uid" preference is stored.
        userId = PreferencesManager.getInt("uid", -2147483647);

        setupToolbar();

        setupViews();

        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                restaurant = GlobalData.getInstance().getRestaurant();
            }
        });

        bindReview();
    }

    /**
     * When Injector.matchesName reports that the name matches ActivityComponent, this activity's
     * own component is returned, so code holding this context can look it up; any other name goes
     * to the normal system lookup.
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        if (Injector.matchesName(name, ActivityComponent.class)) {
            return activityComponent;
        }
        return super.getSystemService(name);
    }

    private void setupToolbar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);
        // The title is hidden and the up arrow is shown; onOptionsItemSelected handles a tap on
        // that arrow as a back press.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Built in setupViews, where its constructor hides the error and progress views.
     */
    private LoadingAndErrorHelper loadingHelper;

    private void setupViews() {
        // The scroll view stays hidden until bindReview has filled it and shows it again as its
        // last step.
        findViewById(R.id.review_scroll_view).setVisibility(View.INVISIBLE);
        reviewList = new ArrayList<>();
        loadingHelper = new LoadingAndErrorHelper(this);
        reviewSnippet = (ReviewSnippet) findViewById(R.id.review);
        reviewSnippet.setVisibility(View.INVISIBLE);
        // Both menu views get a fade touch background and route their clicks to this activity's
        // onClick.
        ViewUtils.applyFadeTouchBackground(findViewById(R.id.menu_edit), 0xffffff, this);
        ViewUtils.applyFadeTouchBackground(findViewById(R.id.menu_delete), 0xffffff, this);
        findViewById(R.id.menu_delete).setOnClickListener(this);
        findViewById(R.id.menu_edit).setOnClickListener(this);
    }

    private void bindReview() {
        reviewSnippet.bind(review, null);
        reviewSnippet.setVisibility(View.VISIBLE);
        reviewSnippet.setOnReviewImageClickListener(new OnGridPhotoClickListener() {
            @Override
            public void onPhotoClick(int position, View thumbnail) {

            }

            // A long press opens FullScreenPhotoActivity with every photo of the review wrapped as
            // a parcelable, the pressed index, and the thumbnail's position and size, so the
            // viewer can start its animation from the thumbnail.
            @Override
            public void onPhotoLongClick(int position, View thumbnail) {
                Intent intent = new Intent(UserReviewActivity.this.getBaseContext(),
                        FullScreenPhotoActivity.class);
                intent.putExtra("restaurant_id", review.getRestaurant().getId());
                ArrayList<ZPhotoDetails> reviewPhotos = review.getReview().getPhotos();
                ArrayList<ZPhotoDetailParcelable> photoParcelables = new ArrayList<>();
                for (ZPhotoDetails detail : reviewPhotos) {
                    photoParcelables.add(new ZPhotoDetailParcelable(detail));
                }
                intent.putParcelableArrayListExtra("photo_details", photoParcelables);
                intent.putExtra("photo_index", position);

                int[] pos = new int[2];
                thumbnail.getLocationInWindow(pos);
                thumbnail.animate().alpha(0.8f).setDuration(200).start();
                UserReviewActivity.this.thumbnailView = thumbnail;

                intent.putExtra("thumbX", (float)pos[0]);
                // Below Lollipop the status bar height is subtracted from the thumbnail's y; for
                // example, y 400 with a 24 px bar gives 376. From Lollipop on, the offset is 0.
                float statusBarOffset = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP ? CommonLib.getStatusBarHeight(UserReviewActivity.this, true) : 0;

                intent.putExtra("thumbY", pos[1] - statusBarOffset);
                intent.putExtra("thumbWidth", thumbnail.getMeasuredWidth());
                intent.putExtra("thumbHeight", thumbnail.getMeasuredHeight());
                // Zoom is requested only when the thumbnail's top lies below the toolbar: toolbar
                // height plus status bar height plus toolbar translation. With 56, 24 and 0, a top
                // of 90 gives true and a top of 70 gives false.
                intent.putExtra("zoom_animate", pos[1] > toolbar.getMeasuredHeight() + CommonLib.getStatusBarHeight(UserReviewActivity.this, true) + toolbar.getTranslationY());
                intent.putExtra("mode_ordinal", 5);
                startActivity(intent);
            }
        });
        // The management-reply area is touched only when the review has a body. A non-empty
        // comment list shows the reply container and fills it; an empty list hides the reply block
        // and its separator.
        if(review.getReview()!=null){

            if(review.getManagementResponse().getComments().size() != 0) {
                findViewById(R.id.management_response_container).setVisibility(View.VISIBLE);
                showManagementResponse(review, (LinearLayout)findViewById(R.id.management_subcontainer));
            }else {
                findViewById(R.id.management_subcontainer).setVisibility(View.GONE);
                findViewById(R.id.review_reply_separator).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.review_scroll_view).setVisibility(View.VISIBLE);
    }

    /**
     * Fills the reply views from the first management comment only. The header is the commenter's
     * name plus a colon when the comment's user id equals the review author's user key; otherwise
     * it is the generic management_response string. Any exception while filling is caught and
     * printed.
     */
    private void showManagementResponse(final ReviewDetails reviewObj, final LinearLayout view){
        ArrayList<ManagementComment> tempList = new ArrayList<>(reviewObj.getManagementResponse().getComments());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins(screenWidth/20, 0, screenWidth/20, 0);

        // The reply views are looked up inside the container found in the passed layout, not in
        // the whole activity.
        LinearLayout container = (LinearLayout)view.findViewById(R.id.management_response_container);

        container.findViewById(R.id.zreview_userManagementResponse).setPadding(screenWidth/20, screenWidth/20, screenWidth/20, 0);
        container.findViewById(R.id.zreview_managementResponse).setPadding((screenWidth/20), 0, (screenWidth/20) , 0);
        container.findViewById(R.id.zreview_management_response_readmore).setPadding(screenWidth/20,0,screenWidth/20, (screenWidth/20));

        try{
            ((TextView)((container.findViewById(R.id.zreview_managementResponse)))).setVisibility(View.VISIBLE);
            ((TextView)((container.findViewById(R.id.zreview_userManagementResponse)))).setVisibility(View.VISIBLE);
            // bindReview calls this only when the list is non-empty, so index 0 exists on that
            // path.
            ManagementComment responseObject = tempList.get(0);
            final String responseText = responseObject.getText();
            String responseUserName = responseObject.getUserName();
            final String fullResponseText = responseText;
            if(responseObject.getUserId() == reviewObj.getUser().getUserKey()) {
                ((TextView) container.findViewById(R.id.zreview_userManagementResponse)).setText(responseUserName + ":");
                CommonLib.logPair("IndiR", "User NAme");
            }else {
                ((TextView) container.findViewById(R.id.zreview_userManagementResponse)).setText(getResources().getString(R.string.management_response));
                CommonLib.logPair("IndiR", "Man");
            }
            ((TextView)container.findViewById(R.id.zreview_managementResponse)).setText(responseText.substring(0, Math.min(responseText.length(), 200)));
            // A 250-character reply is replaced by its first 200 characters plus "...", and the
            // read-more label appears under it.
            if(responseText.length()>200){
                ((TextView)container.findViewById(R.id.zreview_managementResponse)).setText(responseText.substring(0, 200)+"...");
                ((TextView)container.findViewById(R.id.zreview_management_response_readmore)).setVisibility(View.VISIBLE);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A visible read-more label marks the collapsed state: a tap then shows
                        // the full text, hides the label and adds bottom padding. Otherwise the
                        // tap collapses the text back to 200 characters plus "..." and shows the
                        // label again.
                        if(v.findViewById(R.id.zreview_management_response_readmore).getVisibility() == View.VISIBLE){
                            ((TextView) v.findViewById(R.id.zreview_managementResponse)).setText(responseText);
                            ((TextView) v.findViewById(R.id.zreview_management_response_readmore)).setVisibility(View.GONE);
                            ((TextView)v.findViewById(R.id.zreview_managementResponse)).setPadding((screenWidth/20), 0, (screenWidth/20) , screenWidth/20);
                        }else{
                            ((TextView)v.findViewById(R.id.zreview_managementResponse)).setText(fullResponseText.substring(0, 200)+"...");
                            ((TextView)v.findViewById(R.id.zreview_management_response_readmore)).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else{
                (container.findViewById(R.id.zreview_managementResponse)).setPadding((screenWidth/20), 0, (screenWidth/20) , screenWidth/20);
            }
        }catch (Exception e){
            // Whatever was set before the failure stays on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the edit and delete views registered in setupViews route their clicks here; other
        // ids are ignored.
        switch (v.getId()){
            case R.id.menu_edit:{
                editReview();
                break;
            }
            case R.id.menu_delete:{
                confirmDelete(review);
                break;
            }
        }
    }

    /**
     * Opens WriteFeedbackActivity in edit mode with this review and finishes this screen, so
     * pressing back in the editor does not return here.
     */
    public void editReview() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(WriteFeedbackActivity.reviewExtraKey, review);
        bundle.putBoolean(WriteFeedbackActivity.fromEditExtraKey, true);
        Intent intent = new Intent(this, WriteFeedbackActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the review body and the restaurant id from the loaded restaurant to PostFeedback with
     * the mode argument 3, and the result goes to deleteCallback.
     */
    final void deleteReview(ReviewDetails rObj) {
        PostFeedback pFObj = new PostFeedback(this, rObj.getReview(), restaurant.getId(), 3);
        pFObj.execute2(deleteCallback);
    }

    /**
     * Success and failure each show a toast and close the screen; only success also sets
     * GlobalData's paused flag to true.
     */
    private ZAsyncCallback deleteCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult result) {
            GlobalData.getInstance().setPaused(true);
            String successString = getResources().getString(R.string.feedback_delete_success);
            Toast.makeText(UserReviewActivity.this.getBaseContext(), successString, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(ZError error) {
            Toast.makeText(UserReviewActivity.this.getBaseContext(), getResources().getString(R.string.feedback_delete_failure), Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * The dialog cannot be cancelled from outside, so only its buttons close it; Yes deletes the
     * review and No just dismisses the dialog.
     */
    private void confirmDelete(final ReviewDetails rObj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.review_delete_ask)
                .setCancelable(false)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteReview(rObj);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Loading Help
    class LoadingAndErrorHelper {

        private TextView errorLabel;

        private ZProgressView progressView;

        private View errorView;

        /**
         * The error and progress views are made fully transparent rather than gone, so they keep
         * their place in the layout.
         */
        public LoadingAndErrorHelper(UserReviewActivity activity) {
            errorView = activity.findViewById(R.id.reviews_error_house);
            errorLabel = (TextView) activity.findViewById(R.id.reviews_error_label);
            progressView = (ZProgressView) activity.findViewById(R.id.reviews_progress_view);

            errorView.setAlpha(0.0f);
            progressView.setAlpha(0.0f);
        }
    }

    // ----- Menu Handling ----- //

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Because every exit path calls finish, including editing and both delete outcomes, each one
     * plays the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    /**
     * Returning from the full-screen viewer brings the dimmed thumbnail back to full opacity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fadeInThumbnail();
    }

    void fadeInThumbnail() {
        try {
            // thumbnailView is null until a photo has been long-pressed, and in that case nothing
            // is animated.
            if (thumbnailView != null)
                thumbnailView.animate().alpha(1.0f).setDuration(200).start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
