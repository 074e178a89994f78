/*
 * Fills the injected fields of LoginActivity. injectMembers first lets the parent injector fill
 * the fields of ZBaseToolBarActivity, then takes a PostWrapper from the provider and assigns it to
 * postWrapper.
 */
package com.application.zomato.bake.prototype.activities;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<ZBaseToolBarActivity> parentInjector;
  private final Provider<PostWrapper> postWrapperProvider;

  public LoginActivity_MembersInjector(
      MembersInjector<ZBaseToolBarActivity> parentInjector,
      Provider<PostWrapper> postWrapperProvider) {
    // These asserts check only when Java assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert postWrapperProvider != null;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null instance throws at once instead of reaching the parent injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The provider is called on every injection, so each activity gets whatever instance it
    // returns at that moment.
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<ZBaseToolBarActivity> parentInjector,
      Provider<PostWrapper> postWrapperProvider) {
    return new LoginActivity_MembersInjector(parentInjector, postWrapperProvider);
  }
}
