/*
 * Tests OrderSDK's start-up and its request paths against StandInServer, which is started once for
 * the whole class. setUp calls OrderSDK.reset so each test begins uninitialized, and
 * hostInitializer builds the complete OrderSDKInitializer that Initialize accepts. Once
 * initialized, RequestWrapper.Request fetches and parses a GET reply and records a timestamp for
 * its URL. RequestFromCache returns the stored reply within the given TTL, and
 * PostWrapper.postRequest sends form fields and returns a parsed result array. The cache test
 * shows that a stored reply survives a reset with the same app version but not one with a raised
 * version.
 */
package com.library.zomato.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.common.OrderSDKInitializer;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.db.UploadDBWrapper;
import com.library.zomato.ordering.order.OrderingJobsTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.Request;
import standin.StandInServer;

/** The SDK's start-up and its GET (cached) and POST paths, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderSDKJobsTest {

    Application app;
    String api;

    /**
     * Started once for the class rather than per test. The server's state therefore carries across
     * these tests, which is why the like test undoes its change.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The base URL comes from the library's resources, so every request goes to the configured
        // server.
        api = app.getString(R.string.api_base_url);
        // Resets the singleton before each test, so one test's initialization cannot leak into the
        // next.
        OrderSDK.reset();
    }

    /** The initializer a host fills in (as the bake app's OrderSDKHelper does). */
    OrderSDKInitializer hostInitializer() {
        OrderSDKInitializer init = new OrderSDKInitializer();
        // The application is wrapped in OrderingJobsTest.Host and passed as the context.
        init.setContext(new OrderingJobsTest.Host(app));
        init.setPrefs(app.getSharedPreferences("host_prefs", Context.MODE_PRIVATE));
        init.setApiKey("key");
        init.setClientId("bake");
        // App version 2 is the value the cache test raises to 3 to simulate an upgrade.
        init.setAppVersion(2);
        init.setVersionString("1");
        init.setSource("test");
        init.setApiServer(api);
        init.setIsForceServer(false);
        init.setAppIcon(android.R.drawable.sym_def_app_icon);
        init.setNotificationIcon(android.R.drawable.sym_def_app_icon);
        // Required: with this token set to null, validate and Initialize both fail.
        init.setAccessToken("seed-token-asha");
        init.setAppId("app-1");
        return init;
    }

    @Test
    public void initializeSetsUpHttpClientResponseCacheAndUploadDb() throws Exception {
        assertTrue(OrderSDK.getInstance().Initialize(hostInitializer()));

        assertEquals(api, OrderSDK.getInstance().getApi_server());
        assertEquals(200, HttpManager.execute(new Request.Builder().url(api + "getbanks.xml").build()).code());
        // A fresh initialization leaves RequestWrapper's count at zero, even after the HttpManager
        // call above.
        assertEquals(0, RequestWrapper.get_count());
        assertTrue(UploadDBWrapper.helper.getWritableDatabase().isOpen());
    }

    @Test
    public void initializerWithoutAccessTokenIsRefused() {
        OrderSDKInitializer init = hostInitializer();
        // Only the token is removed, so the refusal below is caused by the token alone.
        init.setAccessToken(null);

        assertFalse(init.validate());
        assertFalse(OrderSDK.getInstance().Initialize(init));
        // A refused Initialize leaves the API server unset.
        assertNull(OrderSDK.getInstance().getApi_server());
    }

    @Test
    public void getIsParsedAndServedFromCacheWithinItsTtl() {
        assertTrue(OrderSDK.getInstance().Initialize(hostInitializer()));
        String url = api + "restaurant_delivery_info.xml/9001?include_payment_methods=1";

        // ONE_HOUR is the TTL that decides whether a stored reply is still valid.
        ZMenuInfo first = (ZMenuInfo) RequestWrapper.Request(url, RequestWrapper.DELIVERY_INFO, RequestWrapper.ONE_HOUR);
        assertNotNull(first);
        assertTrue(first.getMenus().size() > 0);
        // The first fetch must have stored a timestamp for this URL.
        long stored = RequestWrapper.get_timestamp(url);
        assertTrue(stored > 0);

        ZMenuInfo cached = (ZMenuInfo) RequestWrapper.RequestFromCache(url, RequestWrapper.DELIVERY_INFO, RequestWrapper.ONE_HOUR);
        assertNotNull(cached);
        assertEquals(first.getMenus().size(), cached.getMenus().size());
        // A second Request within the hour leaves the stored timestamp unchanged.
        RequestWrapper.Request(url, RequestWrapper.DELIVERY_INFO, RequestWrapper.ONE_HOUR);
        assertEquals(stored, RequestWrapper.get_timestamp(url));
    }

    @Test
    public void cacheOutlivesARestartOfTheSameVersionButNotAnUpgrade() {
        assertTrue(OrderSDK.getInstance().Initialize(hostInitializer()));
        String url = api + "getbanks.xml";
        assertNotNull(RequestWrapper.Request(url, RequestWrapper.BANKS_LIST, RequestWrapper.ONE_HOUR));

        // Restarting with the same version 2 keeps the stored reply readable.
        OrderSDK.reset();
        assertTrue(OrderSDK.getInstance().Initialize(hostInitializer()));
        assertNotNull(RequestWrapper.RequestFromCache(url, RequestWrapper.BANKS_LIST, RequestWrapper.ONE_HOUR));

        OrderSDKInitializer upgrade = hostInitializer();
        // Raising the version from 2 to 3 makes the same URL read from cache return null.
        upgrade.setAppVersion(3);
        OrderSDK.reset();
        assertTrue(OrderSDK.getInstance().Initialize(upgrade));
        assertNull(RequestWrapper.RequestFromCache(url, RequestWrapper.BANKS_LIST, RequestWrapper.ONE_HOUR));
    }

    @Test
    public void postReachesServerWithItsFieldsAndReplyIsParsed() {
        assertTrue(OrderSDK.getInstance().Initialize(hostInitializer()));
        // uuid=app-1 matches the app id set in hostInitializer.
        String url = api + "likephoto.xml?uuid=app-1";
        try {
            // In the returned array, slot 0 holds the status and slot 2 the updated photo.
            Object[] liked = PostWrapper.postRequest(url, new FormBody.Builder().add("photo_id", "701").add("action", "set").build(),
                    PostWrapper.LIKEPHOTO, app);
            assertEquals("success", liked[0]);
            ZPhotoDetails photo = (ZPhotoDetails) liked[2];
            assertEquals("701", photo.getId());
            assertTrue(photo.isLikedByUser());
            assertEquals(2, photo.getLikesCount());
        } finally {
            // The like is unset in finally, so photo 701's like count returns to its starting
            // state on the shared server for later tests.
            PostWrapper.postRequest(url, new FormBody.Builder().add("photo_id", "701").add("action", "unset").build(),
                    PostWrapper.LIKEPHOTO, app);
        }
    }
}
