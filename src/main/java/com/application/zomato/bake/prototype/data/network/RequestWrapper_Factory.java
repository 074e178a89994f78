/*
 * Gives the Dagger component its way to build RequestWrapper: create wraps the four providers, and
 * get() asks each one for a value at call time and passes them, in constructor order, to a new
 * RequestWrapper.
 */
package com.application.zomato.bake.prototype.data.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of RequestWrapper (the form dagger 2.0 generates for an @Inject constructor).
 */
public final class RequestWrapper_Factory implements Factory<RequestWrapper> {
  private final Provider<HttpManager> httpManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Gson> gsonProvider;

  public RequestWrapper_Factory(Provider<HttpManager> httpManagerProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    // No null checks are made here; a null provider fails only when get() first calls it.
    this.httpManagerProvider = httpManagerProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RequestWrapper get() {
    // Each call builds a fresh RequestWrapper; whether the HttpManager and Gson inside are shared
    // depends on what the providers return, and ApiModule marks its Gson @Singleton.
    return new RequestWrapper(httpManagerProvider.get(), contextProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  public static Factory<RequestWrapper> create(Provider<HttpManager> httpManagerProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new RequestWrapper_Factory(httpManagerProvider, contextProvider, preferencesProvider, gsonProvider);
  }
}
