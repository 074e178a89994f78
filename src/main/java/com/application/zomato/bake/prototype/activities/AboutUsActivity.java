/*
 * Shows a restaurant's about-us screen: its text, links to its social pages, and either an
 * embedded YouTube fragment or a fallback image. onCreate sets the layout and toolbar, then asks
 * GlobalData to load the restaurant, and the views are bound only inside that callback, so
 * initViews must not run before the restaurant field is set. Any section whose restaurant value is
 * an empty string is hidden. A tap on a social cell builds a view intent that uses the native
 * app's URI when its package is installed and a web URL otherwise.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.fragments.YoutubeFragment;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.CustomViews.ZCustomLabelCell;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.Restaurant;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener{
	private Toolbar toolbar;
	private ZTextView aboutUsText;
	private ZCustomLabelCell facebookFeed;
	private ZCustomLabelCell twitterFeed;
	private ZCustomLabelCell instagramFeed;
	private ImageView aboutUsImage;
	private YoutubeFragment youtubeFragment;
	/**
	 * Filled in by initViews, so getYoutubeUrl returns null until the restaurant has loaded.
	 */
	private String youtubeUrl;
	Restaurant restaurant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setupToolbar();

		// The restaurant arrives in this callback, and initViews reads it, so every view field
		// stays null until the callback fires.
		GlobalData.getInstance().loadRestaurant(new ZCallBack() {
			@Override
			public void onCallback() {
				restaurant = GlobalData.getInstance().getRestaurant();
				initViews();
			}
		});
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void initViews(){
		aboutUsText = (ZTextView) findViewById(R.id.tv_aboutus);
		facebookFeed = (ZCustomLabelCell) findViewById(R.id.facebook_feed);
		twitterFeed = (ZCustomLabelCell) findViewById(R.id.twitter_feed);
		instagramFeed = (ZCustomLabelCell) findViewById(R.id.instagram_feed);
		aboutUsImage = (ImageView) findViewById(R.id.about_us_image);

		facebookFeed.setOnClickListener(this);
		twitterFeed.setOnClickListener(this);
		instagramFeed.setOnClickListener(this);

		// An empty about-us string hides both the section header and the text view, leaving no
		// empty heading behind.
		if(!restaurant.getAboutUs().equals("")) {
			aboutUsText.setText(restaurant.getAboutUs());
		}else{
			findViewById(R.id.about_us_header).setVisibility(View.GONE);
			aboutUsText.setVisibility(View.GONE);
		}

		if(restaurant.getFacebookPage().equals(""))
			facebookFeed.setVisibility(View.GONE);
		if(restaurant.getTwitterHandle().equals(""))
			twitterFeed.setVisibility(View.GONE);
		if(restaurant.getInstagramHandle().equals(""))
			instagramFeed.setVisibility(View.GONE);
		// The social header is hidden only when all three cells are GONE; with only a Twitter
		// handle set, for example, the header and the Twitter cell stay visible.
		if(facebookFeed.getVisibility() == View.GONE && twitterFeed.getVisibility() == View.GONE &&
				instagramFeed.getVisibility() == View.GONE)
			findViewById(R.id.social_header).setVisibility(View.GONE);

		youtubeUrl = restaurant.getYoutubeUrl();
		youtubeFragment = new YoutubeFragment();
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The fragment is attached only when there is a URL; otherwise its container is hidden and
		// the fragment created above is never committed.
		if(restaurant.getYoutubeUrl().equals("")){
			findViewById(R.id.youtubeplayerfragment).setVisibility(View.GONE);
		}else {
			mFragmentTransaction.replace(R.id.youtubeplayerfragment, youtubeFragment, "");
			mFragmentTransaction.commit();
		}

		// the image is only shown when there is no video
		if(restaurant.getYoutubeUrl().equals("") && !restaurant.getAboutUsImage().equals("")) {
			aboutUsImage.setVisibility(View.VISIBLE);
			ZImageLoader.loadImage(aboutUsImage, null, restaurant.getAboutUsImage());
		}else {
			aboutUsImage.setVisibility(View.GONE);
		}
	}

	public String getYoutubeUrl() {
		return youtubeUrl;
	}

	/**
	 * Dispatches by view id; a click from any other view does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.facebook_feed:
				startActivity(facebookIntent());
				break;
			case R.id.twitter_feed:
				startActivity(twitterIntent());
				break;
			case R.id.instagram_feed:
				startActivity(instagramIntent());
				break;
		}
	}

	public Intent facebookIntent(){
		Intent intent = null;
		try {
			this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + restaurant.getFacebookPage()));

		} catch (Exception e) {

			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + restaurant.getFacebookPage()));
		}

		return intent;
	}

	/**
	 * Same check-then-fallback pattern as facebookIntent: the app's own URI when the Twitter
	 * package is installed, otherwise the twitter.com address built from the handle.
	 */
	public Intent twitterIntent(){
		Intent intent = null;
		try {
			this.getPackageManager().getPackageInfo("com.twitter.android", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="+restaurant.getTwitterHandle()));

		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/"+restaurant.getTwitterHandle()));

		}
		return intent;
	}

	/**
	 * Both branches open an instagram.com URL; only the installed-app branch adds the "_u/"
	 * segment before the handle.
	 */
	public Intent instagramIntent(){
		Intent intent = null;
		try {
			this.getPackageManager().getPackageInfo("com.instagram.android", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/"+restaurant.getInstagramHandle()));

		} catch(Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/"+restaurant.getInstagramHandle()));
		}
		return intent;
	}

	/**
	 * The toolbar's up arrow acts like the back button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Every exit, including back and the up arrow, plays the slide-out animation, because it is
	 * applied here after the finish.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}
}
