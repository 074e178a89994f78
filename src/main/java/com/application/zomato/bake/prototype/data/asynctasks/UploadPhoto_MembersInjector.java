/*
 * Provides an UploadPhoto task with the PostWrapper that execute3 sends each photo through. create
 * and the constructor keep the superclass injector and the provider. injectMembers uses both on
 * every call.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills UploadPhoto's injected field (the form dagger 2.0 generates): superclass members first, then postWrapper.
 */
public final class UploadPhoto_MembersInjector implements MembersInjector<UploadPhoto> {
  private final MembersInjector<? super UploadPhoto> superInjector;
  private final Provider<PostWrapper> postWrapperProvider;

  public UploadPhoto_MembersInjector(MembersInjector<? super UploadPhoto> superInjector, Provider<PostWrapper> postWrapperProvider) {
    this.superInjector = superInjector;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(UploadPhoto instance) {
    if (instance == null) {
      // A null instance is refused before the superclass injector or the provider runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // Each call takes its PostWrapper straight from the provider.
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<UploadPhoto> create(MembersInjector<? super UploadPhoto> superInjector, Provider<PostWrapper> postWrapperProvider) {
    return new UploadPhoto_MembersInjector(superInjector, postWrapperProvider);
  }
}
