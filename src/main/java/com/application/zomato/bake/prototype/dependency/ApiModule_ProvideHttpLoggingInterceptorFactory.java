/*
 * Adapts ApiModule.provideHttpLoggingInterceptor for Dagger; it has no inputs, so get() simply
 * calls the module method and checks the result.
 */
package com.application.zomato.bake.prototype.dependency;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides HttpLoggingInterceptor from ApiModule.provideHttpLoggingInterceptor.
 */
public final class ApiModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {

    private final ApiModule module;

    public ApiModule_ProvideHttpLoggingInterceptorFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        // Each get() calls the module anew, so debugMode is read at that moment and a new
        // interceptor is built; nothing is stored here.
        HttpLoggingInterceptor provided = module.provideHttpLoggingInterceptor();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<HttpLoggingInterceptor> create(ApiModule module) {
        return new ApiModule_ProvideHttpLoggingInterceptorFactory(module);
    }
}
