/*
 * Injects the RequestWrapper that a GetRestaurantPhotos task passes on to ZBaseTask.load.
 * Construction and create only store collaborators. injectMembers first lets the superclass
 * injector run, then fills the field from the provider.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GetRestaurantPhotos's injected field (the form dagger 2.0 generates): superclass members first, then requestWrapper.
 */
public final class GetRestaurantPhotos_MembersInjector implements MembersInjector<GetRestaurantPhotos> {
  private final MembersInjector<? super GetRestaurantPhotos> superInjector;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetRestaurantPhotos_MembersInjector(MembersInjector<? super GetRestaurantPhotos> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    this.superInjector = superInjector;
    this.requestWrapperProvider = requestWrapperProvider;
  }

  @Override
  public void injectMembers(GetRestaurantPhotos instance) {
    if (instance == null) {
      // A null target is rejected at once; neither collaborator is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider is consulted anew for each task injected.
    instance.requestWrapper = requestWrapperProvider.get();
  }

  public static MembersInjector<GetRestaurantPhotos> create(MembersInjector<? super GetRestaurantPhotos> superInjector, Provider<RequestWrapper> requestWrapperProvider) {
    return new GetRestaurantPhotos_MembersInjector(superInjector, requestWrapperProvider);
  }
}
