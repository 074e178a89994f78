/*
 * Looks up services stored on an Android Context under a class's fully qualified name, and
 * compares strings against that name.
 */
package com.application.zomato.bake.prototype.dependency;

import android.content.Context;

import com.google.common.base.Preconditions;

public final class Injector {

    /**
     * Gets the service registered on the context under the class's name.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Context context, Class<T> cls) {
        Preconditions.checkNotNull(context, "Context passed to the injector should not be null.");
        return (T) context.getSystemService(cls.getName());
    }

    public static <T> boolean matchesName(String str, Class<T> cls) {
        // A null str gives false, since equals is called on the class name.
        return cls.getName().equals(str);
    }
}
