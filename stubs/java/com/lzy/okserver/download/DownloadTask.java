// Stand-in for the OkServer library: one resumable download through OkHttp into the Downloads folder.
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Progress progress = new Progress();
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile boolean paused;

    public DownloadTask(String tag, String url) {
        progress.tag = tag;
        progress.url = url;
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        progress.filePath = new File(dir, name != null ? name : tag).getAbsolutePath();
    }

    // Each task downloads on its own thread, so there is no queue to order.
    public DownloadTask priority(int priority) {
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    // Tasks are kept in memory only.
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /**
     * Unlike the library, start does not check the status first, so calling it during a running
     * download starts a second thread writing the same file.
     */
    public void start() {
        paused = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        post(Event.START);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    public void pause() {
        paused = true;
    }

    public void remove() {
        pause();
        new File(progress.filePath).delete();
        post(Event.REMOVE);
    }

    private void download() {
        File file = new File(progress.filePath);
        file.getParentFile().mkdirs();
        long done = file.length();
        Request.Builder builder = new Request.Builder().url(progress.url);
        if (done > 0) {
            builder.header("Range", "bytes=" + done + "-");
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (response.code() != 206) {
                done = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : done + length;
            progress.currentSize = done;
            progress.status = Progress.LOADING;
            long lastPost = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (paused) {
                        progress.status = Progress.PAUSE;
                        post(Event.PROGRESS);
                        return;
                    }
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = (float) progress.currentSize / progress.totalSize;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastPost > 200) {
                        lastPost = now;
                        post(Event.PROGRESS);
                    }
                }
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(Event.FINISH);
        } catch (Exception e) {
            if (paused) {
                progress.status = Progress.PAUSE;
                post(Event.PROGRESS);
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(Event.ERROR);
        }
    }

    private enum Event { START, PROGRESS, ERROR, FINISH, REMOVE }

    private void post(final Event event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    switch (event) {
                        case START: listener.onStart(progress); break;
                        case PROGRESS: listener.onProgress(progress); break;
                        case ERROR: listener.onError(progress); break;
                        case FINISH: listener.onFinish(new File(progress.filePath), progress); break;
                        case REMOVE: listener.onRemove(progress); break;
                    }
                }
            }
        });
    }
}
