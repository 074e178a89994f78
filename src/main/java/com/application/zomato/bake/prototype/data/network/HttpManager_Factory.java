/*
 * Sits between Dagger's graph and HttpManager's @Inject constructor: create is the entry point the
 * component uses, and get is where the client and interceptor are finally resolved.
 */
package com.application.zomato.bake.prototype.data.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new HttpManager on every get(), from the current values of its providers.
 */
public final class HttpManager_Factory implements Factory<HttpManager> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  public HttpManager_Factory(Provider<OkHttpClient> clientProvider, Provider<HttpLoggingInterceptor> interceptorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public HttpManager get() {
    return new HttpManager(clientProvider.get(), interceptorProvider.get());
  }

  public static Factory<HttpManager> create(Provider<OkHttpClient> clientProvider, Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new HttpManager_Factory(clientProvider, interceptorProvider);
  }
}
