package com.quarizo.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class Util {

    /**
     * Shows one page of a paged list: page 1 replaces the rows and a later page adds its own; loading
     * ends after the last page.
     */
    public static <T> void showPage(BaseQuickAdapter<T, ?> adapter, int page, List<T> lists, boolean last) {
        if (page == 1) {
            adapter.setNewData(lists);
        } else if (lists != null) {
            adapter.addData(lists);
        }
        if (last) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public static void skip(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** Adds the welfare word as a small label; index picks its colour. */
    public static void addBenefitWord(Context context, int index, String word, LinearLayout layout) {
        String[] colors = {"#ff802f", "#2f8fff", "#3cb371"};
        TextView label = new TextView(context);
        label.setText(word);
        label.setTextSize(10);
        label.setTextColor(Color.parseColor(colors[index % colors.length]));
        label.setPadding(8, 2, 8, 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 10;
        layout.addView(label, params);
    }
}
