/*
 * Adapts ApiModule.provideHttpClient for Dagger: get() first resolves the logging interceptor from
 * its provider, then passes it to the module method, which builds the client.
 */
package com.application.zomato.bake.prototype.dependency;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides OkHttpClient from ApiModule.provideHttpClient.
 */
public final class ApiModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {

    private final ApiModule module;
    private final Provider<HttpLoggingInterceptor> interceptorProvider;

    public ApiModule_ProvideHttpClientFactory(ApiModule module, Provider<HttpLoggingInterceptor> interceptorProvider) {
        assert module != null;
        this.module = module;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Nothing is cached here; each get() calls the module again and so builds a new client.
        OkHttpClient provided = module.provideHttpClient(interceptorProvider.get());
        // A null from the module breaks the non-null contract of the binding, so it becomes a
        // NullPointerException at once.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OkHttpClient> create(ApiModule module, Provider<HttpLoggingInterceptor> interceptorProvider) {
        return new ApiModule_ProvideHttpClientFactory(module, interceptorProvider);
    }
}
