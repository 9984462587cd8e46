/*
 * Reads and writes short UTF-8 text files by name; both methods resolve the folder the same way,
 * so a name written is read back from the same place.
 */
package com.xy.group.util.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the app's external files folder (internal files when there is none).
 */
public class FileUtils {

    private static File file(Context context, String name) {
        // getExternalFilesDir returns null when shared storage is not available.
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), name);
    }

    public static String getSDCardInfo(Context context, String name) {
        File file = file(context, name);
        // A missing file, an empty file and a read error all give the empty string, so callers
        // cannot tell them apart.
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return n <= 0 ? "" : new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeSDCardInfo(Context context, String value, String name) {
        if (value == null) {
            return;
        }
        // Without append mode the file is emptied first, so each write replaces the whole content;
        // errors are printed, not passed on.
        try (FileOutputStream out = new FileOutputStream(file(context, name))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
