/*
 * Shows the user's notifications in a list and holds a switch that turns push notifications on or
 * off on the server. Each request goes through a GetNotifications task, and at most one task is
 * kept: every new request cancels the one before it. All results come back through the shared
 * loadCallback. A list result is appended to the screen and then the items are marked seen. The
 * strings "failed_update" and "success_update" either roll the switch back or save the new
 * setting. LoadingAndErrorHelper fades the spinner and the error area in or out based on how many
 * notifications are loaded.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.application.zomato.bake.prototype.adapters.NotificationsAdapter;
import com.application.zomato.bake.prototype.data.asynctasks.GetNotifications;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.Notification;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.animations.AnimationUtil;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationsActivity extends AppCompatActivity{

    ObservableRecyclerView recyclerView;
    /**
     * This first list is replaced in initViews before the adapter is built. The adapter keeps the
     * replacement, so later changes must happen in place (addAll, clear) and never by assigning a
     * new list.
     */
    ArrayList<Notification> notifications = new ArrayList<>();
    LoadingAndErrorHelper loadingHelper;

    NotificationsAdapter adapter;
    private GetNotifications notificationsTask;
    private boolean fromNotification = false;
    private boolean notificationsEnabled = true;
    /**
     * Set while the code flips the switch itself, so the change listener skips it and does not
     * send another preference update.
     */
    private boolean revertingToggle = false;
    private Toolbar toolbar;
    Switch toggleButton;

    private ZAsyncCallback loadCallback = new ZAsyncCallback() {

        @Override
        public void onSuccess(ZResult result) {
            // The type of the payload picks the branch: an ArrayList is a page of notifications, a
            // String is the outcome of a preference update, and anything else is treated as an
            // error.
            if (result.getData() instanceof ArrayList) {
                ArrayList<Notification> notifs = (ArrayList<Notification>) result.getData();
                if (notifs == null)
                    onError(new ZError(-1));

                else {
                    // The list animates in only on the first non-empty batch, when the screen goes
                    // from nothing shown to some items.
                    if(notifications.size() ==0 && notifs.size() >0){
                        AnimationUtil.animateIn(recyclerView, true);
                    }
                    notifications.addAll(notifs);
                    adapter.notifyDataSetChanged();
                    // After addAll only one of these two calls acts. With items, hideLoadingState
                    // fades out the spinner and error. With an empty list, showEmptyState shows
                    // the "no notifications" message.
                    loadingHelper.hideLoadingState();
                    loadingHelper.showEmptyState();

                    // Cancels the fetch task, which has just delivered, and sends a markSeen
                    // request whose result returns through this same callback.
                    loadNextPage();

                    // Clears the unread count shown on the launcher icon once notifications have
                    // been displayed.
                    ShortcutBadger.removeCount(NotificationsActivity.this);
                }
            } else if (result.getData() instanceof String) {
                String data = (String) result.getData();
                if(data.equals("failed_update")) {
                    // The server rejected the change, so the switch goes back to its old state;
                    // the flag stops this from firing a new update.
                    revertingToggle = true;
                    toggleButton.setChecked(!toggleButton.isChecked());
                    revertingToggle = false;
                }
                if(data.equals("success_update")){
                    SharedPreferences.Editor editor=PreferencesManager.getPreferences().edit();
                    // The setting is saved only after the server confirms it. It is the same key
                    // onCreate reads, with true as the default.
                    editor.putBoolean("notification_pref", toggleButton.isChecked());
                    editor.commit();

                    if(toggleButton.isChecked()){
                        // Clearing first means the reload replaces the list instead of adding a
                        // second copy of the items.
                        notifications.clear();
                        loadNotifications();
                    }
                    Snackbar.make(findViewById(R.id.notification_root), toggleButton.isChecked() ? R.string.push_notification_activated : R.string.push_notification_deactivated, Snackbar.LENGTH_SHORT).show();

                }
            } else {
                onError(null);
            }
        }

        @Override
        public void onError(ZError error) {
            loadingHelper.hideLoadingState();
            // The message depends on connectivity: offline shows the no-internet text, anything
            // else the generic error. It only appears when no notifications are loaded.
            loadingHelper.showError(CommonLib.isOffline(getBaseContext()) ? getString(R.string.emptycases_no_internet) : getString(R.string.error_generic));
        }
    };

    private NotificationsAdapter.OnClickListeners clickListener = new NotificationsAdapter.OnClickListeners() {
        @Override
        public void onItemClick(int position, View view) {
            Intent intent=new Intent(NotificationsActivity.this, DeepLinkRouter.class);
            intent.putExtra("uri",notifications.get(position).getUri());
            intent.putExtra("from_notification", false);
            // Items whose uri contains "notification" do nothing when tapped; all others open
            // DeepLinkRouter with that uri.
            if(!notifications.get(position).getUri().contains("notification"))
                startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Falls back to enabled when the setting has never been saved.
        notificationsEnabled = PreferencesManager.getBoolean("notification_pref", true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Records whether the screen was opened from a push notification; onBackPressed uses
            // this.
            if(bundle.containsKey("from_notification"))
                fromNotification= bundle.getBoolean("from_notification");
        }

        setupToolbar();

        // Must run before loadNotifications, because it creates loadingHelper and the adapter that
        // the callback uses.
        initViews();

        loadNotifications();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.notifications_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initViews() {
        notifications = new ArrayList<>();

        recyclerView = (ObservableRecyclerView) findViewById(R.id.notifications_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(NotificationsActivity.this));
        adapter = new NotificationsAdapter(notifications, NotificationsActivity.this);
        adapter.setOnItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);

        loadingHelper = new LoadingAndErrorHelper(NotificationsActivity.this);

        toggleButton = (Switch) findViewById(R.id.toggleButton);
        // The saved state is applied before the listener is attached, so setting it here sends no
        // update request.
        toggleButton.setChecked(notificationsEnabled);

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!revertingToggle)
                    refreshNotifications(isChecked);
            }
        });
    }

    /**
     * Cancels any pending request, fetches with page 1 and fades in the spinner.
     */
    public void loadNotifications() {
        if (notificationsTask != null) {
            notificationsTask.cancel();
        }

        notificationsTask = new GetNotifications(NotificationsActivity.this, 1);
        notificationsTask.fetch(loadCallback);


        loadingHelper.showLoading();
    }

    /**
     * Sends the new switch state as 1 (on) or 0 (off). Unlike loadNotifications it shows no
     * spinner, and the outcome arrives as a String in loadCallback.
     */
    public void refreshNotifications(boolean isChecked) {
        if (notificationsTask != null) {
            notificationsTask.cancel();
        }

        notificationsTask = new GetNotifications(NotificationsActivity.this, 1);
        notificationsTask.updatePreferences(loadCallback, isChecked ? 1 : 0);


    }

    final void loadNextPage() {
        if (notificationsTask != null) {
            notificationsTask.cancel();
        }

        notificationsTask = new GetNotifications(NotificationsActivity.this, 1);
        notificationsTask.markSeen(loadCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notifications, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    @Override
    public void onBackPressed() {
        // Opened from a push notification, it starts the home activity before finishing, so going
        // back lands on the home screen instead of leaving the app.
        if (fromNotification) {
            startActivity(new Intent(NotificationsActivity.this, GlobalData.getInstance().getHomeActivityClass()));
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including back and Up, so the screen always slides out to the
        // right.
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    protected void onDestroy() {
        if (notificationsTask != null) {
            notificationsTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * Owns the spinner and error views. Every decision it makes depends on the size of the
     * activity's notifications list, so it must be called after that list is updated.
     */
    static class LoadingAndErrorHelper {
        final NotificationsActivity activity;
        private View errorHouse;
        private TextView errorLabel;
        private ZProgressView progressView;
        private IconFont errorIcon;

        public LoadingAndErrorHelper(NotificationsActivity notificationsActivity) {
            this.activity = notificationsActivity;
            this.errorHouse = notificationsActivity.findViewById(R.id.notifications_error_house);
            this.errorLabel = (TextView) notificationsActivity.findViewById(R.id.notifications_error_label);
            this.progressView = (ZProgressView) notificationsActivity.findViewById(R.id.notifications_progress_view);
            this.errorIcon = (IconFont) notificationsActivity.findViewById(R.id.notifications_error_icon);
            // Both views start fully transparent and only become visible through the fade
            // animations below.
            this.errorHouse.setAlpha(0.0f);
            this.progressView.setAlpha(0.0f);
        }

        public void hideLoadingState() {
            // With an empty list nothing is hidden, so the spinner stays until showEmptyState or
            // showError replaces it.
            if (this.activity.notifications.size() > 0) {
                this.errorHouse.animate().alpha(0.0f).setDuration(70).start();
                this.progressView.animate().alpha(0.0f).setDuration(70).start();
            }
        }

        public void showLoading() {
            // The 300 ms start delay means a request that finishes sooner never shows the spinner.
            this.progressView.animate().alpha(1.0f).setStartDelay(300).setDuration(300).start();
            this.errorHouse.animate().alpha(0.0f).setDuration(200).start();
        }

        public void showError(String message) {
            this.progressView.animate().alpha(0.0f).setDuration(70).start();
            // When items are already shown, only the spinner fades out and the error text is not
            // shown over the list.
            if (this.activity.notifications.size() <= 0) {
                this.errorIcon.setVisibility(View.VISIBLE);
                this.errorLabel.setText(message);
                this.errorHouse.animate().alpha(1.0f).setDuration(300).start();
            }
        }

        public void showEmptyState() {
            if (this.activity.notifications.size() == 0) {
                this.showError(this.activity.getString(R.string.emptycases_no_notifications));
            }
        }
    }
}
