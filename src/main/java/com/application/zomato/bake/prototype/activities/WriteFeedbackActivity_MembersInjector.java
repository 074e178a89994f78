/*
 * Fills WriteFeedbackActivity's injectable members. It first runs the injector given for
 * AppCompatActivity, then sets postWrapper from its provider. Both collaborators are required at
 * construction, and create is a static shortcut for the constructor.
 */
package com.application.zomato.bake.prototype.activities;

import android.support.v7.app.AppCompatActivity;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WriteFeedbackActivity_MembersInjector implements MembersInjector<WriteFeedbackActivity> {
    private final MembersInjector<AppCompatActivity> appCompatMembersInjector;
    private final Provider<PostWrapper> postWrapperProvider;

    public WriteFeedbackActivity_MembersInjector(
            MembersInjector<AppCompatActivity> appCompatMembersInjector,
            Provider<PostWrapper> postWrapperProvider) {
        assert appCompatMembersInjector != null;
        this.appCompatMembersInjector = appCompatMembersInjector;
        assert postWrapperProvider != null;
        this.postWrapperProvider = postWrapperProvider;
    }

    @Override
    public void injectMembers(WriteFeedbackActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass members are injected before this class's own field.
        appCompatMembersInjector.injectMembers(instance);
        // A provider is asked on every injection, so each call may yield a new or shared
        // PostWrapper depending on its binding.
        instance.postWrapper = postWrapperProvider.get();
    }

    public static MembersInjector<WriteFeedbackActivity> create(
            MembersInjector<AppCompatActivity> appCompatMembersInjector,
            Provider<PostWrapper> postWrapperProvider) {
        return new WriteFeedbackActivity_MembersInjector(appCompatMembersInjector, postWrapperProvider);
    }
}
