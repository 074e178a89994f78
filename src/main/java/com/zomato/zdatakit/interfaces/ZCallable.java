/*
 * Single callback that hands back a result of any type as Object.
 */
package com.zomato.zdatakit.interfaces;

public interface ZCallable {
    void onResult(Object object);
}
