/*
 * Keeps one CpuProblemInfo in memory and mirrors it as JSON in the cpu_problem preferences. The
 * constructor loads the stored copy, so the singleton starts with the last saved problem or an
 * empty one. saveProblemInfo replaces the in-memory value first and then writes it out. The JSON
 * holds the type's enum name, popped_time and an items array of package and usage pairs, and
 * loadProblemInfo reads exactly those keys back.
 */
package app.core.function.cpu;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.function.cpu.CpuProblemType;
import com.secure.application.SecureApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.function.cpu.model.CpuProblemInfo;
import app.core.function.cpu.model.CpuProblemItem;

/**
 * Holds the latest CPU problem and keeps it in preferences. The detector, which runs outside this
 * code, hands problems in through saveProblemInfo and sets running while it scans.
 */
public class CpuMonitor {

    public static CpuMonitor sInstance;

    public SharedPreferences sharedPreferences;
    public CpuProblemInfo problemInfo;
    /**
     * Nothing in this class sets this field; isRunning only reads it.
     */
    public boolean running;

    public CpuMonitor(Context context) {
        sharedPreferences = context.getSharedPreferences("cpu_problem", Context.MODE_PRIVATE);
        // loadProblemInfo is final, so this call from the constructor cannot reach a subclass
        // override.
        problemInfo = loadProblemInfo();
    }

    public static synchronized CpuMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new CpuMonitor(SecureApplication.getAppContext());
        }
        return sInstance;
    }

    public boolean isRunning() {
        return running;
    }

    public CpuProblemInfo getProblemInfo() {
        return problemInfo;
    }

    public void saveProblemInfo(CpuProblemInfo info) {
        // Memory is updated even when the JSON step fails, so getProblemInfo and the stored copy
        // can differ until the next successful save.
        problemInfo = info;
        try {
            JSONArray items = new JSONArray();
            for (CpuProblemItem item : info.getItems()) {
                items.put(new JSONObject().put("package", item.getPackageName())
                        .put("usage", item.getUsage()));
            }
            // The type is stored by its enum name, which loadProblemInfo turns back through
            // valueOf, so stored data depends on the constant names.
            JSONObject json = new JSONObject().put("type", info.getProblemType().name())
                    .put("popped_time", info.getPoppedTime()).put("items", items);
            sharedPreferences.edit().putString("problem_info", json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored problem, or no problem when none is stored.
     */
    public final CpuProblemInfo loadProblemInfo() {
        String stored = sharedPreferences.getString("problem_info", null);
        if (stored == null) {
            // Nothing saved yet: an empty info of type NONE, with no items and a popped time of 0.
            return new CpuProblemInfo();
        }
        try {
            JSONObject json = new JSONObject(stored);
            JSONArray array = json.getJSONArray("items");
            List<CpuProblemItem> items = new ArrayList<CpuProblemItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                items.add(new CpuProblemItem(item.getString("package"), item.getInt("usage")));
            }
            CpuProblemInfo info = new CpuProblemInfo(
                    CpuProblemType.valueOf(json.getString("type")), items);
            // The state is not stored, so the loaded info's level stays 0 until refresh is called.
            info.setPoppedTime(json.getLong("popped_time"));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed stored JSON or a missing key falls back to the empty NONE info instead of
            // failing the caller.
            return new CpuProblemInfo();
        }
    }
}
