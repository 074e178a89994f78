/*
 * Puts a RequestWrapper into the requestWrapper field of a GetOutlets object. The constructor and
 * the static create method only store a superclass injector and a provider. All the work happens
 * in injectMembers, which can serve many instances and asks the provider again for each one.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetOutlets's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetOutlets_MembersInjector implements MembersInjector<GetOutlets> {
  private final MembersInjector<? super GetOutlets> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetOutlets_MembersInjector(MembersInjector<? super GetOutlets> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetOutlets instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so each instance gets whatever the provider yields at
    // that moment, whether a new RequestWrapper or a shared one.
    superInjector.injectMembers(instance);
    instance.requestWrapper = requestWrapperProvider.get();
  }

  public static MembersInjector<GetOutlets> create(MembersInjector<? super GetOutlets> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetOutlets_MembersInjector(superInjector, requestWrapperProvider);
  }
}
