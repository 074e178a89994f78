/*
 * Sets requestWrapper on a GetRestaurantInfo task, which needs it for both the network load and
 * the cache type lookup. create and the constructor only keep the superclass injector and the
 * provider; injectMembers does the injecting each time it is called.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetRestaurantInfo's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetRestaurantInfo_MembersInjector implements MembersInjector<GetRestaurantInfo> {
  private final MembersInjector<? super GetRestaurantInfo> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetRestaurantInfo_MembersInjector(MembersInjector<? super GetRestaurantInfo> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetRestaurantInfo instance) {
    // The null check comes first, so a null instance never reaches the superclass injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider is called once per injected task and never cached here.
    instance.requestWrapper = requestWrapperProvider.get();
  }

  public static MembersInjector<GetRestaurantInfo> create(MembersInjector<? super GetRestaurantInfo> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetRestaurantInfo_MembersInjector(superInjector, requestWrapperProvider);
  }
}
