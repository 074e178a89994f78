/*
 * A full-screen photo gallery activity. It builds one slot per photo in zPhotoDetails from the
 * intent extras and pages through those slots with a ViewPager, whose ZGallery$GalleryPagerAdapter
 * receives this activity. fillInfo fills a page's image from the disk cache or starts a download,
 * and fillStuff draws the shared header and footer for a position once asyncStatus marks that
 * position true. Likes, comment views, tagging, sharing and deletion either start other activities
 * or go through UploadManager. Results return in uploadFinished, which finds the slot by photo id
 * and patches it in place. Under memory pressure, onStop detaches the adapter and onStart
 * reattaches it at the saved position.
 */
package com.library.zomato.ordering.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.data.ZLike;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.ZAnimationInterface;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public class ZGallery extends Activity implements UploadManagerCallback, ZAnimationInterface {
	/**
	 * Screen size measured in onCreate. Most sizes in fixSizes, fillStuff and fillInfo are
	 * fractions of width; a 1080-pixel width gives a 108-pixel avatar (width / 10) and 27-pixel
	 * paddings (width / 40). Because the fields are static, they hold whatever the last created
	 * instance measured.
	 */
	public static int height;
	public static int width;
	/**
	 * Value of the "navigate" extra, which may be null. The header spans compare it with
	 * FROM_RESTAURANT_PAGE to decide whether a tap returns to the previous screen.
	 */
	String navigationUp = "";
	/**
	 * Read from "nav_user_id" only when navigationUp is longer than one character; otherwise it
	 * stays 0.
	 */
	private int navigatedUserId = 0;
    /**
     * Set when the intent carries either "single_photo" or "photo_id_array".
     */
    boolean singlePhoto = false;
    boolean singlePage = false; // to check if you have opened a single photo from a group
    String singlePhotoId = "";
	/**
	 * Photo ids from "photo_id_array". onCreate adds one empty slot to zPhotoDetails for each id.
	 */
	ArrayList<String> photoIds = new ArrayList<String>();
    LayoutInflater inflater;
    
    private String mLocalityName;
    
    private String mRestaurantName;
    PopupDialog optionsPopupDialog;
    
    /**
     * Pager position to open at. It starts from the "position" extra, is shifted by "start_index"
     * for restaurant albums, and is overwritten by onStop so that onStart can return to the same
     * page after the adapter was detached.
     */
    private int mStart = 0;
    /**
     * Album size from "total_photo_count", 0 when absent. It sizes asyncStatus and bounds the
     * number of empty slots added after delivered photos.
     */
    int mTotalPhotoCount = 0;
    
    
    String mPageSource = "";
    
    int mUserId = 0;
    
    /**
     * Values the "source" extra is compared with. FROM_RESTAURANT_PAGE makes onCreate read the
     * restaurant extras and lets header spans navigate back. FROM_USER_PAGE and FROM_REVIEWS make
     * deletePhoto take the owner from mUserId instead of from the photo.
     */
    static String FROM_USER_PAGE = "user_page";
    static String FROM_RESTAURANT_PAGE = "restaurant_page";
    private static String FROM_RESTAURANT_REVIEW = "restaurantReviews";
    private static String FROM_REVIEWS = "individual_review";
    private static String FROM_PUSH_NOTIFICATION = "zpush";

    static String FROM_EXPERT_STORY_PAGE = "expert_story_page";
    private static String FROM_CHECKIN_DETAILS = "checkin_details";
    private static String FROM_JOURNEY = "feed_adapter";
    
    
    int mRestaurantId = 0;
    int mSubzoneId = 0;
    int mExpertUserId = 0;
    
    /**
     * Dialog id shared by showDialog in deletePhoto, the switch in onCreateDialog and removeDialog
     * in the dismiss listener.
     */
    private final int DELETE_PHOTO_CONFIRMATION_DIALOG = 101;
    
    private final int PHOTOS_LOADMORE_COUNT = 2;
    
    /**
     * Kept in a field so onStart can reattach the same adapter after onStop has set the pager's
     * adapter to null.
     */
    private ZGallery$GalleryPagerAdapter pagerAdapter;
    ViewPager pager;
	/**
	 * Per-position loaded flag, sized by mTotalPhotoCount. Null or false means the header and
	 * footer for that page are not drawn; fillStuff, showStuff and onPageScrolled act only on
	 * true.
	 */
	Boolean[] asyncStatus;
    
    /**
     * True from onStop until the next onStart.
     */
    boolean cancelled = false;
    
	/**
	 * Set by onStop when it detached the adapter. onStart checks it to reattach the adapter and
	 * restore mStart.
	 */
	boolean listsClearedOnOnStop = false;
    
    SharedPreferences prefs;
    
    /**
     * Reset to false on every path that leaves through onBackPressed from a header span or the
     * delete dialog.
     */
    boolean captionFix = false;
    
    String mGroupId = "";
    
	/**
	 * Logged-in user id from the "uid" preference, 0 when absent. It is compared with the photo
	 * owner to choose the footer actions, and with like owners when an unlike result arrives.
	 */
	int browserId;

    /**
     * Makes the first page that fillInfo loads reveal the header and footer through showStuff;
     * later pages skip that call.
     */
    private boolean firstTime = true;
    
    /**
     * Positions, stored as strings, of like requests not yet answered. likePhotoLoader adds "3"
     * for page 3, and uploadFinished removes the same string when the 203 or 204 result for that
     * slot arrives.
     */
    private ArrayList<String> likeStatus;
    
    /**
     * True when the intent carried "user_id". In that case fillStuff treats mUserId as the owner
     * of every photo instead of reading the photo's user.
     */
    boolean containsUserId = false;
    
    Context context;
    boolean destroyed = false;
    OrderSDK orderSDK;
    
    private int userX = 0;

	/**
	 * True between beforeAnimation and afterAnimation. While it is true, a successful like result
	 * updates the data but does not redraw the like row, so the optimistic text set by
	 * beforeAnimation stays on screen.
	 */
	private boolean currentlyAnimating = false;
	private AnimationUtil animUtil;

	/**
	 * Blocks a second comments screen or share chooser from opening. Those actions set it to
	 * false, and onResume sets it back to true when the user returns.
	 */
	boolean mClickable = true;
	
	/**
	 * Read from the extras only in the "single_photo" case. The shown code does not read them
	 * afterwards.
	 */
	boolean mShowComments = false;
	int mShowCommentsSource = 0;
	boolean fromShowPhotos = false;
	
	private boolean FROMSHOWNOTIFICATION = false;

	/**
	 * One slot per pager position, so slot i backs page i. A null slot means that photo's details
	 * have not been filled in yet; onCreate pads the list with nulls so its size matches the
	 * album.
	 */
	ArrayList<ZPhotoDetails> zPhotoDetails;
	
	/**
	 * Scales the header and footer to the screen width and must run after setContentView because
	 * it looks views up by id. The logo is 70% as tall as ordersdk_height48 and keeps the app
	 * icon's aspect ratio. For example, with a dimension of 100 px and an icon whose intrinsic
	 * size is 96 by 48, the logo becomes 70 px high and 2.0 × 70 = 140 px wide.
	 */
	private void fixSizes(){
		findViewById(R.id.user_image).getLayoutParams().height = width / 10;
		findViewById(R.id.user_image).getLayoutParams().width = width / 10;
		((FrameLayout.LayoutParams) findViewById(R.id.user_image).getLayoutParams()).leftMargin = 20;
		
		findViewById(R.id.gallery_tab_thanks_icon).setPadding(width / 40, width / 40, width / 30, width /40);
		findViewById(R.id.zphoto_tab_comments_icon).setPadding(width / 30, width / 40, width / 30, width /40);
		findViewById(R.id.zphoto_tab_tag_icon).setPadding(width / 30, width / 40, width / 30, width /40);
		findViewById(R.id.zphoto_tab_share_icon).setPadding(width / 30, width / 40, width / 30, width /40);
		findViewById(R.id.zphoto_tab_dotdotdot_icon).setPadding(width / 30, width / 40, width / 30, width /40);
		((LinearLayout.LayoutParams)findViewById(R.id.gallery_actions_separator).getLayoutParams()).setMargins(0, width / 40, 0, 0);
		findViewById(R.id.gallery_likes_comments).setPadding(0, 0, width / 20, 0);
		((LinearLayout.LayoutParams)findViewById(R.id.pic_caption).getLayoutParams()).setMargins(width / 40, 0, width / 40, width /40);
		
		// Loaded only to read its intrinsic width and height for the logo's aspect ratio.
		Drawable size = getResources().getDrawable(OrderSDK.getInstance().getApp_icon());

		((FrameLayout.LayoutParams) findViewById(R.id.zomato_image).getLayoutParams()).height = (int) (70.0f * getResources().getDimension(R.dimen.ordersdk_height48) / 100.0f);

		
		((FrameLayout.LayoutParams) findViewById(R.id.zomato_image).getLayoutParams()).width = (int) ((double) size.getIntrinsicWidth() / (double) size.getIntrinsicHeight() * (double) (70.0f * getResources().getDimension(R.dimen.ordersdk_height48) / 100.0f));

		((FrameLayout.LayoutParams) findViewById(R.id.zomato_image).getLayoutParams()).leftMargin = width / 50;
		
		((FrameLayout.LayoutParams) findViewById(R.id.user_image).getLayoutParams()).leftMargin = width / 30;
		
		findViewById(R.id.user_image).setPadding(width / 80, 0, width / 80, 0);
		
		findViewById(R.id.zomato_image).setPadding(width / 80, 0, width / 80, 0);
		
		((FrameLayout.LayoutParams) findViewById(R.id.user_image_verified).getLayoutParams()).width = width / 30;
		((FrameLayout.LayoutParams) findViewById(R.id.user_image_verified).getLayoutParams()).height = width / 30;
		
		((RelativeLayout.LayoutParams) findViewById(R.id.gallery_image_info_container).getLayoutParams()).rightMargin = width / 40;
		
		// On a 1080-pixel screen this is 27, used as the header's top margin while its left margin
		// is width / 20 = 54.
		int margin = width / 40;
		
		((LinearLayout.LayoutParams) findViewById(R.id.photo_header_container).getLayoutParams()).setMargins(width / 20, margin, 0, 0);
		
		((RelativeLayout.LayoutParams) findViewById(R.id.gallery_image_info_container).getLayoutParams()).setMargins(width / 40, 0, width / 40, 0);
		
		findViewById(R.id.photo_impressions_icon).setPadding(width / 40, 0, width / 40, 0);
		
	}
	
	
	/**
	 * Attaches the header and footer click handlers. The handlers read pager.getCurrentItem() when
	 * tapped rather than when attached, so each one acts on whichever page is visible at that
	 * moment.
	 */
	private void setupClickListeners(){
		findViewById(R.id.gallery_tab_thanks_icon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        likePhoto(v);
			}
		});
		
		View.OnClickListener commentsListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        // The comments screen opens only when the current slot is filled, its page view
		        // exists (pages are looked up by their position tag) and mClickable still allows
		        // it.
		        if(pager.getCurrentItem() < 0)
		        {
		        	return;
		        }
		        // Opens once per visit to a loaded page; the arrow of the comments screen points at
		        // the middle of the tapped button.
		        if (mClickable && zPhotoDetails.size() > pager.getCurrentItem() && pager.findViewWithTag(pager.getCurrentItem()) != null
		        		&& zPhotoDetails.get(pager.getCurrentItem()) != null) {
		        	// The screen x of the button's centre is passed on; a button at x = 600 that
		        	// is 120 px wide sends 660.
		        	int[] location = new int[2];
		        	v.getLocationOnScreen(location);
		        	// Cleared before starting the activity so a quick second tap does not open a
		        	// second comments screen; onResume sets it back.
		        	mClickable = false;
		        	Intent photoComments = new Intent(ZGallery.this , ZPhotoCommentsLikes.class);
		        	photoComments.putExtra("tagButtonLocationX", location[0] + v.getMeasuredWidth() / 2);
		        	photoComments.putExtra("zphoto", zPhotoDetails.get(pager.getCurrentItem()));
		        	photoComments.putExtra("parentPagerPostion", pager.getCurrentItem());
		        	startActivity(photoComments);
		        }
			}
		};
		
		findViewById(R.id.gallery_likes_comments).setOnClickListener(commentsListener);
		findViewById(R.id.zphoto_tab_comments_icon).setOnClickListener(commentsListener);
		
		View.OnClickListener tagListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        // Opens FillDetails for editing the current photo, passing the slot's details, its
		        // position and the number of slots. Unlike the other handlers, it does not check
		        // that the slot is filled.
		        Intent fill_details = new Intent(ZGallery.this,
		                FillDetails.class);
		        
		        fill_details.putExtra("edit_photo", zPhotoDetails.get(pager.getCurrentItem()));
		        fill_details.putExtra("position", pager.getCurrentItem());
		        fill_details.putExtra("total_photo_count", zPhotoDetails.size());
		        startActivity(fill_details);
				
			}
		};
		
		findViewById(R.id.zphoto_tab_tag_icon).setOnClickListener(tagListener);
		
		findViewById(R.id.zphoto_tab_share_icon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        // Sharing needs a filled slot and an existing page view for the current position.
		        // sharePhoto then applies its own mClickable guard.
		        if (zPhotoDetails.size() > pager.getCurrentItem() && pager.findViewWithTag(pager.getCurrentItem()) != null
		        		&& zPhotoDetails.get(pager.getCurrentItem()) != null) {
		        	sharePhoto(pager.getCurrentItem());
		        }
			}
		});
		
		findViewById(R.id.zphoto_tab_dotdotdot_icon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        // deletePhoto decides whether the current user owns the photo before asking for
		        // confirmation.
		        deletePhoto();
			}
		});
		
		// An empty listener makes the avatar clickable without any action.
		findViewById(R.id.user_image).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		

		findViewById(R.id.zomato_image).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		findViewById(R.id.back_key).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back goes through onBackPressed, which only calls the superclass.
				ZGallery.this.onBackPressed();
			}
		});
		
	}

    /**
     * Setup runs in a fixed order. The content view comes first, then the screen size, then the
     * slot list built from the extras, then asyncStatus. setUpActivity runs next, because fixSizes
     * needs width and the inflated views. The adapter is attached last, and setCurrentItem(mStart)
     * must follow setAdapter to take effect.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // The application context is used for inflating and later for disk and typeface lookups.
        context = this.getApplicationContext();
    	inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.ordering_zgallery, null);
        // If inflation into the window runs out of memory, one retry is made; a second
        // OutOfMemoryError finishes the activity.
        try {
            setContentView(contentView);
        } catch (OutOfMemoryError oome) {
        	try{
        		setContentView(contentView);
        	} catch (OutOfMemoryError oome2) {
        		finish();
        	}
        }
		animUtil = new AnimationUtil(this);

        orderSDK = OrderSDK.getInstance();
        
		prefs = OrderSDK.getInstance().getSharedPreferences();
		// 0 means nobody is logged in. likePhoto and deletePhoto both require a value above 0.
		browserId= prefs.getInt("uid", 0);
		
        width = this.getWindowManager().getDefaultDisplay().getWidth();
        height = this.getWindowManager().getDefaultDisplay().getHeight();


		zPhotoDetails = new ArrayList<ZPhotoDetails>();
		
        Bundle extras = getIntent().getExtras();
        // The extras select one of four ways to fill zPhotoDetails. "single_photo" gives one empty
        // slot. "photo_id_array" gives one empty slot per id. A restaurant-page source places the
        // delivered photos at "start_index", surrounded by empty slots. Any other source gives
        // mTotalPhotoCount empty slots.
        if (extras != null) {
            if(extras.get("source") != null)
            {
            	mPageSource = extras.getString("source");
            }
            
            if(extras.containsKey("fromShowNotification")){
                FROMSHOWNOTIFICATION = extras.getBoolean("fromShowNotification");

            }
            
			if(!extras.containsKey("user_id"))
			{
				containsUserId = false;
			}
			else
			{
				containsUserId = true;
				mUserId = extras.getInt("user_id");
			}
			
	        navigationUp = extras.getString("navigate");
	        
	        if(navigationUp != null && navigationUp.length() > 1)
	        {
	        	navigatedUserId = extras.getInt("nav_user_id", 0);
	        }
	        
            
            // Defaults to page 0 when the intent has no "position".
            mStart = extras.get("position") != null ? extras.getInt("position") : 0;
            
            mTotalPhotoCount = extras
                    .getInt("total_photo_count");
            
            if(extras.get("group_id") != null) {
            	mGroupId = extras.getString("group_id");
            }

            if(extras.get("single_photo") != null) {
            	// singlePage limits every uploadFinished lookup to slot 0, matching the single
            	// empty slot added below.
            	singlePhoto = true;
            	singlePage = true;
				singlePhotoId = extras.getString("photo_id");
				zPhotoDetails.add(null);

            	
            	if(extras.containsKey("showComments") ){
            		mShowComments = extras.getBoolean("showComments", false);
            	}
            	
            	if(extras.containsKey("showCommentsSource") && extras.getInt("showCommentsSource") != 0){
            		mShowCommentsSource = extras.getInt("showCommentsSource", 0);
            	}
            		
            }
            else if(extras.get("photo_id_array") != null) {
            	   singlePhoto = true;

               // The extra is cast without a check; it must hold String ids.
               photoIds = (ArrayList<String>) extras.get("photo_id_array");

				for(int i = 0 ; i < photoIds.size() ; i++){
					zPhotoDetails.add(i, null);
				}
	            
	            // Restaurant name and locality are read only for the restaurant-page source. They
	            // feed the header fallbacks and the locality prefix in fillStuff.
	            if(	mPageSource.equals(FROM_RESTAURANT_PAGE))
	            {
	                mRestaurantId = extras.getInt("restaurant_id");
	                mRestaurantName = extras.getString("restaurant_name");
	                mLocalityName = extras.getString("locality_name");
	            }
            }
            else
            {
                mPageSource = extras.getString("source");
                
                boolean photosArrayPresent = false;
                
                if(	mPageSource.equals(FROM_RESTAURANT_PAGE))
                {
                    mRestaurantId = extras.getInt("restaurant_id");
                    mRestaurantName = extras.getString("restaurant_name");
                    mLocalityName = extras.getString("locality_name");
                    photosArrayPresent = true;
                }
      
                if(photosArrayPresent)
                {
                    // The delivered photos are one window of a larger album. Empty slots pad both
                    // sides so each photo sits at its album index. With start_index 10, five
                    // photos, total 30 and position 2: slots 0 to 9 are null, slots 10 to 14 hold
                    // the photos, slots 15 to 29 are null, and mStart becomes 12.
                    ArrayList<ZPhotoDetails> temp1 = (ArrayList<ZPhotoDetails>) extras.get("photos");

                    int startIndex = 0;
                    if(extras.get("start_index") != null) {
                    	startIndex = extras.getInt("start_index");
                    }
                    
                    for(int i = 0 ; i < startIndex ; i++){
                    	zPhotoDetails.add(i, null);
                    }
                    
                    zPhotoDetails.addAll(startIndex, temp1);
                    
                    // "position" is relative to the delivered photos, so adding startIndex turns
                    // it into an album index.
                    mStart += startIndex;
                    
                    // Padding stops at mTotalPhotoCount; if the delivered photos already reach it,
                    // nothing is added.
                    for(int i = startIndex + temp1.size() ; i < mTotalPhotoCount ; i++){
                    	zPhotoDetails.add(i, null);
                    }
                    
                }
                else
                {
                    // Nothing delivered (a user's photos): every slot starts empty.
                    for(int i = 0 ; i < mTotalPhotoCount ; i++){
                    	zPhotoDetails.add(null);
                    }
                }
               
            }
            
            
            if(extras.containsKey("fromShowPhotos")){
            	fromShowPhotos = extras.getBoolean("fromShowPhotos");
            }

        }

        
		// A new Boolean array holds nulls, so the loop below sets each entry to false. Pages with
		// no matching asyncStatus entry, for example when total_photo_count was not passed, never
		// count as loaded.
		asyncStatus = new Boolean[mTotalPhotoCount];
		likeStatus = new ArrayList<String>();
		ArrayList<Boolean> commentRunning = new ArrayList<Boolean>();
		commentRunning.add(null);
		
		for(int i = 0 ; i < mTotalPhotoCount ; i++){
			asyncStatus[i] = false;
		}
		
		
		// The pager must be assigned before setUpActivity, since the click handlers it installs
		// read pager when tapped.
		pager = (ViewPager) findViewById(R.id.view_pager);
        	
		setUpActivity();
		
        pagerAdapter = new ZGallery$GalleryPagerAdapter(ZGallery.this);
        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive, which is why onStop clears the
        // bitmaps of the current page and its two neighbours.
        pager.setOffscreenPageLimit(1);

		pager.setCurrentItem(mStart);
		
        // The transformer is keyed to zphoto_photo with 0.5 factors, so the image moves at half
        // speed while pages slide.
        pager.setPageTransformer(false, new ParallaxPageTransformer(0.5f, 0.5f, R.id.zphoto_photo));

        // Registers for upload results delivered to uploadFinished; onDestroy removes the
        // registration.
        UploadManager.addCallback(this);
	}
	
	/**
	 * The options popup is created before fixSizes and setupClickListeners run.
	 */
	private void setUpActivity() {

		optionsPopupDialog = new PopupDialog(ZGallery.this);
        fixSizes();
		setupClickListeners();
	}
		
	/**
	 * Shows the uploader's avatar instead of the zomato_image view. The verified badge appears
	 * only with the avatar and only for verified users.
	 */
	private void showUserPhoto(boolean isVerifiedUser) {
    	findViewById(R.id.user_image).setVisibility(View.VISIBLE);
    	findViewById(R.id.zomato_image).setVisibility(View.GONE);
    	
    	if (isVerifiedUser) {
    		findViewById(R.id.user_image_verified).setVisibility(View.VISIBLE);
    	} else {
    		findViewById(R.id.user_image_verified).setVisibility(View.GONE);
    	}
	}
	
	/**
	 * The reverse of showUserPhoto: only the zomato_image view is visible, and the avatar and
	 * badge are hidden.
	 */
	private void showZomatoPhoto() {
    	findViewById(R.id.user_image).setVisibility(View.GONE);
    	findViewById(R.id.zomato_image).setVisibility(View.VISIBLE);
    	findViewById(R.id.user_image_verified).setVisibility(View.GONE);
	}
	
	/**
	 * The two footer sets exclude each other. The owner gets tag and the more-options button;
	 * anyone else gets share.
	 */
	private void setFooterActionsForSelf(boolean isSelf) {
    	if (isSelf) {
    		findViewById(R.id.zphoto_tab_tag_icon).setVisibility(View.VISIBLE);
    		findViewById(R.id.zphoto_tab_dotdotdot_icon).setVisibility(View.VISIBLE);
    		findViewById(R.id.zphoto_tab_share_icon).setVisibility(View.GONE);
    	} else {
    		findViewById(R.id.zphoto_tab_tag_icon).setVisibility(View.GONE);
    		findViewById(R.id.zphoto_tab_dotdotdot_icon).setVisibility(View.GONE);
    		findViewById(R.id.zphoto_tab_share_icon).setVisibility(View.VISIBLE);
    	}
	}
	
    /**
     * Redraws the shared header and footer for one position, and does so only when asyncStatus
     * marks it loaded. It is called by fillInfo, page selection and idle scroll positions, so it
     * may run several times for one page; each run rewrites every field.
     */
    final void fillStuff(int position) {

    	if (asyncStatus[position]!=null && asyncStatus[position]) {
    		// Set profile photo
    		
    		if (zPhotoDetails!=null && zPhotoDetails.get(position) != null && zPhotoDetails.get(position).isZomatoPhoto()) {
    			setFooterActionsForSelf(false);

    			showZomatoPhoto();
    			
    		} else {
    			
    			// The owner id becomes the photo's user id when the intent gave no user id, or
    			// mUserId when it did. If the intent gave none and the photo's user id is 0, userX
    			// keeps the value from an earlier page.
    			if(containsUserId == false && zPhotoDetails.get(position).getUser() != null && zPhotoDetails.get(position).getUser().getId() != 0) {
    				userX = zPhotoDetails.get(position).getUser().getId();
    	        } else if(containsUserId) {
    	            userX = mUserId;
    	        }
    			
    			showUserPhoto(zPhotoDetails.get(position).getUser().isVerifiedUser());
    	    	loadPhoto(zPhotoDetails.get(position).getUser().get_thumb_image(), (ImageView)findViewById(R.id.user_image), width / 10, width / 10, null, "user");
    			
    	        
    	        // Example: a browserId of 42 and an owner of 42 show tag and more-options; any
    	        // other owner shows share.
    	        if(userX == browserId) {
        			setFooterActionsForSelf(true);
    	        } else {
        			setFooterActionsForSelf(false);
    	        }
    		}
    		
            // With a locality of X and a timestamp, the line reads "<b>X</b> - " followed by the
            // converted time. A timestamp of 0 leaves only the bold locality, and no locality
            // leaves only the time.
            String locality = "";
			if (mLocalityName != null && !"".equals(mLocalityName.trim())) {
				locality = "<b>" + mLocalityName + "</b> - ";
			}
            
			ZUtil.ZLog("fillStuff", "outside"+position+locality);
            ((TextView) findViewById(R.id.gallery_image_time_stamp)).setText(Html.fromHtml(locality + (zPhotoDetails.get(position).getTimestamp() != 0 ? ZUtil.convert_time(zPhotoDetails.get(position).getTimestamp(), this) : "")));
            // Runs before the caption and like state, so the owner-specific footer chosen above
            // stays visible while the header text is rebuilt.
            setPhotoDetailsHeader(position);
            
			// Clears any pending-like mark for this photo whenever its header is redrawn.
			zPhotoDetails.get(position).setLikeRunning(false);
            
            // The caption's user ids are turned into tag spans by ZUtil.mapUidsToTags using the
            // photo's tag map; an empty caption clears the view.
            if(zPhotoDetails.get(position).getCaption() != null && zPhotoDetails.get(position).getCaption().length() > 0) {

                ((TextView) findViewById(R.id.pic_caption)).setText(ZUtil.mapUidsToTags(zPhotoDetails.get(position).getCaption(), zPhotoDetails.get(position).getTagCaptionMap(), this, true));
            }
            else
            {
                ((TextView) findViewById(R.id.pic_caption)).setText("");
            }

			// if we've had an impression for this photo
            if(zPhotoDetails.get(position).getImpression() != null && zPhotoDetails.get(position).getImpression().length() > 0) {
            	((TextView)findViewById(R.id.photo_impression_count)).setText(zPhotoDetails.get(position).getImpression());
			} else {
            	findViewById(R.id.photo_impressions_container).setVisibility(View.GONE);
			}
            
            // Without a LinkMovementMethod, the tag spans in the caption would not respond to
            // taps.
            makeLinksFocusable(((TextView) findViewById(R.id.pic_caption)));


            updateLikeCommentView(position);
          
            
            // This runs after updateLikeCommentView, so its red or white colours replace the
            // like_onphoto colours set there for the current page.
            if(zPhotoDetails.get(position).isLikedByUser())
            {
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setText(getResources().getString(R.string.ordersdk_zicon_like_filled));
            	
            }
            else
            {
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setTextColor(getResources().getColor(R.color.ordersdk_white));
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setText(getResources().getString(R.string.ordersdk_zicon_like_empty));
            }
            

    	}
    }
    
    /**
     * Builds the line under the avatar for one photo in one of four forms, chosen in order:
     * isInstagramUpload, isOwnerUpload, isZomatoPhoto, or an ordinary user upload. Every clickable
     * part is drawn white and bold without an underline, and makeLinksFocusable at the end makes
     * the spans tappable.
     */
    private void setPhotoDetailsHeader(int position) {
		
    	if (zPhotoDetails!=null && zPhotoDetails.get(position) != null) {
    	if (zPhotoDetails.get(position).isInstagramUpload()) {
    		// photo was uploaded from instagram

    		if (zPhotoDetails.get(position).getRestaurant() != null 
    				&& zPhotoDetails.get(position).getRestaurant().getId() > 0
    				&& zPhotoDetails.get(position).getRestaurant().getName() != null
    				&& zPhotoDetails.get(position).getRestaurant().getName().trim().length() > 0
					&& zPhotoDetails.get(position).getUser() != null
					&& zPhotoDetails.get(position).getUser().getInstagramUsername() != null) {

    			findViewById(R.id.user_image).setVisibility(View.VISIBLE);
    			findViewById(R.id.user_image_verified).setVisibility(View.GONE);
    	    	findViewById(R.id.zomato_image).setVisibility(View.GONE);
    			
        		// construct header like this: '<instagramUserName> at <restaurantName>'
    	    	String str = getResources().getString(R.string.gallery_caption_with_at, zPhotoDetails.get(position).getUser().getInstagramUsername(), zPhotoDetails.get(position).getRestaurant().getName());
    	    
    	    	final SpannableStringBuilder userSpan = new SpannableStringBuilder (str);
    			int index = 0;

            	ClickableSpan openInstagram = new ClickableSpan() {
            		@Override
            		public void updateDrawState(TextPaint ds) {
            			ds.setUnderlineText(false);
            			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
            			ds.setColor(getResources().getColor(R.color.ordersdk_white));
            		}
            		
            		@Override
            		public void onClick(View widget) {		
            			// A tap on the restaurant name returns to the previous screen only when
            			// the gallery was opened from the restaurant page, directly or through
            			// navigationUp, and not from fromShowPhotos.
            			if ((!fromShowPhotos) && (mPageSource.equals(ZGallery.FROM_RESTAURANT_PAGE) || (navigationUp != null && navigationUp.equals(ZGallery.FROM_RESTAURANT_PAGE)))) {
            				captionFix = false;
            				ZGallery.this.onBackPressed();
            			}
            		}
            	};
    			
            	index = str.indexOf(zPhotoDetails.get(position).getRestaurant().getName());
            	userSpan.setSpan(openInstagram, index, index + zPhotoDetails.get(position).getRestaurant().getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
    			((TextView) findViewById(R.id.gallery_image_info)).setText(userSpan, TextView.BufferType.SPANNABLE);
    			
    			((ImageView)findViewById(R.id.user_image)).getLayoutParams().height = width / 10;
    			((ImageView)findViewById(R.id.user_image)).getLayoutParams().width = width / 10;
    			
    			// A non-empty thumbnail loads into the avatar, with a width / 25 verified badge
    			// for verified users; an empty one shows the bundled insta drawable.
    			if (!zPhotoDetails.get(position).getUser().get_thumb_image().equals("")) {
    				if (zPhotoDetails.get(position).getUser().isVerifiedUser()) {
    					((FrameLayout.LayoutParams) findViewById(R.id.user_image_verified).getLayoutParams()).width = width / 25;
    					((FrameLayout.LayoutParams) findViewById(R.id.user_image_verified).getLayoutParams()).height = width / 25;
    					findViewById(R.id.user_image_verified).setVisibility(View.VISIBLE);
    				} else {
    					findViewById(R.id.user_image_verified).setVisibility(View.GONE);
    				}
    				loadPhoto(zPhotoDetails.get(position).getUser().get_thumb_image(), (ImageView)findViewById(R.id.user_image), width / 10, width / 10, null, "instagram");
    			} else {
        			((ImageView)findViewById(R.id.user_image)).setImageDrawable(getResources().getDrawable(R.drawable.insta));
    			}

    		}
    				
    	} else if (zPhotoDetails.get(position).isOwnerUpload()) {
    		// photo was uploaded by restaurant owner

    		if (zPhotoDetails.get(position).getRestaurant() != null 
    				&& zPhotoDetails.get(position).getRestaurant().getId() > 0
    				&& zPhotoDetails.get(position).getRestaurant().getName() != null
    				&& zPhotoDetails.get(position).getRestaurant().getName().trim().length() > 0
					&& zPhotoDetails.get(position).getUser() != null
					&& zPhotoDetails.get(position).getUser().get_name() != null) {

    			findViewById(R.id.user_image).setVisibility(View.VISIBLE);
    	    	findViewById(R.id.zomato_image).setVisibility(View.GONE);
    			
    	    	ZUtil.ZLog("isOwnerUpload()", zPhotoDetails.get(position).getUser().get_name());
    	    	String str = getResources().getString(R.string.by_user, zPhotoDetails.get(position).getUser().get_name());
    	    
    	    	final SpannableStringBuilder userSpan = new SpannableStringBuilder (str);
    			int index = 0;


            	ClickableSpan openOwner = new ClickableSpan() {
            		@Override
            		public void updateDrawState(TextPaint ds) {
            			ds.setUnderlineText(false);
            			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
            			ds.setColor(getResources().getColor(R.color.ordersdk_white));
            		}
            		
            		@Override
            		public void onClick(View widget) {		
            			if ((!fromShowPhotos) && (mPageSource.equals(ZGallery.FROM_RESTAURANT_PAGE) || (navigationUp != null && navigationUp.equals(ZGallery.FROM_RESTAURANT_PAGE)))) {
            				captionFix = false;
            				ZGallery.this.onBackPressed();
            			}
            		}
            	};
    			
            	index = str.indexOf(zPhotoDetails.get(position).getUser().get_name());
            	userSpan.setSpan(openOwner, index, index + zPhotoDetails.get(position).getUser().get_name().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
    			((TextView) findViewById(R.id.gallery_image_info)).setText(userSpan, TextView.BufferType.SPANNABLE);
    			
    			findViewById(R.id.user_image_verified).setVisibility(View.GONE);
    			// For owner uploads the avatar shows the restaurant's thumbnail rather than a
    			// person.
    			if (zPhotoDetails.get(position).getRestaurant().getId() > 0) {
    				loadPhoto(zPhotoDetails.get(position).getrestaurant().getThumbimage(), (ImageView)findViewById(R.id.user_image), width / 10, width / 10, null, "owner_upload");
    			}

    		}
    		 		
    		
		} else if (zPhotoDetails.get(position).isZomatoPhoto()) {
    		// 'By <app name> for <restaurant name>'
    		
    		String str = "";
    		// str stays empty unless the restaurant has an id above 0 and a non-null name. An
    		// empty str falls through to the plain fallback text that uses mRestaurantName.
    		if (zPhotoDetails.get(position).getRestaurant() != null
    				&& zPhotoDetails.get(position).getRestaurant().getId() > 0) {
    		
    			if(zPhotoDetails.get(position).getRestaurant().getName() != null) {
    				str = getResources().getString(R.string.by_zomato_for_small, zPhotoDetails.get(position).getRestaurant().getName());
    			}
    		} 
    		
    		
    		if(!str.equals("")) {
    	    	
            	final SpannableString userSpan = new SpannableString (str);
            	int index = 0;
            	
            	ClickableSpan openRestaurant = new ClickableSpan() {
            		@Override
            		public void updateDrawState(TextPaint ds) {
            			ds.setUnderlineText(false);
            			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
            			ds.setColor(getResources().getColor(R.color.ordersdk_white));
            		}
            		
            		@Override
            		public void onClick(View widget) {
            			// Hands "r" and the restaurant id to ZUtil.navigateToConsumerApp.
            			ZUtil.navigateToConsumerApp(ZGallery.this, "r", "" + zPhotoDetails.get(position).getRestaurant().getId());
            		}
            	};

            	// The span is set only when indexOf finds the name, so a name that the formatted
            	// text does not contain verbatim stays unstyled.
            	if (str.indexOf(zPhotoDetails.get(position).getRestaurant().getName())!=-1) {
	            	index = str.indexOf(zPhotoDetails.get(position).getRestaurant().getName());
	            	userSpan.setSpan(openRestaurant, index, index + zPhotoDetails.get(position).getRestaurant().getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            	}
            	
            	ClickableSpan openZomato = new ClickableSpan() {
            		@Override
            		public void updateDrawState(TextPaint ds) {
            			ds.setUnderlineText(false);
            			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
            			ds.setColor(getResources().getColor(R.color.ordersdk_white));
            		}
            		
            		@Override
            		public void onClick(View widget) {
            			// A tap on the app name closes the gallery with RESULT_OK and an empty
            			// intent.
            			Intent returnIntent = new Intent();
            			setResult(RESULT_OK,returnIntent);
            			finish();
        	    	}
            	};
            	
            	
            	if (str.indexOf(getResources().getString(R.string.app_name))!=-1) {
	    			
	            	index = str.indexOf(getResources().getString(R.string.app_name));
	    			userSpan.setSpan(openZomato, index, index + getResources().getString(R.string.app_name).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
    			}
    			((TextView) findViewById(R.id.gallery_image_info)).setText(userSpan, TextView.BufferType.SPANNABLE);


    			makeLinksFocusable(((TextView) findViewById(R.id.gallery_image_info)));
    		} else {
    			
    			String str1 = getResources().getString(R.string.by_zomato_for_small, mRestaurantName);
    			
    			((TextView) findViewById(R.id.gallery_image_info)).setText(str1);
    		}

    	} else {
    		
        	// For an ordinary upload, the whole user name is one span that opens that user by
        	// passing "u" and the id to ZUtil.navigateToConsumerApp.
        	SpannableString userName = new SpannableString(zPhotoDetails.get(position).getUser().get_name());
        	
         	// The id is copied to a local so the span's click handler can use it after the slot
         	// changes.
         	int userSpanId = zPhotoDetails.get(position).getUser().getId();
        	
        	userName.setSpan(new ClickableSpan(){

				@Override
				public void onClick(View widget) {
					ZUtil.navigateToConsumerApp(ZGallery.this, "u", "" + userSpanId);
				}
        		
        		@Override
        		public void updateDrawState(TextPaint ds) {
        			ds.setUnderlineText(false);
        			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
        			ds.setColor(getResources().getColor(R.color.ordersdk_white));
        		}
        		
        	}, 0, userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        		
        		if (zPhotoDetails.get(position) != null) {
        			// The branches below cover a restaurant with tagged people, tagged people
        			// alone, a restaurant alone, and neither. The last case formats
        			// mRestaurantName from the intent.
        			if (zPhotoDetails.get(position).getTagWithMap() != null && !zPhotoDetails.get(position).getTagWithMap().isEmpty() 
        					&& zPhotoDetails.get(position).getRestaurant() != null && zPhotoDetails.get(position).getRestaurant().getId() > 0
        					&& zPhotoDetails.get(position).getRestaurant().getName() != null && zPhotoDetails.get(position).getRestaurant().getName().trim().length() > 0) {
        				
        				// The tagged names are first built as a spannable and formatted into the
        				// "with … at" text. mapWithUserMap then runs again over the whole
        				// formatted string so that the names inside it carry spans.
        				final SpannableStringBuilder str = ZUtil.mapWithUserMap(zPhotoDetails.get(position).getTagWithMap(), true, this, zPhotoDetails.get(position).getId(), 1401);
	        			
	        			String string = getResources().getString(R.string.gallery_caption_with_at, str, zPhotoDetails.get(position).getRestaurant().getName());
	        	    
	        			final SpannableStringBuilder userSpan = ZUtil.mapWithUserMap(zPhotoDetails.get(position).getTagWithMap(), true, this, string, zPhotoDetails.get(position).getId(), 1401);

	        	    	ClickableSpan openRestaurant = new ClickableSpan() {
	        	    		@Override
	        	    		public void updateDrawState(TextPaint ds) {
	        	    			ds.setUnderlineText(false);
	        	    			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
	        	    			ds.setColor(getResources().getColor(R.color.ordersdk_white));
	        	    		}
	        	    		
	        	    		@Override
	        	    		public void onClick(View widget) {
	        	    			Intent returnIntent = new Intent();
	        	    			setResult(RESULT_OK,returnIntent);
	        	    			finish();
	        	    		}
	        	    	};
	        	    	
	        	    	// The restaurant name's offset is found in the formatted string and the
	        	    	// tap-to-close span is laid over it. Other spans on userSpan stay in
	        	    	// place.
	        	    	int index = string.indexOf(zPhotoDetails.get(position).getRestaurant().getName());
	        	    	userSpan.setSpan(openRestaurant, index, index + zPhotoDetails.get(position).getRestaurant().getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
	        			
	        			((TextView) findViewById(R.id.gallery_image_info)).setText(TextUtils.concat(userName, " ", userSpan), TextView.BufferType.SPANNABLE);
	        			
	        		} else if (zPhotoDetails.get(position).getTagWithMap() != null && !zPhotoDetails.get(position).getTagWithMap().isEmpty()) {
	        			// Tagged with people
	        			((TextView) findViewById(R.id.gallery_image_info)).setText(TextUtils.concat(userName, " ", ZUtil.mapWithUserMap(zPhotoDetails.get(position).getTagWithMap(), true, this, zPhotoDetails.get(position).getId(), 1401)), TextView.BufferType.SPANNABLE);
	        			
	    
	        		} else if (zPhotoDetails.get(position).getRestaurant() != null && zPhotoDetails.get(position).getRestaurant().getId() > 0
	        					&& zPhotoDetails.get(position).getRestaurant().getName() != null && zPhotoDetails.get(position).getRestaurant().getName().trim().length() > 0) {
	        			// Tagged with restaurant
	        			
	        			String string = getResources().getString(R.string.gallery_caption_at, zPhotoDetails.get(position).getRestaurant().getName());
	        	    
	        			final SpannableString userSpan = new SpannableString (string);

	        	    	ClickableSpan openRestaurant = new ClickableSpan() {
	        	    		@Override
	        	    		public void updateDrawState(TextPaint ds) {
	        	    			ds.setUnderlineText(false);
	        	    			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
	        	    			ds.setColor(getResources().getColor(R.color.ordersdk_white));
	        	    		}
	        	    		
	        	    		@Override
	        	    		public void onClick(View widget) {
	        	    			ZUtil.navigateToConsumerApp(ZGallery.this, "r", "" + zPhotoDetails.get(position).getRestaurant().getId());
	        	    		}
	        	    	};
	        	    	
	        	    	if (string.indexOf(zPhotoDetails.get(position).getRestaurant().getName()) != -1) {
	        	    		int index = string.indexOf(zPhotoDetails.get(position).getRestaurant().getName());
	        	    		userSpan.setSpan(openRestaurant, index, index + zPhotoDetails.get(position).getRestaurant().getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
	        	    	}
	        			
	        			((TextView) findViewById(R.id.gallery_image_info)).setText(TextUtils.concat(userName, " ", userSpan), TextView.BufferType.SPANNABLE);
	        			
	    
	        		} else {
	        			// Tagged with restaurant specified in details
	        			String str2 = getResources().getString(R.string.gallery_caption_at, mRestaurantName);
	                    ((TextView) findViewById(R.id.gallery_image_info)).setText(userName + " " + str2, TextView.BufferType.SPANNABLE);
	        		}
	        	}
    	}
    	}
        
		// Runs for every branch, including when the slot is null and no text was set.
		makeLinksFocusable(((TextView) findViewById(R.id.gallery_image_info)));
	}
    
    /**
     * Hides the header and, through hideFooter, the footer; INVISIBLE keeps their layout space.
     */
    private void hideStuff() {

    	findViewById(R.id.photo_header_container_parent).setVisibility(View.INVISIBLE);
    	
    	hideFooter();
    }
       
    public void hideFooter() {
    	findViewById(R.id.photo_footer_container).setVisibility(View.INVISIBLE);
    	
    }
    
    /**
     * The header and footer appear only for a loaded current page. The footer also requires
     * orderSDK.isSocialFeaturesOn().
     */
    private void showStuff() {
        if(asyncStatus[pager.getCurrentItem()]!=null && asyncStatus[pager.getCurrentItem()]) {
            findViewById(R.id.photo_header_container_parent).setVisibility(View.VISIBLE);
        
            if(orderSDK.isSocialFeaturesOn()) {
				findViewById(R.id.photo_footer_container).setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * The like row is shared by all pages, so results for any position other than the visible one
     * are ignored here. Example: 1 like and 3 comments are formatted with the singular like word
     * and the plural comments word.
     */
    public void updateLikeCommentView(int position) {
    	if(position == pager.getCurrentItem())
    	{
            ZPhotoDetails zPhotoDetails = this.zPhotoDetails.get(position);
    		

    		if(zPhotoDetails.isLikedByUser())
            {
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setTextColor(getResources().getColor(R.color.ordersdk_color_like_onphoto_fill));
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setText(getResources().getString(R.string.ordersdk_zicon_like_filled));
    			
            }
            else
            {
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setTextColor(getResources().getColor(R.color.ordersdk_color_like_onphoto));
            	((TextView) findViewById(R.id.gallery_tab_thanks_icon)).setText(getResources().getString(R.string.ordersdk_zicon_like_empty));
            }
    		
    		((TextView) findViewById(R.id.gallery_likes_comments)).setText(getResources().getString(R.string.x_likes_y_comments, 
    				zPhotoDetails.getLikesCount(), zPhotoDetails.getLikesCount() == 1 ? getResources().getString(R.string.like_photo) : getResources().getString(R.string.likes_photo), 
    				zPhotoDetails.getCommentsCount(), zPhotoDetails.getCommentsCount() == 1 ? getResources().getString(R.string.comment) : getResources().getString(R.string.comments)));
    	}
    }
    
    /**
     * Fills one page view in one of three states. A photo marked as no longer existing shows the
     * unavailable panel. An id longer than one character loads the image. Anything else shows an
     * error panel with a retry button that calls this method again for the same view and page.
     */
    final void fillInfo(final LinearLayout v, final int pageNumber) {

    	if(!zPhotoDetails.get(pageNumber).isExists())
		{
			(v.findViewById(R.id.zphoto_unavailable_container)).setVisibility(View.VISIBLE);
			(v.findViewById(R.id.zphoto_unavailable_container)).setPadding(width / 20, 0, width / 20, 0);
			(v.findViewById(R.id.empty_text_unavailable)).setPadding(0, 0, 0, width / 20);
			
			(v.findViewById(R.id.zphoto_progress_container)).setVisibility(View.GONE);
			
		}
    	else if(zPhotoDetails.get(pageNumber).getId() != null && zPhotoDetails.get(pageNumber).getId().length() > 1) {
    		// The first page that loads reveals the header and footer once; later pages rely on
    		// page-change callbacks.
    		if (firstTime) {
    			showStuff();
    			firstTime = false;
    		}
    		

			// The image height keeps the photo's aspect ratio at full screen width. On a
			// 1080-pixel screen, a photo 800 wide and 600 high gives h = 1080 × 600 / 800 = 810. A
			// zero dimension gives a square of 1080.
			int w = width;
			int h;
			
			if(zPhotoDetails.get(pageNumber).getPhotoHeight() != 0 && zPhotoDetails.get(pageNumber).getPhotoWidth() != 0)
			{
				h = width * zPhotoDetails.get(pageNumber).getPhotoHeight() / zPhotoDetails.get(pageNumber).getPhotoWidth();
			}
			else
			{
				h = width;
			}
			
    		// The disk cache is checked first, so revisited photos skip the network; a miss starts
    		// grabImageFromUrlAndSaveToDisk with the computed w and h.
    		Bitmap bitmap = ZUtil.getBitmapFromDisk(zPhotoDetails.get(pageNumber).getUrl(), getApplicationContext());
    		
    		// This uses the visible position rather than pageNumber. Filling a neighbouring page
    		// therefore redraws the header for the page on screen, not for the neighbour.
    		fillStuff(pager.getCurrentItem());

    		if (bitmap != null) {
    			((ZPhotoImageView)v.findViewById(R.id.zphoto_photo)).setImageBitmap(bitmap);
    			
    			((ZPhotoImageView)v.findViewById(R.id.zphoto_photo)).setZoom(1f);
        		(v.findViewById(R.id.zphoto_progress_container)).setVisibility(View.GONE);
        	}	 else {
        		ZUtil.ZLog("ZPHOTO", "getting from net.. w="+w+"h="+h);
        		grabImageFromUrlAndSaveToDisk(zPhotoDetails.get(pageNumber).getUrl(),(ZPhotoImageView) v.findViewById(R.id.zphoto_photo), w, h);
        	} 
    		
    		findViewById(R.id.user_image_container).setPadding(width / 40, 0, 0, 0);
    	} else {
    		(v.findViewById(R.id.zphoto_progress_container)).setVisibility(View.GONE);
    		(v.findViewById(R.id.zphoto_no_data_container)).setVisibility(View.VISIBLE);
    		
    		(v.findViewById(R.id.empty_text)).setPadding(width / 20, 0, width / 20, width / 20);
    		
    		// The message separates a missing connection from any other failure. In both cases the
    		// retry button calls fillInfo again.
    		if (!ZUtil.isNetworkAvailable(getApplicationContext())) {
    			((TextView)v.findViewById(R.id.empty_text)).setText(getResources().getString(R.string.no_internet_message));
    		} else {
    			((TextView)v.findViewById(R.id.empty_text)).setText(getResources().getString(R.string.error_try_again));
    		}
    		
    		View retryButton = v.findViewById(R.id.zphoto_no_internet_retry);
    		retryButton.getLayoutParams().height = width / 7;
    		retryButton.getLayoutParams().width = width / 7;
    		
    		
    		retryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ZUtil.ZLog("ZPhoto", "fill details page : "+pageNumber);
					fillInfo(v, pageNumber);
				}
			});
    	}
    }
	
	/**
	 * Returns the download task attached to an ImageView's AsyncDrawable placeholder, or null when
	 * the view holds another drawable or is null.
	 */
	private GetImageTask getBitmapWorkerTask(ImageView imageView) {
	   if (imageView != null) {
	       final Drawable drawable = imageView.getDrawable();
	       if (drawable instanceof AsyncDrawable) {
	           final AsyncDrawable downloadedDrawable = (AsyncDrawable)drawable;
	           return downloadedDrawable.getBitmapWorkerTask();
	       }
	    }
	    return null;
	} 
	
	/**
	 * Returns false when the view is already loading the same url, so no duplicate task starts. A
	 * task for a different url is cancelled, and true lets the caller start a new one.
	 */
	public boolean cancelPotentialWork(String url, ImageView imageView) {
	    final GetImageTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

	    if (bitmapWorkerTask != null) {
	        final String url1 = bitmapWorkerTask.url;
	        // If the running task loads a different url, cancel it
	        if (!(url1.equals(url))) {
	        	bitmapWorkerTask.cancel(true);
	        } else {
	            // The same work is already in progress
	            return false;
	        }
	    }
	    // No task associated with the ImageView, or an existing task was
	    // cancelled
	    return true;
	} 
	
	/**
	 * Puts an AsyncDrawable that links the view to its task into the view, using any bitmap
	 * orderSDK.cache holds for the url. Only a cache miss executes the task, on the serial
	 * executor, so avatar loads run one after another.
	 */
	private void loadPhoto(String url, ImageView holder, int w, int h, ProgressBar progress, String type) {

    	if (cancelPotentialWork(url, holder)) {

        	final GetImageTask task = new GetImageTask(this, url, holder, w, h, progress, true, type);

        	if(this.orderSDK.cache.get(url) != null){
        		holder.setImageDrawable(new AsyncDrawable(this, getResources(), this.orderSDK.cache.get(url), task));
        	} else {
            	holder.setImageDrawable(new AsyncDrawable(this, getResources(), this.orderSDK.cache.get(url), task));
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        	}
    	}
	}

	/**
	 * Starts a getImage task on the thread pool. The params are url, target view, width and
	 * height, in that order. If the executor rejects the task, the exception is logged to
	 * Crashlytics and the page keeps showing its progress view.
	 */
	private void grabImageFromUrlAndSaveToDisk(String url, View holder, int w, int h) {
		if (ZUtil.getBitmapFromDisk(url, getApplicationContext())==null) {
			Object[] params = new Object[4];
			params[0] = url;
			params[1] = holder;
			params[2] = w;
			params[3] = h;
			try{
				new getImage (ZGallery.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} catch (RejectedExecutionException e) {

            	Crashlytics.logException(e);
			}
		}
	    	
	}
    
   /**
    * The share text names the restaurant as "name, locality" when the photo has a restaurant with
    * an id above 0 and that text is longer than two characters after trimming; otherwise a generic
    * message is used. A link built from the photo id is appended, and an Android chooser opens.
    * mClickable blocks a repeat until onResume.
    */
   public void sharePhoto(final int index) {
    	
    	if(mClickable)
    	{
    		ZTracker.logGAEvent(ZGallery.this, "Share", "Photo", "");
            
    		mClickable = false;
    		
    		Restaurant rd = zPhotoDetails.get(index).getRestaurant();
    		String photoId = zPhotoDetails.get(index).getId();
    		
	        String url = "";
    		
    		if ((rd != null) && (rd.getId()>0)) {
    			    url = rd.getName() + ", " + rd.getLocality();
    		}
            

    	    String urlString =  " http://photos.example/pv/"+photoId;
    	    
    	    Intent share = new Intent(Intent.ACTION_SEND);
    	    
    	    String URL;
    	    if (url.trim().length() > 2) {
    	        URL = getResources().getString(R.string.share_other_photo_restaurant, url) + urlString;
    	    } else {
    	        URL = getResources().getString(R.string.share_other_photo) + urlString;
    	    }
    	    
    	    share.setType("text/plain");
    	    share.putExtra(Intent.EXTRA_TEXT, URL);
    	    
    	    startActivity(Intent.createChooser(share, 
    	            getResources().getString(R.string.toast_share_longpress)));
    	}
    }
    
    /**
     * Likes require the current page view to exist and a logged-in "uid" above 0; otherwise the
     * tap does nothing.
     */
    public void likePhoto(View v) {
    	if (pager.findViewWithTag(pager.getCurrentItem())!=null) {
    		if (prefs.getInt("uid", 0)>0) {
    			likePhotoLoader(v);
            }
    	}

    	}
    
    /**
     * A photo already liked sends action 204 and any other photo sends 203. The slot is marked as
     * running and its position is added to likeStatus. The result arrives in uploadFinished, which
     * updates the count and clears the marks.
     */
    public void likePhotoLoader(View v) {	

        if (zPhotoDetails!=null && pager!=null && pager.getCurrentItem()>=0 && pager.getCurrentItem()<zPhotoDetails.size() && zPhotoDetails.get(pager.getCurrentItem())!=null) {
                zPhotoDetails.get(pager.getCurrentItem()).setLikeRunning(true);

	        	int likeAction = zPhotoDetails.get(pager.getCurrentItem()).isLikedByUser() ? 204 : 203;
	        	
				// animUtil animates the tapped icon, which the ZAnimationInterface callbacks
				// further down in this class are written to receive.
				animUtil.bounceAnimation(v);
	        	
				likeStatus.add(""+pager.getCurrentItem());

	        	UploadManager.likePhoto(zPhotoDetails.get(pager.getCurrentItem()).getId(), likeAction, "");
        }
    }

    
    /**
     * The owner is the photo's user unless the source was the user page or a review, where mUserId
     * is used. The confirmation dialog appears only when the logged-in uid is above 0, equals that
     * owner and the current page view exists.
     */
    public void deletePhoto() {

    	int userID = 0;
		

		if(!mPageSource.equals(FROM_USER_PAGE) && !mPageSource.equals(FROM_REVIEWS))
		{
    		userID = zPhotoDetails.get(pager.getCurrentItem()).getUser().getId();
		}
		else
		{
			userID = mUserId;
		}

		if (prefs.getInt("uid", 0) > 0 && prefs.getInt("uid", 0) == userID && pager.findViewWithTag(pager.getCurrentItem())!=null) {
    		showDialog(DELETE_PHOTO_CONFIRMATION_DIALOG);
        }
    	
    }

    
    /**
     * Builds the delete confirmation. Confirming sends the position as a string, the photo id and
     * the restaurant id (0 without a restaurant) to UploadManager.deletePhoto, then leaves the
     * gallery. Any exception thrown by that sequence is swallowed.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DELETE_PHOTO_CONFIRMATION_DIALOG:
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 2);
            builder.setMessage(getResources().getString(R.string.photo_delete_ask)).setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.small_delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try
                            {
                                UploadManager.deletePhoto("" + pager.getCurrentItem(), zPhotoDetails.get(pager.getCurrentItem()).getId(), zPhotoDetails.get(pager.getCurrentItem()).getRestaurant() != null ? zPhotoDetails.get(pager.getCurrentItem()).getRestaurant().getId() : 0);

                                dialog.dismiss();
                                // The deleted photo is left.
                                captionFix = false;
                                onBackPressed();
                            } catch (Exception e) {

                            }

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

		        AlertDialog alert = builder.create();
		        dialog = alert;
		        alert.setOnDismissListener(new DialogInterface.OnDismissListener()
		        {
		            public void onDismiss(DialogInterface arg0)
		            {                                
		            	// Removing the dialog on dismiss makes showDialog build a new one next
		            	// time, instead of reusing this instance.
		            	removeDialog(DELETE_PHOTO_CONFIRMATION_DIALOG);
		            }
		        });
            break;       
        default:
            dialog = null;
            break;
        }
        return dialog;
    }
    
    @Override
	public void onBackPressed() {
    	super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}	
    
    
    /**
     * Compares the native heap in use with the VM's maximum heap. Above 0.7 (for example 150 MB
     * against 200 MB gives 0.75), it clears the bitmaps of the current page and its neighbours,
     * saves the position and detaches the adapter so the page views are dropped while the activity
     * is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelled = true;
        double aheapAllocatedSize = ((double)Debug.getNativeHeapAllocatedSize())/((double)Runtime.getRuntime().maxMemory());

		if(aheapAllocatedSize > 0.7)
		{
			listsClearedOnOnStop = true;
			
			if(pager != null)
			{
				View v = pager.findViewWithTag(pager.getCurrentItem());
				if(v != null) {
					ZPhotoImageView photo = (ZPhotoImageView) v.findViewById(R.id.zphoto_photo);
					if(photo != null) {
					   	photo.setImageBitmap(null);
					}    
				} 
				
				// Page 0 has no page before it to clear.
				if(pager.getCurrentItem() != 0)
				{
					View v1 = pager.findViewWithTag(pager.getCurrentItem() - 1);
					
					if(v1 != null)
					{
						ZPhotoImageView photo = (ZPhotoImageView) v1.findViewById(R.id.zphoto_photo);
						if(photo != null)
						{
							photo.setImageBitmap(null);
						}
					}
				}
				
				try {
					View v2 = pager.findViewWithTag(pager.getCurrentItem() + 1);
					
					if(v2 != null)
					{
						
						ZPhotoImageView photo = (ZPhotoImageView) v2.findViewById(R.id.zphoto_photo);
						if(photo != null)
						{
						   	photo.setImageBitmap(null);
						}
					}
				} catch (Exception e){

				}
				
				// Saved so onStart can return to this page after reattaching the adapter.
				mStart = pager.getCurrentItem();
				pager.setAdapter(null);
				pager.removeAllViewsInLayout();
			}
		}
    }
    
    /**
     * Reattaches the adapter only when onStop detached it. The page-change listener is installed
     * on every start and replaces the one from the previous start.
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	cancelled = false;
    	if (listsClearedOnOnStop) {
    		listsClearedOnOnStop = false;
    		pager.setAdapter(pagerAdapter);
    		pager.setCurrentItem(mStart);
    	}
    	// Selecting a page invalidates the options menu and redraws the header. Reaching an idle
    	// scroll position also redraws it when the page has become loaded, and hides the soft
    	// keyboard, ignoring any failure.
    	pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// A settled pager hides the keyboard.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					try {
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					} catch (Exception e) {
					}
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// A page that loaded while it was being scrolled to is filled once it settles.
				if (positionOffset == 0.0f && positionOffsetPixels == 0 && asyncStatus[position] != null && asyncStatus[position]) {
					fillStuff(position);
				}
			}
			
			@Override
			public void onPageSelected(int position) {
				invalidateOptionsMenu();
				fillStuff(position);
			}
		});
    }
    
	/**
	 * Tapping a span needs LinkMovementMethod. It is installed only when the view does not already
	 * use one and its links are clickable.
	 */
	private void makeLinksFocusable(TextView tv) {
		MovementMethod m = tv.getMovementMethod(); 
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (tv.getLinksClickable()) { 
            	tv.setMovementMethod(LinkMovementMethod.getInstance()); 
            } 
         }
	}

    /**
     * Unregisters from UploadManager and sets destroyed. It then drops the retry listeners on any
     * page views still attached, because each listener holds its page view and this activity.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        UploadManager.removeCallback(this);
        destroyed = true;
        if(pager != null && pager.getChildCount() > 0) {
            for(int i = 0 ; i < pager.getChildCount() ; i++) {
            	View v = pager.getChildAt(i);
            	if(v != null)
            	{
                	View button = v.findViewById(R.id.zphoto_no_internet_retry);	
                	if(button != null)
                	{
                		button.setOnClickListener(null);
				  		ZUtil.ZLog("ondestroy - zgallery", "retryButton !n");
                	}
                	else
                	{
                		ZUtil.ZLog("ondestroy - zgallery", "retryButton n");

                	}
            	}
            	
            }
        }

    }

	/**
	 * Applies an upload result to the matching slot. Most types find the slot by comparing photo
	 * ids across all slots, or only slot 0 in singlePage mode, and return when nothing matches.
	 * Any exception in this method is caught and printed.
	 */
	@Override
	public void uploadFinished(int requestType, int id, int commentId, Object data,
			int editedCommentId, boolean success, String photoId) {
	    try {
	        
	        // Type 901: on success, the comment whose id equals editedCommentId takes its text
	        // from the returned ZComment. A photo without that comment is left unchanged.
	        if(requestType == 901) {
	            if(zPhotoDetails == null || zPhotoDetails.size() == 0) {
	                return;
	            }
	            
	            int j = -1;
	            
	            if(!singlePage) {
		            for(int i = 0 ; i < zPhotoDetails.size() ; i++) {
		                if(zPhotoDetails.get(i) != null && zPhotoDetails.get(i).getId().equals(photoId)) {
		                    j = i;
		                    break;
		                }
		            }
	            }
	            else if(zPhotoDetails.get(0) != null && zPhotoDetails.get(0).getId().equals(photoId))
	            {
	                j = 0;
	            }
	            if(j == -1) {
	                return;
	            }
	            
		        ArrayList<ZComment> comments = zPhotoDetails.get(j).getComments();
		        
		        int k = -1;
		        
		        for(int i = 0 ; i < comments.size() ; i++) {
		            if(comments.get(i).getId() == editedCommentId) {
		                k = i;
		                break;
		            }
		        }
                if(k == -1) {
                    return;
                }

		        if(zPhotoDetails.get(j).getComments() != null && !zPhotoDetails.get(j).getComments().isEmpty()
		        		&& zPhotoDetails.get(j).getComments().get(k).getId() == editedCommentId && success) {
		        	ZComment commentData = (ZComment)data;
		        	zPhotoDetails.get(j).getComments().get(k).setText(commentData.getText());
		        }      
	        }
            else if(requestType == 902) {
                // Type 902: on success, a comment carrying commentId is removed from the list, and
                // the count drops by one if it is above 0. Removal matches only if ZComment
                // equality treats a comment with the same id as equal.
                if(zPhotoDetails == null || zPhotoDetails.size() == 0) {
                    return;
                }
                
                int j = -1;

                if(!singlePage) {
                    for(int i = 0 ; i < zPhotoDetails.size() ; i++) {
                        if(zPhotoDetails.get(i) != null && zPhotoDetails.get(i).getId().equals(photoId)) {
                            j = i;
                            break;
                        }
                    }
                }
                else if(zPhotoDetails.get(0) != null && zPhotoDetails.get(0).getId().equals(photoId))
	            {
                    j = 0;
	            }

                if(j == -1) {
                    return;
                }
                
                if(zPhotoDetails.get(j).getComments() != null && !zPhotoDetails.get(j).getComments().isEmpty() && success){
                    ZComment c = new ZComment();
                    c.setId(commentId);
                    zPhotoDetails.get(j).getComments().remove(c);
                }
                if(zPhotoDetails.get(j).getCommentsCount() > 0 && success) {
                    zPhotoDetails.get(j).setCommentsCount(zPhotoDetails.get(j).getCommentsCount()-1);
                    
                    updateLikeCommentView(j);
                }
            } 
            else if(success) {
                // The branches below run only for successful results; the like and edit branches
                // further down run on failure too.
                if(requestType == 202) {
                	// photo deleted
                	if (zPhotoDetails!=null && zPhotoDetails.size()>0) {
                		int j = -1;
                		if(!singlePage) {
                			for (int i = 0 ; i < zPhotoDetails.size() ; i++) {
                				if (zPhotoDetails.get(i)!=null && zPhotoDetails.get(i).getId().equals(photoId)) {
                					j = i;
                					break;
                				}
                			}
                		} else if(zPhotoDetails.get(0) != null && zPhotoDetails.get(0).getId().equals(photoId)) {
                			j = 0;
                		}
                		if(j != -1) {
                			// The slot stays in the list, so later pages keep their positions. It
                			// is marked as no longer existing, and notifyDataSetChanged lets the
                			// adapter redraw it.
                			zPhotoDetails.get(j).setExists(false);
                			pagerAdapter.notifyDataSetChanged();
                		}
                    }
                }
                else if(requestType != 200) {
                	// Type 900: the count goes up by one and the returned comment is appended. A
                	// new list is created when the slot had none, and the header is redrawn if
                	// this is the visible page.
                	if(requestType == 900) {
                		// comment added
                		if(zPhotoDetails == null || zPhotoDetails.size() == 0) {
                			return;
                		}
                		
                		int j = -1;
                		
                		if(!singlePage) {
                			for(int i = 0 ; i < zPhotoDetails.size() ; i++) {
                				if(zPhotoDetails.get(i) != null && zPhotoDetails.get(i).getId().equals(photoId)) {
                					j = i;
                					break;
                				}
                			}
                		}
                		else if(zPhotoDetails.get(0) != null && zPhotoDetails.get(0).getId().equals(photoId))
                		{
                			j = 0;
                		}
                		
                		if(j == -1) {
                			return;
                		}
                		
                		ZComment comment = (ZComment) data;
                		zPhotoDetails.get(j).setCommentsCount(zPhotoDetails.get(j).getCommentsCount() + 1);
                		ArrayList<ZComment> comments = zPhotoDetails.get(j).getComments();
                		if(comments != null) {
                			comments.add(comment);
                		} else {
                			comments = new ArrayList<ZComment>();
                			comments.add(comment);
                		}
                		zPhotoDetails.get(j).setComments(comments);
                		updateLikeCommentView(j);
                	}
                	else if((requestType == 1400 || requestType == 1401) && ZUtil.PHOTO_COMMENT.equals((String) ((Object[]) data)[1])) {
                		// comment liked or unliked: [likers, type, photo id, comment id, liked]
                		Object[] values = (Object[]) data;
                		int j;
                		// The empty-bodied loop stops at the first slot whose id equals values[2];
                		// j equal to the size means no slot matched.
                		for(j = 0 ; j < zPhotoDetails.size() && !(zPhotoDetails.get(j) != null && zPhotoDetails.get(j).getId().equals((String) values[2])) ; j++) {
                		}
                		if(j < zPhotoDetails.size()) {
                			for(int k = 0 ; k < zPhotoDetails.get(j).getComments().size() ; k++) {
                				// The matching comment takes its liker count and liked flag from
                				// the data array, but only on success.
                				if(zPhotoDetails.get(j).getComments().get(k).getId() == ((Integer) values[3]).intValue()) {
                					if(success) {
                						zPhotoDetails.get(j).getComments().get(k).setLikers((Integer) values[0]);
                						zPhotoDetails.get(j).getComments().get(k).setLiked((Boolean) values[4]);
                					}
                					break;
                				}
                			}
                		}
                	}
                }
            }
            
            // Types 203 and 204 are handled whatever the success value, so that a failure can undo
            // the optimistic icon set in beforeAnimation.
            if((requestType == 203 || requestType == 204) && zPhotoDetails != null) {
            	// photo liked (203) or unliked (204)
            	int j = -1;
            	for (int i = 0 ; i < zPhotoDetails.size() ; i++) {
            		if (zPhotoDetails.get(i)!=null && zPhotoDetails.get(i).getId()!=null && zPhotoDetails.get(i).getId().equals(photoId)) {
            			j = i;
            			break;
            		}
            	}
            	
            	if(j == -1) {
            		return;
            	}
            	
            	if(success) {
            		switch(requestType) {
            		case 203:
            			// For a like, the liked flag and count come from the returned details
            			// rather than being incremented here.
            			ZPhotoDetails details = (ZPhotoDetails) data;
            			zPhotoDetails.get(j).setLikedByUser(details.isLikedByUser());
            			zPhotoDetails.get(j).setLikesCount(details.getLikesCount());
            			zPhotoDetails.get(j).setLikeRunning(false);
            			break;
            		case 204:
            			// For an unlike, the current user's entry is removed from the likes list
            			// and the count drops by one: 5 likes become 4.
            			for(ZLike like : zPhotoDetails.get(j).getLikes()) {
            				if(like.getUser().getId() == browserId) {
            					zPhotoDetails.get(j).getLikes().remove(like);
            					break;
            				}
            			}
            			zPhotoDetails.get(j).setLikesCount(zPhotoDetails.get(j).getLikesCount() - 1);
            			zPhotoDetails.get(j).setLikedByUser(false);
            			zPhotoDetails.get(j).setLikeRunning(false);
            			break;
            		default:
            			break;
            		}
            		
            		// While the tap animation is running, the redraw waits, so the text set by
            		// beforeAnimation stays until the next redraw.
            		if(!currentlyAnimating) {
            			zPhotoDetails.get(j).setLikeRunning(false);
            			updateLikeCommentView(j);
            		}
            	} else {
            		// On failure, redrawing from unchanged data puts back the icon and count shown
            		// before the tap.
            		zPhotoDetails.get(j).setLikeRunning(false);
            		updateLikeCommentView(j);
            	}
            	// Removes the pending mark by slot index. This matches what likePhotoLoader stored
            	// when the result belongs to the page that was current at the time.
            	likeStatus.remove("" + j);
            }
            
			// Type 201: on success, the returned caption, tag maps and restaurant replace the
			// slot's values only where they are non-empty or valid. The caption and header line
			// are then rewritten from the merged slot.
			if (requestType == 201) {

				ZUtil.ZLog("DBug", "EditPhoto callback");
				if (zPhotoDetails!=null) {

					int index = -1;

					for (int i = 0 ; i < zPhotoDetails.size() ; i++) {
						if (zPhotoDetails.get(i)!=null && zPhotoDetails.get(i).getId()!=null && zPhotoDetails.get(i).getId().equals(photoId)) {
							index = i;
							break;
						}
						
					}
					
					if(index != -1 && success)
					{
						ZUtil.ZLog("DBug", "EditPhoto "+success);
						ZPhotoDetails gallery = (ZPhotoDetails)data;

						if (gallery.getCaption()!=null && gallery.getCaption().trim().length()>0)
	                	    zPhotoDetails.get(index).setCaption(gallery.getCaption());
	
						if (gallery.getTagCaptionMap()!=null)
	                	    zPhotoDetails.get(index).setTagCaptionMap(gallery.getTagCaptionMap());
	                	
	                	if (gallery.getTagWithMap()!=null)
	                	    zPhotoDetails.get(index).setTagWithMap(gallery.getTagWithMap());
	                	
	                	if (gallery.getRestaurant()!=null && gallery.getRestaurant().getId()>0)
	                	    zPhotoDetails.get(index).setRestaurant(gallery.getRestaurant());

	                	
	                    // The caption is redrawn the same way as in fillStuff.
	                    if(this.zPhotoDetails.get(index).getCaption() != null && this.zPhotoDetails.get(index).getCaption().length() > 0) {
	
	                        ((TextView) findViewById(R.id.pic_caption)).setText(ZUtil.mapUidsToTags(this.zPhotoDetails.get(index).getCaption(), this.zPhotoDetails.get(index).getTagCaptionMap(), this, true));
	                    }
	                    else
	                    {
	                        ((TextView) findViewById(R.id.pic_caption)).setText("");
	                    }
	                    makeLinksFocusable(((TextView) findViewById(R.id.pic_caption)));


						// The header repeats the user-upload layout of setPhotoDetailsHeader,
						// except that a photo with no tags and no restaurant shows the name alone.
						SpannableString userName = new SpannableString(zPhotoDetails.get(index).getUser().get_name());
						
						ZUtil.ZLog("instantiateItem", "userSpan"+userName.toString());

						final int userSpanId = zPhotoDetails.get(index).getUser().getId();
						
						userName.setSpan(new ClickableSpan(){
							@Override
							public void onClick(View widget) {
								ZUtil.navigateToConsumerApp(ZGallery.this, "u", "" + userSpanId);
							}
							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setUnderlineText(false);
								ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
								ds.setColor(getResources().getColor(R.color.ordersdk_white));
							}
							
						}, 0, userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						
						if (zPhotoDetails.get(index)!=null) {
							ZUtil.ZLog("DBug", "EditPhoto photo found");
				        	if (zPhotoDetails.get(index).getTagWithMap() != null && !zPhotoDetails.get(index).getTagWithMap().isEmpty() && zPhotoDetails.get(index).getRestaurant() != null && zPhotoDetails.get(index).getRestaurant().getId() > 0 && zPhotoDetails.get(index).getRestaurant().getName() != null) { 
				        		
				        		SpannableStringBuilder str = ZUtil.mapWithUserMap(zPhotoDetails.get(index).getTagWithMap(), true, this, zPhotoDetails.get(index).getId(), 1401);
				        		
				        		String string = getResources().getString(R.string.gallery_caption_with_at, str, zPhotoDetails.get(index).getRestaurant().getName());

				        		final SpannableStringBuilder userSpan = ZUtil.mapWithUserMap(zPhotoDetails.get(index).getTagWithMap(), true, this, string, zPhotoDetails.get(index).getId(), 1401);
	
					        	    	ClickableSpan openRestaurant = new ClickableSpan() {
					        	    		@Override
					        	    		public void updateDrawState(TextPaint ds) {
					        	    			ds.setUnderlineText(false);
					        	    			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
					        	    			ds.setColor(getResources().getColor(R.color.ordersdk_white));
					        	    		}
					        	    		
					        	    		@Override
					        	    		public void onClick(View widget) {
					        	    			// Unlike in setPhotoDetailsHeader, this restaurant
					        	    			// tap does not check fromShowPhotos.
					        	    			if ((mPageSource.equals(ZGallery.FROM_RESTAURANT_PAGE) || (navigationUp != null && navigationUp.equals(ZGallery.FROM_RESTAURANT_PAGE)))) {
					        	    				captionFix = false;
					        	    				ZGallery.this.onBackPressed();
					        	    			}
					        	    		}
					        	    	};
	
					        	    	int k = string.indexOf(zPhotoDetails.get(index).getRestaurant().getName());
					        	    	userSpan.setSpan(openRestaurant, k, k + zPhotoDetails.get(index).getRestaurant().getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
					        			
					        			((TextView) findViewById(R.id.gallery_image_info)).setText(TextUtils.concat(userName, " ", userSpan), TextView.BufferType.SPANNABLE);
					        			
					        			ZUtil.ZLog("instantiateItem", "loop 1"+userName.toString());
				        			
				        		} else if (zPhotoDetails.get(index).getTagWithMap() != null && !zPhotoDetails.get(index).getTagWithMap().isEmpty()) {
				        			// Tagged with people
				        			((TextView) findViewById(R.id.gallery_image_info)).setText(TextUtils.concat(userName, " ", ZUtil.mapWithUserMap(zPhotoDetails.get(index).getTagWithMap(), true, this, zPhotoDetails.get(index).getId(), 1401)), TextView.BufferType.SPANNABLE);
				        			
				        			ZUtil.ZLog("instantiateItem", "only person tagged"+userName.toString());
				    
				        		} else if (zPhotoDetails.get(index).getRestaurant() != null && zPhotoDetails.get(index).getRestaurant().getId() > 0
					        					&& zPhotoDetails.get(index).getRestaurant().getName() != null) {
					        			// Tagged with restaurant
					        			
					        			String string = getResources().getString(R.string.gallery_caption_at, zPhotoDetails.get(index).getRestaurant().getName());
					        	    
					        			final SpannableString userSpan = new SpannableString (string);
					        			// The restaurant id is copied so the click opens the
					        			// restaurant that was tagged when this header was built.
					        			final int restaurantId = zPhotoDetails.get(index).getRestaurant().getId();
	
					        	    	ClickableSpan openRestaurant = new ClickableSpan() {
					        	    		@Override
					        	    		public void updateDrawState(TextPaint ds) {
					        	    			ds.setUnderlineText(false);
					        	    			ds.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold));
					        	    			ds.setColor(getResources().getColor(R.color.ordersdk_white));
					        	    		}
					        	    		
					        	    		@Override
					        	    		public void onClick(View widget) {
					        	    			ZUtil.navigateToConsumerApp(ZGallery.this, "r", "" + restaurantId);
					        	    		}
					        	    	};
					        	    	
					        	    	int k = string.indexOf(zPhotoDetails.get(index).getRestaurant().getName());
					        	    	userSpan.setSpan(openRestaurant, k, k + zPhotoDetails.get(index).getRestaurant().getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
					        			
					        			((TextView) findViewById(R.id.gallery_image_info)).setText(TextUtils.concat(userName, " ", userSpan), TextView.BufferType.SPANNABLE);
					        			
	 				        			ZUtil.ZLog("instantiateItem", "only restaurant tagged"+userName.toString());
				        		} else {

				                    ((TextView) findViewById(R.id.gallery_image_info)).setText(userName, TextView.BufferType.SPANNABLE);
								        			
									ZUtil.ZLog("instantiateItem", "no one tagged"+userName.toString());
				        		}
						}

	                    makeLinksFocusable(((TextView) findViewById(R.id.gallery_image_info)));
					}
					// Ends the method for edit results whether or not a slot matched.
					return;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uploadStarted(int action, int requestcode, String url, Object data) {
	}

	/**
	 * Re-enables the comments and share actions that were disabled when they were opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		mClickable = true;
	}

	/**
	 * Scales the arrow view from 0 to full size over 300 ms around the given pivot. The listener
	 * methods are empty.
	 */
	public void onOpenPopupAnimation(View downArrow, float pivotX, float pivotY) {
	    ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, pivotX, pivotY);
	    
	    scaleAnimation.setDuration(300);
	    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	    downArrow.startAnimation(scaleAnimation);
    }

    /**
     * The home button goes back and reports the item as handled; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean shouldCallSuper;
    	
        switch (item.getItemId()) {
            case android.R.id.home:
            	
            	onBackPressed();
                shouldCallSuper = true;
                break;
            default:
                shouldCallSuper = super.onOptionsItemSelected(item);
        }
        
        return shouldCallSuper;
    }
	
	/**
	 * The reverse of onOpenPopupAnimation: the arrow scales from full size to 0 over 200 ms.
	 */
	public void onClosePopupAnimation(View downArrow, float pivotX, float pivotY) {
	    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, pivotX, pivotY);
	    scaleAnimation.setDuration(200);
	    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
	    	@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	    
	    downArrow.startAnimation(scaleAnimation);
	}

	/**
	 * Updates the like icon and count before the server answers. An empty icon becomes filled and
	 * red, and the row shows count + 1 (4 likes show 5). A filled icon becomes empty and white,
	 * and the row shows count − 1 when the count is above 0. uploadFinished later confirms or
	 * reverts this.
	 */
	@Override
	public void beforeAnimation(View v, int action) {
		currentlyAnimating = true;

		int pos = pager.getCurrentItem();
		
		if(v.getId() == R.id.gallery_tab_thanks_icon) {

			TextView t = (TextView) v;
			String icon = t.getText().toString();
			
			// The current state is read from the icon text rather than from the slot's liked flag,
			// so a redraw that already changed the icon decides the direction.
			if(icon.equals(getResources().getString(R.string.ordersdk_zicon_like_empty))) {
				t.setText(getResources().getString(R.string.ordersdk_zicon_like_filled));
				t.setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));

				ZPhotoDetails details = zPhotoDetails.get(pos);
				
				((TextView) findViewById(R.id.gallery_likes_comments)).setText(getResources().getString(R.string.x_likes_y_comments, 
	    				details.getLikesCount() + 1, details.getLikesCount() + 1 == 1 ? getResources().getString(R.string.like_photo) : getResources().getString(R.string.likes_photo), 
	    				details.getCommentsCount(), details.getCommentsCount() == 1 ? getResources().getString(R.string.comment) : getResources().getString(R.string.comments)));
				
			}
			
			else
			{
				t.setText(getResources().getString(R.string.ordersdk_zicon_like_empty));
                t.setTextColor(getResources().getColor(R.color.ordersdk_white));
                
				ZPhotoDetails details = zPhotoDetails.get(pos);

				if(details.getLikesCount() > 0)
				{
					((TextView) findViewById(R.id.gallery_likes_comments)).setText(getResources().getString(R.string.x_likes_y_comments, 
		    				details.getLikesCount() - 1, details.getLikesCount() - 1 == 1 ? getResources().getString(R.string.like_photo) : getResources().getString(R.string.likes_photo), 
		    				details.getCommentsCount(), details.getCommentsCount() == 1 ? getResources().getString(R.string.comment) : getResources().getString(R.string.comments)));
				}
                
			}
		}
	}

	@Override
	public void duringAnimation(View v, int action) {
	}

	/**
	 * Clears the flag so the next like result redraws the like row.
	 */
	@Override
	public void afterAnimation(View v, int action) {
		currentlyAnimating = false;
	}

}
