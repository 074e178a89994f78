package com.application.zomato.bake.prototype.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a SplashActivity: the AppCompatActivity-level injector first, then preferences.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<? super SplashActivity> supertypeInjector;
  private final Provider<SharedPreferences> preferencesProvider;

  public SplashActivity_MembersInjector(MembersInjector<? super SplashActivity> supertypeInjector,
      Provider<SharedPreferences> preferencesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<SplashActivity> create(MembersInjector<? super SplashActivity> supertypeInjector,
      Provider<SharedPreferences> preferencesProvider) {
    return new SplashActivity_MembersInjector(supertypeInjector, preferencesProvider);
  }
}
