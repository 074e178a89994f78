/*
 * Shows a screen that blocks ordering, with text in which the support e-mail address is a tappable
 * link. The layout is inflated in onCreateView, but the SDK singleton, preferences, display width
 * and views are read only in onActivityCreated, where the action bar and text are set up. Tapping
 * the address disables the text, writes device and session details to a private log.txt and opens
 * an e-mail chooser with the same details as the body. When that activity returns,
 * onActivityResult deletes the file and re-enables the text.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TextViewRegular;
import com.library.zomato.ordering.views.ZAnimationInterface;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class BlockerFragment extends ZomatoFragment implements ZAnimationInterface {
    int browserId;
    /**
     * Request code for the e-mail chooser; onActivityResult cleans up only for this code.
     */
    private final int EMAIL_FEEDBACK=1500;
    private OrderSDK orderSDK;
    private SharedPreferences prefs;
    /**
     * Display width in pixels, used to scale the text padding.
     */
    private int width;
    Activity mActivity;
    private AnimationUtil animLib;

    TextViewRegular blockerTextView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        ZUtil.ZLog("onCreateView", this.toString());

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.ordering_blocker_fragment_layout, container, false);



        try {
            // Analytics failures are ignored, so they cannot stop the view from being returned.
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Blocked");
        }catch (Exception e){
            //Ignore
        }

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderSDK = OrderSDK.getInstance();
        mActivity = getActivity();
        prefs = OrderSDK.getInstance().getSharedPreferences();
        // The user id from preferences, 0 when absent.
        browserId = prefs.getInt("uid", 0);
        animLib = new AnimationUtil(this);
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Order matters: mActivity and width must be set before these calls, and the fragment's
        // view must already be in the activity so setUpView can find the text by id.
        setupActionBar();
        setUpView();

    }



    private void setupActionBar() {
        // Needs a host that is an ActionBarActivity with a support action bar; a failed cast or a
        // null bar is logged to Crashlytics and the screen still loads.
        try {
            ((ActionBarActivity)mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }catch (Exception e){
            Crashlytics.logException(e);
        }

    }

    public void setUpView()
    {
        blockerTextView = (TextViewRegular) mActivity.findViewById(R.id.blocker_text);
        blockerTextView.setTextColor(getResources().getColor(R.color.ordersdk_black));
        // The SPANNABLE buffer together with LinkMovementMethod is what lets the clickable span
        // respond to taps.
        blockerTextView.setText(getBlockerSpannableString(),TextView.BufferType.SPANNABLE);
        blockerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Padding is one twentieth of the width on the left, top and right, for example 54 px on a
        // 1080 px display, with none at the bottom.
        blockerTextView.setPadding(width/20,width/20,width/20,0);

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public boolean onFragmentResult(Bundle args) {
        return false;
    }

    @Override
    public void beforeAnimation(View v, int animationNumber) {

    }

    @Override
    public void duringAnimation(View v, int animationNumber) {

    }

    @Override
    public void afterAnimation(View v, int animationNumber) {

    }

    @Override
    public void onDestroy() {
        // Drops the AnimationUtil that onActivityCreated built with this fragment.
        animLib = null;
        super.onDestroy();
    }

    /**
     * Returns the blocker text with the support e-mail address made clickable.
     */
    private SpannableString getBlockerSpannableString(){
        String emailText = getResources().getString(R.string.blocker_text);
        SpannableString s = new SpannableString(emailText);

        // A tap disables the text view, which stays disabled until onActivityResult re-enables it,
        // and then starts the e-mail flow.
        ClickableSpan emailClick = new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                blockerTextView.setEnabled(false);
                sendFeedbackEmail();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setTypeface(ZUtil.getTypeface(mActivity.getApplicationContext(), CommonLib.Regular));
                ds.setTextSize(getResources().getDimension(R.dimen.ordersdk_size12));
                ds.setColor(getResources().getColor(R.color.ordersdk_z_red_feedback));
            }
        };

        // If the string resource lacks the address, no span is set and the text is returned plain
        // and not clickable; otherwise the span covers the address from its first index to its
        // end.
        if(emailText.indexOf("support@ordering.example") > -1)
            s.setSpan(emailClick, emailText.indexOf("support@ordering.example"), emailText.indexOf("support@ordering.example")
                    + "support@ordering.example".length(), 0x21);

        return s;
    }

    final void sendFeedbackEmail() {
        //Creating the file to report:
        Intent email = new Intent(Intent.ACTION_SEND);
        int versionName=OrderSDK.getInstance().getApp_version();
        // A generic binary MIME type, which decides the apps the chooser offers.
        email.setType("application/octet-stream");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@ordering.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.blocker_email_subject));
        String body = "";
        FileOutputStream fop = null;
        try {
            // Collects the app version, cities, network state, app id, coordinates, user id and a
            // user agent from the SDK singleton and preferences.
            String content = "App Version  : " + versionName
                    + "\nPresent City : " + orderSDK.city_id
                    + "\nGeo City     : " + orderSDK.currentCity
                    + "\nConnection   : " + ZUtil.getNetworkState(mActivity)
                    + "\nIdentifier   : " + prefs.getString("app_id", "")
                    + "\nLocation     : " + orderSDK.lat + " , " + orderSDK.lon
                    + "\nUser Id     \t: " + prefs.getInt("uid", 0)
                    + "\nUser Agent   : " + ZUtil.getVersionString(mActivity.getApplicationContext()) + "&device=" + Build.MANUFACTURER + ", " + Build.BRAND + ", " + Build.MODEL;

            // If building the text throws, body stays empty and the e-mail carries no details; if
            // only the file write throws, body already holds the text.
            body = new String(content);
            // Private to the app; the details also travel in the e-mail body
            fop = mActivity.openFileOutput("log.txt", Context.MODE_PRIVATE);

            OutputStreamWriter osw = new OutputStreamWriter(fop);
            osw.write(body);
            osw.flush();
            osw.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // The details go in the body whether or not the file was written.
        email.putExtra(Intent.EXTRA_TEXT, body);

        // Started for a result so that onActivityResult can remove the file and re-enable the
        // text; if no activity is found, a toast is shown instead.
        try {
            //Giving a choice to choose from the email clients
            startActivityForResult(Intent.createChooser(email, getResources().getString(R.string.send_mail)), EMAIL_FEEDBACK);
        } catch (ActivityNotFoundException me) {

            Toast.makeText(this.mActivity.getApplicationContext(), getResources().getString(R.string.no_email_clients) , Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so cancelling the e-mail also deletes log.txt and re-enables the
        // text.
        if(requestCode == EMAIL_FEEDBACK)
        {
            mActivity.deleteFile("log.txt");
            blockerTextView.setEnabled(true);
        }

    }
}
