// Stand-in for the OkServer library: keeps the download tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = new DownloadTask(tag, request.getUrl());
        INSTANCE.tasks.put(tag, task);
        return task;
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public void removeTask(String tag) {
        DownloadTask task = tasks.remove(tag);
        if (task != null) {
            task.remove();
        }
    }
}
