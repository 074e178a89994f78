/*
 * Shows a restaurant's menu pages as image thumbnails and opens a tapped page in a full-screen
 * viewer, with an order-online button shown when the restaurant supports it. onCreateView inflates
 * the layout and calls loadMenus, which waits for GlobalData to load the restaurant, then runs
 * initViews and fetchMenus in that order. The GetMenus result reaches menuCallback: a single menu
 * section fills a three-column RecyclerView through PhotosAdapter, while any other count fills the
 * sectioned ZImageGrid. On error the callback tries GetMenus.loadMenus() and replays onSuccess if
 * that returns a response. LoadingAndErrorHelper switches the progress and error views based on
 * the shared menuResponse field, and a touch interceptor blocks input from launching a photo until
 * onResume.
 */
package com.application.zomato.bake.prototype.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.activities.FullScreenPhotoActivity;
import com.application.zomato.bake.prototype.adapters.PhotosAdapter;
import com.application.zomato.bake.prototype.customUI.CallToActionButton;
import com.application.zomato.bake.prototype.data.asynctasks.GetMenus;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.data.models.menu.MenuClassified;
import com.application.zomato.bake.prototype.data.models.menu.MenuResponse;
import com.application.zomato.bake.prototype.data.models.menu.Page;
import com.application.zomato.bake.prototype.data.models.menu.PageContainer;
import com.application.zomato.bake.prototype.order.OrderSDKHelper;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.app.R;
import com.zomato.ui.android.CollectionViews.ZImageGrid;
import com.zomato.ui.android.CollectionViews.ZPhotoDisplayable;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both order buttons and, through PhotosAdapter.OnClickListeners,
 * for taps on the single-section grid.
 */
public class ImageMenuFragment extends Fragment implements View.OnClickListener, PhotosAdapter.OnClickListeners {

    Restaurant restaurant;
    View rootView;
    ZImageGrid imageGrid;
    RecyclerView singleGridView;
    PhotosAdapter photosAdapter;
    MenuResponse menuResponse;
    ArrayList<ZPhotoDetails> photoDetails;
    LoadingAndErrorHelper loadingHelper;
    private boolean menuRequested = false;
    /**
     * These fields keep this default unless newInstance arguments supply a value;
     * openFullScreenPhoto adds them to the status bar height to get the toolbar's bottom edge.
     */
    private int toolbarHeight = Integer.MIN_VALUE + 1;
    private int toolbarTranslation = Integer.MIN_VALUE + 1;
    private View touchInterceptor;
    private CallToActionButton orderOnlineButton, orderOnlineButtonTop;
    ArrayList<ZPhotoDisplayable> displayables;


    /**
     * Stores the toolbar metrics in the argument bundle so onCreate can read them back when the
     * fragment is created or re-created.
     */
    public static ImageMenuFragment newInstance(int toolbarHeight, int toolbarTranslation) {
        ImageMenuFragment fragment = new ImageMenuFragment();
        Bundle args = new Bundle();
        args.putInt("toolbar_height", toolbarHeight);
        args.putInt("toolbar_translation", toolbarTranslation);
        fragment.setArguments(args);
        return fragment;
    }

    public ImageMenuFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the field at its Integer.MIN_VALUE + 1 default.
            if (bundle.containsKey("toolbar_height"))
                toolbarHeight = bundle.getInt("toolbar_height");

            if (bundle.containsKey("toolbar_translation"))
                toolbarTranslation = bundle.getInt("toolbar_translation");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must be assigned before loadMenus, because initViews and LoadingAndErrorHelper
        // look up every view through this field once the restaurant callback fires.
        rootView = inflater.inflate(R.layout.activity_menus, container, false);
        loadMenus();
        return rootView;
    }

    public void loadMenus() {
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                // restaurant has to be set before initViews, which reads its ordering, delivery
                // and pickup flags, and before fetchMenus, which needs its id.
                restaurant = GlobalData.getInstance().getRestaurant();
                initViews();
                fetchMenus();
            }
        });

    }

    public void initViews() {
        // The helper's constructor looks up the progress and error views in rootView and starts
        // the error view fully transparent.
        loadingHelper = new LoadingAndErrorHelper(this);

        displayables = new ArrayList<>();

        imageGrid = (ZImageGrid) rootView.findViewById(R.id.menus_view);
        // The grid is given this list while it is still empty; onSuccess later adds to the same
        // displayables field and then calls refreshData.
        imageGrid.setData(displayables);
        imageGrid.setOnClickListeners(gridClickListener);
        singleGridView = (RecyclerView) rootView.findViewById(R.id.menus_view_single);
        photoDetails = new ArrayList<>();
        touchInterceptor = rootView.findViewById(R.id.menus_touch_intercepter);

        rootView.findViewById(R.id.toolbar_layout).setVisibility(View.GONE);

        orderOnlineButton = (CallToActionButton) rootView.findViewById(R.id.order_online_button);
        orderOnlineButtonTop = (CallToActionButton) rootView.findViewById(R.id.order_online_button_top);

        // A "hamburger" theme layout uses the bottom order button; every other layout uses the top
        // one.
        if (GlobalData.getInstance().getBrandTheme().getLayout().equals("hamburger")) {
            orderOnlineButtonTop.setVisibility(View.GONE);
            orderOnlineButton.setVisibility(View.VISIBLE);
        } else {
            orderOnlineButton.setVisibility(View.GONE);
            orderOnlineButtonTop.setVisibility(View.VISIBLE);
        }


        // Runs after the theme choice so it can hide both buttons when online ordering is off or
        // neither delivery nor pickup is available.
        if (!restaurant.hasOnlineOrdering() || (!restaurant.isDeliveryAvailable() && !restaurant.isPickupAvailable())) {
            orderOnlineButton.setVisibility(View.GONE);
            orderOnlineButtonTop.setVisibility(View.GONE);
        }

        orderOnlineButton.setClickListener(this);

        orderOnlineButtonTop.setClickListener(this);

        // Only a pickup-only restaurant gets the pickup wording; delivery-only or both get the
        // order-online wording.
        if (!restaurant.isDeliveryAvailable() && restaurant.isPickupAvailable()) {
            orderOnlineButton.setButtonText(getString(R.string.home_pickup_online_small));
            orderOnlineButtonTop.setButtonText(getString(R.string.home_pickup_online_small));
        } else {
            orderOnlineButton.setButtonText(getString(R.string.home_order_online_small));
            orderOnlineButtonTop.setButtonText(getString(R.string.home_order_online_small));
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores normal touches when the fragment comes back, for example after the full-screen
        // photo activity closes; before initViews runs the interceptor is null and the call does
        // nothing.
        setTouchInterceptorEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPhotoClick(int position, View view, ImageView thumbView) {
        // photoDetails is only filled on the single-section path, which is the only path that
        // creates PhotosAdapter.
        openFullScreenPhoto(photoDetails, position, view, 2, thumbView);
    }

    @Override
    public void onUploadPhotoClick(View view) {

    }

    private ZImageGrid.OnClickListeners gridClickListener = new ZImageGrid.OnClickListeners() {
        @Override
        public void onGroupClick(int groupPosition, View view) {

        }

        @Override
        public void onItemClick(int itemPosition, View view, ImageView thumbImage) {
            // Rebuilds the photo list from displayables in the grid's own order, so itemPosition
            // can be used directly as the index into it.
            ArrayList<ZPhotoDetails> photoDetails = new ArrayList<>();
            for (ZPhotoDisplayable displayable : displayables) {
                photoDetails.add(displayable.getPhotoDetails());
            }
            openFullScreenPhoto(photoDetails, itemPosition, view, 2, thumbImage);
        }
    };

    public void openFullScreenPhoto(ArrayList<ZPhotoDetails> photoDetails,
                                    int position,
                                    View thumbView,
                                    int inputType,
                                    ImageView imageView) {
        // Blocks further touches on the menu while the viewer starts, so a second tap cannot
        // launch another activity; onResume turns touches back on.
        setTouchInterceptorEnabled(false);
        Intent intent = new Intent(getActivity(), FullScreenPhotoActivity.class);
        ArrayList<ZPhotoDetailParcelable> zPhotoDetailParcelables = new ArrayList<>();
        for (ZPhotoDetails photoDetail : photoDetails) {
            zPhotoDetailParcelables.add(new ZPhotoDetailParcelable(photoDetail));
        }
        intent.putParcelableArrayListExtra("photo_details", zPhotoDetailParcelables);
        intent.putExtra("photo_index", position);

        // Window coordinates of the tapped thumbnail give the start point for the viewer's zoom
        // animation.
        int[] screenLocation = new int[2];
        thumbView.getLocationInWindow(screenLocation);

        intent.putExtra("thumbX", (float) screenLocation[0]);
        intent.putExtra("restaurant_id", restaurant.getId());

        float statusBarHeight = 0;
        // Below Lollipop the status bar height is subtracted from the Y coordinate before it is
        // passed as thumbY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            statusBarHeight = CommonLib.getStatusBarHeight(getContext(), true);
        intent.putExtra("thumbY", (float) screenLocation[1] - statusBarHeight);
        intent.putExtra("thumbWidth", thumbView.getMeasuredWidth());
        intent.putExtra("thumbHeight", thumbView.getMeasuredHeight());

        boolean zoomAnimate = true;
        // Zoom is turned off when the thumbnail's top is at or above the toolbar's bottom edge.
        // For example, with toolbarHeight 168, status bar 72 and translation -168 the limit is 72,
        // so a thumbnail at y = 60 opens without zoom.
        if (screenLocation[1] <=
                toolbarHeight + CommonLib.getStatusBarHeight(getContext(), true) + toolbarTranslation)
            zoomAnimate = false;

        intent.putExtra("zoom_animate", zoomAnimate);

        // A thumbnail whose image has not loaded yet has no drawable, so this overrides the
        // earlier zoom flag to false.
        if(imageView.getDrawable() == null) {
            intent.putExtra("zoom_animate", false);
        }

        intent.putExtra("mode_ordinal", 2);
        intent.putExtra("orderOnline", restaurant.hasOnlineOrdering());
        startActivity(intent);
        // Passing 0, 0 removes the default window transition when the viewer opens.
        getActivity().overridePendingTransition(0, 0);
    }

    // when disabled, the interceptor swallows all touches on the menu
    private void setTouchInterceptorEnabled(boolean status) {
        if (touchInterceptor != null)
            touchInterceptor.setOnTouchListener(status ? null : new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
    }

    @Override
    public void onClick(View v) {
        // Only a view with the id R.id.button opens ordering; clicks from views with any other id
        // are ignored.
        switch (v.getId()) {
            case R.id.button:
                openOrderOnline();
                break;
        }
    }

    public void openOrderOnline() {
        OrderSDKHelper.launchOnlineOrdering(getActivity());
        // The slide-in-right and slide-out-left transition replaces the default one for the
        // ordering screen.
        getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);

    }

    /**
     * Reads photosAdapter when the layout asks for span sizes, so it must only be attached after
     * onSuccess creates the adapter.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The 3 matches the span count given to the GridLayoutManager in onSuccess.
            return photosAdapter.getSpanSize(position, 3);
        }
    };

    public void fetchMenus() {
        // The loader fades in first; the fetch finishes later through menuCallback.
        loadingHelper.showLoading();

        new GetMenus(getActivity(), restaurant.getId()).fetch(menuCallback);
    }

    private ZAsyncCallback menuCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult result) {
            // Drops results that arrive after the fragment is detached or before it has a view,
            // since every branch below touches views and resources.
            if (isAdded() && rootView != null) {
                // Data of any other type is sent to onError with code -1, which then tries the
                // loadMenus fallback.
                if (result.getData() instanceof MenuResponse) {

                    menuResponse = ((MenuResponse) result.getData());
                    List<MenuClassified> menuClassifieds = menuResponse.getMenuClassified();
                    // a single menu section is shown in the vertical grid view
                    if (menuClassifieds.size() == 1) {
                        MenuClassified menuClassified = menuClassifieds.get(0);
                        for (PageContainer pageContainer : menuClassified.getPages()) {
                            Page page = pageContainer.getPage();
                            ZPhotoDetails ZPhotoDetails = new ZPhotoDetails();
                            ZPhotoDetails.setThumbUrl(page.getThumbUrl());
                            ZPhotoDetails.setUrl(page.getUrl());
                            // The caption is the section's type with its words capitalized, the
                            // same for every page in that section.
                            ZPhotoDetails.setCaption(ViewUtils.capitalizeWords(menuClassified.getType(), new char[]{}));
                            photoDetails.add(ZPhotoDetails);
                        }

                        // Only the left and right padding change to the grid spacing; the top and
                        // bottom padding from the layout are kept.
                        int padding = (int) getResources().getDimension(R.dimen.z_image_grid_view_spacing);

                        int paddingTop = singleGridView.getPaddingTop();
                        int paddingBottom = singleGridView.getPaddingBottom();

                        singleGridView.setPadding(padding, paddingTop, padding, paddingBottom);

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
                        singleGridView.setLayoutManager(gridLayoutManager);

                        // The adapter gets the same photoDetails list that onPhotoClick later
                        // passes to the viewer, so adapter positions and viewer indices line up.
                        photosAdapter = new PhotosAdapter(getContext(), photoDetails);
                        photosAdapter.setOnPhotoClickListener(ImageMenuFragment.this);
                        singleGridView.setAdapter(photosAdapter);
                        photosAdapter.notifyDataSetChanged();

                        singleGridView.setVisibility(View.VISIBLE);
                        imageGrid.setVisibility(View.GONE);
                    } else {
                        // All sections' pages are flattened into one list; each displayable
                        // carries its section label so the grid can show headers.
                        for (MenuClassified menuClassified : menuClassifieds) {
                            for (PageContainer pageContainer : menuClassified.getPages()) {
                                Page page = pageContainer.getPage();
                                ZPhotoDetails ZPhotoDetails = new ZPhotoDetails();
                                ZPhotoDetails.setThumbUrl(page.getThumbUrl());
                                ZPhotoDetails.setUrl(page.getUrl());
                                ZPhotoDetails.setCaption(ViewUtils.capitalizeWords(menuClassified.getType(), new char[]{}));
                                ZPhotoDisplayable displayable = new ZPhotoDisplayable(ZPhotoDetails, menuClassified.getLabel());
                                displayables.add(displayable);
                            }
                        }

                        // Each section is given a row limit of 1.
                        int[] maxRows = new int[menuClassifieds.size()];
                        for (int i = 0; i < maxRows.length; i++) {
                            maxRows[i] = 1;
                        }

                        int[] maxLabels = new int[menuClassifieds.size()];
                        for (int i = 0; i < maxLabels.length; i++) {
                            // Pages minus grid columns: a section of 5 pages in a 3-column grid
                            // gives 2, and a section of 2 pages gives -1.
                            maxLabels[i] = menuClassifieds.get(i).getPages().size() - imageGrid.getNumberOfColumns();
                        }

                        // This branch sees zero or two or more sections, so headers are on
                        // whenever there is more than one section and off for an empty response.
                        imageGrid.setHasHeaders(menuClassifieds.size() > 1);
                        imageGrid.setSectionMaxRowNumbers(maxRows);
                        imageGrid.setSectionMaxLabelNumbers(maxLabels);
                        imageGrid.refreshData();
                    }

                    // hideStatus fades the loader only when sections exist; for an empty response
                    // showEmpty then shows the no-content message instead.
                    loadingHelper.hideStatus();
                    loadingHelper.showEmpty();
                } else {
                    onError(new ZError(-1));
                }
            }
        }

        @Override
        public void onError(final ZError error) {
            if (isAdded() && rootView != null) {
                // Builds a fresh GetMenus and calls loadMenus() right away; a non-null result is
                // run through onSuccess as if the fetch had worked.
                GetMenus menusTask = new GetMenus(getActivity(), restaurant.getId());
                menuResponse = menusTask.loadMenus();

                if (menuResponse != null) {
                    onSuccess(new ZResult(menuResponse));
                } else {
                    loadingHelper.hideStatus();
                    // The message comes from the error's string resource; for the -1 error raised
                    // in onSuccess it is whatever ZError gives for that code.
                    loadingHelper.showError(getString(error.getErrorStringRes()));
                }
            }
        }
    };

    /**
     * Inner class so its methods can read the fragment's current menuResponse to decide between
     * fading out, showing a toast or showing the error view.
     */
    class LoadingAndErrorHelper {
        private TextView errorLabel;
        private View errorHouseView;
        private ZProgressView progressView;

        public LoadingAndErrorHelper(ImageMenuFragment imageMenuFragment) {
            errorHouseView = imageMenuFragment.rootView.findViewById(R.id.menus_error_house);
            errorLabel = (TextView) imageMenuFragment.rootView.findViewById(R.id.menus_error_label);
            progressView = (ZProgressView) imageMenuFragment.rootView.findViewById(R.id.menus_progress_view);
            errorHouseView.setAlpha(0);
        }

        public void hideStatus() {
            // With no response or no sections the loader stays visible, leaving it to showEmpty or
            // showError.
            if (menuResponse != null && menuResponse.getMenuClassified().size() > 0) {
                errorHouseView.animate().alpha(0).setDuration(200).start();
                progressView.animate().alpha(0).setDuration(200).start();
            }
        }

        /**
         * The loader fades in quickly over 100 ms while any previous error fades out.
         */
        public void showLoading() {
            progressView.animate().alpha(1).setDuration(100).start();
            errorHouseView.animate().alpha(0).setDuration(200).start();
        }

        public void showError(String errorMsg) {
            progressView.animate().alpha(0).setDuration(200).start();
            // When menu content is already on screen, a toast reports the error so the content
            // stays visible; otherwise the full error view with its label fades in.
            if (menuResponse != null && menuResponse.getMenuClassified().size() > 0) {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            } else {
                errorLabel.setText(errorMsg);
                errorHouseView.animate().alpha(1).setDuration(300).start();
            }
        }

        public void showEmpty() {
            // Only a response with exactly zero sections counts as empty; a null response is left
            // to onError.
            if (menuResponse != null && menuResponse.getMenuClassified().size() == 0) {
                showError(getString(R.string.emptycases_no_content));
            }
        }
    }
}
