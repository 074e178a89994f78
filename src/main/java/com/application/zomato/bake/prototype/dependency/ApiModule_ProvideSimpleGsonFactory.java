/*
 * Adapts ApiModule.provideSimpleGson for Dagger; get() calls the module method, which takes no
 * inputs and returns a plain Gson.
 */
package com.application.zomato.bake.prototype.dependency;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides Gson from ApiModule.provideSimpleGson.
 */
public final class ApiModule_ProvideSimpleGsonFactory implements Factory<Gson> {

    private final ApiModule module;

    public ApiModule_ProvideSimpleGsonFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        // Every get() yields a new Gson from the module; a null result is turned into a
        // NullPointerException.
        Gson provided = module.provideSimpleGson();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Gson> create(ApiModule module) {
        return new ApiModule_ProvideSimpleGsonFactory(module);
    }
}
