/*
 * Dagger members injector for the logout task: it first runs the injector for the AsyncTask
 * supertype, then sets the package-visible postWrapper field from its provider, fetching a fresh
 * provider value on each call.
 */
package com.application.zomato.bake.prototype.login;

import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginManager$Logout_MembersInjector
implements MembersInjector<LoginManager$Logout> {
    private final MembersInjector<AsyncTask<Void, Void, Boolean>> membersInjector;
    private final Provider<PostWrapper> postWrapperProvider;

    public static MembersInjector<LoginManager$Logout> create(MembersInjector<AsyncTask<Void, Void, Boolean>> membersInjector, Provider<PostWrapper> postWrapperProvider) {
        return new LoginManager$Logout_MembersInjector(membersInjector, postWrapperProvider);
    }

    @Override
    public void injectMembers(LoginManager$Logout instance) {
        // A null instance is rejected before any injection is attempted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.membersInjector.injectMembers(instance);
        instance.postWrapper = this.postWrapperProvider.get();
    }

    public LoginManager$Logout_MembersInjector(MembersInjector<AsyncTask<Void, Void, Boolean>> membersInjector, Provider<PostWrapper> postWrapperProvider) {
        // These checks run only when assertions are enabled; otherwise null arguments are stored
        // as given.
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (postWrapperProvider != null);
        this.postWrapperProvider = postWrapperProvider;
    }
}
