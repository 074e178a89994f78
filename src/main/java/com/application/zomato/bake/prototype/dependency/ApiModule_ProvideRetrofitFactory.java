/*
 * Adapts ApiModule.provideRetrofit for Dagger: get() resolves Gson and the OkHttpClient from their
 * providers, in that order, and hands both to the module method.
 */
package com.application.zomato.bake.prototype.dependency;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides Retrofit from ApiModule.provideRetrofit.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {

    private final ApiModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> clientProvider;

    public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // No caching in this factory: every get() builds a new Retrofit and rereads
        // CommonLib.apiUrl, so the base URL seen depends on when the call happens.
        Retrofit provided = module.provideRetrofit(gsonProvider.get(), clientProvider.get());
        // A null result becomes an immediate NullPointerException, as the binding is not marked
        // @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Retrofit> create(ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
        return new ApiModule_ProvideRetrofitFactory(module, gsonProvider, clientProvider);
    }
}
