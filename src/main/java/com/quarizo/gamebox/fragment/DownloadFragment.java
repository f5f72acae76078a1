/*
 * Lists the download tasks held by OkDownload and lets the user install finished ones. Each time
 * the view is created, it copies every task's name, file path, fraction and finished flag into a
 * MyAppInfo for ListDownloadedAdapter. This is a snapshot: later progress changes are not
 * reflected until the view is rebuilt. Tapping a row installs the APK only if that task had
 * finished.
 */
package com.quarizo.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.adapter.ListDownloadedAdapter;
import com.quarizo.gamebox.domain.ApkModel;
import com.quarizo.gamebox.domain.MyAppInfo;
import com.quarizo.gamebox.util.APPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends Fragment{
    private View view;
    private ListView listView;
    private List<MyAppInfo> datas;
    private ListDownloadedAdapter adapter;
    public Handler mHandler = new Handler();
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download, container, false);
        listView = view.findViewById(R.id.lv_download);

        /*無數據*/
        datas = new ArrayList<>();
        context = getActivity();
        // Rows follow the iteration order of the task map's values; each task's extra1 must hold
        // an ApkModel or the cast fails.
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            MyAppInfo info = new MyAppInfo();
            info.name = ((ApkModel) task.progress.extra1).name;
            info.filePath = task.progress.filePath;
            info.fraction = task.progress.fraction;
            // True only for Progress.FINISH; paused, waiting or errored tasks count as unfinished.
            info.finished = task.progress.status == Progress.FINISH;
            datas.add(info);
        }
        adapter = new ListDownloadedAdapter(context, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps on unfinished rows do nothing.
                if (datas.get(position).finished) {
                    APPUtil.installApk(context, new File(datas.get(position).filePath));
                }
            }
        });
        return view;
    }
}
