package com.application.zomato.bake.prototype.dependency;

import android.content.SharedPreferences;

import dagger.internal.Factory;

/**
 * Forwards SharedPreferences requests to the parent BakeComponent on every get().
 */
class DaggerActivityComponent$3 implements Factory {

    final DaggerActivityComponent component;

    final DaggerActivityComponent$Builder builder;

    private final BakeComponent bakeComponent;

    DaggerActivityComponent$3(DaggerActivityComponent component, DaggerActivityComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        // The parent is read from the builder once, so changing the builder afterwards does not
        // affect this provider.
        this.bakeComponent = builder.bakeComponent;
    }

    @Override
    public Object get() {
        return createPreferences();
    }

    /**
     * A null from the parent throws here instead of being injected into the splash activity.
     */
    public SharedPreferences createPreferences() {
        SharedPreferences preferences = this.bakeComponent.getSharedPreferences();
        if (preferences == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return preferences;
    }
}
