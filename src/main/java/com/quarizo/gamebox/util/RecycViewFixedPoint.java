/*
 * The constructor does all the work. It attaches a PagerSnapHelper, jumps to the starting position
 * and adds a scroll listener. When scrolling stops, the listener asks the snap helper which child
 * it settled on and passes that child's adapter position to the listener.
 */
package com.quarizo.gamebox.util;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView stop on whole pages and reports the page it stops on.
 */
public class RecycViewFixedPoint {

    public interface OnPageSelectListener {
        void select(int page);
    }

    public RecycViewFixedPoint(RecyclerView recyclerView, int position, final OnPageSelectListener listener) {
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper makes a fling or drag end centred on a single item, which is what gives
        // the whole-page stops.
        snapHelper.attachToRecyclerView(recyclerView);
        // Jumps straight to the starting item without calling the listener; only later scrolls
        // that come to rest report a page.
        recyclerView.scrollToPosition(position);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so the page is reported once, after snapping has
                // settled, and not on every frame of the scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    // findSnapView can return null, for example when the list has no children laid
                    // out; then nothing is reported.
                    if (view != null) {
                        listener.select(recyclerView.getLayoutManager().getPosition(view));
                    }
                }
            }
        });
    }
}
