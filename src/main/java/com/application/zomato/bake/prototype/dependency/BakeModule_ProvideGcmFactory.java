/*
 * Dagger factory for the GoogleCloudMessaging client from BakeModule.provideGcm. get delegates to
 * the module on each call and stores nothing.
 */
package com.application.zomato.bake.prototype.dependency;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides GoogleCloudMessaging from BakeModule.provideGcm.
 */
public final class BakeModule_ProvideGcmFactory implements Factory<GoogleCloudMessaging> {

    private final BakeModule module;

    public BakeModule_ProvideGcmFactory(BakeModule module) {
        // Effective only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public GoogleCloudMessaging get() {
        GoogleCloudMessaging provided = module.provideGcm();
        // A null client is refused because the provider method is not marked @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shortcut for the constructor.
     */
    public static Factory<GoogleCloudMessaging> create(BakeModule module) {
        return new BakeModule_ProvideGcmFactory(module);
    }
}
