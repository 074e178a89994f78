/*
 * Gathers the two modules the root component is built from and constructs DaggerBakeComponent once
 * both are set. Setters reject null and return the builder for chaining; build reports the bake
 * module first when both are missing.
 */
package com.application.zomato.bake.prototype.dependency;

public final class DaggerBakeComponent$Builder {

    /**
     * Package-private; DaggerBakeComponent.initialize reads both module fields directly when
     * creating module-backed factories.
     */
    BakeModule bakeModule;

    ApiModule apiModule;

    DaggerBakeComponent$Builder() {
    }

    public BakeComponent build() {
        if (this.bakeModule == null) {
            throw new IllegalStateException("bakeModule must be set");
        } else if (this.apiModule == null) {
            throw new IllegalStateException("apiModule must be set");
        } else {
            return new DaggerBakeComponent(this);
        }
    }

    public DaggerBakeComponent$Builder setBakeModule(BakeModule bakeModule) {
        if (bakeModule == null) {
            throw new NullPointerException("bakeModule");
        } else {
            this.bakeModule = bakeModule;
            return this;
        }
    }

    public DaggerBakeComponent$Builder setApiModule(ApiModule apiModule) {
        if (apiModule == null) {
            throw new NullPointerException("apiModule");
        } else {
            this.apiModule = apiModule;
            return this;
        }
    }
}
