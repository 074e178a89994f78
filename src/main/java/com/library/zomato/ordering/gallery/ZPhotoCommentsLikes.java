/*
 * Shows one photo's comments and likers in a popup that scales open from near the button that
 * opened it, and lets a signed-in user post, edit, delete and like comments. onCreate reads the
 * photo and the button position from the intent, then fixSizes sizes views from the screen width
 * and calls setupLayout, which wires listeners, starts the likes and friend-list tasks and fills
 * the comment list. Requests go through UploadManager; this activity is registered as its callback
 * from onCreate until onDestroy, and uploadFinished applies each result by reqId to zPhoto's
 * comment list, header counts and adapters. A comment flagged with setEditCommentRunning(true)
 * stays pending until its matching result clears it.
 */
package com.library.zomato.ordering.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Follow;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.UserTag;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.TagEditTextRegular;
import com.library.zomato.ordering.views.TextViewRegular;
import com.library.zomato.ordering.views.ZAnimationInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class ZPhotoCommentsLikes extends Activity implements UploadManagerCallback,ZAnimationInterface{
	/**
	 * Photo taken from the "zphoto" intent extra. postComment and uploadFinished change its
	 * comment list and comment count in place, and setupLayout skips all setup while it is null.
	 */
	ZPhotoDetails zPhoto;
	/**
	 * Preferences come from OrderSDK. Posting, liking and deleting read "uid" from them again and
	 * act only when it is above 0.
	 */
	SharedPreferences prefs;
	int browserId;
	AnimationUtil animUtil;
	private final String TAG = getClass().getName();
	/**
	 * Default display size in pixels. Almost every margin, padding and size here is a fraction of
	 * width: on a 1080 px screen, width/10 is 108, width/20 is 54 and width/40 is 27.
	 */
	int width, height;
	OrderSDK orderSDK;
	/**
	 * Adapter for the comment rows, built over zPhoto.getComments(). The like branch of
	 * uploadFinished reads its items directly.
	 */
	ZPhotoCommentsLikes$ZAdapter mAdapter;
	/**
	 * beforeAnimation sets this and afterAnimation clears it. While it is set, like and follow
	 * results still update the data but skip notifyDataSetChanged, so a row mid-animation is not
	 * redrawn.
	 */
	private boolean currentlyAnimating = false;

	private final int COMMENTS_LOADMORE_COUNT = 2;
	int POPULATING_USERS = 0;

	/**
	 * setupLayout gives these to both tag fields only when the list is non-empty; otherwise it
	 * starts a GetFriendList task aimed at the new-comment field.
	 */
	ArrayList<UserTag> userTags;

	public static final int SOURCE_COMMENTS = 200;
	public static final int SOURCE_COUNT_CONTAINER = 201;

	/**
	 * onDestroy sets this; setupLayout attaches the send-action listener only while it is still
	 * false.
	 */
	boolean destroyed = false;

	/**
	 * -1 until set. The likers retry passes it as the comment id when the likes panel shows a
	 * comment's likers.
	 */
	int currentCommentId = -1;

	/**
	 * Inflated in onCreate with only the small progress bar visible and three rows of width*3/20
	 * (162 px on a 1080 px screen).
	 */
	protected View footerView;
	protected View listFooter;
	/**
	 * The photo's likers. The like-count click refills mUserAdapter from this list only when it is
	 * non-null and non-empty.
	 */
	protected ArrayList<Follow> userLikesArrayList;
	protected int totalCount;
	protected int LOADMORELIKES = 10;

	ZPhotoCommentsLikes$UserResultsAdapter mUserAdapter;

	ListView mListview;

	/**
	 * True while the likes panel lists a comment's likers instead of the photo's. While it is
	 * true, the send action and taps on the new-comment field are ignored, and retry reloads the
	 * comment's likes.
	 */
	boolean commentLike = false;

	/**
	 * Read from the intent and passed unchanged to UploadManager.addPhotoComment with each new
	 * comment.
	 */
	private int parentPagerPostion;

	/**
	 * Starts as the x position passed in the intent. fixSizes turns it into the left margin of the
	 * arrow, and the open and close animations add width/40 back to get their pivot x.
	 */
	int tagButtonLocationX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderSDK = OrderSDK.getInstance();
        prefs = orderSDK.getSharedPreferences();
        browserId = prefs.getInt("uid", 0);
        animUtil = new AnimationUtil(this);
        width=getWindowManager().getDefaultDisplay().getWidth();
		height=getWindowManager().getDefaultDisplay().getHeight();
		setContentView(R.layout.ordering_gallery_comments_likes);

		// Started with no target field. setupLayout starts a second one bound to the new-comment
		// field when userTags is still empty at that point.
		new ZPhotoCommentsLikes$GetFriendList(this, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		if(getIntent()!=null && getIntent().getExtras()!=null)
		{
			Bundle extras = getIntent().getExtras();
			if(extras.containsKey("tagButtonLocationX"))
				tagButtonLocationX = extras.getInt("tagButtonLocationX");
			ZUtil.ZLog("DBug", "" + tagButtonLocationX);
			
			if(extras.containsKey("parentPagerPostion"))
				parentPagerPostion = extras.getInt("parentPagerPostion");
		}
		
		// Without a photo extra, onBackPressed is called straight away, which with both sub-panels
		// hidden plays the close animation and finishes.
		if(getIntent().getSerializableExtra("zphoto")!=null)
		{
			zPhoto=(ZPhotoDetails) getIntent().getSerializableExtra("zphoto");
			ZUtil.ZLog("DBug", "" + zPhoto.getCommentsCount());
		}
		else
			onBackPressed();

		footerView = getLayoutInflater().inflate(R.layout.ordering_footer, null);
		footerView.findViewById(R.id.footer_progress_bar_small).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.footer_progress_bar).setVisibility(View.GONE);
		footerView.findViewById(R.id.footer_retry_text).setVisibility(View.GONE);
		footerView.setPadding(width/20, 0, width/20, 0);
		footerView.findViewById(R.id.footer_progress_bar_small).getLayoutParams().height = width*3/20;
		footerView.findViewById(R.id.footer_retry_text).getLayoutParams().height = width*3/20;
		footerView.findViewById(R.id.footer_text).getLayoutParams().height = width*3/20;
		((TextView) footerView.findViewById(R.id.footer_text)).setGravity(Gravity.CENTER);
		
		// Must run after setContentView and after tagButtonLocationX is read: it shifts that
		// value, and its call to setupLayout assigns mListview, which the lines below use.
		fixSizes();

		//Empty zero-size footer
		LinearLayout placeholder = new LinearLayout(getApplicationContext());
		// A zero-size placeholder footer. Once headers or footers exist, getAdapter can return a
		// HeaderViewListAdapter, which is why the notify code elsewhere unwraps it with
		// getWrappedAdapter.
		placeholder.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		mListview.addFooterView(placeholder);
		placeholder.setVisibility(View.GONE);
		
		// Paired with UploadManager.removeCallback in onDestroy, so results stop reaching this
		// activity once it is destroyed.
		UploadManager.addCallback(this);
		final View rootView = findViewById(R.id.gallery_comments_likes_root_view);
		ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
	    // The listener removes itself on the first layout pass and does nothing else.
	    viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

	        @Override
	        public void onGlobalLayout() {
	            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	        }

	    });
    }

	/**
	 * Sizes the popup frame, the arrow and the headers from the screen width, then hands over to
	 * setupLayout.
	 */
	private void fixSizes() {
		int statusBarHeight = 0;
		int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
	    if (resourceId > 0) {
	        statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
	    }
	    
		View rl = findViewById(R.id.gallery_comments_likes_root);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl.getLayoutParams();
		// The popup frame is inset width/40 on the top and sides and width/10 at the bottom, so
		// its x origin is width/40 to the right of the screen's.
		params.setMargins(width/40, width/40, width/40, width/10);
		
		// Worked example: width 1080, button x 500 and a pointer image 40 px wide give 500 - 27 =
		// 473, then 473 - 20 = 453 as the arrow's left margin, so the arrow's centre sits at 473
		// in frame coordinates. inJustDecodeBounds reads only the image size, not its pixels.
		tagButtonLocationX = tagButtonLocationX - width/40;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.pointer, options);
		int imageWidth = options.outWidth;
		tagButtonLocationX = tagButtonLocationX - imageWidth/2;
		RelativeLayout.LayoutParams paramsArrow = (RelativeLayout.LayoutParams) findViewById(R.id.arrow_down).getLayoutParams();
		paramsArrow.leftMargin = tagButtonLocationX; 
		
		View ll = findViewById(R.id.like_icon_zgallery);
		LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
		llParams.setMargins(width/20, 0, width/40, 0);
		
		// The comment header, the like-icon row and the likes counter are each a tenth of the
		// screen width tall.
		findViewById(R.id.comment_popup_header).getLayoutParams().height = width/10;
		findViewById(R.id.like_icon_zgallery_container).getLayoutParams().height = width/10;
		findViewById(R.id.gallery_likes_header_counter).getLayoutParams().height = width/10;
		findViewById(R.id.gallery_likes_header).setPadding(width/20, 0, width/20, 0);
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) findViewById(R.id.like_icon_zgallery_container).getLayoutParams();
		relativeParams.setMargins(0, width/60, 0, width/60);
		
		findViewById(R.id.gallery_likes_list).setPadding(0, 0, 0, width/80);
		findViewById(R.id.zphoto_list).setPadding(0, 0, 0, width/80);

		//edit comment header
		findViewById(R.id.view_edit_header).setPadding(width/20, 0, width/20, 0);
		findViewById(R.id.view_edit_header_text).getLayoutParams().height = width/10;

		// Tapping the edit header goes through onBackPressed, which hides the edit panel while it
		// is visible.
		findViewById(R.id.view_edit_header).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		relativeParams = (RelativeLayout.LayoutParams) findViewById(R.id.comment_popup_header).getLayoutParams();
		relativeParams.setMargins(0, width/60, 0, width/60);
		relativeParams = (RelativeLayout.LayoutParams) findViewById(R.id.gallery_likes_header).getLayoutParams();
		relativeParams.setMargins(0, width/60, 0, width/60);
		// Called last, once every size above is set.
		setupLayout();
	}

	private void setupLayout()
	{
		// With no photo, nothing is wired and mListview stays unassigned.
		if(zPhoto!=null)
		{
			// A tap on the dimmed area outside the popup closes it. The empty listeners on the two
			// containers below consume taps inside the popup, so those taps do not reach the root
			// view.
			findViewById(R.id.gallery_comments_likes_root_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			findViewById(R.id.gallery_comments_container).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			findViewById(R.id.gallery_likes_container).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			((TagEditTextRegular)findViewById(R.id.view_edit_comment_text)).setView(findViewById(R.id.gallery_comments_likes_root_view), ZUtil.TAGGING_TYPE_SIMPLE_AT);
			// Tags are applied only when already available; each row is width/10 high.
			if(userTags!=null && !userTags.isEmpty())
				((TagEditTextRegular) findViewById(R.id.view_edit_comment_text)).setTags(userTags, width/10);

			// Exactly 1 uses the singular string, more than 1 the counted string, and 0 or below
			// shows a count of 0.
			if(zPhoto.getCommentsCount()==1)
				((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.one_comment));
			else if(zPhoto.getCommentsCount()>1)
				((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, zPhoto.getCommentsCount()));
			else
				((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, 0));

			// The like-count row shows only for one or more likes. The click handlers for 1 and
			// for more than 1 are the same and always set the counted string, even when the count
			// is 1.
			if(zPhoto.getLikesCount()==1)
			{
				findViewById(R.id.like_count_container).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.gallery_likes_header_count)).setText(getResources().getString(R.string.one_like_camel_case));
				((TextView)findViewById(R.id.gallery_likes_header_counter)).setText(getResources().getString(R.string.one_like_camel_case));
				findViewById(R.id.like_count_container).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Back from a comment's likers to the photo's: the retry reloads photo
						// likes, and the list is refilled when they were loaded.
						commentLike = false;
						((ImageView) findViewById(R.id.arrow_down)).setImageDrawable(getResources().getDrawable(R.drawable.pointer));
						((TextView) findViewById(R.id.gallery_likes_header_count)).setText(getResources().getString(R.string.n_likes_camel_case, zPhoto.getLikesCount()));
						((TextView) findViewById(R.id.gallery_likes_header_counter)).setText(getResources().getString(R.string.n_likes_camel_case, zPhoto.getLikesCount()));
						findViewById(R.id.gallery_comments_container).setVisibility(View.GONE);
						if (userLikesArrayList != null && !userLikesArrayList.isEmpty()) {
							mUserAdapter.setItems(userLikesArrayList);
							mUserAdapter.notifyDataSetChanged();
						}
						findViewById(R.id.gallery_likes_container).setVisibility(View.VISIBLE);
					}
				});
			}
			else if(zPhoto.getLikesCount()>1)
			{
				findViewById(R.id.like_count_container).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.gallery_likes_header_count)).setText(getResources().getString(R.string.n_likes_camel_case, zPhoto.getLikesCount()));
				((TextView)findViewById(R.id.gallery_likes_header_counter)).setText(getResources().getString(R.string.n_likes_camel_case, zPhoto.getLikesCount()));
				findViewById(R.id.like_count_container).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Back from a comment's likers to the photo's: the retry reloads photo
						// likes, and the list is refilled when they were loaded.
						commentLike = false;
						((ImageView) findViewById(R.id.arrow_down)).setImageDrawable(getResources().getDrawable(R.drawable.pointer));
						((TextView) findViewById(R.id.gallery_likes_header_count)).setText(getResources().getString(R.string.n_likes_camel_case, zPhoto.getLikesCount()));
						((TextView) findViewById(R.id.gallery_likes_header_counter)).setText(getResources().getString(R.string.n_likes_camel_case, zPhoto.getLikesCount()));
						findViewById(R.id.gallery_comments_container).setVisibility(View.GONE);
						if (userLikesArrayList != null && !userLikesArrayList.isEmpty()) {
							mUserAdapter.setItems(userLikesArrayList);
							mUserAdapter.notifyDataSetChanged();
						}
						findViewById(R.id.gallery_likes_container).setVisibility(View.VISIBLE);
					}
				});
			}
			else
			{
				// No likes: the row is hidden and its click listener is not set.
				findViewById(R.id.like_count_container).setVisibility(View.GONE);
				((TextView)findViewById(R.id.gallery_likes_header_count)).setText(getResources().getString(R.string.n_likes_camel_case, 0));
				((TextView)findViewById(R.id.gallery_likes_header_counter)).setText(getResources().getString(R.string.n_likes_camel_case, 0));
			}

			//edit comment
			//edit comment header
			((TextView)findViewById(R.id.view_edit_header_text)).setText(getResources().getString(R.string.edit_comment));			
			//edit comment container
			View viewEditComment = findViewById(R.id.edit_comment_container);
			// The edit field's width is width - width/20 - 2*(width/10); on a 1080 px screen that
			// is 1080 - 54 - 108 - 108 = 810 px, and its height is width/7 = 154 px.
			viewEditComment.setPadding(width/20, width/20, width/20, width/20);
			viewEditComment.findViewById(R.id.comments_user_image_container).setLayoutParams(new LinearLayout.LayoutParams(width/10, width/10));
			viewEditComment.findViewById(R.id.comment_user_image).setLayoutParams(new FrameLayout.LayoutParams(width/10, width/10));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - width/20 - width/10 - width/10, width/7);
			params.setMargins(width/20, 0, 0, 0);
			((EditText)findViewById(R.id.view_edit_comment_text)).setLayoutParams(params);
			((EditText)findViewById(R.id.view_edit_comment_text)).setPadding(width/25, width/25, 0, 0);
			
			//Likes Listview
			//header
			findViewById(R.id.gallery_likes_header).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the likes header swaps back to the comments panel, the same switch
					// onBackPressed makes.
					findViewById(R.id.gallery_likes_container).setVisibility(View.GONE);
					findViewById(R.id.gallery_comments_container).setVisibility(View.VISIBLE);
				}
			});
			
			//retry
			View retryDataContainer = findViewById(R.id.gallery_likes_no_data_retry_container);
			// Square retry target, width/7 on each side.
			retryDataContainer.getLayoutParams().height = width/7;
			retryDataContainer.getLayoutParams().width = width/7;
			retryDataContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Retries the likers on show: a comment's or the photo's.
					findViewById(R.id.empty_view).setVisibility(View.GONE);
					if (commentLike) {
						findViewById(R.id.likes_full_progress_container).setVisibility(View.VISIBLE);
						// currentCommentId must already hold the comment whose likers are on show;
						// while it is still -1, that -1 is what gets sent.
						new ZPhotoCommentsLikes$LikesOnComment(ZPhotoCommentsLikes.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentCommentId, 1402, ZUtil.PHOTO_COMMENT);
					} else {
						// The task shows its own progress.
						new ZPhotoCommentsLikes$GetThanksOrLikes(ZPhotoCommentsLikes.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zPhoto.getId());
					}
				}
			});
			
			//load likes
			new ZPhotoCommentsLikes$GetThanksOrLikes(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zPhoto.getId());


			//load comments
			mListview = (ListView) findViewById(R.id.zphoto_list);
			// Every use of listFooter and the comment header below depends on this list being
			// found.
			if (mListview != null)
			{
				ZUtil.ZLog("PHOTO", "initiate empty list");

				// The new-comment row is a view in the layout, not a ListView footer.
				View listFooter = findViewById(R.id.popup_list_footer);
				ArrayList<ZComment> dummyList = new ArrayList<ZComment>();
				ZComment dummy = new ZComment();
				dummy.setId(-1);

				dummyList.add(dummy);

				// The adapter works over zPhoto's own comment list, which postComment and
				// uploadFinished change before calling notifyDataSetChanged.
				mAdapter = new ZPhotoCommentsLikes$ZAdapter(this, getApplicationContext(), R.layout.ordering_comments_snippet, zPhoto.getComments());

				TagEditTextRegular mEditText = (TagEditTextRegular) listFooter.findViewById(R.id.comment_new_text);
				mEditText.setView((View)findViewById(R.id.horiz_scroll).getParent(), ZUtil.TAGGING_TYPE_SIMPLE_AT);
				
				// While the edit panel is open, tapping the new-comment field closes it through
				// onBackPressed.
				mEditText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						//Hide edit comment
						if(commentLike)
							return;
						if(findViewById(R.id.view_edit_comment).getVisibility()==View.VISIBLE)
						{
							onBackPressed();
						}
					}
				});
				
				// Either existing tags are applied now, or a GetFriendList task is started with
				// this field as its target.
				if(userTags !=null && !userTags.isEmpty()) 
					mEditText.setTags(userTags, width/10);
				else
					new ZPhotoCommentsLikes$GetFriendList(this, mEditText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				// Allows up to 100 lines and turns off horizontal scrolling, so long comments wrap
				// instead of scrolling sideways.
				mEditText.setMaxLines(100);
				mEditText.setHorizontallyScrolling(false);
				// Skipped once onDestroy has run, so a late setup does not attach a send handler
				// to a dead activity.
				if(!destroyed)
				{
					mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() 
					{
						@Override
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
						{
							// This is a bitmask test against IME_ACTION_SEND (4): SEND (4), NEXT
							// (5) and DONE (6) all pass it, while GO (2) and SEARCH (3) do not.
							// Anything that fails returns false, so the default handling runs.
							if ((actionId & EditorInfo.IME_ACTION_SEND) != 0) 
							{
								// Consumed but ignored while a comment's likers are on show.
								if(commentLike)
									return true;
								// The text, tagged names as {uid:N}, and its tags are read before the
								// field is cleared.
								final String commentText = mapTagsToUids((SpannableStringBuilder) v.getText(), ((TagEditTextRegular) v).getTagMapping()).trim();
								final HashMap<Integer, String> tags = ((TagEditTextRegular) v).getTagMap();
								// The field is disabled and cleared before posting. A
								// NullPointerException here is swallowed and reported to
								// Crashlytics only when it happens off the main thread.
								try
								{
									((TagEditTextRegular) v).setEnabled(false);
									((TagEditTextRegular) v).setText("");
								}
								catch (NullPointerException e)
								{
									if(Looper.getMainLooper().getThread() != Thread.currentThread())
										Crashlytics.logException(e);
								}
								// Hides the keyboard once the text has been taken.
								InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								// Both the text and the no-tags text hold the {uid:N} form, so a
								// posted comment can later be matched by its trimmed text.
								final ZComment comment = new ZComment();
								comment.setText(commentText);
								comment.setTextNoTags(commentText);
								// If setting the tag map throws, a placeholder user named with the
								// post_comment string is attached; postComment replaces the user
								// in any case.
								try
								{
									comment.setCommentTagMap(tags);
								}
								catch (NullPointerException e)
								{
									User user = new User();
									user.setName(getResources().getString(R.string.post_comment));
									comment.setUser(user);
									if(Looper.getMainLooper().getThread() != Thread.currentThread())
										Crashlytics.logException(e);
								}
								// postComment drops blank text and signed-out users, then the
								// field is re-enabled. Returning true stops the editor from
								// handling the action any further.
								postComment(comment);
								((TagEditTextRegular) v).setEnabled(true);
								return true;
							}
							return false;
						}
					});
				}

				// One twentieth of the screen width (54 px on a 1080 px screen) on each side of
				// the new-comment row.
				int fiveDp = width/20;
				listFooter.setPadding(fiveDp, fiveDp, fiveDp, fiveDp);
				listFooter.findViewById(R.id.comments_new_user_image_container).setLayoutParams(new LinearLayout.LayoutParams(width/10, width/10));
				listFooter.findViewById(R.id.comment_new_user_image).setLayoutParams(new FrameLayout.LayoutParams(width/10, width/10));
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width - width/20 - width/10 - width/10, width/7);
				params2.setMargins(width/20, 0, 0, 0);
				mEditText.setLayoutParams(params2);
				mEditText.setPadding(width/25, width/25, 0, 0);
				// The verified badge shows, width/30 square, only when the "verifiedUser"
				// preference is true.
				if(prefs.getBoolean("verifiedUser", false))
				{
					listFooter.findViewById(R.id.comments_new_user_image_verified).setVisibility(View.VISIBLE);
					((FrameLayout.LayoutParams) listFooter.findViewById(R.id.comments_new_user_image_verified).getLayoutParams()).width = width/30;
					((FrameLayout.LayoutParams) listFooter.findViewById(R.id.comments_new_user_image_verified).getLayoutParams()).height = width/30;
				}
				else
				{
					listFooter.findViewById(R.id.comments_new_user_image_verified).setVisibility(View.GONE);
				}

				ImageView ivThumb = (ImageView)listFooter.findViewById(R.id.comment_new_user_image);
				// Loads the signed-in user's thumbnail from the "thumbUrl" preference into a
				// width/10 square.
				loadPhoto(prefs.getString("thumbUrl", ""), ivThumb, width/10, width/10, null, "user");

				// The load-more header is added only when some comments are loaded, none is tagged
				// load_more_header yet, and fewer are loaded than the count: 3 of 10 adds it, 10
				// of 10 does not.
				if (zPhoto.getComments() != null && !zPhoto.getComments().isEmpty()) {
					if(mListview.findViewWithTag("load_more_header") == null)
					{
						if(zPhoto.getComments().size() < zPhoto.getCommentsCount())
						{
							// The header and its children are tagged load_more_header, load_image
							// and text_view so that findViewWithTag can find and swap them on
							// click.
							LinearLayout header = new LinearLayout(this.getApplicationContext());
							header.setTag("load_more_header");
							header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width/10));
							header.setGravity(Gravity.CENTER_VERTICAL);
							header.setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl));
							header.setPadding(width/20, 0, 0, 0);
							IconView iconImage = new IconView(getApplicationContext());
							iconImage.setLayoutParams(new AbsListView.LayoutParams(width/10, AbsListView.LayoutParams.WRAP_CONTENT));
							iconImage.setGravity(Gravity.CENTER);
							iconImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size14));
							iconImage.setText("\u220F");
							iconImage.setTextColor(getResources().getColor(R.color.ordersdk_zdhl3));
							iconImage.setTag("load_image");
							
							header.addView(iconImage);
							
							TextViewRegular mListHeaderText = new TextViewRegular(this.getApplicationContext());
							mListHeaderText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
							mListHeaderText.setText(getResources().getString(R.string.load_previous_comments));
							mListHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size14));
							mListHeaderText.setTextColor(getResources().getColor(R.color.ordersdk_zdhl3));
							mListHeaderText.setPadding(width/20, 0, 0, 0);
							mListHeaderText.setTag("text_view");
							header.addView(mListHeaderText);

							header.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Loading more is skipped while the last comment is still in
									// UploadManager.postingComment. Its id is the lastID cursor
									// for the next page.
									// A child tagged "progress" means a load is already running, so
									// repeat taps do nothing.
									if(zPhoto!= null && zPhoto.getComments()!=null && !zPhoto.getComments().isEmpty() && (!UploadManager.postingComment.containsKey(zPhoto.getComments().get(zPhoto.getComments().size()-1).getId()))
											&& v.findViewWithTag("progress") == null)
									{
										// A spinner a tenth of the screen wide and "Loading comments"
										// take the place of the icon; loadMoreComments puts it back.
										ProgressBar progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleSmallInverse);
										progressBar.setLayoutParams(new LinearLayout.LayoutParams(width / 10, LinearLayout.LayoutParams.WRAP_CONTENT));
										progressBar.setTag("progress");
										TextView textView = (TextView) v.findViewWithTag("text_view");
										((LinearLayout) v).removeView(textView);
										((LinearLayout) v).removeView(v.findViewWithTag("load_image"));
										textView.setText(getResources().getString(R.string.loading_comments));
										((LinearLayout) v).addView(progressBar);
										((LinearLayout) v).addView(textView);
										loadMoreComments(zPhoto.getComments().get(zPhoto.getComments().size()-1).getId() + "");
									}
								}
							});
							
							// Added as a non-selectable header; its own click listener handles
							// taps.
							mListview.addHeaderView(header, null, false);
						}
						else if(zPhoto.getComments().size()== zPhoto.getCommentsCount())
						{
							//no more comments
						}
					}
				}
			}
			mListview.setAdapter(mAdapter);
			// The popup grows from the arrow's x (the margin plus the frame's width/40 offset) at
			// a y a tenth of the screen width above the bottom.
			onOpenPopupAnimation(findViewById(R.id.gallery_comments_likes_root), tagButtonLocationX + width/40, (height - width/10));
		}
	}
    
	//Update likes
	public void likeReviewComment(View v, int position)
	{
		// Acts only for a signed-in user with a photo loaded. The view's tag must be the comment
		// id as an Integer.
		if (prefs.getInt("uid", 0) > 0)
		{
			if (zPhoto == null)
				return;
			// The vote is chosen from the button's current label: 1401 when it reads as the liked
			// string, otherwise 1400. uploadFinished handles reqId 1400 and 1401 for photo
			// comments.
			int vote;
			if (((TextView) v).getText().toString().equals(getResources().getString(R.string.liked)))
				vote = 1401;
			else
				vote = 1400;
			UploadManager.likeComment((Integer) v.getTag(), vote, position, ZUtil.PHOTO_COMMENT, zPhoto.getId());
		}
	}

	//Delete Comments
	final void deleteComment(View v, String trimmedText, final ZComment currentComment, final int position)
	{
		// The id is read here, before the dialog opens, and the confirm handler uses this copy.
		final int previous_comment_id = currentComment.getId();
		if (prefs.getInt("uid", 0) > 0)
		{
			Intent intent = new Intent(this, ZGallery.class);
			AlertDialog.Builder LocationDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ZomatoActionBarTheme));
			// The dialog cannot be cancelled by back or an outside tap. The button labelled
			// R.string.no only cancels; the one labelled R.string.yes deletes.
			LocationDialog.setMessage(R.string.comment_delete_ask).setCancelable(false).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			}).setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					//Delete selected comment
					currentComment.setDeleteRunning(true);
					ZUtil.ZLog(TAG, "delete comment");
					try {
						if (zPhoto == null)
							return;

						if(zPhoto.getComments() != null)
						{
							// The row shows a spinner in place of its action icon while the delete
							// runs; uploadFinished (902) removes the comment and counts it off once
							// the server has.
							currentComment.setEditCommentRunning(true);
							// Refreshes the list so the row shows its pending state, whether or
							// not the adapter is wrapped.
							if (mListview != null && mListview.getAdapter() != null)
							{	
								if(mListview.getAdapter() instanceof HeaderViewListAdapter)
								{
									ZPhotoCommentsLikes$ZAdapter adapter = (ZPhotoCommentsLikes$ZAdapter) ((HeaderViewListAdapter)mListview.getAdapter()).getWrappedAdapter();
									adapter.notifyDataSetChanged();
								}
								else
									((ZPhotoCommentsLikes$ZAdapter) mListview.getAdapter()).notifyDataSetChanged();

							}
							// The photo id, comment id and list position are all sent as strings.
							UploadManager.deleteComment(zPhoto.getId(), "" + previous_comment_id, ZUtil.PHOTO_COMMENT, "" + position);
						}
					}
					catch (Exception e) {
						Crashlytics.logException(e);
					}
					return;
				}
			});
			AlertDialog alert = LocationDialog.create();
			alert.show();
			intent.putExtra("USERID", prefs.getInt("uid", 0));
		}
	}

	// add new photo comment
	public void postComment(final ZComment currentComment)
	{
		// Needs a signed-in user and text that is not blank after trimming; otherwise nothing
		// happens and no request is sent.
		if (prefs.getInt("uid", 0) > 0 && !currentComment.getText().trim().equals(""))
		{
			try
			{
				if (zPhoto == null) return;
				// Adds the comment optimistically: it is marked pending and gets a placeholder
				// user with the post_comment name and the signed-in id, until uploadFinished (900)
				// replaces or removes it.
				currentComment.setEditCommentRunning(true);
				User tmpUser = new User();
				tmpUser.setName(getResources().getString(R.string.post_comment));
				tmpUser.setId(prefs.getInt("uid", 0));
				currentComment.setUser(tmpUser);
				// The count goes up before the server answers, so on a failed post uploadFinished
				// takes it back down.
				zPhoto.setCommentsCount(zPhoto.getCommentsCount() + 1);
				if (zPhoto.getCommentsCount() == 1)
					((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.one_comment));
				else if (zPhoto.getCommentsCount() > 1)
					((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, zPhoto.getCommentsCount()));
				// Appended to zPhoto's list in place, or to a new list when there is none, so the
				// adapter sees it on the next notify.
				ArrayList<ZComment> a = zPhoto.getComments();
				if(a != null)
				{
					a.add(currentComment);
					zPhoto.setComments(a);
				}
				else
				{
					a = new ArrayList<ZComment>();
					a.add(currentComment);
					zPhoto.setComments(a);
				}
				if (mListview != null && mListview.getAdapter() != null)
				{
					//ListView wraps the adapter when headers or footers are added
					if(mListview.getAdapter() instanceof HeaderViewListAdapter)
					{
						ZPhotoCommentsLikes$ZAdapter adapter = (ZPhotoCommentsLikes$ZAdapter) ((HeaderViewListAdapter)mListview.getAdapter()).getWrappedAdapter();
						adapter.notifyDataSetChanged();
					}
					else
						((ZPhotoCommentsLikes$ZAdapter) mListview.getAdapter()).notifyDataSetChanged();
				}
			}
			catch (Exception e)
			{
				Crashlytics.logException(e);
			}
			// Sits outside the try, so the request is still sent if a view update above threw.
			UploadManager.addPhotoComment(currentComment, parentPagerPostion, zPhoto.getId());
		}
	}

	/**
	 * Returns the download task stored in the ImageView's AsyncDrawable, or null when the view has
	 * no such drawable.
	 */
	private GetImageTask getBitmapWorkerTask(ImageView imageView)
	{
		if (imageView != null)
		{
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable)
			{
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * When a recycled view moves from URL A to URL B, A's task is cancelled and true lets a new
	 * load start; a task already loading the same URL returns false and is left running.
	 */
	public boolean cancelPotentialWork(String url, ImageView imageView)
	{
		final GetImageTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null)
		{
			final String bitmapData = bitmapWorkerTask.url;
			if (!bitmapData.equals(url))
			{
				bitmapWorkerTask.cancel(true);
			}else
			{
				// The same work is still in progress.
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was cancelled.
		return true;
	}

	/**
	 * A placeholder AsyncDrawable ties the view to its task and shows the cached bitmap, if any.
	 */
	final void loadPhoto(String url, ImageView iview, int width, int height, ProgressBar progress, String type)
	{
		if (cancelPotentialWork(url, iview)) {
			final GetImageTask task = new GetImageTask(this, url, iview, width, height, progress, true, type);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(this, getResources(), orderSDK.cache.get(url), task);
			iview.setImageDrawable(asyncDrawable);
			// The task runs only on a cache miss, on the serial executor, so downloads go one at a
			// time.
			if (orderSDK.cache.get(url)==null)
				task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		}
	}

	/**
	 * Same pattern as loadPhoto, but the given bitmap is the placeholder and no progress bar is
	 * used.
	 */
	final void setImageFromUrl(String url, Bitmap bitmap, ImageView iv, String type, int width, int height, boolean b)
	{
		if (cancelPotentialWork(url, iv)) {
			final GetImageTask task = new GetImageTask(this, url, iv, width, height, null, b, type);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(this, getResources(), bitmap, task);
			iv.setImageDrawable(asyncDrawable);
			// On a cache hit the cached bitmap replaces the placeholder drawable at once and the
			// task never runs.
			if (orderSDK.cache.get(url)!=null)
				iv.setImageBitmap(orderSDK.cache.get(url));
			else
				task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		}
	}

	/**
	 * Both tag fields get setAsyncFlag(false) while visible; onStop and onDestroy set it back to
	 * true.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		TagEditTextRegular mEditText = (TagEditTextRegular)findViewById(R.id.view_edit_comment_text);
		TagEditTextRegular mNewText = (TagEditTextRegular)findViewById(R.id.comment_new_text);
		if(mEditText != null)
			mEditText.setAsyncFlag(false);
		if(mNewText != null)
			mNewText.setAsyncFlag(false);
	}

	@Override
	protected void onStop()
	{
		// Set to true before super.onStop, the reverse of onResume.
		TagEditTextRegular mEditText = (TagEditTextRegular)findViewById(R.id.view_edit_comment_text);
		TagEditTextRegular mNewText = (TagEditTextRegular)findViewById(R.id.comment_new_text);
		if(mEditText != null)
			mEditText.setAsyncFlag(true);
		if(mNewText != null)
			mNewText.setAsyncFlag(true);
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		// Hides the keyboard, detaches the field listeners and unregisters from UploadManager, so
		// uploads finishing later do not touch this activity's views.
		ZUtil.hideKeyBoard(this, findViewById(android.R.id.content).getRootView());
		TagEditTextRegular mEditText = (TagEditTextRegular)findViewById(R.id.view_edit_comment_text);
		TagEditTextRegular mNewText = (TagEditTextRegular)findViewById(R.id.comment_new_text);
		if(mEditText != null)
		{
			mEditText.setAsyncFlag(true);
			mEditText.setOnFocusChangeListener(null);
			mEditText.setOnClickListener(null);
		}
		if(mNewText != null)
		{
			mNewText.setAsyncFlag(true);
			mNewText.setOnFocusChangeListener(null);
			mNewText.setOnClickListener(null);
		}
		// destroyed is set right after unregistering, and it also stops setupLayout from attaching
		// the send handler.
		UploadManager.removeCallback(this);
		destroyed = true;
		// Exceptions and Errors while detaching the new-comment field are swallowed so that
		// super.onDestroy still runs.
		try {
			EditText mEdit = (EditText) findViewById(R.id.comment_new_text);
			if(mEdit!=null)
			{
				mEdit.setOnEditorActionListener(null);
				mEdit.setOnClickListener(null);
				mEdit.setOnFocusChangeListener(null);
				ZUtil.ZLog("ondestroy - ordering_zgallery", "comment_new_text !n");
			}
		} catch (Exception e) {
			//ignore
		} catch (Error ex) {
			//ignore
		}
		super.onDestroy();
	}

	public void loadMoreComments(String lastID)
	{
		// The request sends the photo id, the number of comments loaded so far and a page size of
		// COMMENTS_LOADMORE_COUNT (2). getComments() must not be null here.
		String[] params = {zPhoto.getId(), zPhoto.getComments().size() + "", COMMENTS_LOADMORE_COUNT + ""};
		ZPhotoCommentsLikes$loadMoreComments task = new ZPhotoCommentsLikes$loadMoreComments(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	@Override
	public void uploadStarted(int reqId, int previousId, String photoId,
			Object data) {

	}

	/**
	 * Results are dispatched by reqId. Any exception in a branch is logged and swallowed, so a bad
	 * payload cannot crash the activity.
	 */
	@Override
	public void uploadFinished(int reqId, int status, int id, Object data,
			int previousId, boolean location, String photoId) {
		try
		{
			//comment edited
			if(reqId == 901)
			{
				// Looks the edited comment up by previousId; if it is not found, nothing changes.
				int postingCommentIndex = -1;
				//first find the comment
				if(zPhoto!=null)
				{	
					ArrayList<ZComment> a = zPhoto.getComments();
					for (int i = 0; i < a.size(); i++)
					{
						if (a.get(i).getId() == previousId)
						{
							postingCommentIndex = i;
							break;
						}
					}
					if(postingCommentIndex != -1)
					{
						//comment exists!
						if (zPhoto.getComments() != null && !zPhoto.getComments().isEmpty())
						{
							if(zPhoto.getComments().isEmpty()==false && zPhoto.getComments().get(postingCommentIndex).getId() == previousId)
							{
								//found comment, mark as done
								if (location)
								{
									// On success the server's text and tag map replace the local
									// ones; in both cases the pending flag is cleared.
									ZComment comment = (ZComment) data;

									zPhoto.getComments().get(postingCommentIndex).setText(comment.getText());
									zPhoto.getComments().get(postingCommentIndex).setCommentTagMap(comment.getCommentTagMap());
								}
								zPhoto.getComments().get(postingCommentIndex).setEditCommentRunning(false);
								if (mListview != null && mListview.getAdapter() != null)
								{	
									if(mListview.getAdapter() instanceof HeaderViewListAdapter)
									{
										ZPhotoCommentsLikes$ZAdapter adapter = (ZPhotoCommentsLikes$ZAdapter) ((HeaderViewListAdapter)mListview.getAdapter()).getWrappedAdapter();
										adapter.notifyDataSetChanged();
									}
									else
										((ZPhotoCommentsLikes$ZAdapter) mListview.getAdapter()).notifyDataSetChanged();

								}
							}
						}
					}
				}
			}
			//comment deleted
			else if(reqId == 902)
			{
				// Delete results are ignored without a photo; the list is refreshed even when the
				// comment list is empty.
				if(zPhoto!=null)
				{
					if (zPhoto.getComments() != null && !zPhoto.getComments().isEmpty())
					{
						// A failed delete only clears the pending flag of the comment with that
						// id, which stays in the list.
						if (!location)
						{
							for (ZComment comment : zPhoto.getComments())
							{
								if (comment.getId() == id)
								{
									comment.setEditCommentRunning(false);
									break;
								}
							}
						}
						else
						{
							// A successful delete lowers the count and updates the header with the
							// same 1, more than 1 and otherwise rule as setupLayout.
							zPhoto.setCommentsCount(zPhoto.getCommentsCount()-1);
							if (zPhoto.getCommentsCount() == 1)
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.one_comment));
							else if (zPhoto.getCommentsCount() > 1)
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, zPhoto.getCommentsCount()));
							else
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, 0));

							// Removal uses a ZComment that carries only the id, so which element
							// goes depends on how ZComment.equals compares.
							ZComment deletedComment = new ZComment();
							deletedComment.setId(id);
							zPhoto.getComments().remove(deletedComment);
						}
					}
					if (mListview != null && mListview.getAdapter() != null)
					{	
						if(mListview.getAdapter() instanceof HeaderViewListAdapter)
						{
							ZPhotoCommentsLikes$ZAdapter adapter = (ZPhotoCommentsLikes$ZAdapter) ((HeaderViewListAdapter)mListview.getAdapter()).getWrappedAdapter();
							adapter.notifyDataSetChanged();
						}
						else
							((ZPhotoCommentsLikes$ZAdapter) mListview.getAdapter()).notifyDataSetChanged();

					}
				}
			}
			//comment liked or unliked
			else if((reqId == 1400 || reqId == 1401) && ZUtil.PHOTO_COMMENT.equals((String)((Object[])data)[1]))
			{
				// data is an Object array: [1] must equal PHOTO_COMMENT and [2] must equal this
				// photo's id, or the result is ignored.
				if (mAdapter != null && mAdapter.items.get(id)!=null && zPhoto.getId().equals((String)((Object[])data)[2]))
				{
					// On success the like count comes from [0] and the liked flag from [4]. The
					// refresh waits while a like animation runs, since beforeAnimation has already
					// changed the row.
					if (location)
					{
						mAdapter.items.get(id).setLikers((Integer)((Object[])data)[0]);
						mAdapter.items.get(id).setLiked((Boolean)((Object[])data)[4]);
						if(!currentlyAnimating)
							mAdapter.notifyDataSetChanged();
					}
					else
					{
						mAdapter.notifyDataSetChanged();
					}
				}
			}

			//user followed or unfollowed
			else if(reqId == 300 || reqId == 301){

				// Follow results apply only when the likers adapter has items.
				if(mUserAdapter != null && mUserAdapter.items != null){
					Follow follow ;
					int position;
					// On success the matching Follow is found by indexOf and replaced; results for
					// users who are not listed are ignored.
					if(location){
						follow = ((User)data).toFollow();
						position = mUserAdapter.items.indexOf(follow);

						if(position > -1){
							switch (reqId) {
							case 300 :
								mUserAdapter.items.set(position, follow);
								if(!currentlyAnimating)
									mUserAdapter.notifyDataSetChanged();
								break;
							case 301 : 
								mUserAdapter.items.set(position, follow);
								if(!currentlyAnimating)
									mUserAdapter.notifyDataSetChanged();
								break;
							}
						}

					}
					else {
						// On failure, the first Follow with that id has its running flag cleared
						// and the method returns at once.
						for(Follow mFollow : mUserAdapter.items){
							if(mFollow.get_id() == id){
								mFollow.setFollowRunning(false);
								mUserAdapter.notifyDataSetChanged();
								return;
							}
						}

						//Failed and data not found
					}
				}

			}
			//comment posted
			else if(reqId == 900 && zPhoto != null)
			{
				// Post results match the pending comment by its trimmed text and its running flag,
				// not by id.
				ArrayList<ZComment> a = zPhoto.getComments();
				ZComment comment = (ZComment) data;
				int i = 0;
				// Example: count 5, the user posts "nice" and the count becomes 6. On success the
				// first pending "nice" is replaced in place and the count stays 6; on failure it
				// is removed and the count drops back to 5.
				if (location)
				{
					if (a != null)
					{
						//replace the pending comment with the posted one
						for (; i < a.size(); i++)
						{
							if (a.get(i).getText().trim().equals(comment.getText().trim()) && a.get(i).getEditCommentRunning())
							{
								a.set(i, comment);
								break;
							}
						}
						// When no pending comment matched, the posted one is added at the end and
						// counted.
						if (i >= a.size())
						{
							a.add(comment);
							zPhoto.setCommentsCount(zPhoto.getCommentsCount() + 1);
							if (zPhoto.getCommentsCount() == 1)
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.one_comment));
							else if (zPhoto.getCommentsCount() > 1)
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, zPhoto.getCommentsCount()));
						}
					}
					else
					{
						a = new ArrayList<ZComment>();
						a.add(comment);
						zPhoto.setCommentsCount(zPhoto.getCommentsCount() + 1);
						if (zPhoto.getCommentsCount() == 1)
							((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.one_comment));
						else if (zPhoto.getCommentsCount() > 1)
							((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, zPhoto.getCommentsCount()));
					}
				}
				else if (a != null)
				{
					//drop the pending comment that failed to post
					for (; i < a.size(); i++)
					{
						// Only the first pending comment with the same trimmed text is removed.
						if (a.get(i).getText().trim().equals(comment.getText().trim()) && a.get(i).getEditCommentRunning())
						{
							a.remove(i);
							zPhoto.setCommentsCount(zPhoto.getCommentsCount() - 1);
							if (zPhoto.getCommentsCount() == 1)
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.one_comment));
							else if (zPhoto.getCommentsCount() > 1)
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, zPhoto.getCommentsCount()));
							else
								((TextView) findViewById(R.id.comment_popup_header)).setText(getResources().getString(R.string.n_comments, 0));
							break;
						}
					}
				}
				else
				{
					// With no list and a failed post there is nothing to remove; an empty list is
					// stored.
					a = new ArrayList<ZComment>();
				}
				zPhoto.setComments(a);
				// Refreshes the comment rows whether or not the ListView has wrapped the adapter.
				if (mListview != null && mListview.getAdapter() != null)
				{
					if(mListview.getAdapter() instanceof HeaderViewListAdapter)
					{
						ZPhotoCommentsLikes$ZAdapter adapter = (ZPhotoCommentsLikes$ZAdapter) ((HeaderViewListAdapter)mListview.getAdapter()).getWrappedAdapter();
						adapter.notifyDataSetChanged();
					}
					else
						((ZPhotoCommentsLikes$ZAdapter) mListview.getAdapter()).notifyDataSetChanged();
				}
			}
		} catch (Exception ignored) {
			ZUtil.ZLog(TAG, "Exception in upload finished ");
			ignored.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back steps down one level at a time: the likes panel returns to comments, then the edit
		// panel returns to comments, and only then does the popup close.
		if(findViewById(R.id.gallery_likes_container).getVisibility() == View.VISIBLE)
		{
			findViewById(R.id.gallery_likes_container).setVisibility(View.GONE);
			findViewById(R.id.gallery_comments_container).setVisibility(View.VISIBLE);
		}
		else if(findViewById(R.id.view_edit_comment).getVisibility() == View.VISIBLE)
		{
			findViewById(R.id.view_edit_comment).setVisibility(View.GONE);
			findViewById(R.id.gallery_comments_container).setVisibility(View.VISIBLE);
		}
		else
		{
			// getCurrentFocus can be null; any exception from hiding the keyboard is swallowed.
			try
			{
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			catch (Exception e)
			{
			}
			// The result is set before the close animation, and finish() runs when that animation
			// ends.
			setResult(RESULT_CANCELED);
			onClosePopupAnimation(findViewById(R.id.gallery_comments_likes_root), tagButtonLocationX + width/40, (height - width/10));
		}
	}

	/**
	 * Works on a copy, so the text in the field is left as it is.
	 */
	final String mapTagsToUids(SpannableStringBuilder spannable, HashMap<StyleSpan, Integer> tagMap)
	{
		// Example: "hi Ann" where "Ann" carries a mapped StyleSpan with uid 7 becomes "hi
		// {uid:7}". StyleSpans that are not in the map are left as they are.
		SpannableStringBuilder str = new SpannableStringBuilder(spannable);
		//Get a list of Spans that need to be found and replaced - the ACTUAL TAGS which are spans
		android.text.style.StyleSpan[] span = str.getSpans(0, str.length(), android.text.style.StyleSpan.class);
		for (int i = 0; i < span.length; i++) {
			android.text.style.StyleSpan currentSpan = span[i];
			if (tagMap.containsKey(currentSpan)) {
				int uid = tagMap.get(currentSpan);
				String temp = str.subSequence(str.getSpanStart(currentSpan), str.getSpanEnd(currentSpan)).toString();
				// Span positions are read again for each span at the moment it is replaced, so
				// earlier replacements that changed the text length are accounted for.
				str.replace(str.getSpanStart(currentSpan), str.getSpanEnd(currentSpan), "{uid:"+uid+"}");
			}
		}
		return str.toString();
	}

	/**
	 * Same replacement as the two-argument form, but also records each uid against its original
	 * display text in the caller's map.
	 */
	final String mapTagsToUids(SpannableStringBuilder spannable, HashMap<StyleSpan, Integer> tagMap, HashMap<Integer, String> tagText_tagReplacement_map)
	{
		SpannableStringBuilder str = new SpannableStringBuilder(spannable);
		//Get a list of Spans that need to be found and replaced - the ACTUAL TAGS which are spans
		android.text.style.StyleSpan[] span = str.getSpans(0, str.length(), android.text.style.StyleSpan.class);
		for (int i = 0; i < span.length; i++) {
			android.text.style.StyleSpan currentSpan = span[i];
			if (tagMap.containsKey(currentSpan)) {
				int uid = tagMap.get(currentSpan);
				String temp = str.subSequence(str.getSpanStart(currentSpan), str.getSpanEnd(currentSpan)).toString();
				str.replace(str.getSpanStart(currentSpan), str.getSpanEnd(currentSpan), "{uid:"+uid+"}");
				// If two spans share a uid, the later one's text overwrites the earlier entry.
				tagText_tagReplacement_map.put(uid, temp);
			}
		}

		return str.toString();
	}

	/**
	 * Passes the given beforeId to a LoadMoreThanksOrLikesUsers task as its only parameter.
	 */
	public void loadMoreThanksOrLikesUsers(String beforeId){
		String[] loadMoreParams = {beforeId};

		new ZPhotoCommentsLikes$LoadMoreThanksOrLikesUsers(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loadMoreParams);
	}

	public void onOpenPopupAnimation(final View root, final float centerX, final float centerY){

		//gives simple-harmonic motion using spring physics
		SpringSystem mSystem = SpringSystem.create();
		// A Rebound spring starts at 0; pushed toward an end value of 1, it overshoots and
		// settles, scaling the popup from nothing to full size.
		Spring mSpring = mSystem.createSpring();
		// An initial velocity of 12 and origami tension 8 with friction 6 give a quick, bouncy
		// open.
		mSpring.setVelocity(12);
		mSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(8, 6));
		mSpring.addListener(new SpringListener()
		{
			@Override
			public void onSpringUpdate(Spring spring) 
			{
				float mCurrentValue = (float) spring.getCurrentValue();
				// NaN values are skipped. The root is made visible on the first real update, with
				// the pivot at the given point.
				if(Float.isNaN(mCurrentValue))
					return;
				else
				{
					root.setVisibility(View.VISIBLE);
					root.setScaleX(mCurrentValue);
					root.setScaleY(mCurrentValue);
					root.setPivotX(centerX);
					root.setPivotY(centerY);
				}
			}

			@Override
			public void onSpringAtRest(Spring spring) 
			{
			}

			@Override
			public void onSpringActivate(Spring spring) 
			{
			}

			@Override
			public void onSpringEndStateChange(Spring spring) 
			{
			}
		});
		// Setting the end value starts the motion; nothing cancels it or removes the listener
		// later.
		mSpring.setEndValue(1);
	}

	public void onClosePopupAnimation(View root, float centerX, float centerY){

		//simple keyframe animation again for scaling and hiding
		ScaleAnimation mAnim = new ScaleAnimation(1,0,1,0,centerX,centerY);
		mAnim.setDuration(200);
		mAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Finishing when the animation ends is what closes the activity on the final back
				// press.
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
		root.startAnimation(mAnim);
	}

	/**
	 * Updates the like row before the like request completes. It relies on this layout: the
	 * button's parent has the like icon at child 1 and a group at child 2 holding an icon (child
	 * 0) and a count text (child 1).
	 */
	@Override
	public void beforeAnimation(View root, int id) 
	{
		currentlyAnimating = true;
		//Like/Unlike
		if(root.getId() == R.id.like_button)
		{
			// A hidden count, or one that does not parse as a number, is taken as 0.
			TextView tv = ((TextView) root);
			ViewGroup vg = (ViewGroup) root.getParent();
			IconView iconView_like = (IconView) vg.getChildAt(1);
			vg = (ViewGroup) vg.getChildAt(2);
			IconView iconView_likes = (IconView) vg.getChildAt(0);
			TextView tv_count = (TextView) vg.getChildAt(1);

			// Example: a label reading like with count 3 switches to liked, turns red and shows 4.
			int likeCount = 0;
			if(tv_count.getVisibility() == View.VISIBLE)
			{
				try 
				{
					likeCount = Integer.parseInt(tv_count.getText().toString());
				}
				catch (NumberFormatException e) 
				{
					e.printStackTrace();
				}
			}
			// Any label other than the like string is treated as liked and switched back to like.
			if(tv.getText().toString().equals(getResources().getString(R.string.like)))
			{
				//Now shows LIKED
				tv.setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
				tv.setText(getResources().getString(R.string.liked));
				iconView_like.setVisibility(View.VISIBLE);
				vg.setVisibility(View.VISIBLE);
				iconView_likes.setVisibility(View.VISIBLE);
				tv_count.setVisibility(View.VISIBLE);

				iconView_like.setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
				iconView_likes.setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
				tv_count.setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
				tv_count.setText("" + (likeCount+1));
			}
			else
			{
				tv.setTextColor(getResources().getColor(R.color.ordersdk_zdhl6));
				tv.setText(getResources().getString(R.string.like));

				iconView_like.setTextColor(getResources().getColor(R.color.ordersdk_zdhl6));
				iconView_likes.setTextColor(getResources().getColor(R.color.ordersdk_zdhl6));
				tv_count.setTextColor(getResources().getColor(R.color.ordersdk_zdhl6));
				// Going back from 1 or 0 sets the count to 0 and hides the icons and the count
				// group.
				if(likeCount > 1)
				{
					tv_count.setText("" + (likeCount - 1));
				}
				else
				{
					tv_count.setText("" + 0);
					iconView_like.setVisibility(View.GONE);
					iconView_likes.setVisibility(View.GONE);
					tv_count.setVisibility(View.GONE);
					vg.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Swaps the follow icon between the followed and follow glyphs and colours; views with other
	 * ids are left alone.
	 */
	@Override
	public void duringAnimation(View root, int id) 
	{
		//Follow or unfollow
		if(root.getId() == R.id.user_follow_icon)
		{
			// The toggle is decided only by the icon's current text.
			IconView tv = ((IconView) root);
			if(tv.getText().toString().equals(getResources().getString(R.string.ordersdk_zicon_followed)))
			{
				tv.setText(getResources().getString(R.string.ordersdk_zicon_follow));
				tv.setTextColor(getResources().getColor(R.color.ordersdk_color_unfollow));

			}
			else
			{
				tv.setText(getResources().getString(R.string.ordersdk_zicon_followed));
				tv.setTextColor(getResources().getColor(R.color.ordersdk_color_follow));
			}

		}
	}

	/**
	 * Clears the flag but does not refresh the adapters; refreshes skipped during the animation
	 * wait for the next notify.
	 */
	@Override
	public void afterAnimation(View root, int id) 
	{
		currentlyAnimating = false;
	}

}
