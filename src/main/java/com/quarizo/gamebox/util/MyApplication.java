/*
 * Keeps process-wide login state and device details in static fields that any code reads and
 * writes directly; phoneType starts as the device model.
 */
package com.quarizo.gamebox.util;

import android.app.Application;
import android.os.Build;

public class MyApplication extends Application {

    public static String imei = "";
    public static String phoneType = Build.MODEL;
    public static boolean isLogined = false;
    public static String id = "";
}
