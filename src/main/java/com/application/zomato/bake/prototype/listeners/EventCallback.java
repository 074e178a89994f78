package com.application.zomato.bake.prototype.listeners;

/**
 * Told that something happened; the argument may be null.
 */
public interface EventCallback {
    void onEvent(Object event);
}
