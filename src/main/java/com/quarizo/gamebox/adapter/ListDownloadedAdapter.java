/*
 * Lists MyAppInfo rows for a ListView, each an item_download view with the game's name and its
 * download state; the list is kept by reference, not copied.
 */
package com.quarizo.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.MyAppInfo;

import java.util.List;

/** The rows of 下载管理: each download's game and its state. */
public class ListDownloadedAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyAppInfo> datas;

    public ListDownloadedAdapter(Context context, List<MyAppInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MyAppInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        }
        // A finished row reads 已下载; otherwise fraction is multiplied by 100 and shown with two
        // decimals, so 0.4567 reads 下载中45.67%, the doubled percent sign printing one.
        MyAppInfo info = datas.get(position);
        ((TextView) convertView.findViewById(R.id.download_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.download_state)).setText(info.finished ? "已下载"
                : String.format("下载中%.2f%%", info.fraction * 100));
        return convertView;
    }
}
