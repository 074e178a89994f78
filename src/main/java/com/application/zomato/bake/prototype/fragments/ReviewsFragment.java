/*
 * Shows a paged list of a restaurant's testimonial reviews, plus a button to give or edit the
 * current user's feedback. onCreate reads the restaurant id from preferences and toolbar sizes
 * from the arguments. onCreateView builds the views in setupViews, then loadReviews starts a
 * GetReviews task. That task's shared callback appends each page to the reviews list, which the
 * adapter and LoadingAndErrorHelper both read. The scroll listener asks for more pages near the
 * list end, and onResume either relabels the feedback button or clears and reloads everything,
 * depending on GlobalData flags.
 */
package com.application.zomato.bake.prototype.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.activities.FullScreenPhotoActivity;
import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.activities.UserReviewActivity;
import com.application.zomato.bake.prototype.activities.WriteFeedbackActivity;
import com.application.zomato.bake.prototype.adapters.ReviewsAdapter;
import com.application.zomato.bake.prototype.customUI.CallToActionButton;
import com.application.zomato.bake.prototype.data.asynctasks.GetReviews;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.restwla.app.R;
import com.tonicartos.superslim.LayoutManager;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.userModals.User;

import java.io.Serializable;
import java.util.ArrayList;

public class ReviewsFragment extends Fragment implements View.OnClickListener{

    // Marks the toolbar height as not yet known
    private static final int TOOLBAR_HEIGHT_UNSET = -2147483647;

    ObservableRecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so appending and clearing here change what it
     * shows; setupViews replaces the list before creating its adapter, and refreshReviews clears
     * it in place.
     */
    ArrayList<ReviewDetails> reviews = new ArrayList<>();
    /**
     * Stays -1 until onCreate reads the stored restaurant id, which falls back to 0 when nothing
     * is stored.
     */
    private int restaurantIdValue = -1;
    View rootView;
    GetReviews reviewsTask;
    LayoutManager layoutManager;
    ReviewsAdapter adapter;
    /**
     * Stays at the sentinel until onCreate copies the "toolbar_height" argument or
     * getActionBarSize resolves and caches the theme's action bar size.
     */
    int toolbarHeight = TOOLBAR_HEIGHT_UNSET;
    /**
     * Becomes true when the "from_notification" key is present, whatever value it holds.
     */
    private boolean fromNotification = false;
    ReviewsFragment.LoadingAndErrorHelper loadingHelper;
    private ZTextView emptyText;
    CallToActionButton feedbackButton, feedbackButtonTop;
    View fadeView;

    /**
     * One callback serves first-page, next-page and refresh loads, so every success appends to the
     * same list.
     */
    ZAsyncCallback reviewsCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult result) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.hideLoadingMore();

            // A payload that is not a list is treated as a failure with a null error.
            if(!(result.getData() instanceof ArrayList)) {
                onError(null);
                return;
            }

            ArrayList<ReviewDetails> myReviews = (ArrayList<ReviewDetails>) result.getData();
            if (myReviews == null) {
                onError(new ZError(-1));
                return;
            }

            // Pages accumulate here; only refreshReviews empties the list before a reload.
            reviews.addAll(myReviews);
            User currentUser = UserManager.getUser();
            // When the first review's user key matches the logged-in user's, both buttons switch
            // to the edit label; the getActivity check keeps getResources from running on a
            // detached fragment.
            if(reviews.size()>0 && currentUser!=null && currentUser.getUserKey()==
                    reviews.get(0).getUser().getUserKey())
                if(getActivity()!=null) {
                    feedbackButton.setButtonText(getResources().getString(R.string.edit_feedback));
                    feedbackButtonTop.setButtonText(getResources().getString(R.string.edit_feedback));
                }
            adapter.notifyDataSetChanged();
            // Only one button is revealed: the bottom one for the "hamburger" layout, the top one
            // for any other layout.
            if(GlobalData.getInstance().getBrandTheme().getLayout().equals("hamburger")){
                feedbackButton.setVisibility(View.VISIBLE);
            } else feedbackButtonTop.setVisibility(View.VISIBLE);
            // With reviews present the progress and error views fade out; with an empty list
            // hideLoadingAndError does nothing and showEmptyState shows the no-content message
            // instead.
            loadingHelper.hideLoadingAndError();
            loadingHelper.showEmptyState();


        }

        @Override
        public void onError(ZError error) {
            adapter.hideLoadingMore();
            loadingHelper.hideLoadingAndError();
            // The message depends on connectivity: offline gives the no-internet text, anything
            // else the generic error; showError toasts it when reviews are already listed.
            loadingHelper.showError(CommonLib.isOffline(getContext()) ?
                    getString(R.string.emptycases_no_internet) : getString(R.string.error_generic));
        }
    };

    /**
     * param1 becomes the toolbar height used for the list's header padding, and param2 the toolbar
     * translation used in the photo zoom check.
     */
    public static ReviewsFragment newInstance(int param1, int param2) {
        ReviewsFragment myFragment = new ReviewsFragment();

        Bundle args = new Bundle();
        args.putInt("toolbar_height", param1);
        args.putInt("toolbar_translation", param2);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restaurant id comes from preferences on every creation, not from the fragment
        // arguments.
        restaurantIdValue = PreferencesManager.getInt("restaurant_id", 0);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("toolbar_height")) {
                toolbarHeight = args.getInt("toolbar_height");
            }
            if (args.containsKey("toolbar_translation")) {
                toolbarTranslation = args.getInt("toolbar_translation");
            }
            if (args.containsKey("from_notification")) {
                fromNotification = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_reviews, container, false);
        setupViews();
        loadReviews();
        return rootView;
    }

    /**
     * Cancels any running task and resets the paging counters so the scroll listener waits for the
     * first page, then loads from the start.
     */
    public void loadReviews() {
        if (reviewsTask != null) reviewsTask.cancel();
        previousTotal = 0;
        loading = true;

        reviewsTask = new GetReviews(getContext(), restaurantIdValue,
                "RESTAURANT_TESTIMONIAL_REVIEWS");
        reviewsTask.loadFirstReviews(reviewsCallback);
        loadingHelper.showLoading();
    }

    /**
     * Unlike loadReviews, this empties the list and installs a fresh adapter over the same list
     * object before loading with loadReviews(callback, true); zeroing previousTotal keeps the
     * scroll listener from comparing against the old item count.
     */
    public void refreshReviews() {
        reviews.clear();
        previousTotal = 0;
        loading = true;
        adapter = new ReviewsAdapter(reviews, getContext());
        adapter.setListener(clickListener);
        // The header pad equals the toolbar height so the first review is not drawn under the
        // toolbar.
        adapter.setHeaderPadHeight((int) getActionBarSize());
        adapter.setFooterPadHeight(0);
        recyclerView.setAdapter(adapter);

        if (reviewsTask != null) reviewsTask.cancel();

        reviewsTask = new GetReviews(getContext(), restaurantIdValue,
                "RESTAURANT_TESTIMONIAL_REVIEWS");
        reviewsTask.loadReviews(reviewsCallback, true);
        loadingHelper.showLoading();
    }

    private void setupViews() {
        rootView.findViewById(R.id.reviews_toolbar).setVisibility(View.GONE);
        rootView.findViewById(R.id.popout_indicator_view).setVisibility(View.GONE);
        // The new list is created before the adapter so both refer to the same instance.
        reviews = new ArrayList<>();
        recyclerView = (ObservableRecyclerView) rootView.findViewById(R.id.reviews_recycler_view);
        // Kept INVISIBLE rather than GONE until the first successful load makes it VISIBLE.
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.addOnScrollListener(scrollListener);
        layoutManager = new LayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReviewsAdapter(reviews, getContext());
        adapter.setListener(clickListener);
        adapter.setHeaderPadHeight((int) getActionBarSize());
        adapter.setFooterPadHeight(0);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Must come after inflation, because the helper's constructor looks up its views in
        // rootView.
        loadingHelper = new ReviewsFragment.LoadingAndErrorHelper();
        emptyText = (ZTextView) rootView.findViewById(R.id.reviews_error_label);

        ViewUtils.applyFadeTouchBackground(rootView.findViewById(R.id.menu_item_info),
                16777215, getContext());

        // ---------- REVIEW FEEDBACK BUTTON -------
        feedbackButton = (CallToActionButton) rootView.findViewById(R.id.add_feedback_button);
        feedbackButtonTop = (CallToActionButton) rootView.findViewById(R.id.add_feedback_button_top);
        // Both buttons start hidden; the first successful load reveals one of them according to
        // the brand layout.
        feedbackButton.setVisibility(View.GONE);
        feedbackButtonTop.setVisibility(View.GONE);
        feedbackButton.setClickListener(this);
        feedbackButtonTop.setClickListener(this);
        feedbackButton.setButtonText(getResources().getString(R.string.give_feedback));
        feedbackButtonTop.setButtonText(getResources().getString(R.string.give_feedback));

    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is R.id.button opens feedback; clicks from other ids fall through
        // with no action.
        switch (v.getId()){
            case R.id.button:
                openFeedback();
                break;
        }
    }

    /**
     * Three outcomes: with no user, login opens with a feedback source; if the user owns the first
     * review, that review opens for editing; otherwise a blank feedback form opens. This relies on
     * the user's own review being first in the list.
     */
    public void openFeedback(){
        User currentUser = UserManager.getUser();
        if(currentUser==null){
            Intent loginIntent = new Intent(getContext(), LoginActivity.class);
            loginIntent.putExtra("source", "login_source_feedback");
            startActivity(loginIntent);
            getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        }
        else if(reviews != null && reviews.size() > 0 && reviews.get(0).getUser().getUserKey()==currentUser.getUserKey()){
            //edit feedback
            openEditFeedback(reviews.get(0));
        }
        else {
            //write a new feedback
            Intent feedbackIntent = new Intent(getContext(), WriteFeedbackActivity.class);
            startActivity(feedbackIntent);
            getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        }
    }

    /**
     * The review is passed serialized with the edit flag set, so WriteFeedbackActivity opens
     * prefilled for editing.
     */
    public void openEditFeedback(ReviewDetails review){
        Bundle bundle = new Bundle();
        bundle.putSerializable(WriteFeedbackActivity.reviewExtraKey, review);
        bundle.putBoolean(WriteFeedbackActivity.fromEditExtraKey, true);

        Intent intent = new Intent(getContext(), WriteFeedbackActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    int previousTotal = 0; // The total number of items in the dataset after the last load
    boolean loading = true; // True if we are still waiting for the last set of data to load.
    int visibleThreshold = 3; // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;
    int scrollY = 0;


    /**
     * Endless scrolling: loading clears once the item count passes previousTotal. For example,
     * after a first page of 12 items, 12 > 0 clears loading and sets previousTotal to 12; with 5
     * children visible from position 5, 12 - 5 = 7 ≤ 5 + 3 = 8, so the next page is requested.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            scrollY += dy;

            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (loading && totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }

            // The non-empty check and hasMore stop paging after an empty first page or the last
            // page.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) &&
                    reviewsTask.hasMore() && (reviews.size() != 0)) {

                reviewsTask.loadNextReviews(reviewsCallback);
                adapter.showLoadingMore();
                adapter.notifyDataSetChanged();

                // After this bump, loading clears only when the count exceeds the old total plus
                // one; for example, with 12 items it clears at 14 or more.
                previousTotal++;
                loading = true;
            }
        }
    };


    /**
     * Resolves actionBarSize from the theme once and caches it in toolbarHeight, so later calls
     * return the cached or argument value. If the attribute is missing, the default of -1 is
     * cached and returned.
     */
    public float getActionBarSize() {
        if (toolbarHeight == TOOLBAR_HEIGHT_UNSET) {
            TypedValue typedValue = new TypedValue();
            int[] textSizeAttr = new int[]{R.attr.actionBarSize};
            int indexOfAttrTextSize = 0;
            TypedArray typedArray = getContext().obtainStyledAttributes(typedValue.data, textSizeAttr);
            int size = typedArray.getDimensionPixelSize(indexOfAttrTextSize, -1);
            typedArray.recycle();
            toolbarHeight = size;
            return size;
        } else {
            return toolbarHeight;
        }
    }

    /**
     * Switches between a progress view, an error panel with a label, and toasts. Views are only
     * faded by alpha and never removed from the layout.
     */
    class LoadingAndErrorHelper {

        private View errorHouse;
        private TextView errorLabel;
        private ZProgressView progressView;

        public LoadingAndErrorHelper() {
            errorHouse = rootView.findViewById(R.id.reviews_error_house);
            errorLabel = (TextView) rootView.findViewById(R.id.reviews_error_label);
            progressView = (ZProgressView) rootView.findViewById(R.id.reviews_progress_view);

            // Both start transparent so the first showLoading fades the progress view in.
            errorHouse.setAlpha(0);
            progressView.setAlpha(0);
        }

        public void hideLoadingAndError() {
            // With an empty list this leaves the current state as it is, for showError or
            // showEmptyState to replace.
            if (reviews.size() > 0) {
                errorHouse.animate().alpha(0).setDuration(70).start();
                progressView.animate().alpha(0).setDuration(70).start();
            }
        }

        public void showLoading() {
            // The 300 ms start delay means the progress view appears only if no other fade is
            // started on it before then.
            progressView.animate().alpha(1).setStartDelay(300).setDuration(300).start();
            errorHouse.animate().alpha(0).setDuration(200).start();
        }

        public void showError(String error) {
            progressView.animate().alpha(0).setDuration(70).start();

            // When reviews are already shown, the error becomes a toast so the list stays visible;
            // otherwise the inline panel shows the text.
            if (reviews.size() > 0) {
                Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();

            } else {
                errorLabel.setText(error);
                errorHouse.animate().alpha(1).setDuration(300).start();
            }
        }
        /**
         * An empty list reuses the error panel with the no-content text.
         */
        public void showEmptyState(){
            if(reviews.size()==0)
                showError(getString(R.string.emptycases_no_content));
        }
    }

    private ReviewsAdapter.OnClickListeners clickListener = new ReviewsAdapter.OnClickListeners() {
        @Override
        public void onReviewOverlayClick() {
            Intent intent = new Intent(getContext(), UserReviewActivity.class);
            // Opens the first review, taken to be the user's own, so the list must not be empty
            // when the adapter fires this.
            intent.putExtra("extra_myfeedback", (Serializable) reviews.get(0));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        }

        @Override
        public void onReviewImageClick(ArrayList<ZPhotoDetails> photos, int index, View view) {
            Intent intent = new Intent(getContext(), FullScreenPhotoActivity.class);
            ArrayList<ZPhotoDetailParcelable> parcelablePhotos = new ArrayList<>();
            // Each photo is wrapped in a parcelable so the list can travel in the Intent.
            for(ZPhotoDetails i : photos){
                parcelablePhotos.add(new ZPhotoDetailParcelable(i));
            }
            intent.putParcelableArrayListExtra("photo_details", parcelablePhotos);
            intent.putExtra("photo_index", index);

            float y = 0;
            float x = 0;

            //get the location of thumbnail
            int[] pos = new int[2];
            // Window coordinates let the full-screen activity place its image where the thumbnail
            // was.
            view.getLocationInWindow(pos);
            x = pos[0];
            y = pos[1];

            //subtract the status bar height below SDK 21
            float statusBarHeight = 0;
            // Below Lollipop the status bar height is subtracted; for example, a thumbnail at y =
            // 400 with a 25 px bar is sent as 375.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                statusBarHeight = CommonLib.getStatusBarHeight(getContext(), true);
                y -= statusBarHeight;
            }

            intent.putExtra("thumbX", x);
            intent.putExtra("thumbY", y);
            intent.putExtra("thumbWidth", view.getMeasuredWidth());
            intent.putExtra("thumbHeight", view.getMeasuredHeight());

            // True only when the thumbnail's top lies below the toolbar, status bar and toolbar
            // translation combined.
            boolean shouldZoom = pos[1] > (toolbarHeight + CommonLib.getStatusBarHeight(getContext(), true) + toolbarTranslation);

            intent.putExtra("zoom_animate", shouldZoom);
            intent.putExtra("zoom_animate", false);

            intent.putExtra("mode_ordinal", 1);
            startActivity(intent);
            // Passing 0 for both animations suppresses the default activity transition.
            getActivity().overridePendingTransition(0, 0);
        }

        @Override
        public void onWriteReviewClick(View view) {
            // Unlike openFeedback, login opens without a source extra, and an existing review is
            // never opened for editing.
            if(UserManager.getUser()==null){
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
            else{
                Intent intent = new Intent(getContext(), WriteFeedbackActivity.class);
                startActivity(intent);
            }
        }
    };
    int toolbarTranslation;
     /**
      * Fades fadeView to fully opaque over 200 ms when it is set; any exception is printed rather
      * than thrown.
      */
     void fadeInContent(){
        try {
            if (fadeView != null) {
                fadeView.animate().alpha(1).setDuration(200).start();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroyView() {
        // A load still running when the screen goes would call back into a detached fragment.
        if (reviewsTask != null) reviewsTask.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalData data = GlobalData.getInstance();
        if(!data.getPaused() && !data.getActive()){
            User currentUser = UserManager.getUser();
            if(reviews != null && reviews.size()>0 && currentUser!=null && currentUser.getUserKey()==
                    reviews.get(0).getUser().getUserKey()) {
                feedbackButton.setButtonText(getResources().getString(R.string.edit_feedback));
                feedbackButtonTop.setButtonText(getResources().getString(R.string.edit_feedback));
            }
        } else {
            if(data.getPaused()) emptyText.setText(this.getResources().getString(R.string.give_feedback));
            data.setPaused(false);
            data.setActive(false);
            refreshReviews();
        }
        fadeInContent();
    }
}
