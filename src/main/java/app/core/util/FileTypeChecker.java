/*
 * Opens files in other apps, chosen by the MIME type of the FileType.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrobex.function.clean.file.FileType;

import java.io.File;

public class FileTypeChecker {

    /**
     * Opens the file in an app that views its type; false when no app can.
     */
    public static boolean tryOpen(Context context, FileType type, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type.mimeType);
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a handler first keeps startActivity from throwing ActivityNotFoundException
        // when no app matches.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
