/*
 * Reads a raw resource fully into memory as a byte array, copying from the opened stream in chunks
 * until it reports the end.
 */
package app.core.util.resource;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawResourceReader {

    /**
     * All bytes of the raw resource.
     */
    public static byte[] readRaw(Context context, int id) throws IOException {
        InputStream in = context.getResources().openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each read returns up to 4096 bytes, and only the count it returns is copied. A
            // 10000-byte resource takes reads of 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
