package com.quarizo.gamebox.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageApkUtil {

    /** Whether name.apk lies in the Downloads folder of the external storage. */
    public static boolean isApkExit(String name) {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + name + ".apk").exists();
    }

    public static boolean deleteFile(File file, Context context) {
        return file.exists() && file.delete();
    }
}
