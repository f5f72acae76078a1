/*
 * Holds static helpers for the app itself and other installed packages: the channel id, the own
 * version code, installing a downloaded APK, checking whether a package or file exists, launching
 * another app and styling the status bar. Each takes what it needs as arguments and keeps no
 * state.
 */
package com.quarizo.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;

import com.quarizo.gamebox.R;

import java.io.File;

public class APPUtil {

    /** The channel this build is for; the box counts downloads and updates under it. */
    public static String getAgentId(Context context) {
        // Every caller gets the same fixed channel, whatever context is passed.
        return "default";
    }

    public static int getVersionCode(Context context) {
        try {
            // Reads the versionCode of this app's own package from the PackageManager.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package cannot be found, the version code is reported as 0 rather than
            // throwing.
            return 0;
        }
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK is handed over as a content URI from the FileProvider whose authority is the
        // package name plus ".fileprovider", not as a raw file path.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer; the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isApkFileExit(String path) {
        // A null path gives false instead of failing in the File constructor.
        return path != null && new File(path).exists();
    }

    public static void openOtherApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    /** A white status bar with dark icons. */
    public static void settoolbar(Window window, Activity activity) {
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorWhite));
        // The light status bar flag makes the status bar icons dark, so they stay visible on the
        // white bar set above.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
