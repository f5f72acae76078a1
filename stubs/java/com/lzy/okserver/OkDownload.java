// Stand-in for the OkServer library: keeps the download tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any task with this tag; the library returns the existing one instead.
     */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = new DownloadTask(tag, request.getUrl());
        INSTANCE.tasks.put(tag, task);
        return task;
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    /** The tasks by tag, oldest request first. */
    public Map<String, DownloadTask> getTaskMap() {
        return tasks;
    }

    public void removeTask(String tag) {
        DownloadTask task = tasks.remove(tag);
        if (task != null) {
            task.remove();
        }
    }
}
