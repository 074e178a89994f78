/*
 * Shows a restaurant's menu pages as photos. onCreate reads a notification flag and sets up the
 * toolbar, then asks GlobalData to load the restaurant. Only in that callback are the views built
 * and the menus fetched, so initViews always runs before loadMenus needs its helper and lists. The
 * fetch result reaches menusCallback: a single menu classification is shown in the RecyclerView
 * through PhotosAdapter, and several are shown in the sectioned ZImageGrid. A failure falls back
 * to menus read by GetMenus.loadMenus, and if there are none an error is shown through
 * LoadingAndErrorHelper. Tapping a photo opens FullScreenPhotoActivity with the thumbnail's
 * geometry and blocks touches until onResume.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
 * Activity to handle the display of menus of a restaurant.
 */
public class MenusActivity extends AppCompatActivity implements View.OnClickListener , PhotosAdapter.OnClickListeners {

    /**
     * Whether the activity was opened from a notification.
     */
    private boolean fromNotification = false;

    /**
     * Overlay view that swallows every touch while it has the consuming listener from
     * setTouchEnabled. It is null until initViews runs, which is why setTouchEnabled checks it.
     */
    private View touchInterceptView;
    private CallToActionButton orderOnlineButton;

    private Toolbar toolbar;

    //Restaurant & Menu related holders
    Restaurant restaurant;
    /**
     * Last menus result, from the network fetch or the fallback in onError. It stays null until
     * the first result, and every visibility decision in LoadingAndErrorHelper reads it.
     */
    MenuResponse menuResponse;

    //Menu photos related
    ArrayList<ZPhotoDetails> photoDetails;
    /**
     * photoDetails feeds the single-view adapter, and photoDisplayables backs the grid. Both are
     * created in initViews and only ever appended to.
     */
    ArrayList<ZPhotoDisplayable> photoDisplayables;

    //photo adapter
    PhotosAdapter adapter;

    /**
     * Both views sit in the layout, and after a successful load only one of them is left visible.
     */
    ZImageGrid imageGrid;
    RecyclerView recyclerView;

    /**
     * Created in initViews, so it exists before loadMenus calls showLoading.
     */
    LoadingAndErrorHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menus);

        Bundle intentExtras = getIntent().getExtras();
        if(intentExtras != null){
            // Only the presence of the key counts; its value is never read.
            if(intentExtras.containsKey("from_notification")){
                fromNotification = true;
            }
        }

        //setup core views.
        setupToolbar();

        //load restaurant, then finish view setup & loading.
        loadRestaurant();
    }

    private  void loadRestaurant(){
        // The restaurant must be stored before initViews reads hasOnlineOrdering and loadMenus
        // reads its id, hence this order inside the callback.
        ZCallBack restaurantCallback = new ZCallBack() {
            @Override
            public void onCallback() {
                restaurant = GlobalData.getInstance().getRestaurant();
                initViews();
                loadMenus();
            }
        };
        GlobalData.getInstance().loadRestaurant(restaurantCallback);
    }

    final void initViews(){
        loadingHelper = new LoadingAndErrorHelper(this);

        photoDisplayables = new ArrayList<>();

        imageGrid = (ZImageGrid) findViewById(R.id.menus_view);
        // The grid keeps this same list instance, so pages added later in onSuccess appear once
        // refresh is called.
        imageGrid.setData(photoDisplayables);
        imageGrid.setOnClickListeners(gridClickListener);

        recyclerView = (RecyclerView) findViewById(R.id.menus_view_single);
        photoDetails = new ArrayList<>();

        touchInterceptView = findViewById(R.id.menus_touch_intercepter);

        orderOnlineButton = (CallToActionButton) findViewById(R.id.order_online_button);
        // Without online ordering the button is hidden, although its click listener is still
        // attached below.
        if (!restaurant.hasOnlineOrdering()) {
            orderOnlineButton.setVisibility(View.GONE);
        }
        ((TextView) orderOnlineButton.findViewById(R.id.title_text_view)).setText(getString(R.string.order_online));
        orderOnlineButton.findViewById(R.id.popout_indicator_view).setVisibility(View.GONE);
        ViewUtils.applyFadeTouchBackground(orderOnlineButton, ContextCompat.getColor(this, R.color.color_accent), this);
        orderOnlineButton.setClickListener(this);
    }

    //ZImageGrid listeners
    private ZImageGrid.OnClickListeners gridClickListener = new ZImageGrid.OnClickListeners() {
        @Override
        public void onPhotoClick(int position, View itemView, ImageView thumbImageView) {
            // The list is rebuilt from the displayables on every click, so the grid position
            // indexes the flattened pages of all sections in grid order.
            ArrayList<ZPhotoDetails> photoDetailsList = new ArrayList<>();
            for (ZPhotoDisplayable displayable : photoDisplayables){
                photoDetailsList.add(displayable.getPhotoDetails());
            }
            openPhotoViewer(photoDetailsList, position, itemView, 2, thumbImageView);
        }

        @Override
        public void onPhotoLongClick(int position, View itemView) {
            //Do Nothing
        }
    };

    //PhotosAdapter listeners
    @Override
    public void onPhotoClick(int position, View itemView, ImageView roundedImageView) {
        // In single view the adapter's own list is passed as is, so the position matches it
        // directly.
        openPhotoViewer(photoDetails, position, itemView, 2, roundedImageView);
    }

    @Override
    public void onUploadPhotoClick(View view) {
        //Do Nothing
    }

    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);

        //Hide the title and enable the up arrow button.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows the progress view and then fetches asynchronously; the outcome arrives in
     * menusCallback.
     */
    public void loadMenus(){
        loadingHelper.showLoading();

        GetMenus getMenus = new GetMenus(this, restaurant.getId());
        getMenus.fetch(menusCallback);
    }

    //Options menu handlers
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    //View listeners.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids launch online ordering with the same slide transition.
            case R.id.button:
            case R.id.order_online_button: {
                OrderSDKHelper.launchOnlineOrdering(this);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;
            }
        }
    }

    //Reset blocked touches, now that view is visible to the user.
    @Override
    protected void onResume() {
        super.onResume();
        // This undoes the block set in openPhotoViewer, for example when returning from the
        // full-screen viewer.
        setTouchEnabled(true);
    }

    /************ MENU LOADING CALLBACKS ***************/
    private ZAsyncCallback menusCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult result) {
            //Type check the result & continue;
            if(result.getData() instanceof MenuResponse){
                menuResponse = (MenuResponse) result.getData();
                List<MenuClassified> classifieds = menuResponse.getMenuClassified();

                //Now show menus from the classifieds.
                if(classifieds.size() == 1){
                    //Single view mode.
                    MenuClassified menuClassified = classifieds.get(0);

                    List<PageContainer> pageContainers = menuClassified.getPages();
                    for (PageContainer container : pageContainers){
                        Page page = container.getPage();

                        ZPhotoDetails photoDetail = new ZPhotoDetails();
                        photoDetail.setThumbUrl(page.getThumbUrl());
                        photoDetail.setUrl(page.getUrl());
                        // The caption is the classification type with its words capitalized, and
                        // no extra delimiter characters are passed.
                        photoDetail.setCaption(ViewUtils.capitalizeWords(menuClassified.getType(), new char[]{}));

                        photoDetails.add(photoDetail);
                    }

                    //Sets up Single view adapter.

                    //Horizontal padding matching the grid spacing.
                    int dimenInDpx = (int) getResources().getDimension(R.dimen.z_image_grid_view_spacing);
                    int paddingTop = recyclerView.getPaddingTop();
                    int paddingBottom = recyclerView.getPaddingBottom();
                    recyclerView.setPadding(dimenInDpx, paddingTop, dimenInDpx, paddingBottom);

                    // Three spans per row, with each item's width taken from the adapter through
                    // spanSizeLookup.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MenusActivity.this, 3);
                    gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
                    recyclerView.setLayoutManager(gridLayoutManager);

                    adapter = new PhotosAdapter(MenusActivity.this, photoDetails);
                    adapter.setOnPhotoClickListener(MenusActivity.this);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    recyclerView.setVisibility(View.VISIBLE);
                    imageGrid.setVisibility(View.GONE);
                }else{
                    //More than one clasifieds, show these using the grid layer.
                    for (MenuClassified menuClassified : classifieds){
                        List<PageContainer> pageContainers = menuClassified.getPages();
                        for (PageContainer container : pageContainers){
                            Page page = container.getPage();

                            ZPhotoDetails photoDetail = new ZPhotoDetails();
                            photoDetail.setThumbUrl(page.getThumbUrl());
                            photoDetail.setUrl(page.getUrl());
                            photoDetail.setCaption(ViewUtils.capitalizeWords(menuClassified.getType(), new char[]{}));

                            ZPhotoDisplayable displayable = new ZPhotoDisplayable(photoDetail, menuClassified.getLabel());
                            photoDisplayables.add(displayable);
                        }
                    }

                    //Section row limits and label counts for the grid.
                    int sections[] = new int[classifieds.size()];
                    // Every section is limited to one row.
                    for(int i = 0; i< sections.length; i++){
                        sections[i] = 1;
                    }

                    int labels[] = new int[classifieds.size()];
                    for(int i = 0; i< labels.length; i++){
                        // Page count minus grid columns. For example, 5 pages with 3 columns gives
                        // 2, and 2 pages with 3 columns gives -1.
                        labels[i] = classifieds.get(i).getPages().size() - imageGrid.getNumberOfColumns();
                    }

                    //Show section headers only when there is more than one classified.
                    imageGrid.setHasHeaders(classifieds.size() > 1);
                    imageGrid.setSectionMaxRowNumbers(sections);
                    imageGrid.setSectionMaxLabelNumbers(labels);
                    imageGrid.refresh();
                }

                //Once all is done, show appropriate views.
                loadingHelper.hideLoadingIfContent();
                loadingHelper.showEmptyIfNoContent();
            }else{
                onError(new ZError(-1));
            }
        }

        @Override
        public void onError(ZError zError) {
            //Fall back to previously loaded menus, if any.
            final GetMenus getMenus = new GetMenus (getBaseContext(), restaurant.getId());
            menuResponse = getMenus.loadMenus();

            if(menuResponse != null){
                // The wrapped data is a MenuResponse, so onSuccess passes its type check and never
                // calls back into onError; the two cannot loop.
                onSuccess(new ZResult(menuResponse));
            }else{
                // With menuResponse null this does nothing, and showError then hides the progress
                // view and shows the error house.
                loadingHelper.hideLoadingIfContent();
                loadingHelper.showError(getString(zError.getErrorStringRes()));
            }
        }
    };

    //Span sizes of the single view grid come from the adapter.
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The 3 matches the span count given to the GridLayoutManager. The adapter is assigned
            // right after this lookup is attached, before the RecyclerView lays out items.
            int spanCount = adapter.getSpanSize(position, 3);
            return spanCount;
        }
    };


    /******** PHOTO VIEWING *********/
    public void openPhotoViewer(ArrayList<ZPhotoDetails> photoDetailsList, int position, View photoTouchUI, int mode, ImageView thumbView){

        //Block touches till this activity resumes
        setTouchEnabled(false);

        Intent intent = new Intent(MenusActivity.this, FullScreenPhotoActivity.class);

        // Each detail is wrapped in a parcelable so the list can travel in the intent.
        ArrayList<ZPhotoDetailParcelable> detailParcelables = new ArrayList<>();
        for (ZPhotoDetails photoDetails : photoDetailsList){
            detailParcelables.add(new ZPhotoDetailParcelable(photoDetails));
        }

        intent.putParcelableArrayListExtra("photo_details", detailParcelables);
        intent.putExtra("photo_index", position);

        int[] finalLocation = new int[2];
        // The item's position in the window is the start point of the viewer's zoom animation.
        photoTouchUI.getLocationInWindow(finalLocation);
        intent.putExtra("thumbX", (float) finalLocation[0]);
        intent.putExtra("restaurant_id", restaurant.getId());
        float viewOffset = 0;
        // Before Lollipop the status bar height is subtracted from y; for example, y 300 with a 24
        // px status bar sends 276.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            viewOffset = CommonLib.getStatusBarHeight(this, true);
        }
        intent.putExtra("thumbY", finalLocation[1] - viewOffset);
        intent.putExtra("thumbWidth", photoTouchUI.getMeasuredWidth());
        intent.putExtra("thumbHeight", photoTouchUI.getMeasuredHeight());
        // Zoom is enabled only when the item's top is below the toolbar's bottom edge. With a 24
        // px status bar, a 56 px toolbar and translation 0, an item whose top is at 80 or less
        // gets no zoom.
        intent.putExtra("zoom_animate", finalLocation[1] > toolbar.getMeasuredHeight() + CommonLib.getStatusBarHeight(this, true) + toolbar.getTranslationY());

        // A thumbnail with no drawable yet turns zoom off, overriding the value set above.
        if(thumbView.getDrawable() == null){
            intent.putExtra("zoom_animate", false);
        }
        intent.putExtra("mode_ordinal", 2);
        intent.putExtra("orderOnline", restaurant.hasOnlineOrdering());

        startActivity(intent);
        // Disables the window transition, so only the viewer's own animation is seen.
        overridePendingTransition(0, 0);
    }

    /**
     * A null listener restores normal touch handling. The blocking listener returns true for every
     * event, which consumes it.
     */
    private void setTouchEnabled(boolean enabled){
        if(touchInterceptView != null){
            touchInterceptView.setOnTouchListener(enabled ? null : new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /*******ACTIVITY OVERRIDES *******/
    @Override
    public void onBackPressed() {
        // Home is started before this activity finishes, so going back from a notification lands
        // on the home screen instead of leaving the app.
        if(fromNotification){
            //Opened from a notification: start the home activity before going back.
            Intent intent = new Intent(this, GlobalData.getInstance().getHomeActivityClass());
            startActivity(intent);

            super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including back and up, slides the activity out to the right.
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    /*** Loading Error Empty helper ***/
    class LoadingAndErrorHelper {

        private View errorHouse;
        private ZProgressView progressView;
        private TextView errorLabel;

        /**
         * The views are looked up from the activity's layout. The error house starts fully
         * transparent so that only the alpha animations reveal it.
         */
        public LoadingAndErrorHelper(MenusActivity activity){
            errorHouse = findViewById(R.id.menus_error_house);
            errorLabel = (TextView) findViewById(R.id.menus_error_label);
            progressView = (ZProgressView) findViewById(R.id.menus_progress_view);

            errorHouse.setAlpha(0.0f);
        }

        /**
         * Fades out the progress view and the error house only when at least one classification
         * was received.
         */
        public void hideLoadingIfContent(){
            if(menuResponse != null){
                if(menuResponse.getMenuClassified().size() > 0){
                    errorHouse.animate().alpha(0.0f).setDuration(200).start();
                    progressView.animate().alpha(0.0f).setDuration(200).start();
                }
            }
        }

        public void showLoading(){
            progressView.animate().alpha(1.0f).setDuration(100).start();
            errorHouse.animate().alpha(0.0f).setDuration(200).start();
        }

        /**
         * If menus are already on screen the error is only a toast; otherwise the error house is
         * shown with the message.
         */
        public void showError(String message){
            progressView.animate().alpha(0.0f).setDuration(200).start();
            if(menuResponse != null){
                if(menuResponse.getMenuClassified().size() > 0){
                    //Do not show error house but show a toast with the error message.
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                }else{
                    //Show error house.
                    errorLabel.setText(message);
                    errorHouse.animate().alpha(1.0f).setDuration(300).start();
                }
            }else{
                //Show error house
                errorLabel.setText(message);
                errorHouse.animate().alpha(1.0f).setDuration(300).start();
            }
        }

        /**
         * A response with zero classifications is reported through showError using the empty-case
         * text, so it shows in the error house.
         */
        public void showEmptyIfNoContent(){
            if(menuResponse != null){
                if(menuResponse.getMenuClassified().size() == 0) {
                    //Now we will need to show that, well this restaurant does not have any menus available.
                    showError(getString(R.string.emptycases_no_content));
                }
            }
        }
    }
}
