/*
 * Fills FragmentPhotosPager's postWrapper for Dagger: injectMembers first runs the injector for
 * the Fragment supertype, then takes a value from the provider and stores it in the field, which
 * the fragment later uses for its delete request.
 */
package com.application.zomato.bake.prototype.fragments;

import android.support.v4.app.Fragment;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentPhotosPager_MembersInjector implements MembersInjector<FragmentPhotosPager> {
  private final MembersInjector<Fragment> fragmentInjector;
  private final Provider<PostWrapper> postWrapperProvider;

  public FragmentPhotosPager_MembersInjector(MembersInjector<Fragment> fragmentInjector, Provider<PostWrapper> postWrapperProvider) {
    // These checks run only when JVM assertions are enabled.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert postWrapperProvider != null;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(FragmentPhotosPager instance) {
    // A null target is rejected with an exception instead of failing later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<FragmentPhotosPager> create(MembersInjector<Fragment> fragmentInjector, Provider<PostWrapper> postWrapperProvider) {  
      return new FragmentPhotosPager_MembersInjector(fragmentInjector, postWrapperProvider);
  }
}
