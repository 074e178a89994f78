/*
 * Fills SignUpActivity's injected fields: first the members handled by the ZBaseToolBarActivity
 * injector, then postWrapper from its provider. create only wraps the constructor, and the asserts
 * check for null providers only when assertions are enabled.
 */
package com.application.zomato.bake.prototype.login;

import com.application.zomato.bake.prototype.activities.ZBaseToolBarActivity;
import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final MembersInjector<ZBaseToolBarActivity> parentInjector;
  private final Provider<PostWrapper> postWrapperProvider;

  public SignUpActivity_MembersInjector(
      MembersInjector<ZBaseToolBarActivity> parentInjector,
      Provider<PostWrapper> postWrapperProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert postWrapperProvider != null;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first so base-class fields are set before this class's own field. The
    // provider is asked again on every injection.
    parentInjector.injectMembers(instance);
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<SignUpActivity> create(
      MembersInjector<ZBaseToolBarActivity> parentInjector,
      Provider<PostWrapper> postWrapperProvider) {  
      return new SignUpActivity_MembersInjector(parentInjector, postWrapperProvider);
  }
}
