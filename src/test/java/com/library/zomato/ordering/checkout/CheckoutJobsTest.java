package com.library.zomato.ordering.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.common.OrderSDKInitializer;
import com.library.zomato.ordering.listeners.MainAppCommunicator;
import com.library.zomato.ordering.order.CheckPhoneVerificationFragment;
import com.library.zomato.ordering.order.PhoneVerificationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** Checkout and payment jobs of the ordering SDK, each from its entry screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutJobsTest {

    static class Host extends ContextWrapper implements MainAppCommunicator {
        Host(Context base) { super(base); }
        public void showNotifications(Context c) { }
        public void feedback(Context c) { }
        public void showRatingDialog(Context c) { }
        public void updateRatingDialog(Context c) { }
        public void aboutUs(Context c) { }
        public void faq(Context c) { }
        public void logout(Context c) { }
    }

    Application app;
    SharedPreferences prefs;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        prefs.edit().putInt("uid", 101).putString("access_token", "seed-token-asha").commit();
        OrderSDK.reset();
        OrderSDKInitializer init = new OrderSDKInitializer();
        init.setContext(new Host(app));
        init.setPrefs(prefs);
        init.setApiKey("test");
        init.setAppId("test-app");
        init.setClientId("bake");
        init.setAppVersion(2);
        init.setSource("test");
        init.setVersionString("1");
        init.setApiServer(app.getString(R.string.api_base_url));
        init.setAppIcon(R.drawable.obp_image);
        init.setNotificationIcon(R.drawable.obp_image);
        init.setAccessToken("seed-token-asha");
        assertTrue(OrderSDK.getInstance().Initialize(init));
    }

    /** Job 1: a number gets a code by text; a wrong code is refused, the issued one verifies the phone. */
    @Test
    public void phoneIsVerifiedWithTheIssuedCodeOnly() throws Exception {
        Intent intent = new Intent(app, PhoneVerificationActivity.class)
                .putExtra("res_id", 9001).putExtra("country_id", 1).putExtra("display_phone_no", false);
        ActivityController<PhoneVerificationActivity> c = Robolectric.buildActivity(PhoneVerificationActivity.class, intent).setup();
        final Activity a = c.get();
        await(() -> "+91".equals(((TextView) a.findViewById(R.id.phone_country_code)).getText().toString()));
        String phone = "98450" + (10000 + (int) (Math.random() * 89999));
        ((EditText) a.findViewById(R.id.phone_number)).setText(phone);
        a.findViewById(R.id.action_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof CheckPhoneVerificationFragment);
        String code = get("ext/sms/outbox?phone=" + phone).replaceAll("(?s).*code is (\\d{4}).*", "$1");

        EditText entry = (EditText) a.findViewById(R.id.verification_code);
        entry.setText(code.equals("1111") ? "2222" : "1111");
        await(() -> "The code does not match".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!a.isFinishing());
        entry.setText(code);
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(prefs.getBoolean("is_phone_verified", false));
        assertEquals(phone, prefs.getString("phone", ""));
    }

    static String get(String path) throws Exception {
        String api = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        try (InputStream in = new URL(api + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until the condition holds (tasks finish on their own threads). */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
