/*
 * Sets GetTheme's injected field for Dagger: injectMembers first runs the ZBaseTask injector for
 * inherited members, then assigns requestWrapper from its provider, and create is a static factory
 * over the constructor. A null instance throws NullPointerException before anything is assigned.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetTheme_MembersInjector implements MembersInjector<GetTheme> {
  private final MembersInjector<ZBaseTask> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetTheme_MembersInjector(MembersInjector<ZBaseTask> superInjector,
      Provider<RequestWrapper> requestWrapperProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert requestWrapperProvider != null;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetTheme instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // A fresh provider call happens on each injection, so whether tasks share one RequestWrapper
    // depends on how that provider is scoped.
    instance.requestWrapper = requestWrapperProvider.get();
  }

  public static MembersInjector<GetTheme> create(MembersInjector<ZBaseTask> superInjector,
      Provider<RequestWrapper> requestWrapperProvider) {  
    return new GetTheme_MembersInjector(superInjector, requestWrapperProvider);
  }
}
