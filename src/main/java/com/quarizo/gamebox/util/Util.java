package com.quarizo.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Util {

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
