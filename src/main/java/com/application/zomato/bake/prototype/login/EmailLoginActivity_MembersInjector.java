/*
 * Fills the two injected fields of EmailLoginActivity. injectMembers first runs the parent
 * injector for ZBaseToolBarActivity's members, then takes one value from each provider, so the
 * parent's fields are set before the subclass's own. create is a static factory that returns a new
 * injector built from the same three arguments.
 */
package com.application.zomato.bake.prototype.login;

import com.application.zomato.bake.prototype.activities.ZBaseToolBarActivity;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailLoginActivity_MembersInjector implements MembersInjector<EmailLoginActivity> {
  private final MembersInjector<ZBaseToolBarActivity> parentInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;
  private final Provider<PostWrapper> postWrapperProvider;

  public EmailLoginActivity_MembersInjector(
      MembersInjector<ZBaseToolBarActivity> parentInjector,
      Provider<RequestWrapper> requestWrapperProvider,
      Provider<PostWrapper> postWrapperProvider) {  
    // These null checks fire only when the JVM runs with assertions enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert requestWrapperProvider != null;
    this.requestWrapperProvider = requestWrapperProvider;
    assert postWrapperProvider != null;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(EmailLoginActivity instance) {
    // A null target fails at once with an explicit message instead of partway through.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // get is called on each injection, so whether instances are shared depends on the provider's
    // scope.
    instance.requestWrapper = requestWrapperProvider.get();
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<EmailLoginActivity> create(
      MembersInjector<ZBaseToolBarActivity> parentInjector,
      Provider<RequestWrapper> requestWrapperProvider,
      Provider<PostWrapper> postWrapperProvider) {  
      return new EmailLoginActivity_MembersInjector(parentInjector, requestWrapperProvider, postWrapperProvider);
  }
}
