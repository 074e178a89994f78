package com.application.zomato.bake.prototype.data.network;

import android.content.Context;

import com.application.zomato.bake.prototype.utils.CommonLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps the last answer of a URL on disk (in the app's private files) so screens can show it
 * before, or instead of, a fresh load.
 */
public class SimpleCacheManager {

    private static SimpleCacheManager instance;
    private final File directory;

    private SimpleCacheManager(Context context) {
        directory = new File(context.getApplicationContext().getFilesDir(), "simple_cache");
        directory.mkdirs();
    }

    public static synchronized SimpleCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new SimpleCacheManager(context);
        }
        return instance;
    }

    private File fileFor(String key) {
        return new File(directory, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /** Stores a Serializable object under the key; anything else is not kept. */
    public synchronized void saveObject(String key, Object object, Context context) {
        if (!(object instanceof Serializable)) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored under the key, or null when there is none or it cannot be read. */
    public synchronized Object loadObject(String key, Context context, String type) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            CommonLib.logPair("SimpleCacheManager", "unreadable " + type + " cache: " + e);
            return null;
        }
    }
}
