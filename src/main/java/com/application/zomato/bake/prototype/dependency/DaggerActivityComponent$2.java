package com.application.zomato.bake.prototype.dependency;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.internal.Factory;

/**
 * Forwards RequestWrapper requests to the parent BakeComponent on every get().
 */
class DaggerActivityComponent$2 implements Factory {

    final DaggerActivityComponent component;

    final DaggerActivityComponent$Builder builder;

    private final BakeComponent bakeComponent;

    DaggerActivityComponent$2(DaggerActivityComponent component, DaggerActivityComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        // The parent is read from the builder once, so changing the builder afterwards does not
        // affect this provider.
        this.bakeComponent = builder.bakeComponent;
    }

    @Override
    public Object get() {
        return createRequestWrapper();
    }

    /**
     * A null from the parent throws here instead of leaving a null field in the injected object.
     */
    public RequestWrapper createRequestWrapper() {
        RequestWrapper requestWrapper = this.bakeComponent.getRequestWrapper();
        if (requestWrapper == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return requestWrapper;
    }
}
