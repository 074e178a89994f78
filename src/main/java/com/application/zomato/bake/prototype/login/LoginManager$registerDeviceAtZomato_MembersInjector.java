/*
 * Dagger members injector for the device registration task, built through create or the
 * constructor from a supertype injector and a PostWrapper provider.
 */
package com.application.zomato.bake.prototype.login;

import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginManager$registerDeviceAtZomato_MembersInjector
implements MembersInjector<LoginManager$registerDeviceAtZomato> {
    private final MembersInjector<AsyncTask<Void, Void, String[]>> membersInjector;
    private final Provider<PostWrapper> postWrapperProvider;

    public static MembersInjector<LoginManager$registerDeviceAtZomato> create(MembersInjector<AsyncTask<Void, Void, String[]>> membersInjector, Provider<PostWrapper> postWrapperProvider) {
        return new LoginManager$registerDeviceAtZomato_MembersInjector(membersInjector, postWrapperProvider);
    }

    @Override
    public void injectMembers(LoginManager$registerDeviceAtZomato instance) {
        // Null instances are refused with NullPointerException before anything is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected before postWrapper, and postWrapper gets a new provider
        // value on every injectMembers call.
        this.membersInjector.injectMembers(instance);
        instance.postWrapper = this.postWrapperProvider.get();
    }

    public LoginManager$registerDeviceAtZomato_MembersInjector(MembersInjector<AsyncTask<Void, Void, String[]>> membersInjector, Provider<PostWrapper> postWrapperProvider) {
        // Only enforced when assertions are enabled.
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (postWrapperProvider != null);
        this.postWrapperProvider = postWrapperProvider;
    }
}
