package com.application.zomato.bake.prototype.dependency;

import dagger.Module;

/**
 * Module of ActivityComponent. Everything the screens receive comes from BakeComponent, so it
 * provides nothing of its own.
 */
@Module
public class ActivityModule {
}
