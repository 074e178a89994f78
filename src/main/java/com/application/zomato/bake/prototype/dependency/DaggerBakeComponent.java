/*
 * Builds the application-wide object graph from a BakeModule and an ApiModule and uses it to fill
 * fields of background tasks, a fragment and login helpers. initialize creates each provider once,
 * wrapping module-backed ones in ScopedProvider so each hands out a single cached instance, and
 * composes them upward: logging interceptor into HTTP client into HttpManager, then HttpManager
 * with context and preferences into the post and request wrappers. The inject overloads forward to
 * per-type MembersInjectors, and three getters expose preferences, post wrapper and request
 * wrapper so a child component such as DaggerActivityComponent can borrow them.
 */
package com.application.zomato.bake.prototype.dependency;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.data.asynctasks.GetLoyalty;
import com.application.zomato.bake.prototype.data.asynctasks.GetLoyalty_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetMenus;
import com.application.zomato.bake.prototype.data.asynctasks.GetMenus_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetNotifications;
import com.application.zomato.bake.prototype.data.asynctasks.GetNotifications_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetOutlets;
import com.application.zomato.bake.prototype.data.asynctasks.GetOutlets_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantDirections;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantDirections_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantMininfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantMininfo_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantPhotos;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantPhotos_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetReviews;
import com.application.zomato.bake.prototype.data.asynctasks.GetReviews_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.GetUberInformation;
import com.application.zomato.bake.prototype.data.asynctasks.GetUberInformation_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.UploadPhoto;
import com.application.zomato.bake.prototype.data.asynctasks.UploadPhoto_MembersInjector;
import com.application.zomato.bake.prototype.data.network.HttpManager;
import com.application.zomato.bake.prototype.data.network.HttpManager_Factory;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.network.PostWrapper_Factory;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.network.RequestWrapper_Factory;
import com.application.zomato.bake.prototype.fragments.FragmentPhotosPager;
import com.application.zomato.bake.prototype.fragments.FragmentPhotosPager_MembersInjector;
import com.application.zomato.bake.prototype.login.FacebookConnect;
import com.application.zomato.bake.prototype.login.FacebookConnect_MembersInjector;
import com.application.zomato.bake.prototype.login.GoogleConnect;
import com.application.zomato.bake.prototype.login.GoogleConnect_MembersInjector;
import com.application.zomato.bake.prototype.login.LoginManager$Logout;
import com.application.zomato.bake.prototype.login.LoginManager$Logout_MembersInjector;
import com.application.zomato.bake.prototype.login.LoginManager$registerDeviceAtZomato;
import com.application.zomato.bake.prototype.login.LoginManager$registerDeviceAtZomato_MembersInjector;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * All fields are assigned once, in initialize, and never reassigned afterwards.
 */
public final class DaggerBakeComponent implements BakeComponent {

    /**
     * Scoped, so the HTTP client provider and the HttpManager factory share one interceptor.
     */
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Not wrapped in ScopedProvider here, unlike the module-backed providers around it.
     */
    private Provider<HttpManager> httpManagerProvider;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> preferencesProvider;

    /**
     * Also returned by getPostWrapper, which is how the activity component obtains post wrappers.
     */
    private Provider<PostWrapper> postWrapperProvider;

    private MembersInjector<FragmentPhotosPager> fragmentPhotosPagerInjector;

    private MembersInjector<LoginManager$Logout> logoutInjector;

    private Provider<Gson> gsonProvider;

    /**
     * Needs gson on top of the post wrapper's three inputs, so it is created after gsonProvider.
     */
    private Provider<RequestWrapper> requestWrapperProvider;

    private MembersInjector<GetUberInformation> uberInformationInjector;

    private MembersInjector<GetNotifications> notificationsInjector;

    private MembersInjector<GetLoyalty> loyaltyInjector;

    private MembersInjector<GetOutlets> outletsInjector;

    private Provider<MainApplication> applicationProvider;

    private Provider<GoogleCloudMessaging> gcmProvider;

    private Provider<Retrofit> retrofitProvider;

    private MembersInjector<GetRestaurantDirections> restaurantDirectionsInjector;

    private MembersInjector<GetRestaurantInfo> restaurantInfoInjector;

    private MembersInjector<GetRestaurantMininfo> restaurantMininfoInjector;

    private MembersInjector<GetTheme> themeInjector;

    private MembersInjector<GetReviews> reviewsInjector;

    private MembersInjector<GetRestaurantPhotos> restaurantPhotosInjector;

    private MembersInjector<GetMenus> menusInjector;

    private MembersInjector<FacebookConnect> facebookConnectInjector;

    private MembersInjector<GoogleConnect> googleConnectInjector;

    private MembersInjector<LoginManager$registerDeviceAtZomato> registerDeviceInjector;

    private MembersInjector<UploadPhoto> uploadPhotoInjector;

    /**
     * Reached through builder().build(), which has already rejected a missing module; the assert
     * only runs when assertions are enabled.
     */
    DaggerBakeComponent(DaggerBakeComponent$Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Callers set both modules on the returned builder before calling build().
     */
    public static DaggerBakeComponent$Builder builder() {
        return new DaggerBakeComponent$Builder();
    }

    /**
     * Providers are assigned in dependency order because each create call captures the field's
     * current value; a consumer placed before its input would capture null and fail only later,
     * when get or injectMembers runs. Module references come straight from the builder, which
     * build() has already checked.
     */
    private void initialize(final DaggerBakeComponent$Builder builder) {
        // ScopedProvider caches the first result, so this module method runs at most once per
        // component.
        this.loggingInterceptorProvider =
                ScopedProvider.create(ApiModule_ProvideHttpLoggingInterceptorFactory.create(builder.apiModule));

        // The client takes the scoped interceptor provider, so the client and HttpManager see the
        // same interceptor instance.
        this.okHttpClientProvider =
                ScopedProvider.create(
                        ApiModule_ProvideHttpClientFactory.create(
                                builder.apiModule, loggingInterceptorProvider));

        this.httpManagerProvider =
                HttpManager_Factory.create(okHttpClientProvider, loggingInterceptorProvider);

        // Context and preferences are scoped, so every post and request wrapper built from them
        // shares one instance of each.
        this.contextProvider =
                ScopedProvider.create(BakeModule_ProvideApplicationContextFactory.create(builder.bakeModule));

        this.preferencesProvider =
                ScopedProvider.create(BakeModule_ProvidePreferenceManagerFactory.create(builder.bakeModule));

        this.postWrapperProvider =
                PostWrapper_Factory.create(
                        httpManagerProvider,
                        contextProvider,
                        preferencesProvider);

        // The no-op superclass injector means only the fragment's own post wrapper dependency is
        // filled.
        this.fragmentPhotosPagerInjector =
                FragmentPhotosPager_MembersInjector.create(
                        MembersInjectors.<android.support.v4.app.Fragment>noOp(),
                        postWrapperProvider);

        // The no-op injector is typed for AsyncTask<Void, Void, Boolean>; the post wrapper is the
        // only injected dependency.
        this.logoutInjector =
                LoginManager$Logout_MembersInjector.create(
                        MembersInjectors.<android.os.AsyncTask<Void, Void, Boolean>>noOp(),
                        postWrapperProvider);

        // Scoped Gson, shared by the request wrapper and the Retrofit provider.
        this.gsonProvider =
                ScopedProvider.create(ApiModule_ProvideSimpleGsonFactory.create(builder.apiModule));

        this.requestWrapperProvider =
                RequestWrapper_Factory.create(httpManagerProvider, contextProvider, preferencesProvider, gsonProvider);

        // Takes both wrappers, post then request, so it must follow the assignment of
        // requestWrapperProvider.
        this.uberInformationInjector =
                GetUberInformation_MembersInjector.create(MembersInjectors.<com.application.zomato.bake.prototype.data.asynctasks.ZBaseTask>noOp(),
                        postWrapperProvider, requestWrapperProvider);

        // This and the remaining task injectors up to menus each take only the request wrapper
        // provider.
        this.notificationsInjector =
                GetNotifications_MembersInjector.create(MembersInjectors.<GetNotifications>noOp(),
                        requestWrapperProvider);

        this.loyaltyInjector =
                GetLoyalty_MembersInjector.create(MembersInjectors.<GetLoyalty>noOp(),
                        requestWrapperProvider);

        this.outletsInjector =
                GetOutlets_MembersInjector.create(MembersInjectors.<GetOutlets>noOp(),
                        requestWrapperProvider);

        // Scoped application, messaging and Retrofit providers follow; Retrofit combines the
        // shared gson and HTTP client, so it must come after both.
        this.applicationProvider =
                ScopedProvider.create(BakeModule_ProvideApplicationFactory.create(builder.bakeModule));

        this.gcmProvider =
                ScopedProvider.create(BakeModule_ProvideGcmFactory.create(builder.bakeModule));

        this.retrofitProvider =
                ScopedProvider.create(
                        ApiModule_ProvideRetrofitFactory.create(
                                builder.apiModule, gsonProvider, okHttpClientProvider));

        this.restaurantDirectionsInjector =
                GetRestaurantDirections_MembersInjector.create(MembersInjectors.<GetRestaurantDirections>noOp(), requestWrapperProvider);

        this.restaurantInfoInjector =
                GetRestaurantInfo_MembersInjector.create(MembersInjectors.<GetRestaurantInfo>noOp(), requestWrapperProvider);

        this.restaurantMininfoInjector =
                GetRestaurantMininfo_MembersInjector.create(MembersInjectors.<GetRestaurantMininfo>noOp(), requestWrapperProvider);

        // Its superclass injector is typed for ZBaseTask, unlike most neighbours, which use their
        // own type.
        this.themeInjector =
                GetTheme_MembersInjector.create(MembersInjectors.<com.application.zomato.bake.prototype.data.asynctasks.ZBaseTask>noOp(), requestWrapperProvider);

        this.reviewsInjector =
                GetReviews_MembersInjector.create(MembersInjectors.<GetReviews>noOp(), requestWrapperProvider);

        this.restaurantPhotosInjector =
                GetRestaurantPhotos_MembersInjector.create(MembersInjectors.<GetRestaurantPhotos>noOp(), requestWrapperProvider);

        this.menusInjector =
                GetMenus_MembersInjector.create(MembersInjectors.<GetMenus>noOp(), requestWrapperProvider);

        // These two injectors take no superclass argument, only the post wrapper provider.
        this.facebookConnectInjector =
                FacebookConnect_MembersInjector.create(postWrapperProvider);
        this.googleConnectInjector =
                GoogleConnect_MembersInjector.create(postWrapperProvider);

        // The no-op injector is typed for AsyncTask<Void, Void, String[]>, while the logout one
        // uses a Boolean result; both receive only the post wrapper.
        this.registerDeviceInjector =
                LoginManager$registerDeviceAtZomato_MembersInjector.create(
                        MembersInjectors.<android.os.AsyncTask<Void, Void, String[]>>noOp(),
                        postWrapperProvider);

        this.uploadPhotoInjector =
                UploadPhoto_MembersInjector.create(
                        MembersInjectors.<UploadPhoto>noOp(),
                        postWrapperProvider);

    }

    /**
     * Uses the shared no-op injector, so the application object is left as it is.
     */
    @Override
    public void inject(MainApplication application) {
        MembersInjectors.noOp().injectMembers(application);
    }

    @Override
    public void inject(FragmentPhotosPager fragment) {
        fragmentPhotosPagerInjector.injectMembers(fragment);
    }

    @Override
    public void inject(LoginManager$Logout logout) {
        logoutInjector.injectMembers(logout);
    }

    @Override
    public void inject(GetUberInformation get) {
        uberInformationInjector.injectMembers(get);
    }

    @Override
    public void inject(GetNotifications get) {
        notificationsInjector.injectMembers(get);
    }

    @Override
    public void inject(GetLoyalty get) {
        loyaltyInjector.injectMembers(get);
    }

    @Override
    public void inject(GetOutlets get) {
        outletsInjector.injectMembers(get);
    }

    /**
     * Returns the scoped instance, so every caller, including a child component's preferences
     * factory, sees the same SharedPreferences.
     */
    @Override
    public SharedPreferences getSharedPreferences() {
        return preferencesProvider.get();
    }

    /**
     * Calls the unscoped postWrapperProvider on each call; DaggerActivityComponent's
     * PostWrapperFactory reaches this method on every get and rejects a null result.
     */
    @Override
    public PostWrapper getPostWrapper() {
        return postWrapperProvider.get();
    }

    @Override
    public RequestWrapper getRequestWrapper() {
        // Same path for request wrappers, used by the activity component's RequestWrapperFactory.
        return requestWrapperProvider.get();
    }

    @Override
    public void inject(GetRestaurantDirections get) {
        restaurantDirectionsInjector.injectMembers(get);
    }

    @Override
    public void inject(GetRestaurantInfo get) {
        restaurantInfoInjector.injectMembers(get);
    }

    @Override
    public void inject(GetRestaurantMininfo get) {
        restaurantMininfoInjector.injectMembers(get);
    }

    @Override
    public void inject(GetTheme get) {
        themeInjector.injectMembers(get);
    }

    @Override
    public void inject(GetReviews get) {
        reviewsInjector.injectMembers(get);
    }

    @Override
    public void inject(GetRestaurantPhotos get) {
        restaurantPhotosInjector.injectMembers(get);
    }

    @Override
    public void inject(GetMenus get) {
        menusInjector.injectMembers(get);
    }

    @Override
    public void inject(FacebookConnect get) {
        facebookConnectInjector.injectMembers(get);
    }

    @Override
    public void inject(GoogleConnect get) {
        googleConnectInjector.injectMembers(get);
    }

    @Override
    public void inject(LoginManager$registerDeviceAtZomato get) {
        registerDeviceInjector.injectMembers(get);
    }

    @Override
    public void inject(UploadPhoto get) {
        uploadPhotoInjector.injectMembers(get);
    }
}
