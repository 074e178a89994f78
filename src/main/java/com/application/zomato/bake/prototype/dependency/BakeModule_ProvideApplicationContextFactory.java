/*
 * Dagger factory that turns BakeModule.provideApplicationContext into a Factory<Context>. get
 * calls the module on every invocation and keeps no cached value.
 */
package com.application.zomato.bake.prototype.dependency;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides Context from BakeModule.provideApplicationContext.
 */
public final class BakeModule_ProvideApplicationContextFactory implements Factory<Context> {

    private final BakeModule module;

    public BakeModule_ProvideApplicationContextFactory(BakeModule module) {
        // Only checked when Java assertions are enabled, so a null module otherwise fails later,
        // inside get.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideApplicationContext();
        // The binding is not @Nullable, so a null context fails here instead of being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shortcut for the constructor.
     */
    public static Factory<Context> create(BakeModule module) {
        return new BakeModule_ProvideApplicationContextFactory(module);
    }
}
