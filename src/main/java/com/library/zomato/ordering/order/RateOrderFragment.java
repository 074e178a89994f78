/*
 * Shows a screen where the user rates a delivered order with stars and, for a low rating, picks a
 * reason and types extra feedback. onActivityCreated reads the tab from the arguments or, when
 * given only a tab id, fetches it with GetTabDetails. Either way, initializeData then runs
 * setupViews, which sizes the screen from the display width and installs the rating and submit
 * listeners. The rating listener keeps mRatingValue and the feedback panel in step with the stars,
 * and the submit handler copies the chosen feedback into the fields that SubmitRating reads before
 * the activity is closed.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TextViewRegular;
import com.library.zomato.ordering.views.ZAnimationInterface;

import android.os.Handler;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * Screen to rate a delivered order
 */
public class RateOrderFragment extends ZomatoFragment implements  ZAnimationInterface {
    private Bundle mBundle;
    private AnimationUtil animLib;
    OrderSDK zapp;
    /**
     * Stays empty until it is set from the arguments or from mTab; a blank value with no tab makes
     * onActivityCreated finish the activity.
     */
    String mTabId = "";
    ZTab mTab;
    RadioGroup mFeedbackRadioGroup;
    RatingBar mRatingBar;
    /**
     * Set only by initializeData and returned by onBackPressed.
     */
    boolean pageLoaded = false;
    /**
     * Whole-star rating taken from the bar; 0 means nothing is chosen and blocks submission.
     */
    int mRatingValue = 0;
    /**
     * Text of the checked reason button, which SubmitRating maps back to a numeric id through
     * getMessageId.
     */
    String feedbackText = "";
    String otherFeedbackText = "";
    View mGetView;
    /**
     * Side of the square restaurant image, one fifth of the display width.
     */
    int mImageSize;
    Activity mActivity;
    /**
     * Display size in pixels; most paddings and sizes on this screen are fractions of width.
     */
    int width;
    int height;
    ToggleButton ratingToggle1;
    ToggleButton ratingToggle2;
    ToggleButton ratingToggle3;
    ToggleButton ratingToggle4;
    ToggleButton ratingToggle5;
    SharedPreferences prefs;
    LayoutInflater vi;
    int browserId;

    /**
     * Called to create the content view for this Fragment
     *
     * @param inflater: The LayoutInflater object that can be used to inflate
     *                any views in the fragment,
     * @param container: If non-null, this is the parent view that the fragment's
     *                 UI should be attached to.  The fragment should not add the view itself,
     *                 but this can be used to generate the LayoutParams of the view.
     *
     * @param savedInstanceState: If non-null, this fragment is being re-constructed
     *                            from a previous saved state as given here.
     * @return View to be returned
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ZUtil.ZLog("onCreateView", this.toString());

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.ordering_rate_order_fragment,
                container, false);

        // A failure in screen tracking is swallowed so that it cannot stop the view from being
        // returned.
        try{
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Rating");
        }catch (Exception e){

        }
        return view;

    }

    /**
     * Called when the fragment's activity had been created
     *                  and this fragment's view hierarchy had been ensured.
     *
     * @param savedInstanceState: (Can be null) If non-null, this fragment is being re-constructed
     *                            from a previous saved state as given here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every later view lookup goes through this view, so onCreateView must have returned the
        // inflated layout.
        mGetView = getView();
        mBundle = getArguments();
        zapp = OrderSDK.getInstance();
        mActivity=getActivity();
        // The uid and statusBarHeight values read later come from these preferences.
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings",
                Context.MODE_PRIVATE);
        browserId = prefs.getInt("uid", 0);
        animLib = new AnimationUtil(this);
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        height = mActivity.getWindowManager().getDefaultDisplay().getHeight();

        setupActionBar();
        // For example, a display 1080 px wide gives images of 216 px.
        mImageSize = width/5;
        vi = LayoutInflater.from(mActivity.getApplicationContext());

        ((ScrollView)(mGetView.findViewById(R.id.content_scroll))).setPadding(0, 0, 0, width/40);

        // A serialized tab in the arguments takes precedence over a tab id, because the branch
        // below checks mTab first.
        if(mBundle.containsKey("tab")){
            mTab = (ZTab) mBundle.getSerializable("tab");
        }

        if (mBundle.containsKey("tabId")) {
            mTabId = mBundle.getString("tabId", "");
        }

        // Set page background

        ImageView backgroundImage = (ImageView)mGetView.findViewById(R.id.rating_order_background);

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // The first decode only reads the image bounds without allocating pixels, so the
            // sample size can be chosen from them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.tour_bg, options);
            int reqWidth = width;
            int reqHeight = height;

            // Calculate inSampleSize
            options.inSampleSize = ZUtil.calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // The second decode uses that sample size and a 16-bit format; the result is then
            // scaled to half the display size and blurred before it is shown.
            options.inPreferredConfig = Bitmap.Config.RGB_565;


            // inPurgeable is set only below Lollipop, because the platform ignores it from
            // Lollipop on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                options.inPurgeable = true;

            backgroundImage.setImageBitmap(ZUtil.fastBlur(Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.tour_bg, options),
                    width/2, height/2, true),20));

        } catch (java.lang.OutOfMemoryError e) {
            // If memory runs out while decoding, the background falls back to a translucent colour
            // and a garbage collection is requested.
            backgroundImage.setBackgroundColor(getResources().getColor(R.color.ordersdk_black_trans_background));
            System.gc();
        } catch (Exception e) {
            backgroundImage.setBackgroundColor(getResources().getColor(R.color.ordersdk_black_trans_background));
            System.gc();
        }
        // If the tab was passed over

        if (mTab != null) {
            // mTabId is taken from the passed tab so that the id and the tab agree.
            mTabId = mTab.getId();
            initializeData();
        } else {
            // Fetch details for the tab
            if (mTabId != null && mTabId.trim().length() > 0) {
                // setupViews, which hides the progress container, runs only once this fetch
                // returns a tab with a non-blank id.
                new RateOrderFragment$GetTabDetails(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else{
                // With neither a tab nor a usable id there is nothing to rate, so the host
                // activity is closed.
                mActivity.finish();
            }
        }

    }

    /**
     * Hides the support action bar. A host that is not an ActionBarActivity raises a
     * ClassCastException, which is logged to Crashlytics instead of crashing.
     */
    private void setupActionBar(){
        try{
            ActionBarActivity actionBarActivity = (ActionBarActivity)mActivity;
            actionBarActivity.getSupportActionBar().hide();
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Runs once a tab is available: it swaps the progress view for the content, sizes the views
     * from the display width, wires the submit button and centres the content vertically. It calls
     * mTab.getRestaurant(), so mTab must not be null.
     */
    private void setupViews() {
        mGetView.findViewById(R.id.rating_order_progress_container).setVisibility(View.GONE);
        mGetView.findViewById(R.id.rating_order_content).setVisibility(View.VISIBLE);

        mFeedbackRadioGroup = (RadioGroup)mGetView.findViewById(R.id.rating_low_feedback_radio_group);
        mGetView.findViewById(R.id.rating_low_feedback_container).setPadding(width/20, width/15, width/20,
                width/15);
        mGetView.findViewById(R.id.feedback_header).setPadding(0, width/15, 0, width/15);
        setupRatingBar();

        mGetView.findViewById(R.id.rating_submit_container).setPadding(width/20, 0, width/20, 0);

        // The submit bar is 3/20 of the width high, for example 162 px on a 1080 px display. Each
        // setPadding call replaces the previous one, so the next line decides its final padding.
        mGetView.findViewById(R.id.rating_submit_container).getLayoutParams().height = width * 3 / 20;
        mGetView.findViewById(R.id.rating_submit_container).setPadding(0, width/20, 0, width/20);
        mGetView.findViewById(R.id.rating_submit_container).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // Clicks do nothing until a star is chosen, because the rating listener sets
                // mRatingValue to 0 when the bar is cleared.
                if(mRatingValue > 0) {

                    try {
                        otherFeedbackText = ((EditText)mGetView.findViewById(R.id.other_feedback)).getText().toString();
                        // getCheckedRadioButtonId returns -1 when nothing is checked; feedbackText
                        // then keeps its earlier value, which is empty by default.
                        if(mFeedbackRadioGroup.getCheckedRadioButtonId() > 0) {
                            if(mGetView.findViewById(mFeedbackRadioGroup.getCheckedRadioButtonId()) != null) {

                                feedbackText = ((RadioButton) mGetView.findViewById(mFeedbackRadioGroup.getCheckedRadioButtonId())).getText().toString();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The task holds this fragment and reads its fields in the background, so the
                    // fields above must be filled before it starts.
                    new RateOrderFragment$SubmitRating(RateOrderFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // Log out event to GA
                    try{
                        // Any failure while building or sending the event, such as a tab without a
                        // restaurant, is ignored.
                        ZTracker.logGAEvent(getActivity(),"Online Ordering", "RatingSubmit", "resid_"+mTab.getRestaurant().getId()+"&userId_"+prefs.getInt("uid", 0));
                    }catch (Exception e){

                    }

                    // The home activity is started and this one finished right after the task
                    // starts, without waiting for the upload; SubmitRating checks isAdded before
                    // it touches the fragment afterwards.
                    navigateToHome();
                    mActivity.finish();
                    mActivity.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
                }

            }
        });
        mGetView.findViewById(R.id.restaurant_name).setPadding(width/20, 0, width/20, width/15);
        mGetView.findViewById(R.id.enjoyed_meal_header).setPadding(width/20, width/15, width/20, width/200);
        mGetView.findViewById(R.id.rate_experience_text).setPadding(width/20,  width/200, width/20, width/15);
        RelativeLayout stuffContainer = (RelativeLayout) mGetView.findViewById(R.id.restaurant_image);

        stuffContainer.getLayoutParams().width = mImageSize;
        stuffContainer.getLayoutParams().height = mImageSize;

        ((LinearLayout.LayoutParams)stuffContainer.getLayoutParams()).setMargins(width/10, width/15,
                width/40, width/40);

        ImageView restaurantImage = (ImageView)mGetView.findViewById(R.id.restaurant_image_view);
        restaurantImage.getLayoutParams().width = mImageSize;
        restaurantImage.getLayoutParams().height = mImageSize;

        Restaurant mRestaurant=mTab.getRestaurant();
        // The image and the name are filled in only for a restaurant with a positive id.
        if(mRestaurant!= null && mRestaurant.getId() > 0) {
            setImageFromUrlOrDisk(mRestaurant.getThumbimage(),(ImageView)stuffContainer.getChildAt(0), "restaurant",mImageSize,mImageSize,false);
            ((TextView)mGetView.findViewById(R.id.restaurant_name)).setText(mRestaurant.getName());
        }

        stuffContainer = (RelativeLayout) mGetView.findViewById(R.id.restaurant_dummy_image);
        stuffContainer.getLayoutParams().width = mImageSize;
        stuffContainer.getLayoutParams().height = mImageSize;

        ((LinearLayout.LayoutParams)stuffContainer.getLayoutParams()).setMargins(width/40, width/10,
                width/15 , width/40);

        TextViewRegular restaurantNameTextView = (TextViewRegular)mGetView.findViewById(R.id.enjoyed_meal_header);
        restaurantNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
                .getDimension(R.dimen.ordersdk_size9));
        restaurantNameTextView.setSpacing(2.0f);

        // measure(0, 0) passes UNSPECIFIED specs, so each height below is the view's natural
        // height before layout.
        mGetView.findViewById(R.id.restaurant_image).measure(0, 0);
        int restaurantIconHeight = mGetView.findViewById(R.id.restaurant_image).getMeasuredHeight();

        mGetView.findViewById(R.id.restaurant_name).measure(0, 0);
        int restaurantNameHeight = mGetView.findViewById(R.id.restaurant_name).getMeasuredHeight();

        mGetView.findViewById(R.id.enjoyed_meal_header).measure(0, 0);
        int mealNameHeight = mGetView.findViewById(R.id.enjoyed_meal_header).getMeasuredHeight();

        mGetView.findViewById(R.id.rate_experience_text).measure(0, 0);
        int experienceHeight = mGetView.findViewById(R.id.rate_experience_text).getMeasuredHeight();

        mGetView.findViewById(R.id.delivery_experience_rating).measure(0, 0);
        int ratingBarHeight = mGetView.findViewById(R.id.delivery_experience_rating).getMeasuredHeight();

        int elementsHeight = restaurantIconHeight + restaurantNameHeight + mealNameHeight
                + experienceHeight + ratingBarHeight;
        // The top padding is half the space left after the status bar, the measured views and
        // width/20. For example, a height of 1920, a status bar of 72, views totalling 1000 and a
        // width of 1080 give 1920 - 72 - 1000 - 54 = 794, so the padding is 397 px. A
        // statusBarHeight that was never saved counts as 0.
        int freeSpace = height-prefs.getInt("statusBarHeight", 0) - elementsHeight - width/20;
        ((LinearLayout)mGetView.findViewById(R.id.stuff_container)).setPadding(0, freeSpace / 2, 0, 0);

    }

    /**
     * Returns to ZFragmentContainerActivity. CLEAR_TOP together with SINGLE_TOP reuses an existing
     * instance in the task and closes the activities above it, instead of stacking a new copy.
     */
    final void navigateToHome() {
        Intent intent = new Intent(mActivity.getApplicationContext(), ZFragmentContainerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Sizes the bar to the height of the empty star drawable, tints its background layer and
     * installs the listener that drives the submit button and the feedback panel.
     */
    private void setupRatingBar() {

        mGetView.findViewById(R.id.delivery_experience_rating).setPadding(width/10, width/40,
                width/10, width/40);



        mRatingBar = (RatingBar) mGetView.findViewById(R.id.order_rating_bar);

        int starHeight = mActivity.getResources().getDrawable
                (R.drawable.gold_star_empty).getMinimumHeight();

        LinearLayout.LayoutParams ratingParams = (LinearLayout.LayoutParams)
                mRatingBar.getLayoutParams();

        ratingParams.height = starHeight;
        mRatingBar.setLayoutParams(ratingParams);


        LayerDrawable stars = (LayerDrawable) mRatingBar.getProgressDrawable();
        // Layer 0 of the bar's drawable is the background behind the filled stars; SRC_ATOP tints
        // only its existing pixels.
        stars.getDrawable(0).setColorFilter(mActivity.getResources().
                getColor(R.color.ordersdk_zhl_darker), PorterDuff.Mode.SRC_ATOP);

        mGetView.findViewById(R.id.rating_submit_container).setPadding(
                width/20, 0, width/20, 0);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {

                // Truncates a fractional rating, so 3.5 stars becomes 3.
                mRatingValue = (int) rating;
                if (mGetView != null && mGetView.findViewById(R.id.rating_submit_container) != null) {

                    // Any positive rating enables submit. Below 4 the feedback panel opens, at 4
                    // or above it closes, and at 0 it closes and submit is hidden.
                    if (rating > 0) {
                        mGetView.findViewById(R.id.rating_submit_container).setVisibility(View.VISIBLE);
                        mGetView.findViewById(R.id.rating_submit_container).setBackgroundResource(R.drawable.ordersdk_greenbuttonfeedback);
                        mGetView.findViewById(R.id.rating_submit_container).setClickable(true);
                        // Below 4 stars the panel is shown and then scrolled to. The scroll is
                        // posted 100 ms later instead of running at once, so it comes after the
                        // visibility change.
                        if(rating < 4) {
                            mGetView.findViewById(R.id.rating_low_feedback_container).setVisibility(View.VISIBLE);

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    try{
                                        ((ScrollView)(mGetView.findViewById(R.id.content_scroll))).smoothScrollTo(0,
                                                ((ScrollView)(mGetView.findViewById(R.id.content_scroll))).getBottom());

                                    }catch (Exception e){

                                    }

                                }
                            }, 100);

                        }
                        else{
                            ((ScrollView)(mGetView.findViewById(R.id.content_scroll))).smoothScrollTo(0,
                                    ((ScrollView)(mGetView.findViewById(R.id.content_scroll))).getTop());

                            // The panel is hidden 100 ms after the scroll to the top begins.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    try{
                                        mGetView.findViewById(R.id.rating_low_feedback_container).setVisibility(View.GONE);

                                    }catch (Exception e){

                                    }

                                }
                            }, 100);

                        }
                    } else {
                        // When the bar is cleared to 0, the panel is collapsed only if it is still
                        // showing.
                        if (mGetView.findViewById(R.id.rating_low_feedback_container).getVisibility() != View.GONE){
                            ((ScrollView)(mGetView.findViewById(R.id.content_scroll))).smoothScrollTo(0,
                            ((ScrollView)(mGetView.findViewById(R.id.content_scroll))).getTop());

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    try{
                                        mGetView.findViewById(R.id.rating_low_feedback_container).setVisibility(View.GONE);

                                    }catch (Exception e){

                                    }

                                }
                            }, 100);


                        }
                        // INVISIBLE, unlike GONE, keeps the bar's space in the layout, and clicks
                        // are disabled as well.
                        mGetView.findViewById(R.id.rating_submit_container).setVisibility(View.INVISIBLE);
                        mGetView.findViewById(R.id.rating_submit_container).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ordersdk_zhl_darker)));
                        mGetView.findViewById(R.id.rating_submit_container).setClickable(false);


                    }
                }

            }
        });

    }

    /**
     * Get the image from URL(if not yet loaded in the rounded memory cache)
     * using an AsyncTask and set it on the given image view
     * @param url
     * @param myImage
     * @param imageType
     * @param width
     * @param height
     * @param isCircular
     */
    private void setImageFromUrlOrDisk(String url, ImageView myImage, String imageType, int width, int height,
                                       boolean isCircular) {
        // Work starts only when no task for the same url is already attached to this view.
        if (cancelPotentialWork(url, myImage)) {
            final RateOrderFragment$GetImage task = new RateOrderFragment$GetImage(this, url, myImage, width, height, isCircular, imageType);
            // The placeholder drawable carries the cached bitmap for url, if there is one, and a
            // reference to the task; getBitmapWorkerTask later finds the view's work through this
            // drawable.
            final RateOrderFragment$AsyncDrawable asyncDrawable =
                    new RateOrderFragment$AsyncDrawable(this, getResources(), zapp.cache.get(url), task);
            myImage.setImageDrawable(asyncDrawable);
            try{
                // After that, download the image
                if (zapp.cache.get(url+"_rounded") == null) {
                    task.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE);
                }
            }
            catch(Exception e){
                // Any failure to start the task empties the image pool's work queue.
                ZUtil.sPoolWorkQueueImage.clear();
            }
        }
    }
    // View animation

    @Override
    public void beforeAnimation(View v, int animation) {

    }

    @Override
    public void duringAnimation(View v, int animation) {

    }

    @Override
    public void afterAnimation(View v, int animation) {

    }

    // Bitmap to imageview

    public boolean cancelPotentialWork(String url, ImageView myImageView) {
        // Returns false when the view already has a task for the same url, so no duplicate task
        // starts. A task for a different url is cancelled and true is returned, as it is when no
        // task is attached.
        final RateOrderFragment$GetImage bitmapWorkerTask = getBitmapWorkerTask(myImageView);

        if (bitmapWorkerTask != null) {
            final String bitmapUrl = bitmapWorkerTask.url;
            if (!bitmapUrl.equals(url)) {
                bitmapWorkerTask.cancel(true);

            } else {
                // The same work is already in progress.
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled.
        return true;
    }

    /**
     * Finds the task through the view's current drawable; a null view, or any drawable other than
     * an AsyncDrawable, gives null.
     */
    private RateOrderFragment$GetImage getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof RateOrderFragment$AsyncDrawable) {
                final RateOrderFragment$AsyncDrawable asyncDrawable = (RateOrderFragment$AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Initialize the data and setup the views
     *
     */
    final void initializeData() {
        // Marks the page as loaded before the views are built, so onBackPressed reports true from
        // this point on.
        pageLoaded = true;
        setupViews();
    }

    @Override
    public boolean onBackPressed() {
        // False while the tab is still loading, and true once initializeData has run.
        return pageLoaded;
    }

    /**
     * Function to handle Response from other fragments
     * @param resultData
     * @return
     */
    @Override
    public boolean onFragmentResult(Bundle resultData) {

        // Results from other fragments are never handled here.
        return false;
    }

    @Override
    public void onDestroy() {
        // Drops the animation helper, which was built with this fragment as its listener.
        animLib = null;

        super.onDestroy();
    }

    /**
     * Maps a reason text to the id sent as feedback_text_id by comparing it, ignoring case, with
     * the localized reason strings: food not delivered gives 1, delivered late 2, rude person 3,
     * item not delivered 4 and other 5. Null or any other text, such as the default empty
     * feedback, gives 0.
     */
    final int getMessageId(String message){
        if(message != null) {
            if (message.equalsIgnoreCase(mActivity.getResources().getString(R.string.feedback_food_not_delivered))) {
                return 1;
            } else if (message.equalsIgnoreCase(mActivity.getResources().getString(R.string.feedback_delivered_late))) {
                return 2;
            } else if (message.equalsIgnoreCase(mActivity.getResources().getString(R.string.feedback_person_rude))) {
                return 3;
            } else if (message.equalsIgnoreCase(mActivity.getResources().getString(R.string.feedback_item_not_delivered))) {
                return 4;
            } else if (message.equalsIgnoreCase(mActivity.getResources().getString(R.string.feedback_other))) {
                return 5;
            }
        }
        return 0;
    }



}
