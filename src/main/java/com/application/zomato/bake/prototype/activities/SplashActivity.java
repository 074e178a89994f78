package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.restwla.app.R;

import javax.inject.Inject;

/**
 * Launcher. Picks the home screen from the brand theme (cached, else loaded), then opens the outlet
 * picker when no restaurant is chosen yet, or goes straight home and sets skipNavigation.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * True when the splash went straight to the home screen, so the outlet picker was never on
     * the way there.
     */
    public static boolean skipNavigation = false;

    @Inject
    SharedPreferences preferences;

    private GetTheme themeTask;

    private final ZAsyncCallback themeCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult result) {
            applyTheme((WhitelabelBrandTheme) result.getData());
            navigate();
        }

        @Override
        public void onError(ZError error) {
            navigate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponent.Initializer.create(this).inject(this);
        setContentView(R.layout.activity_splash);

        themeTask = new GetTheme(this);
        WhitelabelBrandTheme theme = themeTask.getCachedTheme();
        if (theme != null) {
            applyTheme(theme);
            navigate();
        } else {
            themeTask.loadTheme(themeCallback);
        }
    }

    private void applyTheme(WhitelabelBrandTheme theme) {
        String layout = theme.getLayout();
        GlobalData.getInstance().setBrandTheme(theme);
        GlobalData.getInstance().setLayoutType(layout);
        GlobalData.getInstance().setHomeActivityClass(
                "bar".equals(layout) || "hamburger".equals(layout) ? HomeActivity.class : HomeActivityCommon.class);
    }

    private void navigate() {
        if (isFinishing()) {
            return;
        }
        if (preferences.getInt("restaurant_id", 0) == 0) {
            skipNavigation = false;
            startActivity(new Intent(this, SelectOutletActivity.class).putExtra("first_run", true));
        } else {
            skipNavigation = true;
            startActivity(new Intent(this, GlobalData.getInstance().getHomeActivityClass()));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (themeTask != null) {
            themeTask.cancel();
        }
        super.onDestroy();
    }
}
