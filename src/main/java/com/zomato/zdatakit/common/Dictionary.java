/*
 * Holds string key/value pairs that are serializable with their owner, filling the map lazily on
 * the first putValue.
 */
package com.zomato.zdatakit.common;

import java.io.Serializable;
import java.util.HashMap;

public class Dictionary implements Serializable {

    private HashMap<String,String> values;

    public void putValue(String key, String value) {
        // The map is created on the first put, so getValues returns null until a value is added.
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(key, value);
    }

    public HashMap<String, String> getValues() {
        return values;
    }
}
