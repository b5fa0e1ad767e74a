/*
 * Callers share one instance. init keeps nothing from its key. decrypt ignores its data and throws
 * UnsupportedOperationException, which callers must handle under its throws Exception clause.
 */
package app.core.feature.cleaning.appfiles;

/**
 * The step that turns the hidden path configs (raw dc0, dc1, dc2) into JSON. By the owner's rule
 * these configs are not decoded in this code: decrypt always fails, so each config logs the
 * failure and leaves its paths null.
 */
public class ConfigLoader {

    public static ConfigLoader sInstance;

    public static synchronized ConfigLoader getInstance() {
        // Synchronized, so concurrent first calls still create only one instance.
        if (sInstance == null) {
            sInstance = new ConfigLoader();
        }
        return sInstance;
    }

    public void init(String key) {
    }

    public byte[] decrypt(byte[] data) throws Exception {
        throw new UnsupportedOperationException("hidden configs are not decoded in this code");
    }
}
