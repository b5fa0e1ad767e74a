/*
 * Loads a second encrypted raw resource in the same steps as the temporary-path configuration:
 * decrypt with the shared ConfigLoader, decode as UTF-8, parse as JSON, and copy ten named path
 * strings into fields exposed by getters. Construction runs initSecureStore before loadPaths and
 * prints and swallows any exception, so on failure the fields not yet reached stay null.
 */
package app.whatsapp;

import android.content.Context;

import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.feature.cleaning.appfiles.ConfigLoader;
import app.core.util.resource.RawResourceReader;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class WhatsappPathConfig {

    /**
     * Must be set by initSecureStore before loadPaths runs, since loadPaths calls decrypt on it.
     */
    public ConfigLoader secureStore;

    public String profilePicturePath;
    public String cachePath;
    public String imagePath;
    public String videoReceivePath;
    public String videoSentPath;
    public String audioReceivePath;
    public String audioSentPath;
    public String documentReceivePath;
    public String documentSentPath;
    public String backupsPath;

    public WhatsappPathConfig() {
        try {
            // A failure in either call skips the remaining steps, but the object is still created.
            initSecureStore();
            loadPaths();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPaths() throws Exception {
        Context context = SecureApplication.getAppContext();
        byte[] resourceBytes = RawResourceReader
                .readRaw(context, R.raw.dc0);
        byte[] decryptedBytes = secureStore.decrypt(resourceBytes);
        String jsonString = decodeUtf8(decryptedBytes);
        // Throws if the decrypted text is not a JSON object. The constructor's catch then leaves
        // every path field null.
        JSONObject config = new JSONObject(jsonString);

        // Each missing key gives an empty string from optString, so getters return null only when
        // loading failed before this point.
        profilePicturePath = config.optString("KEY_PATH_PROFILE_PICTURE");
        cachePath = config.optString("KEY_PATH_CACHE");
        imagePath = config.optString("KEY_PATH_IMAGE");
        videoReceivePath = config.optString("KEY_PATH_VIDEO_RECEIVE");
        videoSentPath = config.optString("KEY_PATH_VIDEO_SENT");
        audioReceivePath = config.optString("KEY_PATH_AUDIO_RECEIVE");
        audioSentPath = config.optString("KEY_PATH_AUDIO_SENT");
        documentReceivePath = config.optString("KEY_PATH_DOCUMENT_RECEIVE");
        documentSentPath = config.optString("KEY_PATH_DOCUMENT_SENT");
        backupsPath = config.optString("KEY_PATH_BACKUPS");
    }

    public String getAudioReceivePath() {
        return audioReceivePath;
    }

    public String getAudioSentPath() {
        return audioSentPath;
    }

    public String getBackupsPath() {
        return backupsPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getDocumentReceivePath() {
        return documentReceivePath;
    }
    public String getDocumentSentPath() {
        return documentSentPath;
    }
    public String getImagePath() {
        return imagePath;
    }


    public String getProfilePicturePath() {
        return profilePicturePath;
    }

    public String getVideoReceivePath() {
        return videoReceivePath;
    }
    public String getVideoSentPath() {
        return videoSentPath;
    }
    public final void initSecureStore() throws Exception {
        secureStore = ConfigLoader.getInstance();
        secureStore.init(null);
    }
    /**
     * Returns an empty string instead of throwing when UTF-8 decoding raises
     * UnsupportedEncodingException.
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
