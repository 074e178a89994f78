/*
 * Assigns a RequestWrapper to the requestWrapper field of a GetRestaurantDirections task, so that
 * fetch has one to pass to ZBaseTask.load. The superclass injector and the provider are fixed at
 * construction, and injectMembers uses both on every call.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetRestaurantDirections's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetRestaurantDirections_MembersInjector implements MembersInjector<GetRestaurantDirections> {
  private final MembersInjector<? super GetRestaurantDirections> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetRestaurantDirections_MembersInjector(MembersInjector<? super GetRestaurantDirections> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetRestaurantDirections instance) {
    // A null target is refused with a NullPointerException before the superclass injector or the
    // provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // Each injection asks the provider afresh; whether two tasks share a RequestWrapper depends
    // only on that provider.
    instance.requestWrapper = requestWrapperProvider.get();
  }

  public static MembersInjector<GetRestaurantDirections> create(MembersInjector<? super GetRestaurantDirections> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetRestaurantDirections_MembersInjector(superInjector, requestWrapperProvider);
  }
}
