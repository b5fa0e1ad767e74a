/*
 * Reads a bundled raw resource, decrypts it through the shared ConfigLoader, parses the UTF-8
 * result as a JSON object and copies eleven string entries into public fields that the getters
 * return. The constructor runs initSecureStore and then loadPaths, and prints and swallows any
 * exception from either. A failed load therefore still builds the object, and any field not yet
 * assigned stays null.
 */
package app.paths;

import android.content.Context;

import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.feature.cleaning.appfiles.ConfigLoader;
import app.core.util.resource.RawResourceReader;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class TempPathConfig {

    /**
     * Set by initSecureStore and read by loadPaths, so calling loadPaths first throws a
     * NullPointerException.
     */
    public ConfigLoader secureStore;

    public String userTempPath;

    public String photoTempPath;

    public String imageTempPath;

    public String cacheTempPath;

    public String fileGalleryPath;

    public String twitterGalleryPath;

    public String videoGalleryPath;

    public String movieGalleryPath;

    public String fileVideoPath;

    public String twitterVideoPath;

    public String cacheVideoPath;

    public TempPathConfig() {
        // Order matters: the store must be fetched and initialised before loadPaths decrypts with
        // it.
        try {
            initSecureStore();
            loadPaths();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPaths() throws Exception {
        Context context = SecureApplication.getAppContext();
        byte[] resourceBytes = RawResourceReader
                .readRaw(context, R.raw.dc2);
        byte[] decryptedBytes = secureStore.decrypt(resourceBytes);
        String jsonString = decodeUtf8(decryptedBytes);
        // The decrypted text must be one JSON object. A parse failure throws out of loadPaths and
        // is caught by the constructor.
        JSONObject config = new JSONObject(jsonString);

        // optString yields an empty string, not null, for a missing key. After a successful parse
        // every field is therefore non-null, even if the resource lacks some entries.
        userTempPath = config.optString("KEY_PATH_USER_TEMP");
        photoTempPath = config.optString("KEY_PATH_PHOTO_TEMP");
        imageTempPath = config.optString("KEY_PATH_IMAGE_TEMP");
        cacheTempPath = config.optString("KEY_PATH_CACHE_TEMP");


        fileGalleryPath = config.optString("KEY_PATH_FILE_GALLERY");
        twitterGalleryPath = config.optString("KEY_PATH_TWITTER_GALLERY");
        videoGalleryPath = config.optString("KEY_PATH_VIDEO_GALLERY");
        movieGalleryPath = config.optString("KEY_PATH_MOVIE_GALLERY");

        fileVideoPath = config.optString("KEY_PATH_FILE_VIDEO");
        twitterVideoPath = config.optString("KEY_PATH_TWITTER_VIDEO");
        cacheVideoPath = config.optString("KEY_PATH_CACHE_VIDEO");
    }

    public String getCacheVideoPath() {
        return cacheVideoPath;
    }

    public String getFileGalleryPath() {
        return fileGalleryPath;
    }

    public String getFileVideoPath() {
        return fileVideoPath;
    }

    public String getMovieGalleryPath() {
        return movieGalleryPath;
    }

    public String getCacheTempPath() {
        return cacheTempPath;
    }

    public String getImageTempPath() {
        return imageTempPath;
    }

    public String getPhotoTempPath() {
        return photoTempPath;
    }

    public String getUserTempPath() {
        return userTempPath;
    }

    public String getTwitterGalleryPath() {
        return twitterGalleryPath;
    }

    public String getTwitterVideoPath() {
        return twitterVideoPath;
    }
    public String getVideoGalleryPath() {
        return videoGalleryPath;
    }



    public final void initSecureStore() throws Exception {
        secureStore = ConfigLoader.getInstance();
        secureStore.init(null);
    }

    /**
     * Turns the decrypted bytes into text for the JSON parser. On UnsupportedEncodingException it
     * prints the trace and returns an empty string.
     */
    public final String decodeUtf8(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
