/*
 * Shows one photo full screen, animating it from the thumbnail's on-screen rectangle (read from
 * intent extras) to a centred, aspect-fitted frame, then loading the full-size URL into a zoomable
 * view and crossfading it over the thumbnail. computeImageLayout must run before
 * animateTransition, because the animators read the thumbnail and target geometry fields it fills.
 * The mode argument picks the overlay: caption text, menu paging with previous, next and online
 * ordering, or caption plus edit and delete buttons. Exiting runs the geometry animation in
 * reverse and finishes the activity; the shared exiting flag stops late image callbacks from
 * restarting the fade-in. Delete asks for confirmation, then submits an EditPhoto request with the
 * injected postWrapper.
 */
package com.application.zomato.bake.prototype.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.activities.CaptionEditingActivity;
import com.application.zomato.bake.prototype.activities.FullScreenPhotoActivity;
import com.application.zomato.bake.prototype.data.asynctasks.EditPhoto;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.order.OrderSDKHelper;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ArgbEvaluator;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.ui.android.internal.TouchImageView;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

public class FragmentPhotosPager extends Fragment implements View.OnClickListener {

    /**
     * Interpolates the background colour each frame; both ends passed in are opaque black, so the
     * colour never changes.
     */
    ArgbEvaluator argbEvaluator;
    /**
     * thumbX, thumbY, thumbWidth and thumbHeight hold the source thumbnail rectangle taken from
     * the activity intent; offsetX, offsetY, imageWidth and imageHeight hold the centred target
     * rectangle from computeImageLayout.
     */
    float thumbX;
    float thumbY;
    float offsetX;
    float offsetY;
    int thumbWidth;
    int thumbHeight;
    int imageWidth;
    int imageHeight;
    public boolean animate = false;
    /**
     * Set by animateTransition(false) or showFullImage and never cleared here, so once true the
     * fragment stays in its exit path.
     */
    boolean exiting = false;
    ImageView animationImageView;
    TouchImageView touchImageView;
    ZProgressView progressView;
    View backgroundView;

    public View photoOverlayHouse, menuOverlayHouse;
    private View overlayHouse;
    private View rootView;
    ZPhotoDetails photoDetails;
    private int position;
    private int datasetCount;
    private boolean isLast;
    private int mode;
    private boolean orderOnline = false;
    private int restaurantId;
    PostWrapper postWrapper ;

    private AnimatorSet animatorSet;
    /**
     * Used only when there is no enter animation: after the first layout pass it places the
     * animation view directly on the final rectangle, then removes itself so later layout passes
     * cannot undo positions set by the exit animation.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateImageLayout(offsetX, offsetY, imageWidth, imageHeight);
            ViewUtils.removeGlobalLayoutListener(animationImageView, this);
        }
    };

    /**
     * Drops the thumbnail bitmap after the full image has faded in, unless exiting, because the
     * exit animation shrinks animationImageView and needs its bitmap.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!exiting)
                animationImageView.setImageBitmap(null);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    ZImageLoader.ZImageLoadingListener imageLoadingListener = new ZImageLoader.ZImageLoadingListener() {
        @Override
        public void onLoadingStarted(View view) {
        }

        @Override
        public void onLoadingFailed(View view) {

        }

        // Crossfade: the full image fades in over 300 ms while the thumbnail fades out over 320
        // ms, so the thumbnail is still partly visible when the full image becomes opaque.
        @Override
        public void onLoadingComplete(View view, Bitmap bitmap) {
            if (!exiting) {

                // fade in full size image, fade out small
                AlphaAnimation imageload = new AlphaAnimation(0, 1);
                imageload.setDuration(300);
                imageload.setAnimationListener(animationListener);
                touchImageView.startAnimation(imageload);

                AlphaAnimation imageAnimation = new AlphaAnimation(1, 0);
                imageAnimation.setDuration(320);

                animationImageView.startAnimation(imageAnimation);
            }
        }

        @Override
        public void onLoadingCancelled(View view) {

        }
    };

    /**
     * Used by showFullImage when reloading the thumbnail before exit; only a completed load runs
     * the shrink animation, while failure or cancellation finishes the activity at once.
     */
    private ZImageLoader.ZImageLoadingListener fullImageListener = new ZImageLoader.ZImageLoadingListener() {
        @Override
        public void onLoadingStarted(View view) {
        }

        @Override
        public void onLoadingFailed(View view) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onLoadingComplete(View view, Bitmap bitmap) {
            // Clears the zoomable view so only the thumbnail view is seen shrinking back.
            touchImageView.setImageBitmap(null);
            animateTransition(false);
        }

        @Override
        public void onLoadingCancelled(View view) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * Packs the values into arguments so onCreate can read them back after the fragment is
     * recreated; modeMenuMode is stored under the key "mode".
     */
    public static FragmentPhotosPager newInstance(ZPhotoDetails photoDetails,
                                                  boolean animatePhoto,
                                                  int position,
                                                  int modeMenuMode,
                                                  int datasetCount,
                                                  boolean orderOnline) {
        FragmentPhotosPager fragment = new FragmentPhotosPager();
        Bundle args = new Bundle();
        args.putSerializable("photo", photoDetails);
        args.putInt("mode", modeMenuMode);
        args.putBoolean("animate", animatePhoto);
        args.putInt("positionInDataset", position);
        args.putInt("datasetCount", datasetCount);
        args.putBoolean("orderOnline", orderOnline);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the delete flow, which passes the injected postWrapper to
        // EditPhoto.
        BakeComponent bakeComponent = Injector.getService(getActivity().getApplicationContext(),BakeComponent.class);
        bakeComponent.inject(this);

        if (getArguments() != null) {
            photoDetails = (ZPhotoDetails) getArguments().getSerializable("photo");
            // Dimensions below 10 are replaced by 500 so computeImageLayout never divides by zero;
            // for example 0 x 800 becomes 500 x 800.
            if(photoDetails.getWidth() < 10)
                photoDetails.setWidth(500);
            if(photoDetails.getHeight() <10)
                photoDetails.setHeight(500);
            animate = getArguments().getBoolean("animate", false);
            position = getArguments().getInt("positionInDataset",0);
            mode = getArguments().getInt("mode",0);
            datasetCount = getArguments().getInt("datasetCount",1);
            // For example, position 4 with datasetCount 5 gives true, which later hides the next
            // button.
            isLast = position == datasetCount-1;
            orderOnline = getArguments().getBoolean("orderOnline",false);
            restaurantId = getArguments().getInt("restaurant_id",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_full_screen, container, false);

        // findViews needs rootView to be inflated, and computeImageLayout must fill the geometry
        // fields before animateTransition reads them.
        findViews();
        computeImageLayout();

        if (animate)
            animateTransition(true);
        else {
            // Without an enter animation, the view is positioned after layout and the full image
            // starts loading straight away.
            animationImageView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            ZImageLoader.loadImage(touchImageView, null, photoDetails.getUrl(), 2, imageLoadingListener);
        }

        return rootView;
    }

    private void findViews() {
        animationImageView = (ImageView) rootView.findViewById(R.id.image_for_animation);
        touchImageView = (TouchImageView) rootView.findViewById(R.id.touch_image_view);
        progressView = (ZProgressView) rootView.findViewById(R.id.progress_view);
        backgroundView = rootView.findViewById(R.id.bg);
        backgroundView.setBackgroundColor(0xFF000000);

        // The thumbnail fills the animation view and is what the user sees moving during the
        // transition.
        ZImageLoader.loadImage(animationImageView, null, photoDetails.getThumbUrl(), 2);
        photoOverlayHouse = rootView.findViewById(R.id.photo_overlay_house);
        menuOverlayHouse = rootView.findViewById(R.id.menu_overlay_house);
        overlayHouse = rootView.findViewById(R.id.overlay_house);

        // Modes 0, 1 and 5 show the caption overlay, mode 2 the menu overlay, and mode 4 the
        // caption plus edit and delete buttons; any other mode leaves both overlays as the layout
        // defines them.
        if(mode == 0 || mode == 1 || mode == 5) {
            photoOverlayHouse.setAlpha(1f);
            bindTextViews();
        }
        else if(mode == 2) {
            menuOverlayHouse.setAlpha(1f);

                rootView.findViewById(R.id.next).setOnClickListener(this);
                rootView.findViewById(R.id.prev).setOnClickListener(this);
                rootView.findViewById(R.id.order_food_online).setOnClickListener(this);

                // GlobalData must hold a restaurant here; a null one would throw on the next line.
                Restaurant res = GlobalData.getInstance().getRestaurant();

                if (res.hasOnlineOrdering()) {
                    rootView.findViewById(R.id.order_food_online).setVisibility(View.VISIBLE);
                    // Restaurants that offer only pickup get the pickup label instead of the
                    // default text.
                    if (!res.hasDelivery() && res.isPickupAvailable())
                        ((ZTextView)rootView.findViewById(R.id.order_food_online)).setText(getString(R.string.home_pickup_online_small));
                }

            ViewUtils.applyFadeTouchBackground(rootView.findViewById(R.id.order_food_online),0xFFFFFF, getActivity());
            ViewUtils.applyFadeTouchBackground(rootView.findViewById(R.id.next),0xFFFFFF, getActivity());
            ViewUtils.applyFadeTouchBackground(rootView.findViewById(R.id.prev),0xFFFFFF, getActivity());

            ((TextView) rootView.findViewById(R.id.index_text_view)).setText((position+1)+" / "+datasetCount);
            ((TextView) rootView.findViewById(R.id.menu_type_text_view)).setText(photoDetails.getMenuType());

            // Hides next on the last page and previous on the first; with a dataset of one, both
            // are hidden.
            if(isLast)
                rootView.findViewById(R.id.next).setVisibility(View.INVISIBLE);
            if(position == 0)
                rootView.findViewById(R.id.prev).setVisibility(View.INVISIBLE);
        }
        else if(mode == 4) {
            photoOverlayHouse.setAlpha(1f);
            bindTextViews();
            rootView.findViewById(R.id.delete_button).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.edit_button).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.delete_button).setOnClickListener(this);
            rootView.findViewById(R.id.edit_button).setOnClickListener(this);
        }

    }

    /**
     * Sizes the animation view through its layout params and places it with setX and setY; it runs
     * on every animation frame and once from the layout listener.
     */
    void updateImageLayout(float x, float y, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animationImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        animationImageView.setLayoutParams(layoutParams);
        animationImageView.requestLayout();

        animationImageView.setX(x);
        animationImageView.setY(y);
    }

    /**
     * Fits the photo inside the screen and keeps its aspect ratio. For example, a 1000 x 500 image
     * on a 1080 x 1920 screen is relatively wider, so it becomes 1080 x 540 with offsetX 0 and
     * offsetY (1920 - 540) / 2 = 690.
     */
    private void computeImageLayout() {
        int imageWidth = photoDetails.getWidth();
        int imageHeight = photoDetails.getHeight();

        thumbX = getActivity().getIntent().getFloatExtra("thumbX", 0f);
        thumbY = getActivity().getIntent().getFloatExtra("thumbY", 0f);
        thumbWidth = getActivity().getIntent().getIntExtra("thumbWidth", 0);
        thumbHeight = getActivity().getIntent().getIntExtra("thumbHeight", 0);

        // The locals declared above shadow these fields, so the "this." prefix is required to
        // write the target size.
        this.imageWidth = 0;
        this.imageHeight = 0;

        if ((float) imageWidth / (float) imageHeight > (float) ViewUtils.getScreenWidth(getActivity()) / (float) ViewUtils.getScreenHeight(getActivity())) {
            this.imageWidth = ViewUtils.getScreenWidth(getActivity());
            this.imageHeight = (int) ((float) imageHeight / (float) imageWidth * this.imageWidth);
        } else {
            this.imageHeight = ViewUtils.getScreenHeight(getActivity());
            this.imageWidth = (int) ((float) imageWidth / (float) imageHeight * this.imageHeight);
        }
        offsetX = (float) (ViewUtils.getScreenWidth(getActivity()) - this.imageWidth) / 2f;
        offsetY = (float) (ViewUtils.getScreenHeight(getActivity()) - this.imageHeight) / (float) 2;
        // On versions before Lollipop, the centred position is raised by half the status bar
        // height; for example, a 50 px bar moves it up by 25 px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            offsetY -= CommonLib.getStatusBarHeight(getContext(), true) * .5f;
        }
        argbEvaluator = new ArgbEvaluator();
    }

    public void animateTransition(final boolean enter) {
        // Exit hides the overlays and the host's toolbar; the host activity must be a
        // FullScreenPhotoActivity or the cast throws.
        if (!enter){
            exiting = true;
            overlayHouse.setVisibility(View.GONE);
            ((FullScreenPhotoActivity)getActivity()).toolbar.setVisibility(View.GONE);
        }

        // Cancelling a running enter animation fires its cancel listener; because exiting was
        // already set above, that listener does not start the full-image load.
        if (animatorSet != null)
            animatorSet.cancel();


        if(!enter) {
            progressView.animate()
                    .alpha(0.0f)
                    .setDuration(150)
                    .start();
        } else {
            progressView.setAlpha(0f);
        }

        ValueAnimator animator;
        // The animator yields a fraction v from 0 to 1 that blends linearly between the two
        // rectangles; for example, thumbWidth 200, imageWidth 1080 and v = 0.5 give 200 + 880 *
        // 0.5 = 640.
        animator = ValueAnimator.ofFloat(0, 1);
        if (enter) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (Float) animation.getAnimatedValue();

                    int newWidth = (int) (thumbWidth + ((imageWidth - thumbWidth) * v));
                    int newHeight = (int) (thumbHeight + ((imageHeight - thumbHeight) * v));

                    float newX = thumbX + (offsetX - thumbX) * v;
                    float newY = thumbY + (offsetY - thumbY) * v;

                    updateImageLayout(newX, newY, newWidth, newHeight);

                    int newColor = (Integer) argbEvaluator.evaluate(v, 0xFF000000, 0xFF000000);
                    backgroundView.setBackgroundColor(newColor);
                }
            });
        } else {

            // The exit listener mirrors the enter one with source and target swapped, moving from
            // the centred frame back to the thumbnail rectangle.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (Float) animation.getAnimatedValue();

                    int newWidth = (int) (imageWidth + ((thumbWidth - imageWidth) * v));
                    int newHeight = (int) (imageHeight + ((thumbHeight - imageHeight) * v));

                    float newX = offsetX + (thumbX - offsetX) * v;
                    float newY = offsetY + (thumbY - offsetY) * v;
                    updateImageLayout(newX, newY, newWidth, newHeight);

                    int newColor = (Integer) argbEvaluator.evaluate(v, 0xFF000000, 0xFF000000);
                    backgroundView.setBackgroundColor(newColor);
                }
            });
        }

        // Both directions last 500 ms with a decelerate factor of 2, so motion slows near the end
        // rectangle.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator(2f));
        animatorSet.play(animator);
        // Exit finishes the activity whether the animation ends or is cancelled, so the screen
        // always closes.
        if (!enter) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            // Enter starts the full-size load and fades in the progress view whether the animation
            // ends or is cancelled, unless an exit has begun in the meantime.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if(!isExiting()) {
                        ZImageLoader.loadImage(touchImageView, null, photoDetails.getUrl(), 2, imageLoadingListener);
                        progressView.animate()
                                .alpha(1.0f)
                                .setDuration(150)
                                .start();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(!isExiting()) {
                        ZImageLoader.loadImage(touchImageView, null, photoDetails.getUrl(), 2, imageLoadingListener);
                        progressView.animate()
                                .alpha(1.0f)
                                .setDuration(150)
                                .start();
                    }
                }
            });
        }
        animatorSet.start();
    }

    final boolean isExiting(){
        return exiting;
    }

    /**
     * Starts the exit sequence: it cancels any pending full-size load, reloads the thumbnail into
     * the animation view, and fullImageListener runs the shrink animation once that load
     * completes. Setting exiting first makes repeated calls do nothing.
     */
    public void showFullImage() {
        if (!exiting) {
            exiting = true;
            ZImageLoader.cancelLoading(touchImageView);
            ZImageLoader.loadImage(animationImageView, null, photoDetails.getThumbUrl(), 2, fullImageListener);
        }

    }

    /**
     * Title and subtitle are always cleared; the caption area is hidden, keeping its space, when
     * the caption is null or empty.
     */
    private void bindTextViews() {
        TextView title = ((TextView) rootView.findViewById(R.id.title_text_view));
        TextView subtitle = ((TextView) rootView.findViewById(R.id.subtitle_text_view));
        TextView caption = ((TextView) rootView.findViewById(R.id.caption_text_view));
        View captionHouse = rootView.findViewById(R.id.caption_house);

        title.setText("");
        caption.setText(photoDetails.getCaption());
        subtitle.setText("");
        captionHouse.setVisibility(TextUtils.isEmpty(photoDetails.getCaption()) ? View.INVISIBLE : View.VISIBLE);
    }

    public void confirmDelete() {
        showDeleteDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.delete_button: {
                confirmDelete();
                break;
            }
            case R.id.edit_button: {
                // v is the clicked edit button, so findViewById on it returns that same view, and
                // the extra sent is the horizontal centre of the button on screen.
                int[] location = new int[2];
                (v.findViewById(R.id.edit_button)).getLocationOnScreen(location);

                Intent inte = new Intent(getActivity().getApplicationContext(), CaptionEditingActivity.class);
                inte.putExtra("tagButtonLocationX", location[0] + (v.findViewById(R.id.edit_button)).getMeasuredWidth() / 2)
                        .putExtra("photoId", photoDetails.getId())
                        .putExtra("photo", photoDetails);
                // The edited caption comes back through onActivityResult with this request code.
                startActivityForResult(inte, CaptionEditingActivity.REQUEST_CODE_CAPTION);
                break;
            }
            // Paging is delegated to the host activity, so the host must be a
            // FullScreenPhotoActivity.
            case R.id.prev: {
                ((FullScreenPhotoActivity) getActivity()).navigatePage(false);
                break;
            }
            case R.id.next: {
                ((FullScreenPhotoActivity) getActivity()).navigatePage(true);
                break;
            }
            case R.id.order_food_online: {
                // Opens online ordering, then overrides the transition so the new screen slides in
                // from the right.
                OrderSDKHelper.launchOnlineOrdering(getActivity());
                getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On success the caption area is shown even if it was hidden for an empty caption, and the
        // local copy of photoDetails is updated; data must be non-null whenever the result is
        // RESULT_OK.
        if ( resultCode == Activity.RESULT_OK && requestCode == CaptionEditingActivity.REQUEST_CODE_CAPTION ) {
            rootView.findViewById(R.id.caption_house).setVisibility(View.VISIBLE);
            String newCaption = data.getStringExtra("caption");
            photoDetails.setCaption(newCaption);
            ((TextView) rootView.findViewById(R.id.caption_text_view)).setText(newCaption);
            GlobalData.getInstance().setReady(true);
        }
    }

    /**
     * Only the positive button acts. It submits an EditPhoto request with the photo id, an empty
     * string, postWrapper and 2. On success it shows a toast, marks GlobalData as syncing and
     * finishes; on error it only shows a toast. Both callbacks check getActivity, because the
     * fragment may be detached when the request returns.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    EditPhoto editPhoto = new EditPhoto(getContext(), photoDetails.getId(), "", postWrapper, 2);

                    editPhoto.submit(new ZAsyncCallback() {
                        @Override
                        public void onSuccess(ZResult result) {
                            if(getActivity()!= null) {
                                Toast.makeText(getActivity().getBaseContext(), getString(R.string.photo_deleted), Toast.LENGTH_SHORT).show();
                                GlobalData.getInstance().setSyncing(true);
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(ZError zError) {
                            if(getActivity()!= null) {
                                Toast.makeText(getActivity().getBaseContext(), getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    /**
     * Both dialog buttons share dialogClickListener, which tells them apart by the which argument.
     */
    void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.photo_delete_ask)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }

}
