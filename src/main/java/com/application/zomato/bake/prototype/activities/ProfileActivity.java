/*
 * Shows the signed-in user's profile and a set of action cells. The cells are found and wired only
 * after GlobalData finishes loading the restaurant. The restaurant's features decide which cells
 * stay visible. Taps go through one onClick switch: ordering screens open in OrderSDK, booking
 * history in BookKitHandler, profile editing in an external app, and sign-out through a
 * confirmation dialog. A successful logout resets the saved check-in time and closes the screen.
 */
package com.application.zomato.bake.prototype.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.login.LoginManager;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.library.zomato.ordering.common.OrderSDK;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.utils.HelperUtils;
import com.zomato.ui.android.CustomViews.ZCustomLabelCell;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.Snippets.UserSnippet;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.userModals.User;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private User user;
    private UserSnippet userSnippet;
    private Toolbar toolbar;
    private ZCustomLabelCell editCell;
    private ZCustomLabelCell manageCardsCell;
    private ZCustomLabelCell creditsCell;
    private ZCustomLabelCell addressBookCell;
    private ZCustomLabelCell signOutCell;
    private ZCustomLabelCell orderHistoryCell;
    private ZCustomLabelCell favoriteOrdersCell;
    private ZCustomLabelCell bookingHistoryCell;

    Restaurant restaurant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Read once at creation. When it is null the user snippet is left unset.
        user = UserManager.getUser();

        setupToolbar();

        // All view setup waits for this callback, so the cells have no listeners until the
        // restaurant has loaded.
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                // Keeps the restaurant in the field for the booking-history click. populateViews
                // reads it again into a local of the same name from the same getter.
                restaurant = GlobalData.getInstance().getRestaurant();
                populateViews();
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.profile_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void populateViews() {
        if (user != null) {
            userSnippet = (UserSnippet) findViewById(R.id.profile_user_snippet);
            userSnippet.setUser(user);
        }
        editCell = (ZCustomLabelCell) findViewById(R.id.profile_edit);
        manageCardsCell = (ZCustomLabelCell) findViewById(R.id.profile_manage_cards);
        creditsCell = (ZCustomLabelCell) findViewById(R.id.profile_credits);
        addressBookCell = (ZCustomLabelCell) findViewById(R.id.profile_address_book);
        signOutCell = (ZCustomLabelCell) findViewById(R.id.profile_sign_out);

        orderHistoryCell = (ZCustomLabelCell) findViewById(R.id.profile_order_history);
        favoriteOrdersCell = (ZCustomLabelCell) findViewById(R.id.profile_favorite_orders);
        bookingHistoryCell = (ZCustomLabelCell) findViewById(R.id.profile_booking_history);

        // Favorite orders are always hidden, whatever the restaurant supports.
        favoriteOrdersCell.setVisibility(View.GONE);

        Restaurant restaurant = GlobalData.getInstance().getRestaurant();
        // A null restaurant leaves every cell visible. Only a loaded restaurant without online
        // ordering hides the four ordering cells.
        if (restaurant != null && !restaurant.hasOnlineOrdering()) {
            orderHistoryCell.setVisibility(View.GONE);
            addressBookCell.setVisibility(View.GONE);
            creditsCell.setVisibility(View.GONE);
            manageCardsCell.setVisibility(View.GONE);
        }

        if (restaurant != null && !restaurant.hasTableReservation()) {
            bookingHistoryCell.setVisibility(View.GONE);
        }

        editCell.setOnClickListener(this);
        manageCardsCell.setOnClickListener(this);
        creditsCell.setOnClickListener(this);
        addressBookCell.setOnClickListener(this);
        signOutCell.setOnClickListener(this);
        favoriteOrdersCell.setOnClickListener(this);
        orderHistoryCell.setOnClickListener(this);
        bookingHistoryCell.setOnClickListener(this);

        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.main_container);
        // The constructor is given DARK, but the call after it switches the separator to LIGHT, so
        // it ends up LIGHT with a left indent. It is added at the end of the main container.
        ZSeparator separator = new ZSeparator(this, ZSeparator.IndentType.LEFT_SIDE_INDENT, ZSeparator.BackgroundType.DARK, false);
        separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        separator.setBackgroundType(ZSeparator.BackgroundType.LIGHT);
        separator.setIndentType(ZSeparator.IndentType.LEFT_SIDE_INDENT);
        mainContainer.addView(separator);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every cell, and the view id selects the action. An id not listed
        // here does nothing.
        switch (v.getId()) {
            case R.id.profile_edit:
                PackageManager manager = getPackageManager();
                try {
                    // getPackageInfo throws NameNotFoundException when the named package is not
                    // installed. That sends control to the store page below instead of the deep
                    // link.
                    manager.getPackageInfo("com.application.zomato", PackageManager.GET_ACTIVITIES);
                    // Builds an android-app deep link into the installed app from the user's key,
                    // so user must be non-null here.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("android-app://com.application.zomato/http/zoma.to/u/" + user.getUserKey()));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.application.zomato")));
                    } catch (ActivityNotFoundException anfe) {

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.profile_manage_cards:
                OrderSDK.manageCards(this);
                break;
            case R.id.profile_credits:
                OrderSDK.zwallet(this);
                break;
            case R.id.profile_address_book:
                OrderSDK.myAddresses(this);
                break;
            case R.id.profile_order_history:
                OrderSDK.orderHistory(this);
                break;
            case R.id.profile_favorite_orders:
                OrderSDK.favoriteOrders(this);
                break;
            case R.id.profile_booking_history:
                // Passes the restaurant stored by the load callback, which is set before any
                // listener exists.
                BookKitHandler.startBookingHistory((Context) this, restaurant);
                break;
            case R.id.profile_sign_out:
                showSignOutDialog();
                break;
        }
    }

    void showSignOutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.sign_out);
        dialog.setMessage(R.string.are_you_sure_sign_out);
        dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                signOut();
            }
        });
        // The listener is empty; pressing No only closes the dialog.
        dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Logs out through LoginManager. On success the saved last_checkin_time is reset to 0, the
     * screen is finished and a toast is shown; on error nothing happens and the screen stays open.
     */
    final void signOut() {
        LoginManager.logout(this, new ZAsyncCallback() {
            @Override
            public void onSuccess(ZResult result) {

                MainApplication application = (MainApplication) getApplication();
                application.isOrderSdkInitialized();

                SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
                editor.putLong("last_checkin_time", 0);
                editor.commit();

                finish();
                // The toast is built with the application context because this activity has just
                // been finished.
                Toast.makeText(getApplicationContext(), getString(R.string.signed_out), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ZError error) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // enableFlag on resume and disableFlag on pause keep the HelperUtils flag set only while
        // this screen is in the foreground.
        HelperUtils.enableFlag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HelperUtils.disableFlag(this);
    }
}
