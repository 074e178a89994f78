/*
 * Activity that loads the URL from the "url" extra in a WebView with JavaScript enabled and keeps
 * every navigation inside that view. The WebView stays hidden behind a progress view until a page
 * finishes loading, and a load error hides both views.
 */
package com.zomato.android.book.uber;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zomato.android.book.R;

/**
 * WebView to show Uber products web view
 */
public class UberWebView extends AppCompatActivity {
	private WebView webView;
	private SharedPreferences preferences;
	String url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		this.preferences = getSharedPreferences("application_settings", 0);
		this.webView = (WebView) findViewById(R.id.webView1);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setWebViewClient(new AuthWebViewClient(this));
		this.webView.getSettings().setJavaScriptEnabled(true);
		// Stays hidden until AuthWebViewClient.onPageFinished swaps the WebView and progress
		// views.
		findViewById(R.id.webView1).setVisibility(View.GONE);
		findViewById(R.id.progress).setVisibility(View.VISIBLE);

		// Each check avoids a NullPointerException when the activity is started without extras or
		// without the "url" key.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("url") != null) {
			this.url = getIntent().getExtras().getString("url");
		}

		webView.loadUrl(url);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar home button behaves the same as the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public class AuthWebViewClient extends WebViewClient {
		final UberWebView host;

		public AuthWebViewClient(final UberWebView host) {
			this.host = host;
		}

		/**
		 * Returning false lets the WebView load every link itself instead of handing it to another
		 * app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after each page load, so later navigations inside the view also end with the
			// WebView visible.
			host.findViewById(R.id.webView1).setVisibility(View.VISIBLE);
			host.findViewById(R.id.progress).setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			host.findViewById(R.id.webView1).setVisibility(View.GONE);
			host.findViewById(R.id.progress).setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
