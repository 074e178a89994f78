/*
 * Supplies a FacebookConnect instance with its PostWrapper, pulling a value from the provider each
 * time injectMembers is called; create is a static factory for the same injector.
 */
package com.application.zomato.bake.prototype.login;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FacebookConnect_MembersInjector implements MembersInjector<FacebookConnect> {
  private final Provider<PostWrapper> postWrapperProvider;

  public FacebookConnect_MembersInjector(Provider<PostWrapper> postWrapperProvider) {
    assert postWrapperProvider != null;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(FacebookConnect instance) {
    // Fails fast on a null target instead of writing the field on nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<FacebookConnect> create(Provider<PostWrapper> postWrapperProvider) {
    return new FacebookConnect_MembersInjector(postWrapperProvider);
  }
}
