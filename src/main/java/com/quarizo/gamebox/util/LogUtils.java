/*
 * Writes error-level logs under the tag "gamebox", but only while HttpUrl.getLog() is true; a null
 * message is printed as "null".
 */
package com.quarizo.gamebox.util;

import android.util.Log;

import com.quarizo.gamebox.network.HttpUrl;

public class LogUtils {

    public static void e(String msg) {
        if (HttpUrl.getLog()) {
            Log.e("gamebox", msg == null ? "null" : msg);
        }
    }
}
