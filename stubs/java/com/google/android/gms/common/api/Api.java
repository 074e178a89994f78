/*
 * Stand-in for Play services' Api token (not served here): names an API a client is built with.
 */
package com.google.android.gms.common.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
