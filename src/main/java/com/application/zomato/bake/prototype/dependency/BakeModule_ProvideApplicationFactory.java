/*
 * Dagger factory that exposes BakeModule.provideApplication as a Factory<MainApplication>. Each
 * get call asks the module again and rejects a null result.
 */
package com.application.zomato.bake.prototype.dependency;

import com.application.zomato.bake.prototype.apps.MainApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides MainApplication from BakeModule.provideApplication.
 */
public final class BakeModule_ProvideApplicationFactory implements Factory<MainApplication> {

    private final BakeModule module;

    public BakeModule_ProvideApplicationFactory(BakeModule module) {
        // Runs only with assertions enabled; without them a null module surfaces as an exception
        // from get.
        assert module != null;
        this.module = module;
    }

    @Override
    public MainApplication get() {
        MainApplication provided = module.provideApplication();
        // Non-@Nullable binding: null becomes a NullPointerException with Dagger's standard
        // message.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<MainApplication> create(BakeModule module) {
        return new BakeModule_ProvideApplicationFactory(module);
    }
}
