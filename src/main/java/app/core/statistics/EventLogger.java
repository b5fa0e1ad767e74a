/*
 * Writes each statistics call as one log line under the tag EventLogger.
 */
package app.core.statistics;

import app.core.statistics.bean.BillRecord;
import app.core.util.log.LogUtil;

/**
 * Statistics: events and bill records go to the log (the statistics server is not part of this
 * app).
 */
public class EventLogger {

    public static final String TAG = "EventLogger";

    public static void uploadEvent(String name) {
        LogUtil.log(TAG, name);
    }

    public static void uploadTypedEvent(String name, int type) {
        // Joins the name and the type with #, so clean_done with type 2 logs clean_done#2.
        LogUtil.log(TAG, name + "#" + type);
    }

    public static void uploadBill(BillRecord record) {
        // The record's toString lists only its non-null fields.
        LogUtil.log(TAG, record.toString());
    }
}
