/*
 * Stand-in for Play services' Scope (not served here): an OAuth scope string.
 */
package com.google.android.gms.common.api;

public class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
