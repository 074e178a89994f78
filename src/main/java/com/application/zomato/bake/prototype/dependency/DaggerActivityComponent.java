/*
 * Fills fields of activities and background tasks by borrowing three objects from a parent
 * BakeComponent. Construction goes through the builder, whose bakeComponent each nested factory
 * copies; initialize then wires those factories into per-type MembersInjectors, and each inject
 * overload forwards its argument to the matching injector. Nothing is cached here: every provider
 * get asks the parent component again and rejects a null answer. The injectors hold provider
 * references, not values, so dependencies are fetched when inject runs, not when the component is
 * built.
 */
package com.application.zomato.bake.prototype.dependency;

import android.content.SharedPreferences;

import com.application.zomato.bake.prototype.activities.CaptionEditingActivity;
import com.application.zomato.bake.prototype.activities.CaptionEditingActivity_MembersInjector;
import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.activities.LoginActivity_MembersInjector;
import com.application.zomato.bake.prototype.activities.SplashActivity;
import com.application.zomato.bake.prototype.activities.SplashActivity_MembersInjector;
import com.application.zomato.bake.prototype.activities.UserReviewActivity;
import com.application.zomato.bake.prototype.activities.UserReviewActivity_MembersInjector;
import com.application.zomato.bake.prototype.activities.WriteFeedbackActivity;
import com.application.zomato.bake.prototype.activities.WriteFeedbackActivity_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.PostCheckIn;
import com.application.zomato.bake.prototype.data.asynctasks.PostCheckIn_MembersInjector;
import com.application.zomato.bake.prototype.data.asynctasks.PostFeedback;
import com.application.zomato.bake.prototype.data.asynctasks.PostFeedback_MembersInjector;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.login.EmailLoginActivity;
import com.application.zomato.bake.prototype.login.EmailLoginActivity_MembersInjector;
import com.application.zomato.bake.prototype.login.SignUpActivity;
import com.application.zomato.bake.prototype.login.SignUpActivity_MembersInjector;
import com.application.zomato.bake.prototype.upload.CheckInActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {

    /**
     * Backed by PostWrapperFactory; it feeds eight of the nine injector fields, and only the
     * splash injector uses preferences instead.
     */
    private Provider<PostWrapper> postWrapperProvider;

    /**
     * Used only by the email-login injector, which takes it alongside the post wrapper provider.
     */
    private Provider<RequestWrapper> requestWrapperProvider;

    private Provider<SharedPreferences> preferencesProvider;

    private MembersInjector<CaptionEditingActivity> captionEditingInjector;

    private MembersInjector<UserReviewActivity> userReviewInjector;

    private MembersInjector<WriteFeedbackActivity> writeFeedbackInjector;

    private MembersInjector<LoginActivity> loginInjector;

    private MembersInjector<SignUpActivity> signUpInjector;

    private MembersInjector<EmailLoginActivity> emailLoginInjector;

    private MembersInjector<PostFeedback> postFeedbackInjector;

    private MembersInjector<PostCheckIn> postCheckInInjector;

    private MembersInjector<SplashActivity> splashInjector;

    /**
     * Reached through builder().build(), which has already rejected a missing module or parent;
     * the assert only runs when assertions are enabled.
     */
    DaggerActivityComponent(DaggerActivityComponent$Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static DaggerActivityComponent$Builder builder() {
        return new DaggerActivityComponent$Builder();
    }

    /**
     * Order matters: each provider field is assigned before any injector that takes it, because
     * create receives the field's value at that moment, and moving an injector above its provider
     * would hand it null. The builder is passed through so each factory can copy bakeComponent
     * from it.
     */
    private void initialize(final DaggerActivityComponent$Builder builder) {
        this.postWrapperProvider = new PostWrapperFactory(this, builder);

        // The no-op first argument stands for the superclass's injector, so no superclass members
        // are injected; only the activity's own post wrapper dependency is filled.
        this.captionEditingInjector =
                CaptionEditingActivity_MembersInjector.create(
                        MembersInjectors.<android.app.Activity>noOp(),
                        postWrapperProvider);

        this.userReviewInjector =
                UserReviewActivity_MembersInjector.create(
                        MembersInjectors.<android.support.v7.app.AppCompatActivity>noOp(),
                        postWrapperProvider);

        this.writeFeedbackInjector =
                WriteFeedbackActivity_MembersInjector.create(
                        MembersInjectors.<android.support.v7.app.AppCompatActivity>noOp(),
                        postWrapperProvider);

        this.loginInjector =
                LoginActivity_MembersInjector.create(
                        MembersInjectors.<com.application.zomato.bake.prototype.activities.ZBaseToolBarActivity>noOp(),
                        postWrapperProvider);

        this.signUpInjector =
                SignUpActivity_MembersInjector.create(
                        MembersInjectors.<com.application.zomato.bake.prototype.activities.ZBaseToolBarActivity>noOp(),
                        postWrapperProvider);

        this.requestWrapperProvider = new RequestWrapperFactory(this, builder);

        // Takes two providers, request wrapper first and post wrapper second, so it must stay
        // below the assignment of requestWrapperProvider.
        this.emailLoginInjector =
                EmailLoginActivity_MembersInjector.create(
                        MembersInjectors.<com.application.zomato.bake.prototype.activities.ZBaseToolBarActivity>noOp(),
                        requestWrapperProvider,
                        postWrapperProvider);

        this.postFeedbackInjector =
                PostFeedback_MembersInjector.create(
                        MembersInjectors.<PostFeedback>noOp(),
                        postWrapperProvider);

        this.postCheckInInjector =
                PostCheckIn_MembersInjector.create(
                        MembersInjectors.<com.application.zomato.bake.prototype.data.asynctasks.ZBaseTask>noOp(),
                        postWrapperProvider);

        // Assigned last because only the splash injector needs it.
        this.preferencesProvider = new PreferencesFactory(this, builder);

        this.splashInjector =
                SplashActivity_MembersInjector.create(
                        MembersInjectors.<SplashActivity>noOp(),
                        preferencesProvider);
    }

    @Override
    public void inject(CaptionEditingActivity activity) {
        captionEditingInjector.injectMembers(activity);
    }

    @Override
    public void inject(UserReviewActivity activity) {
        userReviewInjector.injectMembers(activity);
    }

    @Override
    public void inject(WriteFeedbackActivity activity) {
        writeFeedbackInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
        loginInjector.injectMembers(activity);
    }

    /**
     * No injector field exists for this type; the shared no-op injector is used, so this call
     * leaves the activity's fields as they were.
     */
    @Override
    public void inject(CheckInActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(SignUpActivity activity) {
        signUpInjector.injectMembers(activity);
    }

    @Override
    public void inject(EmailLoginActivity activity) {
        emailLoginInjector.injectMembers(activity);
    }

    @Override
    public void inject(PostFeedback post) {
        postFeedbackInjector.injectMembers(post);
    }

    @Override
    public void inject(PostCheckIn post) {
        postCheckInInjector.injectMembers(post);
    }

    @Override
    public void inject(SplashActivity activity) {
        splashInjector.injectMembers(activity);
    }

    /**
     * Adapts the parent's getPostWrapper into a Provider. It copies bakeComponent from the builder
     * in its constructor, so that field must already be set, which build() guarantees.
     */
    static class PostWrapperFactory implements Factory {

        final DaggerActivityComponent component;

        final DaggerActivityComponent$Builder builder;

        private final BakeComponent bakeComponent;

        PostWrapperFactory(DaggerActivityComponent component, DaggerActivityComponent$Builder builder) {
            this.component = component;
            this.builder = builder;
            this.bakeComponent = builder.bakeComponent;
        }

        @Override
        public Object get() {
            // get returns Object because Factory is implemented without a type argument; it
            // delegates to createPostWrapper so users of the Provider field still receive a
            // PostWrapper.
            return createPostWrapper();
        }

        /**
         * Asks the parent on every call; with DaggerBakeComponent as parent this reaches its
         * postWrapperProvider. A null result throws here instead of letting an activity receive a
         * null dependency.
         */
        public PostWrapper createPostWrapper() {
            PostWrapper postWrapper = this.bakeComponent.getPostWrapper();
            if (postWrapper == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return postWrapper;
        }
    }

    /**
     * Same pattern as PostWrapperFactory, for the request wrapper; it feeds only the email-login
     * injector.
     */
    static class RequestWrapperFactory implements Factory {

        final DaggerActivityComponent component;

        final DaggerActivityComponent$Builder builder;

        private final BakeComponent bakeComponent;

        RequestWrapperFactory(DaggerActivityComponent component, DaggerActivityComponent$Builder builder) {
            this.component = component;
            this.builder = builder;
            this.bakeComponent = builder.bakeComponent;
        }

        @Override
        public Object get() {
            return createRequestWrapper();
        }

        /**
         * Throws NullPointerException with the shared message if the parent returns null.
         */
        public RequestWrapper createRequestWrapper() {
            RequestWrapper requestWrapper = this.bakeComponent.getRequestWrapper();
            if (requestWrapper == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return requestWrapper;
        }
    }

    /**
     * Same pattern again for SharedPreferences, consumed only by the splash injector.
     */
    static class PreferencesFactory implements Factory {

        final DaggerActivityComponent component;

        final DaggerActivityComponent$Builder builder;

        private final BakeComponent bakeComponent;

        PreferencesFactory(DaggerActivityComponent component, DaggerActivityComponent$Builder builder) {
            this.component = component;
            this.builder = builder;
            this.bakeComponent = builder.bakeComponent;
        }

        @Override
        public Object get() {
            return createPreferences();
        }

        /**
         * When the parent is DaggerBakeComponent, its preferences come from a ScopedProvider, so
         * repeated calls here return that one cached instance.
         */
        public SharedPreferences createPreferences() {
            SharedPreferences preferences = this.bakeComponent.getSharedPreferences();
            if (preferences == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return preferences;
        }
    }
}
