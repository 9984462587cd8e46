/*
 * Stand-in for the VasDolly channel reader (not served here): reads the channel that a packaging
 * tool wrote into the installed APK as the entry META-INF/channel; null when there is none.
 */
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/channel");
            if (entry == null) {
                return null;
            }
            try (InputStream in = apk.getInputStream(entry)) {
                byte[] data = new byte[(int) entry.getSize()];
                int n = in.read(data);
                return n <= 0 ? null : new String(data, 0, n, StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
