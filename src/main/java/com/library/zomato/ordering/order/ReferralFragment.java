/*
 * Shows a referral screen: it fetches the user's referral code and messages in the background,
 * then fills the text views and builds a grid of share targets from the installed apps. Setup runs
 * from onActivityCreated, which caches the activity, root view and screen width that every sizing
 * step divides. The app list is gathered from the package manager, reordered so four preferred
 * packages come first, and cut to its first four for the initial grid. The show-more row swaps in
 * the full list. Share taps send shareMessage as plain text to one package, so they use whatever
 * the fetch has stored by then.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Referral;
import com.library.zomato.ordering.data.ShareReferralAppData;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.TextViewBold;
import com.library.zomato.ordering.views.TextViewRegular;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class ReferralFragment extends ZomatoFragment {

    /**
     * Root view cached in onActivityCreated; fixSizes and the view lookups there read it, so it
     * must be set before either runs.
     */
    private View getView;
    Activity mActivity;
    /**
     * Screen width in pixels, read once in onActivityCreated; paddings and sizes are fractions of
     * it, e.g. at 1080 wide Width / 40 is 27 and Width / 20 is 54.
     */
    int Width;
    private GridView gridView;
    private ShareGridViewAdapter gridViewAdapter;
    private SharedPreferences prefs;
    /**
     * Read from shared preferences under "uid", with 0 when the key is absent.
     */
    int browserId;
    private int Height;
    /**
     * Filled by assignValuesToReferralViews after a successful fetch; the promo-code click
     * listener copies whatever value it holds at tap time.
     */
    String promoCode;
    private ImageView moneyImage;
    /**
     * Also filled by assignValuesToReferralViews; every share button reads this field when tapped,
     * not when it is built.
     */
    String shareMessage;
    String fb_package = "com.facebook.katana";
    private String twitter_package = "com.twitter.android";
    private String whatsapp_package = "com.whatsapp";
    private String gmail_package = "com.google.android.gm";
    /**
     * Full installed-app list after reordering; the show-more click inflates from it, and its size
     * decides whether that row is shown.
     */
    List<ShareReferralAppData> appDataForListView;
    /**
     * At most the first four entries of appDataForListView, used for the first grid row.
     */
    private List<ShareReferralAppData> tempAppData;
    /**
     * Running index into the list being inflated; inflateShowMoreList resets it to 0 and each
     * filled cell advances it by one.
     */
    int listCounter = 0;
    LinearLayout shareLayoutWrapper;
    LinearLayout progress_container;
    RelativeLayout referral_fragment_container;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item counts as handled (true) once onBackPressed has been called; other items
        // go to the superclass.
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onFragmentResult(Bundle bundle) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed so this fragment gets onOptionsItemSelected calls for the action bar items.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_free_meal_fragment_layout, container, false);
        try {
            // The screen view is logged to analytics; any exception from the tracker is swallowed
            // so it cannot stop the layout from being returned.
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Free Meal");
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mActivity and getView must be assigned first, because setupActionBar, fixSizes and the
        // listeners below all read them.
        mActivity = getActivity();
        getView = getView();
        prefs = OrderSDK.getInstance().getSharedPreferences();
        browserId = prefs.getInt("uid", 0);

        // Display.getWidth gives pixels; e.g. 1080 makes the money image 270 by 270 (Width / 4).
        Width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

        setupActionBar();

        referral_fragment_container = (RelativeLayout) getView.findViewById(R.id.referrel_fragment_container);
        progress_container = (LinearLayout) getView.findViewById(R.id.referral_progress_container);
        progress_container.setVisibility(View.VISIBLE);

        moneyImage = (ImageView) getView.findViewById(R.id.free_meal_img);
        moneyImage.getLayoutParams().height = Width / 4;
        moneyImage.getLayoutParams().width = Width / 4;
        moneyImage.setPadding(0, Width / 40, 0, Width / 60);

        TextView referralTitle = (TextViewBold) getView.findViewById(R.id.free_meal_title);
        referralTitle.setPadding(0, Width / 60, 0, Width / 60);
        // With a network, the no-data panel is hidden and the fetch starts on the thread pool.
        // Without one, both content and progress are hidden and the retry view gets a listener.
        if (ZUtil.isNetworkAvailable(mActivity.getApplicationContext())) {
            mActivity.findViewById(R.id.referral_no_data_container).setVisibility(View.GONE);
            new GetReferralCode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {

            progress_container.setVisibility(View.GONE);
            referral_fragment_container.setVisibility(View.GONE);
            mActivity.findViewById(R.id.referral_no_data_container).setVisibility(View.VISIBLE);
            mActivity.findViewById(R.id.referral_no_data_retry_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry tap restarts the fetch only if a network is now present; otherwise
                    // it does nothing and the no-data panel stays up.
                    if (ZUtil.isNetworkAvailable(mActivity.getApplicationContext())) {
                        mActivity.findViewById(R.id.referral_no_data_container).setVisibility(View.GONE);
                        progress_container.setVisibility(View.VISIBLE);
                        new GetReferralCode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        }
        appDataForListView = new ArrayList<>();
        // The fresh ArrayList from the line above is replaced at once. The list is then reordered,
        // and its first four entries feed the first grid row.
        appDataForListView = getInstalledApplicationData();
        appDataForListView = searchAndSortAppList(appDataForListView);
        tempAppData = getTempAppData(appDataForListView);
        gridViewAdapter = new ShareGridViewAdapter(getActivity(), R.layout.ordering_share_gridview_item, tempAppData);

        // The first grid shows only tempAppData, so at most one row of four appears until show
        // more is tapped.
        inflateShowMoreList(tempAppData);
        final LinearLayout promoCodeContainer = (LinearLayout) getActivity().findViewById(R.id.free_meal_promocode_container);
        promoCodeContainer.setPadding(Width / 20, Width / 5, Width / 20, Width / 8);
        promoCodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current promoCode as plain text and confirms it with a toast; the
                // same string resource serves as clip label and toast text.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(mActivity.getResources().getString(R.string.toast_copy_promocode), promoCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.toast_copy_promocode), Toast.LENGTH_LONG).show();
            }
        });
        final RelativeLayout showMoreContainer = (RelativeLayout) getActivity().findViewById(R.id.referral_showmore_container);
        showMoreContainer.setPadding(Width / 20, 0, Width / 20, 0);
        mActivity.findViewById(R.id.referral_showmore_text_container).setPadding(Width / 20, Width / 20, Width / 20, Width / 20);
        IconView showMoreIcon = (IconView) mActivity.findViewById(R.id.referral_showmore_icon);
        showMoreIcon.setPadding(Width / 40, 0, Width / 40, 0);
        // Show more appears only when there are more apps than the first row shows, e.g. 6 apps
        // gives 2 hidden ones.
        if (appDataForListView.size() > 4) {
            showMoreContainer.setVisibility(View.VISIBLE);
            showMoreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreContainer.setVisibility(View.GONE);
                    // Drops the first-row views before the full list is inflated, so rows are not
                    // duplicated.
                    shareLayoutWrapper.removeAllViews();
                    inflateShowMoreList(appDataForListView);
                    // Re-anchors the bottom container below the promo-code container so the taller
                    // grid sits under it.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.BELOW, R.id.free_meal_promocode_container);
                    mActivity.findViewById(R.id.referral_bottom_container).setLayoutParams(rlp);
                    ((ScrollView) mActivity.findViewById(R.id.referral_scrollview)).post(new Runnable() {
                        @Override
                        public void run() {
                            ((ScrollView) mActivity.findViewById(R.id.referral_scrollview)).smoothScrollTo(0, promoCodeContainer.getTop());
                        }
                    });
                }
            });
        } else {
            showMoreContainer.setVisibility(View.GONE);
        }

        // Runs last; it sizes the no-data views from Width whether or not the network was
        // available.
        fixSizes();
    }

    private void setupActionBar() {
        ActionBar actionBar = ((ActionBarActivity) mActivity).getSupportActionBar();

        SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.refer_friends));
        // The title span sets the bold font, white colour and size on the whole string, from 0 to
        // its length.
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // On devices where ZUtil.checkLgManufacturer is true, the title is set as a plain String,
        // which drops the span styling.
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }
    }


    /**
     * Called from GetReferralCode.onPostExecute on success. It writes the message, the code and
     * the click handlers, and stores promoCode and shareMessage for the copy and share listeners.
     */
    public void assignValuesToReferralViews(final Referral referral) {
        TextViewRegular descText = (TextViewRegular) getActivity().findViewById(R.id.free_meal_desc);

        final String desc = referral.getReferral_message();
        String str = mActivity.getResources().getString(R.string.learn_more);
        // A space joins the message and the learn-more text. The colour span starts at
        // desc.length() and covers str.length() + 1 characters; e.g. a 10-char desc and 10-char
        // str colour indices 10 to 21, the space plus str.
        SpannableString s = new SpannableString(desc + " " + str);
        s.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.ordersdk_color_primary_dark)), desc.length(), desc.length() + str.length() + 1, 0);
        descText.setText(s);
        descText.setPadding(Width / 20, 0, Width / 20, 0);
        // A tap anywhere on the description opens the detail message in a dialog, not just a tap
        // on the coloured part.
        descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDetailDialog(referral.getReferral_detail_message());
            }
        });
        ((TextView) getActivity().findViewById(R.id.free_meal_promocode_text)).setText(referral.getReferral_code());
        promoCode = referral.getReferral_code();
        shareMessage = referral.getReferral_share_message();
    }

    /**
     * Fetches the referral data off the UI thread, then shows the content on success. The referral
     * field carries the result from doInBackground to onPostExecute.
     */
    class GetReferralCode extends AsyncTask<Void, Void, Boolean> {

        Referral referral;
        String response_string = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Content stays hidden while loading; onPostExecute shows it again only on success.
            referral_fragment_container.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The URL is the SDK's API server plus "referralcode.xml?" and the version query from
            // ZUtil.getVersionString.
            String URL = OrderSDK.getInstance().getApi_server() + "referralcode.xml?" + ZUtil.getVersionString(mActivity.getApplicationContext());

            ZUtil.ZLog("url", "" + URL);

            try {

                // The result is cast to Referral. Success means a non-null object; any exception
                // is printed and reported as false.
                referral = (Referral) RequestWrapper.RequestHttp(URL, "referral", -1);

                if (referral != null)
                    return true;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The progress view is hidden in both outcomes; on failure nothing else changes.
            progress_container.setVisibility(View.GONE);
            // isAdded guards against updating views after the fragment has been detached while the
            // request ran.
            if (success && isAdded()) {
                ((ScrollView) mActivity.findViewById(R.id.referral_scrollview)).setVisibility(View.VISIBLE);
                referral_fragment_container.setVisibility(View.VISIBLE);

                assignValuesToReferralViews(referral);
            }
        }

    }

    /**
     * Builds one entry per activity that accepts a plain-text ACTION_SEND. An app with several
     * such activities shows up once per activity, with the same package and application label.
     * Returns an empty list if none match.
     */
    public List getInstalledApplicationData() {
        List<ShareReferralAppData> tempUnSortedList = new ArrayList<>();

        PackageManager packageManager = getActivity().getPackageManager();

        Intent sendIntent = new Intent(Intent.ACTION_SEND, null);

        sendIntent.setType("text/plain");

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(sendIntent, 0);

        for (ResolveInfo resolveInfo : resolveInfoList) {

            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ApplicationInfo applicationInfo = activityInfo.applicationInfo;

            ShareReferralAppData mShareReferralAppData = new ShareReferralAppData();
            // Icon and label come from the application, not the activity, so entries from one app
            // look the same.
            mShareReferralAppData.setAppIcon(applicationInfo.loadIcon(packageManager));
            mShareReferralAppData.setAppLabel(applicationInfo.loadLabel(packageManager).toString());
            mShareReferralAppData.setPackageName(applicationInfo.packageName);

            tempUnSortedList.add(mShareReferralAppData);
        }
        return tempUnSortedList;
    }

    /**
     * Copies up to the first four entries in order. Shorter lists give fewer items, and an empty
     * list gives an empty one.
     */
    public List getTempAppData(List<ShareReferralAppData> sortedlist) {

        List<ShareReferralAppData> tempList = new ArrayList<>();
        if (sortedlist.size() > 0)
            tempList.add(sortedlist.get(0));
        if (sortedlist.size() > 1)
            tempList.add(sortedlist.get(1));
        if (sortedlist.size() > 2)
            tempList.add(sortedlist.get(2));
        if (sortedlist.size() > 3)
            tempList.add(sortedlist.get(3));
        return tempList;
    }

    /**
     * Moves entries whose package matches gmail_package, fb_package, twitter_package and
     * whatsapp_package to the front in that order, then appends the rest in their original order.
     * E.g. [A, fb, B, gmail] becomes [gmail, fb, A, B].
     */
    public List searchAndSortAppList(List<ShareReferralAppData> tempUnSortedList) {

        List<ShareReferralAppData> sortedAppDataLlist = new ArrayList<>();
        // 999 marks a package not yet found; only positions other than 999 are placed at the
        // front.
        int fb_pos = 999;
        int twitter_pos = 999;
        int whatsapp_pos = 999;
        int gmail_pos = 999;

        // If a package appears more than once, each later match overwrites its position, so only
        // that index goes to the front and earlier copies stay in the rest. The scan stops early
        // once all four are found.
        for (int i = 0; i < tempUnSortedList.size(); i++) {
            if (tempUnSortedList.get(i).getPackageName().equals(fb_package)) {
                fb_pos = i;
            } else if (tempUnSortedList.get(i).getPackageName().equals(twitter_package)) {
                twitter_pos = i;
            } else if (tempUnSortedList.get(i).getPackageName().equals(whatsapp_package)) {
                whatsapp_pos = i;
            } else if (tempUnSortedList.get(i).getPackageName().equals(gmail_package)) {
                gmail_pos = i;
            }
            if (fb_pos != 999 && twitter_pos != 999 && whatsapp_pos != 999 && gmail_pos != 999) {
                break;
            }
        }
        if (gmail_pos != 999) {
            sortedAppDataLlist.add(tempUnSortedList.get(gmail_pos));
        }

        if (fb_pos != 999) {
            sortedAppDataLlist.add(tempUnSortedList.get(fb_pos));
        }
        if (twitter_pos != 999) {
            sortedAppDataLlist.add(tempUnSortedList.get(twitter_pos));
        }
        if (whatsapp_pos != 999) {
            sortedAppDataLlist.add(tempUnSortedList.get(whatsapp_pos));
        }
        // Skips the four saved positions, so each entry appears in the result exactly once.
        for (int j = 0; j < tempUnSortedList.size(); j++) {
            if (j != fb_pos && j != twitter_pos && j != whatsapp_pos && j != gmail_pos) {
                sortedAppDataLlist.add(tempUnSortedList.get(j));
            }
        }

        return sortedAppDataLlist;
    }

    private void fixSizes() {

        // The retry view is made square at Width / 7, e.g. 154 pixels on a 1080-wide screen.
        getView.findViewById(R.id.referral_no_data_text).setPadding(Width / 20, 0, Width / 20, Width / 20);
        View view = getView.findViewById(R.id.referral_no_data_retry_container);
        view.getLayoutParams().height = Width / 7;
        view.getLayoutParams().width = Width / 7;
    }


    /**
     * List adapter that shows an app's icon and label per row, padded by Width / 40 on every side.
     */
    class ShareGridViewAdapter extends ArrayAdapter<ShareReferralAppData> {

        private Context context;
        private int resource;
        private List<ShareReferralAppData> appData;

        public ShareGridViewAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
            this.context = context;
            this.appData = objects;
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ShareReferralAppData app_data_item = appData.get(position);
            View row = convertView;

            // A recycled convertView is reused. Only a null one causes a new row to be inflated
            // from resource, and both cases are re-bound below.
            if (row == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                row = layoutInflater.inflate(resource, parent, false);
            }
            row.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
            ImageView appIcon = (ImageView) row.findViewById(R.id.referral_share_gridview_item_icon);
            TextViewRegular appLabel = (TextViewRegular) row.findViewById(R.id.referral_share_gridview_item_label);
            appIcon.setImageDrawable(app_data_item.getAppIcon());
            appLabel.setText(app_data_item.getAppLabel());

            return row;
        }
    }

    /**
     * Shows mString in a custom-layout alert dialog that has no title and a single dismiss button.
     */
    public void callDetailDialog(String mString) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mView = layoutInflater.inflate(R.layout.ordering_referral_custom_dialog_layout, (ViewGroup) getActivity().findViewById(R.id.referral_dialog_root));

        TextViewRegular text = (TextViewRegular) (mView.findViewById(R.id.referral_detail_message));
        text.setText(mString);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setView(mView);
        alertDialog.setPositiveButton(mActivity.getResources().getString(R.string.referral_custom_dialog_dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog_box = alertDialog.create();
        // The no-title feature is requested before show, since window features have to be set
        // before the dialog's content is created.
        dialog_box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_box.show();
    }

    /**
     * Maps a share app's label to an analytics event name, and logs only when a name matched. The
     * first label is compared ignoring case, the other four exactly; each event name ends with a
     * space.
     */
    final void logGA(View view, String label) {

        String event = "";
        if ("Facebook".equalsIgnoreCase(label)) {
            event = "ReferralShareFacebook ";
        } else if ("Twitter".equals(label)) {
            event = "ReferralShareTwitter ";
        } else if ("WhatsApp".equals(label)) {
            event = "ReferralShareWhatsApp ";
        } else if ("Messaging".equals(label)) {
            event = "ReferralShareMessage ";
        } else if ("Gmail".equals(label)) {
            event = "ReferralShareMail ";
        }

        if (!("".equals(event))) {
            ZTracker.logGAEvent(mActivity, "Online Ordering", event, "");
        }
    }


    /**
     * Adds rows of up to four share cells to shareLayoutWrapper, reading entries in order through
     * listCounter. Each cell's tap sends shareMessage to that entry's package. Callers with an
     * already filled wrapper must clear it first, as the show-more click does.
     */
    final void inflateShowMoreList(final List<ShareReferralAppData> appDataForListView) {
        listCounter = 0;
        shareLayoutWrapper = (LinearLayout) mActivity.findViewById(R.id.share_layout_Wrapper);

        LayoutInflater layoutInflater
                = (LayoutInflater) mActivity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // full rows of four apps, then one row for the rest
        int repeat = appDataForListView.size() / 4;
        // E.g. 10 apps give repeat 2 and leftOver 2: two full rows, then a third row with two
        // filled cells.
        int leftOver = appDataForListView.size() % 4;


        for (int i = 0; i < repeat; i++) {
            final View view = layoutInflater.inflate(R.layout.ordering_share_inflater_layout, null);
            LinearLayout container1 = (LinearLayout) view.findViewById(R.id.referral_share_grid_container1);
            container1.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
            // Each cell is (Width * 18) / 80 tall and (Width * 15) / 80 wide, e.g. 243 by 202
            // pixels at 1080 wide.
            container1.getLayoutParams().height = (Width * 18) / 80;
            container1.getLayoutParams().width = (Width * 15) / 80;

            ImageView imageView1 = (ImageView) view.findViewById(R.id.referral_share_gridview_item_icon1);
            imageView1.setImageDrawable(appDataForListView.get(listCounter).getAppIcon());
            TextViewRegular textViewTemp1 = (TextViewRegular) view.findViewById(R.id.referral_share_gridview_item_label1);
            textViewTemp1.setText(appDataForListView.get(listCounter).getAppLabel());

            // Package and label are copied into finals so each listener keeps its own entry after
            // listCounter moves on.
            final String packageName1 = appDataForListView.get(listCounter).getPackageName();
            final String appLabel1 = appDataForListView.get(listCounter).getAppLabel();

            // Logs the label and then starts a share aimed only at this package; shareMessage is
            // read at tap time.
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logGA(v, appLabel1);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage(packageName1);
                    startActivity(sendIntent);
                }
            });
            listCounter++;

            LinearLayout container2 = (LinearLayout) view.findViewById(R.id.referral_share_grid_container2);
            container2.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
            container2.getLayoutParams().height = (Width * 18) / 80;
            container2.getLayoutParams().width = (Width * 15) / 80;

            ImageView imageView2 = (ImageView) view.findViewById(R.id.referral_share_gridview_item_icon2);
            imageView2.setImageDrawable(appDataForListView.get(listCounter).getAppIcon());
            final TextViewRegular textViewTemp2 = (TextViewRegular) view.findViewById(R.id.referral_share_gridview_item_label2);

            final String packageName2 = appDataForListView.get(listCounter).getPackageName();
            final String appLabel2 = appDataForListView.get(listCounter).getAppLabel();
            textViewTemp2.setText(appDataForListView.get(listCounter).getAppLabel());
            // For the second cell only, a long press on the fb_package entry copies shareMessage
            // to the clipboard. Returning false leaves the press unconsumed.
            imageView2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (packageName2.equals(fb_package)) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(mActivity.getResources().getString(R.string.copied_to_clipboard), shareMessage);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show();


                    }
                    return false;
                }
            });
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logGA(v, appLabel2);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage(packageName2);
                    startActivity(sendIntent);
                }
            });
            listCounter++;

            LinearLayout container3 = (LinearLayout) view.findViewById(R.id.referral_share_grid_container3);
            container3.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
            container3.getLayoutParams().height = (Width * 18) / 80;
            container3.getLayoutParams().width = (Width * 15) / 80;

            ImageView imageView3 = (ImageView) view.findViewById(R.id.referral_share_gridview_item_icon3);
            imageView3.setImageDrawable(appDataForListView.get(listCounter).getAppIcon());
            TextViewRegular textViewTemp3 = (TextViewRegular) view.findViewById(R.id.referral_share_gridview_item_label3);

            final String packageName3 = appDataForListView.get(listCounter).getPackageName();
            final String appLabel3 = appDataForListView.get(listCounter).getAppLabel();
            textViewTemp3.setText(appDataForListView.get(listCounter).getAppLabel());
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logGA(v, appLabel3);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage(packageName3);
                    startActivity(sendIntent);
                }
            });
            listCounter++;

            LinearLayout container4 = (LinearLayout) view.findViewById(R.id.referral_share_grid_container4);
            container4.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
            container4.getLayoutParams().height = (Width * 18) / 80;
            container4.getLayoutParams().width = (Width * 15) / 80;

            ImageView imageView4 = (ImageView) view.findViewById(R.id.referral_share_gridview_item_icon4);
            imageView4.setImageDrawable(appDataForListView.get(listCounter).getAppIcon());
            TextViewRegular textViewTemp4 = (TextViewRegular) view.findViewById(R.id.referral_share_gridview_item_label4);
            textViewTemp4.setText(appDataForListView.get(listCounter).getAppLabel());

            final String packageName4 = appDataForListView.get(listCounter).getPackageName();
            final String appLabel4 = appDataForListView.get(listCounter).getAppLabel();

            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logGA(v, appLabel4);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage(packageName4);
                    startActivity(sendIntent);
                }
            });
            listCounter++;

            // Row i goes in at index i, keeping rows in list order.
            shareLayoutWrapper.addView(view, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The partial row reuses the same four-cell layout; cells past leftOver are not filled or
        // given listeners.
        if (leftOver > 0) {
            final View view = layoutInflater.inflate(R.layout.ordering_share_inflater_layout, null);

            if (leftOver >= 1) {
                int count = listCounter;
                LinearLayout container1 = (LinearLayout) view.findViewById(R.id.referral_share_grid_container1);
                container1.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
                container1.getLayoutParams().height = (Width * 18) / 80;
                container1.getLayoutParams().width = (Width * 15) / 80;

                ImageView imageView1 = (ImageView) view.findViewById(R.id.referral_share_gridview_item_icon1);
                imageView1.setImageDrawable(appDataForListView.get(listCounter).getAppIcon());
                TextViewRegular textViewTemp = (TextViewRegular) view.findViewById(R.id.referral_share_gridview_item_label1);
                textViewTemp.setText(appDataForListView.get(listCounter).getAppLabel());

                final String packageName1 = appDataForListView.get(listCounter).getPackageName();
                // Leftover-row taps start the share directly, without calling logGA.
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage(packageName1);
                        startActivity(sendIntent);
                    }
                });
                listCounter++;
            }
            if (leftOver >= 2) {
                int count = listCounter;
                LinearLayout container2 = (LinearLayout) view.findViewById(R.id.referral_share_grid_container2);
                container2.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
                container2.getLayoutParams().height = (Width * 18) / 80;
                container2.getLayoutParams().width = (Width * 15) / 80;

                ImageView imageView1 = (ImageView) view.findViewById(R.id.referral_share_gridview_item_icon2);
                imageView1.setImageDrawable(appDataForListView.get(listCounter).getAppIcon());
                TextViewRegular textViewTemp = (TextViewRegular) view.findViewById(R.id.referral_share_gridview_item_label2);
                textViewTemp.setText(appDataForListView.get(listCounter).getAppLabel());

                final String packageName1 = appDataForListView.get(listCounter).getPackageName();
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage(packageName1);
                        startActivity(sendIntent);
                    }
                });
                listCounter++;

            }
            if (leftOver >= 3) {
                int count = listCounter;
                LinearLayout container3 = (LinearLayout) view.findViewById(R.id.referral_share_grid_container3);
                container3.setPadding(Width / 40, Width / 40, Width / 40, Width / 40);
                container3.getLayoutParams().height = (Width * 18) / 80;
                container3.getLayoutParams().width = (Width * 15) / 80;

                ImageView imageView1 = (ImageView) view.findViewById(R.id.referral_share_gridview_item_icon3);
                imageView1.setImageDrawable(appDataForListView.get(listCounter).getAppIcon());
                TextViewRegular textViewTemp = (TextViewRegular) view.findViewById(R.id.referral_share_gridview_item_label3);
                textViewTemp.setText(appDataForListView.get(listCounter).getAppLabel());

                final String packageName1 = appDataForListView.get(listCounter).getPackageName();
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage(packageName1);
                        startActivity(sendIntent);
                    }
                });
                listCounter++;

            }

            // The partial row is inserted after the repeat full rows, at index repeat.
            shareLayoutWrapper.addView(view, repeat, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
