package com.application.zomato.bake.prototype.dependency;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.internal.Factory;

/**
 * Forwards PostWrapper requests to the parent BakeComponent on every get().
 */
class DaggerActivityComponent$1 implements Factory {

    final DaggerActivityComponent component;

    final DaggerActivityComponent$Builder builder;

    private final BakeComponent bakeComponent;

    DaggerActivityComponent$1(DaggerActivityComponent component, DaggerActivityComponent$Builder builder) {
        this.component = component;
        this.builder = builder;
        // The parent is read from the builder once, so changing the builder afterwards does not
        // affect this provider.
        this.bakeComponent = builder.bakeComponent;
    }

    @Override
    public Object get() {
        return createPostWrapper();
    }

    /**
     * A null from the parent throws here instead of leaving a null field in the injected object.
     */
    public PostWrapper createPostWrapper() {
        PostWrapper postWrapper = this.bakeComponent.getPostWrapper();
        if (postWrapper == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return postWrapper;
    }
}
