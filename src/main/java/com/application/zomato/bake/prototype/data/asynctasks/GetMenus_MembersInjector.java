/*
 * Dagger MembersInjector for GetMenus. injectMembers rejects null, runs superInjector so the
 * superclass's members are filled first, then sets requestWrapper from its Provider. GetMenus's
 * constructor reaches this through BakeComponent.inject.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetMenus's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetMenus_MembersInjector implements MembersInjector<GetMenus> {
  private final MembersInjector<? super GetMenus> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetMenus_MembersInjector(MembersInjector<? super GetMenus> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetMenus instance) {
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
  public static MembersInjector<GetMenus> create(MembersInjector<? super GetMenus> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetMenus_MembersInjector(superInjector, requestWrapperProvider);
  }
}
