/*
 * Runs two network jobs, each on a new thread of its own. getFileSize asks for a resource's length
 * with a HEAD request, and downApk streams a file into one fixed cache-folder name while reporting
 * percent progress. Both report through listener calls on that worker thread, so a caller must
 * move to the main thread before touching views.
 */
package com.xy.group.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK into the cache folder (shared through the FileProvider) on a
 * background thread; listeners are called on that thread.
 */
public class DownLoadUtils {
    /**
     * Created lazily in getInstance; it holds no per-download state, since every job keeps its
     * data in its own thread.
     */
    private static DownLoadUtils instance;

    public interface onGetFileSizeListener {
        void onGetFileSize(int size);
    }

    public interface OnDownLoadListener {
        void onDownLoadSuccess(File file);

        void onDownLoading(int progress);

        void onDownLoadFailed();
    }

    /**
     * Synchronized so that threads calling at the same time all get the same instance.
     */
    public static synchronized DownLoadUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadUtils();
        }
        return instance;
    }

    /**
     * The listener is called once, on the worker thread, with the size or with 0.
     */
    public void getFileSize(final String url, final onGetFileSizeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    // getContentLength gives -1 when the server sends no length, and max turns
                    // that into 0, the same value as a failure: -1 becomes 0, while 1048576 stays
                    // 1048576.
                    listener.onGetFileSize(Math.max(connection.getContentLength(), 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onGetFileSize(0);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * After zero or more progress calls, the job ends by calling success or failure on the worker
     * thread.
     */
    public void downApk(final Context context, final String url, final OnDownLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                // The name is fixed, so each download replaces the file left by the one before.
                File file = new File(context.getCacheDir(), "xy_update.apk");
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200 fails without the body being read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.onDownLoadFailed();
                        return;
                    }
                    // This is -1 when the length is unknown, and then no progress is reported.
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        // read returns -1 at the end of the stream, which stops the loop.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // done is a long, so done * 100 can't overflow for large files;
                                // 4096 of 8192 bytes gives 50.
                                listener.onDownLoading((int) (done * 100 / total));
                            }
                        }
                    } finally {
                        // Both streams are closed even when a read or write throws, and before
                        // success is reported, so the file is complete when the listener gets it.
                        out.close();
                        in.close();
                    }
                    listener.onDownLoadSuccess(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onDownLoadFailed();
                } finally {
                    // Disconnect runs on every path, the early non-200 return included.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
