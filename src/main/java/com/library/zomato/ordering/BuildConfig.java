package com.library.zomato.ordering;

/**
 * Build settings of the ordering SDK (what its build script would generate): the currency of
 * the market the SDK is built for.
 */
public final class BuildConfig {

    public static final String CURRENCY = "INR";
}
