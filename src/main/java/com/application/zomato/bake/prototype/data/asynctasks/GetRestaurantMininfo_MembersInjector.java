/*
 * Gives a GetRestaurantMininfo task its RequestWrapper so that fetchMinInfo can start a load. The
 * injector keeps a superclass injector and a provider in final fields. Every injectMembers call
 * uses both, in a fixed order.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetRestaurantMininfo's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetRestaurantMininfo_MembersInjector implements MembersInjector<GetRestaurantMininfo> {
  private final MembersInjector<? super GetRestaurantMininfo> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetRestaurantMininfo_MembersInjector(MembersInjector<? super GetRestaurantMininfo> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetRestaurantMininfo instance) {
    // A null instance fails with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // A fresh provider call per instance; any sharing of RequestWrapper objects comes from the
    // provider itself.
    instance.requestWrapper = requestWrapperProvider.get();
  }

  public static MembersInjector<GetRestaurantMininfo> create(MembersInjector<? super GetRestaurantMininfo> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetRestaurantMininfo_MembersInjector(superInjector, requestWrapperProvider);
  }
}
