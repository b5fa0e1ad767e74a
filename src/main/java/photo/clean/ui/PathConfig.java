/*
 * Holds a fixed set of file path strings read from an encrypted raw resource. The constructor
 * first initialises the shared ConfigLoader, then loadPaths reads the raw bytes, decrypts them
 * with it, decodes them as UTF-8 and reads each path from a JSON object; the getters return those
 * fields. Any exception on the way is printed and swallowed, so a failed load leaves the fields
 * not yet set null.
 */
package photo.clean.ui;

import android.content.Context;

import com.dangjia.security.master.R;
import com.secure.application.SecureApplication;

import app.core.util.resource.RawResourceReader;
import app.core.feature.cleaning.appfiles.ConfigLoader;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PathConfig {

    public String fbStickersPath;
    public String fbTempPath;
    public String locationPath;
    public String mgStickersPath;
    public String mgTempPath;
    public String picPath;
    public String picEditPath;
    public String picReceivePath;
    public String picSavePath;
    public String videoReceivePath;
    public String videoSentPath;

    /**
     * Set by initConfig; loadPaths decrypts with it, so initConfig has to run first.
     */
    public ConfigLoader configLoader;

    public PathConfig() {
        try {
            initConfig();
            loadPaths();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initConfig() throws Exception {
        configLoader = ConfigLoader.getInstance();
        configLoader.init(null);
    }

    public final void loadPaths() throws Exception {
        Context context = SecureApplication.getAppContext();
        byte[] filePathByte = RawResourceReader.readRaw(context,
                R.raw.dc1);
        // Decryption happens before decoding; the raw bytes are not read as text.
        byte[] bytes = configLoader.decrypt(filePathByte);
        String jsonString = bytesToString(bytes);
        JSONObject jsonObject = new JSONObject(jsonString);
        // optString returns an empty string rather than throwing for a missing key, so a JSON
        // object without some keys still sets every field.
        fbStickersPath = jsonObject.optString("KEY_PATH_FB_STICKERS");
        mgStickersPath = jsonObject.optString("KEY_PATH_MG_STICKERS");
        fbTempPath = jsonObject.optString("KEY_PATH_FB_TEMP");
        mgTempPath = jsonObject.optString("KEY_PATH_MG_TEMP");
        locationPath = jsonObject.optString("KEY_PATH_LOCATION");
        picPath = jsonObject.optString("KEY_PATH_PIC");
        picEditPath = jsonObject.optString("KEY_PATH_PIC_EDIT");
        picSavePath = jsonObject.optString("KEY_PATH_PIC_SAVE");
        picReceivePath = jsonObject.optString("KEY_PATH_PIC_RECEIVE");
        videoReceivePath = jsonObject.optString("KEY_PATH_VIDEO_RECEIVE");
        videoSentPath = jsonObject.optString("KEY_PATH_VIDEO_SENT");
    }

    public String getFbStickersPath() {
        return fbStickersPath;
    }

    public String getFbTempPath() {
        return fbTempPath;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public String getMgStickersPath() {
        return mgStickersPath;
    }

    public String getMgTempPath() {
        return mgTempPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPicEditPath() {
        return picEditPath;
    }

    public String getPicReceivePath() {
        return picReceivePath;
    }

    public String getPicSavePath() {
        return picSavePath;
    }

    public String getVideoReceivePath() {
        return videoReceivePath;
    }

    public String getVideoSentPath() {
        return videoSentPath;
    }

    /**
     * Decodes as UTF-8; the checked exception must be caught, and if it were thrown the empty
     * initial result would be returned.
     */
    public final String bytesToString(byte[] bytes) {
        String result = "";
        try {
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
