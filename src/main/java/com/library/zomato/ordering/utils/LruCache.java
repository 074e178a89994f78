package com.library.zomato.ordering.utils;

/** android.util.LruCache with a clear() for dropping every entry at once. */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }

    public void clear() {
        evictAll();
    }
}
