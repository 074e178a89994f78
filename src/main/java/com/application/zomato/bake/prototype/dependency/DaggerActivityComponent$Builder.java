/*
 * Collects the two inputs an activity-level component needs and constructs DaggerActivityComponent
 * only once both are present. Setters reject null at once and return the builder for chaining;
 * build checks the module first, then the parent component.
 */
package com.application.zomato.bake.prototype.dependency;

public final class DaggerActivityComponent$Builder {

    /**
     * Package-private so the component's three factories can read it directly while the component
     * is being constructed.
     */
    BakeComponent bakeComponent;

    private ActivityModule activityModule;

    DaggerActivityComponent$Builder() {
    }

    public ActivityComponent build() {
        if (this.activityModule == null) {
            throw new IllegalStateException("activityModule must be set");
        } else if (this.bakeComponent == null) {
            throw new IllegalStateException("bakeComponent must be set");
        } else {
            return new DaggerActivityComponent(this);
        }
    }

    public DaggerActivityComponent$Builder setActivityModule(ActivityModule activityModule) {
        if (activityModule == null) {
            throw new NullPointerException("activityModule");
        } else {
            this.activityModule = activityModule;
            return this;
        }
    }

    public DaggerActivityComponent$Builder setBakeComponent(BakeComponent bakeComponent) {
        if (bakeComponent == null) {
            throw new NullPointerException("bakeComponent");
        } else {
            this.bakeComponent = bakeComponent;
            return this;
        }
    }
}
