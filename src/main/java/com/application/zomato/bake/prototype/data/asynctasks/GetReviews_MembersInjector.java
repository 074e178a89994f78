/*
 * Supplies a GetReviews task with the RequestWrapper that its page loads use. The superclass
 * injector and provider are set once, through create or the constructor. injectMembers may run for
 * any number of tasks and calls both collaborators on each run.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetReviews's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetReviews_MembersInjector implements MembersInjector<GetReviews> {
  private final MembersInjector<? super GetReviews> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetReviews_MembersInjector(MembersInjector<? super GetReviews> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetReviews instance) {
    if (instance == null) {
      // A null instance stops injection with a NullPointerException before either collaborator
      // runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // Each call takes a new value from the provider.
    instance.requestWrapper = requestWrapperProvider.get();
  }

  public static MembersInjector<GetReviews> create(MembersInjector<? super GetReviews> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetReviews_MembersInjector(superInjector, requestWrapperProvider);
  }
}
