/*
 * A process-wide map for handing objects between screens; both accessors lock on the class.
 */
package app.cleaner.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects that screens hand to each other, kept in memory under a key.
 */
public class DataStore {

    public static final Map<String, Object> sData = new HashMap<String, Object>();

    public static synchronized Object get(String key) {
        return sData.get(key);
    }

    /**
     * A second put under the same key replaces the earlier object, and get answers null for a key
     * never put.
     */
    public static synchronized void put(String key, Object value) {
        sData.put(key, value);
    }
}
