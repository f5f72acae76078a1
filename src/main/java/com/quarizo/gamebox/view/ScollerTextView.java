/*
 * Cycles through a list of spanned lines. startScroll shows the first line at once, and each
 * showLine call schedules the next one three seconds later on the view's own message queue. The
 * itemChanged listener is told the index of each line as it appears. The shared fields are the
 * list, the position of the next line and the single Runnable used for every repost.
 */
package com.quarizo.gamebox.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the lines of a list one at a time, the next every 3 seconds.
 */
public class ScollerTextView extends TextView {

    public interface ItemChangeListener {
        void itemChanged(int pos);
    }

    private List<SpannableString> list;
    private int pos;
    private ItemChangeListener itemChangeListener;

    /**
     * A single Runnable instance is reused for every post, so removeCallbacks(next) can find and
     * cancel whatever is pending.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showLine();
        }
    };

    public ScollerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<SpannableString> list) {
        this.list = list;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public void startScroll() {
        // Cancels the pending step first, so calling startScroll again restarts the cycle rather
        // than running two cycles side by side.
        removeCallbacks(next);
        pos = 0;
        showLine();
    }

    public String getString() {
        return getText().toString();
    }

    private void showLine() {
        // With no list or an empty list, nothing is shown and nothing is reposted, so the cycle
        // stops here.
        if (list == null || list.isEmpty()) {
            return;
        }
        setText(list.get(pos));
        if (itemChangeListener != null) {
            itemChangeListener.itemChanged(pos);
        }
        // The position wraps around; for example, with 3 lines, pos goes 0, 1, 2, 0.
        pos = (pos + 1) % list.size();
        postDelayed(next, 3000);
    }
}
