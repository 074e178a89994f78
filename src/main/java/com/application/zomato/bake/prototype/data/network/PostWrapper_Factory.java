/*
 * Lets the Dagger component build PostWrapper: create wraps the three providers, and each get()
 * resolves all of them anew and calls the constructor, so this factory never reuses a PostWrapper.
 * Whether the HttpManager or preferences inside are shared depends on what the providers return.
 */
package com.application.zomato.bake.prototype.data.network;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of PostWrapper (the form dagger 2.0 generates for an @Inject constructor).
 */
public final class PostWrapper_Factory implements Factory<PostWrapper> {
  private final Provider<HttpManager> httpManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The providers are stored without null checks, so a null one shows up only as a
   * NullPointerException when get() runs.
   */
  public PostWrapper_Factory(Provider<HttpManager> httpManagerProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.httpManagerProvider = httpManagerProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PostWrapper get() {
    return new PostWrapper(httpManagerProvider.get(), contextProvider.get(), preferencesProvider.get());
  }

  public static Factory<PostWrapper> create(Provider<HttpManager> httpManagerProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new PostWrapper_Factory(httpManagerProvider, contextProvider, preferencesProvider);
  }
}
