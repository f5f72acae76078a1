/*
 * Robolectric tests for the list screens: event articles, open-server schedules, the ranking list
 * and the user agreement web page. Each test counts the requests already recorded for a path and
 * builds the activity. It then compares only the later requests through sent(), so the pages or
 * types asked for can be checked exactly. Lists inside view pagers are reached through list(),
 * which takes the RecyclerView from the fragment the pager's adapter gives for a page.
 */
package com.quarizo.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarizo.gamebox.network.HttpUrl;
import com.quarizo.gamebox.ui.EventActivity;
import com.quarizo.gamebox.ui.GameDetailsLIActivity;
import com.quarizo.gamebox.ui.MessageDetailsActivity;
import com.quarizo.gamebox.ui.RankActivity;
import com.quarizo.gamebox.ui.ServerActivity;
import com.quarizo.gamebox.ui.UerAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() {
        Box.reset();
    }

    private static RecyclerView list(ViewPager pager, int page, int id) {
        // Casts the adapter to FragmentPagerAdapter and needs the page's fragment to already have
        // a view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    private static List<String> sent(String path, int from, String key) {
        // Values of key for each request to path after the first from ones, in request order; null
        // where a request lacks that key.
        return Box.SERVER.posts(path).stream().skip(from).map(m -> m.get(key)).collect(Collectors.toList());
    }

    @Test
    public void eventListsFillPageToTheEndAndOpenArticles() {
        int rebate = Box.SERVER.posts("Information/fanlihuodong").size();
        int news = Box.SERVER.posts("Information/xinfuyugao").size();
        Activity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_event);
        TabLayout tabs = activity.findViewById(R.id.tab_layout_event);
        assertEquals(2, tabs.getTabCount());
        RecyclerView first = list(pager, 0, R.id.event_rv);
        // Waiting for a bound first row as well as the count makes the click below hit a real item
        // view.
        Box.waitFor(() -> first.getAdapter().getItemCount() >= 5 && first.findViewHolderForAdapterPosition(0) != null);
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(HttpUrl.getMode() + "Information/details?id=1", i.getStringExtra("url"));
        // Showing row 4 triggers the next page, which brings the total to 7.
        first.scrollToPosition(4);
        Box.waitFor(() -> first.getAdapter().getItemCount() == 7);
        // Reaching the last row asks for nothing more, so only pages 1 and 2 are recorded.
        first.scrollToPosition(6);
        Box.settle();
        assertEquals(Arrays.asList("1", "2"), sent("Information/fanlihuodong", rebate, "page"));

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView second = list(pager, 1, R.id.event_rv);
        // The second tab fills its 3 rows with a single request.
        Box.waitFor(() -> second.getAdapter().getItemCount() == 3);
        Box.settle();
        assertEquals(Arrays.asList("1"), sent("Information/xinfuyugao", news, "page"));

        // away and back: the centre's view is made again, with its pages in it
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment events = fm.findFragmentById(R.id.host_content);
        // Detaching and attaching the fragment in host_content makes its view again.
        fm.beginTransaction().detach(events).commitNow();
        fm.beginTransaction().attach(events).commitNow();
        // The new view holds a new pager, so its list is looked up again and must fill again.
        RecyclerView again = activity.findViewById(R.id.view_pager_event).findViewById(R.id.event_rv);
        Box.waitFor(() -> again.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void openServerPagesAskTheirTypeAndTabsSwitchThem() {
        int from = Box.SERVER.posts("game/getserver").size();
        Activity activity = Robolectric.buildActivity(ServerActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_open_service);
        // Expected row counts and first server names for pages 0, 1 and 2.
        int[] rows = {3, 2, 1};
        String[] first = {"剑影江湖 双线101区", "龙城霸业 沙城18区", "剑影江湖 双线103区"};
        for (int i = 0; i < 3; i++) {
            RecyclerView rv = list(pager, i, R.id.list_rv);
            int n = rows[i];
            // The count comes from the adapter's data list. A bound first row is also needed so
            // its name can be read.
            Box.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == n && rv.findViewHolderForAdapterPosition(0) != null);
            TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.kf_name);
            assertEquals(first[i], name.getText().toString());
        }
        View coming = list(pager, 2, R.id.list_rv).findViewHolderForAdapterPosition(0).itemView;
        // Page 2's first row is dated the day after today and shows the hint text checked next.
        assertTrue(((TextView) coming.findViewById(R.id.kf_date)).getText().toString().startsWith(LocalDate.now().plusDays(1).toString()));
        assertEquals("未开服", ((TextView) coming.findViewById(R.id.kf_hint_btn)).getText().toString());
        // The three pages load in no fixed order, so the sent types are sorted before comparing
        // with 2, 3 and 4.
        assertEquals(Arrays.asList("2", "3", "4"), sent("game/getserver", from, "type").stream().sorted().collect(Collectors.toList()));
        int[] tabs = {R.id.h5_tab, R.id.dis_tab, R.id.bt_tab};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Tabs map in reverse: the first tab shows page 2, the last page 0.
            assertEquals(2 - i, pager.getCurrentItem());
        }
    }

    @Test
    public void rankPagesUntilAnEmptyPageAndRowsOpenTheirGame() {
        int from = Box.SERVER.posts("game/gamepk").size();
        Activity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.list_rv);
        // Page 1 yields 8 rows. Showing row 7 asks for page 2, which adds 6 to reach 14.
        Box.waitFor(() -> rv.getAdapter().getItemCount() == 8);
        rv.scrollToPosition(7);
        Box.waitFor(() -> rv.getAdapter().getItemCount() == 14);
        // Showing row 13 asks for page 3. The exact list after settling shows that no page 4
        // follows.
        rv.scrollToPosition(13);
        Box.settle();
        assertEquals(Arrays.asList("1", "2", "3"), sent("game/gamepk", from, "page"));
        rv.scrollToPosition(0);
        // Scrolling back and settling binds row 0 before it is clicked.
        Box.settle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GameDetailsLIActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementPageLoadsTheAgreementUrl() {
        Activity activity = Robolectric.buildActivity(UerAgreementActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wv_useragreement_navigation);
        // The expected URL is Box.SERVER.url() followed by the agreement path.
        assertEquals(Box.SERVER.url() + "cdcloud/user/information", shadowOf(web).getLastLoadedUrl());
    }
}
