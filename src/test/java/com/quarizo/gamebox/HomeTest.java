/*
 * Robolectric tests for MainActivity's home page. They run it against the shared Box test server
 * and check views, started intents, toasts and the requests recorded for each path. Each test
 * resets Box, starts the activity with start(), then polls with Box.waitFor until answers reach
 * the views. open clears earlier started intents, so the intent it returns comes from its own
 * click. hotPages reads back which hot-list pages were asked for after a given request index.
 */
package com.quarizo.gamebox;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarizo.gamebox.ui.GameDetailsLIActivity;
import com.quarizo.gamebox.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by start(); count and open read views through it, so start() must run first.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        Box.reset();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int count(int rv) {
        return ((RecyclerView) activity.findViewById(rv)).getAdapter().getItemCount();
    }

    private Intent open(View v) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        v.performClick();
        // Null when the click starts no activity, which the banner check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> hotPages(int from) {
        // Only requests with type "2" count as hot-list pages. Skipping the first from entries
        // ignores requests made before the test took its count.
        return Box.SERVER.posts("game/homegamelists").stream().skip(from).filter(m -> "2".equals(m.get("type"))).map(m -> m.get("page")).collect(Collectors.toList());
    }

    @Test
    public void homeShowsRebateBannerRecommendedAndWeeklyPopular() {
        start();
        TextView rebate = activity.findViewById(R.id.fanli_show);
        Box.waitFor(() -> rebate.length() > 0);
        assertEquals("玩家***8 在 剑影江湖 获得返利 648 元", rebate.getText().toString());
        assertEquals("1", open(activity.findViewById(R.id.re_fanli)).getStringExtra("gid"));

        RecyclerView popular = activity.findViewById(R.id.popular_list);
        Box.waitFor(() -> count(R.id.main_rv_recommend) == 6 && popular.findViewHolderForAdapterPosition(0) != null);
        // The popular carousel has 3 pages, and the indicator holds one child per page.
        assertEquals(3, popular.getAdapter().getItemCount());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());
        RecyclerView page = popular.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list);
        Box.waitFor(() -> page.findViewHolderForAdapterPosition(1) != null);
        View game = page.findViewHolderForAdapterPosition(1).itemView;
        int[] labels = {R.id.game_item_label1, R.id.game_item_label2, R.id.game_item_label3};
        String[] fuli = {"上线送VIP10", "首充1折", "每日送元宝"};
        for (int i = 0; i < 3; i++) {
            TextView label = game.findViewById(labels[i]);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals(fuli[i], label.getText().toString());
        }

        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cb_tab)).getChildAt(0);
        Box.waitFor(() -> banner.getAdapter() != null && banner.getWidth() > 0);
        assertEquals(3, banner.getAdapter().getCount());
        // Slide 1 starts nothing and shows a toast instead.
        assertNull(open(slide(banner, 1)));
        assertEquals("未绑定游戏！", ShadowToast.getTextOfLatestToast());
        Intent details = open(slide(banner, 0));
        assertEquals(GameDetailsLIActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("gid"));
    }

    /**
     * Jumps without animation and lets the main looper run 20 ms of posted work. It then returns
     * the laid-out child whose left edge is position times the pager width; with a 480 px pager,
     * slide 1 is the child at left 480. Children of zero width are not laid out yet and are
     * skipped.
     */
    private static View slide(ViewPager banner, int position) {
        banner.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int i = 0; i < banner.getChildCount(); i++) {
            View v = banner.getChildAt(i);
            if (v.getWidth() > 0 && v.getLeft() == position * banner.getWidth()) return v;
        }
        throw new AssertionError("no slide " + position);
    }

    @Test
    public void hotGamesPageUntilAShortPageAndRefreshReloadsPageOneEvenWithoutSlides() {
        // Counting existing posts first means hotPages(from) sees only this test's requests.
        int from = Box.SERVER.posts("game/homegamelists").size();
        Box.SERVER.failNext("game/gameSlide");
        start();
        Box.waitFor(() -> count(R.id.main_rv_hot) == 5);
        Box.settle();
        NestedScrollView scroll = activity.findViewById(R.id.game_nsv);
        // The first load-more request fails; the later scrolls check that page 2 is asked for
        // again rather than skipped.
        Box.SERVER.failNext("game/homegamelists");
        toEnd(scroll);
        Box.waitFor(() -> hotPages(from).size() == 2);
        Box.settle();
        scroll.scrollTo(0, 0);
        toEnd(scroll);
        // Page 1 gave 5 rows and the retried page 2 adds 2, making 7. That short page ends paging,
        // so the third scroll to the end asks for nothing and the pages stay 1, 2, 2.
        Box.waitFor(() -> count(R.id.main_rv_hot) == 7);
        scroll.scrollTo(0, 0);
        toEnd(scroll);
        Box.settle();
        assertEquals(List.of("1", "2", "2"), hotPages(from));

        int before = Box.SERVER.posts("game/homegamelists").size();
        scroll.scrollTo(0, 0);
        Box.refresh(activity.findViewById(R.id.easyrefreshlayout));
        // the recommended row scrolled before its answer comes
        ((RecyclerView) activity.findViewById(R.id.main_rv_recommend)).scrollBy(2000, 0);
        // Page 1 is asked again although the slides request failed at start. The refreshed lists
        // replace the old rows rather than append, giving 5 hot and 6 recommended rows.
        Box.waitFor(() -> hotPages(before).contains("1"));
        Box.settle();
        assertEquals(5, count(R.id.main_rv_hot));
        assertEquals(6, count(R.id.main_rv_recommend));
        toEnd(scroll);
        Box.waitFor(() -> count(R.id.main_rv_hot) == 7);
        assertEquals(List.of("1", "2"), hotPages(before));
    }

    private static void toEnd(NestedScrollView scroll) {
        // Scrolls to the largest offset, content height minus viewport height: 3000 − 800 = 2200.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }
}
