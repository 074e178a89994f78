/*
 * Dagger factory that returns the "application_settings" preferences from
 * BakeModule.providePreferenceManager. Every get goes back to the module and keeps no copy of its
 * own.
 */
package com.application.zomato.bake.prototype.dependency;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides SharedPreferences from BakeModule.providePreferenceManager.
 */
public final class BakeModule_ProvidePreferenceManagerFactory implements Factory<SharedPreferences> {

    private final BakeModule module;

    public BakeModule_ProvidePreferenceManagerFactory(BakeModule module) {
        // Checked only when assertions are enabled; otherwise a null module fails on the first
        // get.
        assert module != null;
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        SharedPreferences provided = module.providePreferenceManager();
        // The method is non-@Nullable, so a null result throws instead of reaching an injection
        // site.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shortcut for the constructor.
     */
    public static Factory<SharedPreferences> create(BakeModule module) {
        return new BakeModule_ProvidePreferenceManagerFactory(module);
    }
}
