/*
 * Shows a loyalty screen: it loads the restaurant, then the loyalty profile, and either lists its
 * transactions or shows instruction rows with a phone-verification prompt. The callback chain runs
 * from onCreate through fetchGlobalData, fetchLoyalty and loyaltyCallback to updateViewState.
 * hasLoyaltyData and showingInfo decide which of the transaction list, the empty-state scroll view
 * and the info icon are visible. A scroll listener pages in more transactions through the same
 * callback. A successful phone verification marks the screen for a refresh, which onResume then
 * performs.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.adapters.LoyaltyTransactionsAdapter;
import com.application.zomato.bake.prototype.adapters.LoyaltyTransactionsAdapter$Listener;
import com.application.zomato.bake.prototype.data.asynctasks.GetLoyalty;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.loyalty.Profile;
import com.application.zomato.bake.prototype.data.models.loyalty.RewardSettings;
import com.application.zomato.bake.prototype.data.models.loyalty.Transaction;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.library.zomato.ordering.order.PhoneVerificationActivity;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.TextViews.ZTextView.ZTextViewType;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;

public class LoyaltyActivity extends AppCompatActivity implements View.OnClickListener, LoyaltyTransactionsAdapter$Listener {

    /**
     * Helper class to take care of error Handling and loading Progress
     */
    class LoadingAndErrorHelper {
        private ZProgressView progressView;
        private TextView errorLabel;
        private View errorHouse;

        /**
         * Must be built after setContentView, because it looks up its views in the activity
         * layout; initViews does this. Both views start fully transparent.
         */
        public LoadingAndErrorHelper() {
            // find resources
            this.errorHouse = findViewById(R.id.loyalty_error_house);
            this.errorLabel = (TextView) findViewById(R.id.loyalty_error_label);
            this.progressView = (ZProgressView) findViewById(R.id.loyalty_progress_view);

            // set them to be transparent
            errorHouse.setAlpha(0f);
            progressView.setAlpha(0f);
        }

        /**
         * Fade out the Error House and the loading spinner once a profile is loaded
         */
        public void hideError() {
            // Fades out only once a profile has loaded, so a failed first fetch leaves the current
            // state alone.
            if (profile != null) {
                errorHouse.animate().alpha(0f).setDuration(70).start();
                progressView.animate().alpha(0f).setDuration(70).start();
            }
        }

        /**
         * Show the loading spinner
         */
        public void showLoading() {
            // The 300 ms start delay keeps the spinner hidden when a response arrives quickly.
            progressView.animate().alpha(1f).setStartDelay(300).setDuration(300).start();
            errorHouse.animate().alpha(0f).setDuration(200).start();
        }

        /**
         * Show Error Message
         *
         * @param message The message to be shown
         */
        public void showError(String message) {
            progressView.animate().alpha(0).setDuration(70).start();
            // With no profile loaded yet, the error panel would sit over an empty screen, so a
            // toast is used. Once a profile exists, the message goes into the inline error panel.
            if (profile == null) {
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
            } else {
                errorLabel.setText(message);
                errorHouse.animate().alpha(1f).setDuration(300).start();
            }
        }

        /**
         * Show no content error if the profile is null
         */
        public void showNoContent() {
            if (profile == null) {
                showError(getString(R.string.emptycases_no_content));
            }
        }
    }

    /**
     * Drawables matched by index with rewardInstructions. addEmptyState uses index 0;
     * addEmptyStateRows uses indices 1, 2 and 4.
     */
    private static int[] rewardImages = {
            R.drawable.reward_pts_ice_cream,
            R.drawable.reward_pts_gift,
            R.drawable.reward_pts_phone_no,
            R.drawable.reward_pts_link,
            R.drawable.reward_pts_notification
    };

    /**
     * Has one more entry than rewardImages, so the two arrays are indexed separately.
     * addEmptyStateRows reads indices 1, 2, 3 and 5, and addEmptyState reads index 0.
     */
    private static int[] rewardInstructions = {
            R.string.loyalty_dine_instruction1,
            R.string.loyalty_dine_instruction2,
            R.string.loyalty_dine_instruction3,
            R.string.loyalty_link_number,
            R.string.loyalty_link_number,
            R.string.loyalty_instruction_notification
    };

    /**
     * Taken from the "from_notification" extra. onBackPressed uses it to open the home activity
     * before leaving.
     */
    private boolean fromNotification;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to recognise the
     * verification result.
     */
    private int requestCode = 300;
    private LinearLayout emptyStateContainer;
    private LinearLayout phoneVerifyContainer;
    private ImageView emptyImage;
    private ZTextView emptyTitleText;
    private ZTextView emptyActionText;
    private Toolbar toolbar;
    private LayoutInflater inflater;

    // Declare  variables related to data and view to be used for loyalty
    LinearLayoutManager layoutManager;
    ArrayList<Transaction> transactions;
    ObservableRecyclerView transactionsView;
    LoyaltyTransactionsAdapter transactionsAdapter;
    LoadingAndErrorHelper loadingHelper;
    GetLoyalty loyaltyFetcher;
    Profile profile;
    RewardSettings rewardSettings;
    ScrollView emptyScrollView;
    IconFont infoIcon;
    Restaurant restaurant;
    /**
     * True when the profile reports itself active, or after phone verification succeeds. It picks
     * the transaction list over the empty-state view.
     */
    boolean hasLoyaltyData = false;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * True while the instruction view was opened from the info icon. Back and "ok got it" use it
     * to return to the list.
     */
    boolean showingInfo = false;
    /**
     * Item count at the last load-more trigger. Paging stays paused until the adapter holds more
     * items than this.
     */
    int previousItemCount = 0;
    boolean loadMorePaused = true;
    /**
     * How many unseen items may remain below the visible window before the next page is requested.
     */
    int loadMoreThreshold = 4;
    int scrollOffset = 0;

    /**
     * Set by a successful phone verification so that onResume refetches. updateViewState clears
     * it.
     */
    private boolean pendingRefresh = false;
    /**
     * Ensures the instruction rows are inflated only on the first updateViewState; later refreshes
     * would otherwise append duplicate rows.
     */
    private boolean showEmptyState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);

        Bundle bundleObj = getIntent().getExtras();
        if (bundleObj != null && bundleObj.containsKey("from_notification"))
            fromNotification = bundleObj.getBoolean("from_notification");

        // The toolbar and views must exist before fetchGlobalData starts, because its callback
        // chain ends in fetchLoyalty, which uses the helper, the list and the adapter.
        setupToolbar();
        initViews();

        fetchGlobalData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when returning from verification, so the flags it
        // sets are already visible here.
        if (hasLoyaltyData && pendingRefresh) {
            emptyScrollView.setVisibility(View.GONE);
            infoIcon.setVisibility(View.VISIBLE);
            fetchLoyalty();
        }
    }

    ZAsyncCallback loyaltyCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult zResult) {
            // Results that are not a Profile are ignored. Because instanceof fails on null,
            // profile is non-null past this check.
            if (zResult.getData() instanceof Profile) {
                profile = (Profile) zResult.getData();
                rewardSettings = profile.getRewardSettings();

                // set has loyalty data based on profile setting
                hasLoyaltyData = profile.isActive();
                ArrayList<Transaction> transactionsNew = profile.getTransactions();
                // Appends rather than replaces. fetchLoyalty clears the list before a refresh, so
                // a refresh starts from empty, while load-more pages add to what is already shown.
                transactions.addAll(transactionsNew);

                transactionsAdapter.setProfile(profile);
                transactionsView.setVisibility(View.VISIBLE);
                transactionsAdapter.notifyDataSetChanged();

                // Hide loading error if any and show no content warning if the profile is null
                loadingHelper.hideError();
                loadingHelper.showNoContent();

                updateViewState();
            }
        }

        @Override
        public void onError(ZError zError) {
            // On error the spinner fades out. showError then picks a toast if no profile has
            // loaded yet, or the inline panel if one has. The message is "no internet" when the
            // device is offline, otherwise a generic error.
            loadingHelper.hideError();
            loadingHelper.showError(CommonLib.isOffline(getBaseContext()) ? getString(R.string.emptycases_no_internet) : getString(R.string.error_generic));
        }
    };

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.loyalty_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView view, int deltaX, int deltaY) {
            super.onScrolled(view, deltaX, deltaY);
            scrollOffset += deltaY;
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // new items have arrived since the last load
            if (loadMorePaused && totalItemCount > previousItemCount) {
                loadMorePaused = false;
                previousItemCount = totalItemCount;
            }

            // Triggers when the unseen items left are within loadMoreThreshold of the first
            // visible position. For example, with 20 items, 6 visible and the first at 10: 20 − 6
            // = 14 ≤ 10 + 4, so a page is requested. It is skipped when the fetcher reports no
            // more pages or the list is empty.
            if (!loadMorePaused && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + loadMoreThreshold) && loyaltyFetcher.hasMore() && transactions.size() != 0) {
                loyaltyFetcher.loadMore(loyaltyCallback);
                transactionsAdapter.notifyDataSetChanged();

                // Pauses paging and bumps the recorded count. Using the example above it becomes
                // 21, so the next page can only start once more than 21 items are present.
                previousItemCount++;
                loadMorePaused = true;
            }
        }
    };

    /**
     * Builds the first instruction row with the ice-cream image and the first dine-in instruction.
     * Its "know more" action scrolls the view down 640 pixels, but the action is hidden right
     * after it is set up.
     */
    private void addEmptyState() {
        View addView;

        addView = inflater.inflate(R.layout.loyalty_empty_state1, emptyStateContainer, false);
        emptyImage = (ImageView) addView.findViewById(R.id.image);
        emptyTitleText = (ZTextView) addView.findViewById(R.id.text1);
        emptyActionText = (ZTextView) addView.findViewById(R.id.text2);

        emptyImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.reward_pts_ice_cream));
        emptyTitleText.setText(getString(R.string.loyalty_dine_instruction1));
        emptyActionText.setText(getString(R.string.know_more));
        emptyActionText.setClickable(true);
        emptyActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyScrollView.scrollBy(0, 640);

            }
        });
        emptyActionText.setVisibility(View.GONE);
        emptyStateContainer.addView(addView);
        addEmptyStateRows();
    }

    private void addEmptyStateRows() {
        View addView;

        // Runs for plusOne = 1, 2 and 4. elem maps these to 1, 3 and 5, giving the second dine-in
        // instruction, the link-number text and the notification text. The images come from
        // rewardImages[1], [2] and [4].
        for (int plusOne = 1; plusOne < 5; plusOne++) {

            if (plusOne == 3) continue;

            int elem = plusOne > 1 ? plusOne + 1 : plusOne;

            addView = inflater.inflate(R.layout.loyalty_empty_state1, emptyStateContainer, false);
            emptyImage = (ImageView) addView.findViewById(R.id.image);
            emptyTitleText = (ZTextView) addView.findViewById(R.id.text1);
            emptyActionText = (ZTextView) addView.findViewById(R.id.text2);

            emptyImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), rewardImages[plusOne]));

            // set empty state text according to the instructions stored in array
            if (plusOne == 1) {
                // The first of these rows formats the reward amount with a percent sign and its
                // label into the text. The row also needs rewardSettings loaded.
                emptyTitleText.setText(getString(rewardInstructions[elem], rewardSettings.getAmount() + "%", rewardSettings.getLabel()));
            } else {
                emptyTitleText.setText(getString(rewardInstructions[elem]));
            }

            emptyActionText.setVisibility(View.GONE);

            // special instructions for dine-in step
            if (plusOne == 1) {
                emptyActionText.setCustomColor(ContextCompat.getColor(this, R.color.color_black));
                // Uses the following instruction (index 2) as a black primary line, filled with
                // the reward description and the restaurant name. It needs restaurant to be
                // loaded.
                emptyActionText.setText(
                        getString(rewardInstructions[elem + 1],
                                rewardSettings.getDescription(),
                                restaurant.getName()));

                emptyActionText.setVisibility(View.VISIBLE);
                emptyActionText.setAllCaps(false);
                emptyActionText.setTextViewType(ZTextViewType.PRIMARY);
            }
            emptyStateContainer.addView(addView);
        }

        // Turn the last row's action into a dismiss button
        emptyActionText.setText(R.string.ok_got_it);
        emptyActionText.setVisibility(View.VISIBLE);
        emptyActionText.setClickable(true);
        emptyActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without loyalty data there is no list to return to, so the instructions just
                // scroll back to the top.
                if (hasLoyaltyData) {
                    emptyScrollView.setVisibility(View.GONE);
                    transactionsView.setVisibility(View.VISIBLE);
                    infoIcon.setVisibility(View.VISIBLE);
                } else {
                    emptyScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                showingInfo = false;
            }
        });
    }

    /**
     * The restaurant must be loaded before fetchLoyalty, because the empty-state rows and phone
     * verification read its name, id and country fields.
     */
    private void fetchGlobalData() {
        ZCallBack globalCallback = new ZCallBack() {
            @Override
            public void onCallback() {
                restaurant = GlobalData.getInstance().getRestaurant();
                fetchLoyalty();
            }
        };
        GlobalData.getInstance().loadRestaurant(globalCallback);
    }

    private void initViews() {
        loadingHelper = new LoadingAndErrorHelper();
        phoneVerifyContainer = (LinearLayout) findViewById(R.id.phone_verify_container);
        phoneVerifyContainer.setOnClickListener(this);
        phoneVerifyContainer.setVisibility(View.GONE);

        emptyScrollView = (ScrollView) findViewById(R.id.empty_scroll_view);
        emptyStateContainer = (LinearLayout) findViewById(R.id.empty_state_container);

        transactionsView = (ObservableRecyclerView) findViewById(R.id.loyalty_recycler_view);
        transactionsView.setVisibility(View.GONE);
        // Registered before the adapter is set. The listener reads layoutManager, which is
        // assigned next and is in place before any scroll event.
        transactionsView.addOnScrollListener(scrollListener);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        transactionsView.setLayoutManager(layoutManager);

        transactions = new ArrayList<>();
        // The adapter shares this list instance, so the callback's addAll and fetchLoyalty's clear
        // change what it shows, followed by notifyDataSetChanged.
        transactionsAdapter = new LoyaltyTransactionsAdapter(transactions, this);
        transactionsAdapter.notifyDataSetChanged();

        transactionsView.setAdapter(transactionsAdapter);
        infoIcon = (IconFont) findViewById(R.id.loyalty_info_icon);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the transaction list for the instruction view and hides the icon.
                // onBackPressed and the "ok got it" action swap them back.
                showingInfo = true;

                transactionsView.setVisibility(View.GONE);
                emptyScrollView.setVisibility(View.VISIBLE);
                infoIcon.setVisibility(View.GONE);
            }
        });
        infoIcon.setVisibility(View.GONE);

        inflater = LayoutInflater.from(this);

    }

    /**
     * Called after each successful profile load. It picks the list or the empty state plus
     * verification prompt from hasLoyaltyData. It builds the instruction rows only on the first
     * call, which needs rewardSettings and restaurant already set.
     */
    final void updateViewState() {

        // Check if loyalty is active or not
        if (hasLoyaltyData) {
            phoneVerifyContainer.setVisibility(View.GONE);
            emptyScrollView.setVisibility(View.GONE);
            transactionsView.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.VISIBLE);

        } else {
            transactionsView.setVisibility(View.GONE);
            emptyScrollView.setVisibility(View.VISIBLE);
            phoneVerifyContainer.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.GONE);
        }

        // A refresh requested after verification is now complete, so onResume will not refetch
        // again.
        if (pendingRefresh) pendingRefresh = false;

        if (showEmptyState) {
            addEmptyState();
        }

        showEmptyState = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_verify_container:
                startPhoneVerification();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    private void startPhoneVerification() {
        Intent intent = new Intent(LoyaltyActivity.this, PhoneVerificationActivity.class);
        Bundle bundleObj = new Bundle();

        bundleObj.putBoolean("PhoneVerificationFragment", true);
        // Passes the restaurant's id, ISD code and country id to the verification screen, so
        // restaurant must already be loaded.
        bundleObj.putInt("res_id", restaurant.getId());
        bundleObj.putBoolean("display_phone_no", false);
        bundleObj.putInt("country_isd_code", restaurant.getCountryIsdCode());
        bundleObj.putInt("country_id", restaurant.getCountryId());
        intent.putExtras(bundleObj);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Method to fetch the loyalty profile
     */
    final void fetchLoyalty() {
        // Cancels any earlier request so a stale response cannot add its transactions after the
        // list is cleared.
        if (loyaltyFetcher != null) loyaltyFetcher.cancel();

        loyaltyFetcher = new GetLoyalty(this);
        // Clears the list before the refresh so the callback's append starts from an empty list.
        transactions.clear();
        loyaltyFetcher.refresh(loyaltyCallback);
        loadingHelper.showLoading();
    }

    @Override
    public void onActivityResult(int requestCodeSource, int resultCode, Intent data) {

        if (requestCodeSource == requestCode && resultCode == RESULT_OK) {
            // Counts only an explicit true "phone_verification_complete" extra. The refresh waits
            // for onResume, which runs once this activity is back in front.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("phone_verification_complete") && data.getExtras().getBoolean("phone_verification_complete", false)) {
                hasLoyaltyData = true;
                pendingRefresh = true;
                phoneVerifyContainer.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCodeSource, resultCode, data);
    }

    @Override
    public void onRedeem() {
        startActivity(new Intent(this, RedeemActivity.class));
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the info view opened from the icon and returns to the list, without
        // leaving the screen.
        if (showingInfo) {
            showingInfo = false;
            transactionsView.setVisibility(View.VISIBLE);
            emptyScrollView.setVisibility(View.GONE);
            infoIcon.setVisibility(View.VISIBLE);
        } else {
            if (fromNotification) {
                // When opened from a notification, the home activity is started before this one
                // finishes, so back does not leave the app.
                Intent homeIntent = new Intent(this, GlobalData.getInstance().getHomeActivityClass());
                startActivity(homeIntent);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }
}
