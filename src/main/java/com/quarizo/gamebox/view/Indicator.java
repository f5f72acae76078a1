/*
 * Draws a centred horizontal row of dot images and marks one of them. setIndicatorSize rebuilds
 * the dots for a page count, and select repaints every dot so that only the one at the given index
 * shows the blue image.
 */
package com.quarizo.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarizo.gamebox.R;

/**
 * A row of dots; the selected one is blue.
 */
public class Indicator extends LinearLayout {

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorSize(int n) {
        // Clearing first means a second call replaces the dots instead of adding more; n of 0
        // leaves the row empty.
        removeAllViews();
        for (int i = 0; i < n; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            addView(dot);
        }
        // A fresh row always starts with the first dot marked.
        select(0);
    }

    /**
     * Each dot is repainted on every call, so the previous selection is cleared. An index outside
     * 0 to childCount-1 leaves every dot black.
     */
    public void select(int i) {
        for (int j = 0; j < getChildCount(); j++) {
            ((ImageView) getChildAt(j)).setImageResource(j == i ? R.mipmap.wancms_point_blue : R.mipmap.wancms_point_black);
        }
    }
}
