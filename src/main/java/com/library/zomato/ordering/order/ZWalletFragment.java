/*
 * Hosts the wallet screen: it builds the sticky expandable list, the action bar title and the
 * referral guide, then starts LoadWallet, whose tasks, adapter and listeners read and write this
 * fragment's package-private fields. Setup runs in order: onCreate enables the options menu,
 * onCreateView inflates the layout and list, and onActivityCreated caches the activity, root view,
 * screen size, preferences and inflater, builds the paging footer, then either starts the first
 * load or shows the offline panel with a retry. has_more, page and loadingAsync form the paging
 * state that LoadWallet, LoadMoreWallet and the scroll listener share. Screen width drives nearly
 * every padding.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.data.ZomatoWalletWrapper;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;
import com.library.zomato.ordering.views.StickyHeaderWrapperExpandableListAdapter;
import com.library.zomato.ordering.views.TypefaceSpan;

public class ZWalletFragment extends ZomatoFragment {
    /**
     * Set in onActivityCreated from the activity; the adapter inflates every row with it.
     */
    LayoutInflater inflater;
    /**
     * "1" while the server reports more pages, "0" otherwise; overwritten from each response.
     */
    String has_more = "0";
    /**
     * The first request asks for page 1; later the server's value replaces it.
     */
    int page = 1;
    /**
     * True while a load task is running; the scroll listener starts no new page while it is set.
     */
    Boolean loadingAsync = false;
    /**
     * Screen width in pixels, read in onActivityCreated and used for paddings here and in the
     * adapter.
     */
    int width;
    private int height, current;
    OrderSDK zapp;
    ZWallet zWallet;
    ZomatoWalletWrapper zomatoWalletWrapper;
    View mGetView;
    StickyHeaderExpandableListView stickyZWalletListView;
    StickyHeaderWrapperExpandableListAdapter stickylistViewWrapper;
    ZWalletFragment$ZwalletAdapter zwalletAdapter;
    SharedPreferences prefs;
    Activity mActivity;
    View footerView;
    int browserId;

    // required implementation of ZomatoFragment classes
    @Override
    public boolean onBackPressed() {
        // Back presses are not consumed, so the host handles them.
        return false;
    }

    @Override
    public boolean onFragmentResult(Bundle bundle) {
        return false;
    }

    public ZWalletFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZUtil.ZLog("onCreateView", this.toString());
        View v = inflater.inflate(R.layout.ordering_zwallet_fragment_layout, container, false);
        stickyZWalletListView = (StickyHeaderExpandableListView) v.findViewById(R.id.zwallet_stickyListView);
        // With no group indicator and clicks blocked by LoadWallet, the sections look like fixed
        // headings.
        stickyZWalletListView.setGroupIndicator(null);
        stickyZWalletListView.setChildDivider(new ColorDrawable(getResources().getColor(R.color.ordersdk_transparent1)));
        // A tracking failure is swallowed so the screen still opens.
        try {
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Zomato Wallet");
        } catch (Exception e) {
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mGetView = getView();
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // The same preferences supply the user id here and the referral settings read in fixSizes.
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        browserId = prefs.getInt("uid", 0);
        setupActionBar();
        inflater = LayoutInflater.from(mActivity);
        zapp = OrderSDK.getInstance();
        // Built once; LoadWallet attaches it and makes it visible only when more pages exist, so
        // it starts invisible with the small progress bar showing.
        footerView = inflater.inflate(R.layout.ordering_footer, null);
        footerView.findViewById(R.id.footer_progress_bar).setVisibility(View.GONE);
        footerView.findViewById(R.id.footer_progress_bar_small).setVisibility(View.VISIBLE);
        footerView.setVisibility(View.INVISIBLE);
        footerView.setPadding(0, width / 10, 0, width / 10);
        // Network state decides between starting the first load and showing the offline panel.
        if (ZUtil.isNetworkAvailable(mActivity.getApplicationContext())) {
            mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
            new ZWalletFragment$LoadWallet(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            stickyZWalletListView.setVisibility(View.GONE);
            mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.VISIBLE);
            // The retry button reloads the first page through LoadWallet.
            mActivity.findViewById(R.id.wallet_no_data_retry_container).setOnClickListener(new NoDataRetryListener(this));
        }
        // Runs after mGetView, prefs and width are set above, which it needs.
        fixSizes();
    }

    private void setupActionBar() {
        //Setup Zomato Credits title
        ActionBar actionBar = ((ActionBarActivity) mActivity).getSupportActionBar();
        SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.zomato_credits));
        // Bold white text at the size16 dimension spans the whole title.
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On LG devices the plain string is used, dropping the span; other devices get the styled
        // title.
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed here; onBackPressed returns false and that result is not
        // used.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this the home item would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }


    private void fixSizes() {
        //ZWallet guide section
        mGetView.findViewById(R.id.guide_layout).setVisibility((prefs.getBoolean("is_referral_enable", false) && (prefs.getInt("refer_dismiss", 0) < 2)) ? View.VISIBLE : View.GONE);
        ((TextView) mGetView.findViewById(R.id.guide_header)).setText(getResources().getString(R.string.refer_friends_to_earn));
        mGetView.findViewById(R.id.guide_header).setPadding(0, width / 40, 0, 0);
        mGetView.findViewById(R.id.guide_layout).setPadding(width / 40, 0, width / 40, 0);
        mGetView.findViewById(R.id.guide_cancel).setPadding(width / 80, width / 80, width / 80, width / 80);
        mGetView.findViewById(R.id.guide_cancel).setOnClickListener(new GuideCancelListener(this));
        SpannableString startRefer = new SpannableString(getResources().getString(R.string.start_refer));
        // The underline spans the whole action text.
        startRefer.setSpan(new UnderlineSpan(), 0, startRefer.length(), 0);
        ((TextView) mGetView.findViewById(R.id.guide_action)).setText(startRefer);
        mGetView.findViewById(R.id.guide_action).setPadding(0, 0, 0, width / 40);
        mGetView.findViewById(R.id.guide_action).setOnClickListener(new GuideActionListener(this));
        // Error view
        mGetView.findViewById(R.id.wallet_no_data_text).setPadding(width / 20, 0, width / 20, width / 20);
        View v = mGetView.findViewById(R.id.wallet_no_data_retry_container);
        // The retry button is a square of one seventh of the width, 154 px on a 1080 px screen.
        v.getLayoutParams().height = width / 7;
        v.getLayoutParams().width = width / 7;
    }

    static class NoDataRetryListener
      implements View.OnClickListener
    {
      final ZWalletFragment fragment;

      NoDataRetryListener(ZWalletFragment fragment)
      {
        this.fragment = fragment;
      }

      public void onClick(View v)
      {
        // While offline a click does nothing and the panel stays visible.
        if (ZUtil.isNetworkAvailable(this.fragment.mActivity.getApplicationContext()))
        {
          this.fragment.mActivity.findViewById(R.id.wallet_no_data_container).setVisibility(View.GONE);
          new ZWalletFragment$LoadWallet(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
      }
    }

    static class GuideCancelListener
      implements View.OnClickListener
    {
      final ZWalletFragment fragment;

      GuideCancelListener(ZWalletFragment fragment)
      {
        this.fragment = fragment;
      }

      public void onClick(View v)
      {
        // Each cancel adds one to the dismissal count read by fixSizes; commit writes it before
        // the guide is hidden.
        int i = this.fragment.prefs.getInt("refer_dismiss", 0);
        SharedPreferences.Editor editor = this.fragment.prefs.edit();
        editor.putInt("refer_dismiss", i + 1);
        editor.commit();
        this.fragment.mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
      }
    }

    static class GuideActionListener
      implements View.OnClickListener
    {
      final ZWalletFragment fragment;

      GuideActionListener(ZWalletFragment fragment)
      {
        this.fragment = fragment;
      }

      public void onClick(View v)
      {
        // Opens the container activity with the referral flag set in the intent extras.
        Intent i = new Intent(this.fragment.mActivity, ZFragmentContainerActivity.class);
        i.putExtra("ReferralFragment", true);
        this.fragment.startActivity(i);
      }
    }
}
