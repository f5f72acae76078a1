/*
 * Tests the game category screen under Robolectric, using GameClass inside a bare FragmentActivity
 * and AllGameActivity on its own, both talking to Box.SERVER. The helpers wait for a ViewPager
 * page's fragment to exist, read row names, and rebuild the page-and-type order from the requests
 * the server recorded. A test counts the requests already recorded before it acts, because setUp's
 * GameClass and earlier tests post to the same paths.
 */
package com.quarizo.gamebox;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarizo.gamebox.fragment.GameClass;
import com.quarizo.gamebox.ui.AllGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    private GameClass gameClass;

    @Before
    public void setUp() {
        // Resets login state and the FileProvider cache before the screen is built, so nothing
        // carries over from an earlier test.
        Box.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        gameClass = new GameClass();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gameClass).commitNow();
    }

    private RecyclerView list(int page, int id) {
        // FragmentPagerAdapter tags a page fragment as "android:switcher:" plus the pager id and
        // the page index. Waiting for that tag makes sure the page exists before its view is read.
        Box.waitFor(() -> gameClass.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.rank_viewpager + ":" + page) != null);
        return gameClass.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.rank_viewpager + ":" + page)
                .getView().findViewById(id);
    }

    private static String name(RecyclerView rv, int i) {
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_game_name)).getText().toString();
    }

    /**
     * Joins page and type for each allTypeGame request from index `from` on whose edition matches.
     * For example, pages 1 and 2 of type 1 give "1121".
     */
    private static String pages(int from, String edition) {
        List<Map<String, String>> all = Box.SERVER.posts("game/allTypeGame");
        StringBuilder pages = new StringBuilder();
        for (Map<String, String> p : all.subList(from, all.size())) {
            // Requests for other editions are skipped, so only the tab under test counts.
            if (p.get("edition").equals(edition)) pages.append(p.get("page")).append(p.get("type"));
        }
        return pages.toString();
    }

    @Test
    public void firstTypePagesByEightAndStopsAfterAShortPage() {
        int from = Box.SERVER.posts("game/allTypeGame").size();
        RecyclerView games = list(0, R.id.ranklist_rv);
        // The first page holds 8 games.
        Box.waitFor(() -> games.getAdapter().getItemCount() == 8);
        assertEquals(4, list(0, R.id.type_list).getAdapter().getItemCount());
        // Brings the last of the 8 rows into view so the list asks for more; the wait for 9 rows
        // shows that page 2 held a single game.
        games.scrollToPosition(7);
        Box.waitFor(() -> games.getAdapter().getItemCount() == 9);
        games.scrollToPosition(8);
        // Three settles give a page 3 request time to be recorded, if one were made.
        for (int i = 0; i < 3; i++) Box.settle();
        // Only page 1 and page 2 of type 1 were asked for in edition "2": nothing follows the
        // short page.
        assertEquals("1121", pages(from, "2"));
    }

    @Test
    public void tabsSwitchEditionsAndAnotherTypeRestartsAtPageOneInReusedRows() {
        ViewPager pager = gameClass.getView().findViewById(R.id.rank_viewpager);
        // Clicking the second tab moves the pager to page 1.
        gameClass.getView().findViewById(R.id.dis_tab).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView games = list(1, R.id.ranklist_rv);
        Box.waitFor(() -> games.getAdapter().getItemCount() == 8);
        int from = Box.SERVER.posts("game/allTypeGame").size();
        // Picks the type at row 3; the request log below shows it as type 4.
        list(1, R.id.type_list).findViewHolderForAdapterPosition(3).itemView.performClick();
        games.scrollBy(0, 2000); // before the new type's games come
        Box.waitFor(() -> games.getAdapter().getItemCount() == 1 && games.findViewHolderForAdapterPosition(0) != null);
        assertEquals("消除大师", name(games, 0));
        View row = games.findViewHolderForAdapterPosition(0).itemView;
        // The reused row shows only the first label, so labels left over from the previous game's
        // row must have been hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.game_item_label1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.game_item_label2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.game_item_label3).getVisibility());
        // The new type starts again at page 1 in edition "0".
        assertEquals("14", pages(from, "0"));
        gameClass.getView().findViewById(R.id.h5_tab).performClick();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView h5 = list(2, R.id.ranklist_rv);
        Box.waitFor(() -> h5.findViewHolderForAdapterPosition(0) != null);
        assertEquals("幻世录H5", name(h5, 0));
        assertEquals(1, h5.getAdapter().getItemCount());
        // The first tab brings the pager back to page 0.
        gameClass.getView().findViewById(R.id.bt_tab).performClick();
        assertEquals(0, pager.getCurrentItem());
        // the first page's view is made again, over the types and games it has
        Box.settle();
        assertEquals(4, list(0, R.id.type_list).getAdapter().getItemCount());
        assertEquals(8, list(0, R.id.ranklist_rv).getAdapter().getItemCount());
    }

    @Test
    public void refreshAsksAgainForFailedTypesAndEmptiesTheListAtOnce() {
        Box.settle(); // the pages of setUp's GameClass ask for the types too: their requests go first
        // Makes the next types request fail, so the AllGameActivity built next starts with an
        // empty type list.
        Box.SERVER.failNext("game/gamestypes");
        Activity all = Robolectric.buildActivity(AllGameActivity.class).setup().get();
        RecyclerView types = all.findViewById(R.id.type_list);
        RecyclerView games = all.findViewById(R.id.ranklist_rv);
        Box.settle();
        // The failed types request leaves the type list empty.
        assertEquals(0, types.getAdapter().getItemCount());
        // Box.refresh calls the refresh listener directly; this refresh must ask for the types
        // again as well as the games.
        Box.refresh(all.findViewById(R.id.ranklist_refesh_layout));
        Box.waitFor(() -> games.getAdapter().getItemCount() == 8);
        assertEquals(4, types.getAdapter().getItemCount());
        Box.refresh(all.findViewById(R.id.ranklist_refesh_layout));
        games.scrollBy(0, 2000); // before page 1 comes again
        // Still 8 rows after the scroll, so the refresh replaced the rows rather than adding page
        // 1 to what was already there.
        Box.waitFor(() -> games.getAdapter().getItemCount() == 8);
    }
}
