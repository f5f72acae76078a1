/*
 * Queues the box's own update with the platform DownloadManager, writing to a fixed file in the
 * Downloads folder and showing a notification. It returns the DownloadManager id.
 */
package com.quarizo.gamebox.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Downloads the box's own update with the platform DownloadManager into Downloads as 游戏盒子.apk.
 */
public class DownloadManagerUtil {

    /**
     * Created eagerly when the class loads; the class holds no fields, so every caller shares this
     * one object.
     */
    private static final DownloadManagerUtil mInstance = new DownloadManagerUtil();

    public static DownloadManagerUtil getInstance() {
        return mInstance;
    }

    public long downloadAPK(String url, Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file name never changes, so each update download targets the same file in Downloads.
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk")));
        // The notification stays visible while downloading and after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("游戏盒子");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id of the queued download, which the caller can use to query or
        // match that download later.
        return manager.enqueue(request);
    }
}
