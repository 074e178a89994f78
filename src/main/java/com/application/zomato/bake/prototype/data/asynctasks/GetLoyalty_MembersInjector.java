/*
 * Dagger MembersInjector for GetLoyalty. injectMembers rejects null, lets superInjector fill the
 * superclass's members first, then sets requestWrapper from its Provider. GetLoyalty's constructor
 * reaches this through BakeComponent.inject.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetLoyalty's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetLoyalty_MembersInjector implements MembersInjector<GetLoyalty> {
  private final MembersInjector<? super GetLoyalty> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetLoyalty_MembersInjector(MembersInjector<? super GetLoyalty> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetLoyalty instance) {
    // A null instance fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider is asked on every injection; whether the same RequestWrapper comes back depends
    // on how its binding is scoped.
    instance.requestWrapper = requestWrapperProvider.get();
  }

  /**
   * Static factory that takes the same two arguments as the constructor.
   */
  public static MembersInjector<GetLoyalty> create(MembersInjector<? super GetLoyalty> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetLoyalty_MembersInjector(superInjector, requestWrapperProvider);
  }
}
