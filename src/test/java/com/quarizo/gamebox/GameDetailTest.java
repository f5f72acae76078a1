/*
 * Tests the game detail screen and the screens it opens under Robolectric, against Box.SERVER. It
 * covers the header and tab counts, download and install, a refused or failed download link, login
 * gating of share, GM and comment, browser games, and the server and deal pages. open() builds the
 * page for a game id and waits until its five tabs exist. Several tests read the requests the
 * server recorded to check which game was asked for.
 */
package com.quarizo.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.quarizo.gamebox.domain.GameDetail;
import com.quarizo.gamebox.fragment.GameDealFragment;
import com.quarizo.gamebox.fragment.GameDetailsNewServerFragment;
import com.quarizo.gamebox.network.HttpUrl;
import com.quarizo.gamebox.ui.DealDetailActivity;
import com.quarizo.gamebox.ui.GameDetailsLIActivity;
import com.quarizo.gamebox.ui.GameDownloadActivity;
import com.quarizo.gamebox.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    /**
     * Runs before and after each test. It resets Box and drops download task "4", so a finished
     * download cannot make a later test see game 4 as already downloaded.
     */
    @Before
    @After
    public void clear() {
        Box.reset();
        // Task "4" is the only download that downloadFetchesTheApkAndOffersInstall creates or
        // registers.
        OkDownload.getInstance().removeTask("4");
    }

    /**
     * Builds the detail activity with the gid extra.
     */
    private static GameDetailsLIActivity open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsLIActivity.class).putExtra("gid", gid);
        GameDetailsLIActivity a = Robolectric.buildActivity(GameDetailsLIActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab);
        // The page is treated as loaded once its tab layout has all five tabs.
        Box.waitFor(() -> tabs.getTabCount() == 5);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerTabsAndPagesShowTheGame() throws Exception {
        GameDetailsLIActivity a = open("1");
        View root = a.getWindow().getDecorView();
        // Fetches the same details straight from the server with OkHttp and parses them with Gson,
        // so counts and content are compared with what the server sends.
        GameDetail.CBean g = new Gson().fromJson(new OkHttpClient().newCall(new Request.Builder()
                .url(Box.SERVER.url() + "cdcloud/Gameindex/gamedetails?gid=1").build()).execute().body().string(), GameDetail.class).getC();
        assertEquals("剑影江湖", text(root, R.id.detail_game_name));
        assertEquals("8.6", text(root, R.id.game_score));
        assertEquals("210次评分", text(root, R.id.comment_number));
        assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.ratingbar)).getRating(), 0f);
        // Three benefit labels are added to the welfare row.
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_benefit)).getChildCount());
        TabLayout tabs = a.findViewById(R.id.tab);
        // Tab 4 shows the comment count and tab 3 the deal count, each taken from the fetched
        // details.
        assertEquals("" + g.getCommentsnum(), text(tabs.getTabAt(4).getCustomView(), R.id.number));
        assertEquals("" + g.getDealnum(), text(tabs.getTabAt(3).getCustomView(), R.id.number));
        // The first tab's number is hidden.
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.number).getVisibility());
        // The welfare text is filled in later by a page fragment, so the test waits for the view
        // to exist and for its text.
        Box.waitFor(() -> a.findViewById(R.id.tv_welfare) != null && text(root, R.id.tv_welfare).contains("GM后台"));
        assertEquals("新服每日10点开启", text(root, R.id.tv_notice));
        assertEquals(g.getContent(), text(root, R.id.tv_content));
    }

    @Test
    public void downloadFetchesTheApkAndOffersInstall() {
        GameDetailsLIActivity a = open("4");
        TextView button = a.findViewById(R.id.text_download);
        button.performClick();
        // The button reads 安装 once the APK has finished downloading.
        Box.waitFor(() -> "安装".contentEquals(button.getText()));
        List<Map<String, String>> posts = Box.SERVER.posts("one/game");
        // The newest one/game request carries gid 4, the game whose link was fetched.
        assertEquals("4", posts.get(posts.size() - 1).get("gid"));
        assertTrue(new File(OkDownload.getInstance().getTask("4").progress.filePath).exists());
        // Finishing the download starts the installer intent, with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
        // The download icon starts the download list, which is then built from the intent it sent.
        a.findViewById(R.id.gamedetail_iv_download).performClick();
        Activity downloads = Robolectric.buildActivity(GameDownloadActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = downloads.findViewById(R.id.lv_download);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("九州风云", text(row, R.id.download_name));
        // The game 4 row shows 已下载.
        assertEquals("已下载", text(row, R.id.download_state));
        list.performItemClick(row, 0, 0);
        assertEquals("application/vnd.android.package-archive", shadowOf(downloads).getNextStartedActivity().getType());
        // Replaces the finished task with a task registered for game 4 but never started, marked
        // as loading and half done.
        OkDownload.getInstance().removeTask("4");
        DownloadTask task = OkDownload.request("4", OkGo.get(Box.SERVER.url() + "cdcloud/apk/4.apk"));
        // Setting the progress fields by hand puts the task in the loading state without any
        // transfer taking place.
        task.progress.status = Progress.LOADING;
        task.progress.fraction = 0.5f;
        // A fraction of 0.5 appears as 50.00%, with two decimals, on a newly opened page for game
        // 4.
        assertEquals("已下载50.00%", text(open("4").getWindow().getDecorView(), R.id.text_download));
    }

    @Test
    public void refusedOrFailedLinkStartsNoDownload() {
        GameDetailsLIActivity a = open("10");
        a.findViewById(R.id.text_download).performClick();
        // Game 10 has no package, so only a toast appears.
        Box.waitFor(() -> "该游戏暂无安装包".equals(ShadowToast.getTextOfLatestToast()));
        String url = HttpUrl.get_download_url;
        // Points the static download URL at a path that fails, to take the network-error branch.
        HttpUrl.get_download_url = Box.SERVER.url() + "cdcloud/none";
        try {
            a.findViewById(R.id.text_download).performClick();
            Box.waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the static URL even if the wait fails, so later tests use the real path.
            HttpUrl.get_download_url = url;
        }
        // Neither case creates a download task, and the button keeps its 下载 text.
        assertNull(OkDownload.getInstance().getTask("10"));
        assertEquals("下载", text(a.getWindow().getDecorView(), R.id.text_download));
    }

    @Test
    public void shareGmAndCommentNeedLoginThenCommentIsSent() {
        GameDetailsLIActivity a = open("5");
        // While logged out, each of the three buttons opens LoginActivity instead of its own
        // action.
        for (int id : new int[]{R.id.gamedetail_iv_share, R.id.layout_gm, R.id.gamedetail_iv_comment}) {
            a.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        Box.login();
        a.findViewById(R.id.gamedetail_iv_share).performClick();
        // Once logged in, share goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.gamedetail_iv_comment).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int before = Box.SERVER.posts("Comments/commit").size();
        // Sending an empty comment posts nothing.
        d.findViewById(R.id.btn_send).performClick();
        Box.settle();
        // The count of comment posts is unchanged.
        assertEquals(before, Box.SERVER.posts("Comments/commit").size());
        ((EditText) d.findViewById(R.id.et_comment)).setText("好玩");
        d.findViewById(R.id.btn_send).performClick();
        Box.waitFor(() -> !d.isShowing());
        // The post at index `before` is the first one this test sent; it carries the game id, the
        // id set by Box.login and the text.
        Map<String, String> p = Box.SERVER.posts("Comments/commit").get(before);
        assertEquals("5 1001 好玩", p.get("gid") + " " + p.get("uid") + " " + p.get("content"));
    }

    @Test
    public void browserGamePlaysOnlyOnceItsDetailsAreThere() {
        Box.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsLIActivity.class).putExtra("gid", "10").putExtra("h5", true);
        // The first h5 detail request fails, so this page never gets its details.
        Box.SERVER.failNext("game/h5gameDetails");
        GameDetailsLIActivity a = Robolectric.buildActivity(GameDetailsLIActivity.class, intent).setup().get();
        Box.settle();
        a.findViewById(R.id.text_download).performClick();
        // Clicking play before the details arrive starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second page whose details do load starts the game, with its title passed as an extra.
        a = Robolectric.buildActivity(GameDetailsLIActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab);
        Box.waitFor(() -> tabs.getTabCount() == 5);
        a.findViewById(R.id.text_download).performClick();
        assertEquals("幻世录H5", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void serverAndDealPagesOfTwoGamesEachAskForTheirOwn() {
        int deals = Box.SERVER.posts("transaction/transactionlists").size();
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Fragment first = GameDetailsNewServerFragment.getInstance("1", false);
        // Two server pages and two deal pages for different games share one FragmentManager.
        fm.beginTransaction().add(android.R.id.content, first).add(android.R.id.content, GameDetailsNewServerFragment.getInstance("4", false))
                .add(android.R.id.content, GameDealFragment.getInstance("剑影江湖", false))
                .add(android.R.id.content, GameDealFragment.getInstance("九州风云", false)).commitNow();
        Box.settle();
        // Each deal page asked for its own game's name; the names are sorted, so the order of the
        // two requests does not matter.
        assertEquals(List.of("九州风云", "剑影江湖"), sent("transaction/transactionlists", deals, "gamename"));
        // back to the first game's page: its view is made again
        int servers = Box.SERVER.posts("Gameindex/detailserver").size();
        // Detaching and attaching again makes the first page build its view anew.
        fm.beginTransaction().detach(first).commitNow();
        fm.beginTransaction().attach(first).commitNow();
        Box.settle();
        // Only the first game's servers are asked for again, not game 4's.
        assertEquals(List.of("1"), sent("Gameindex/detailserver", servers, "gid"));
    }

    private static List<String> sent(String path, int from, String key) {
        // Takes the requests after index `from`, reads one field of each and sorts the values, so
        // arrival order does not affect comparisons.
        return Box.SERVER.posts(path).stream().skip(from).map(m -> m.get(key)).sorted().collect(Collectors.toList());
    }

    @Test
    public void serversAndDealsOfTheGame() {
        GameDetailsLIActivity a = open("1");
        RecyclerView servers = a.findViewById(R.id.rv_newserver);
        Box.waitFor(() -> servers.getAdapter().getItemCount() == 4 && servers.findViewHolderForAdapterPosition(3) != null);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            View row = servers.findViewHolderForAdapterPosition(i).itemView;
            String state = text(row, R.id.kf_hint_btn);
            shown.append(text(row, R.id.kf_name)).append(state).append(',');
            // Each state must match its background: 已开服 uses kf_iskf, and any other state uses
            // kf_unkf.
            assertEquals(state.equals("已开服") ? R.mipmap.kf_iskf : R.mipmap.kf_unkf,
                    shadowOf(row.findViewById(R.id.kf_hint_btn).getBackground()).getCreatedFromResId());
        }
        // The message is the joined rows, so a failure shows every name and state that was
        // displayed.
        assertTrue(shown.toString(), shown.indexOf("双线103区未开服,") >= 0 && shown.indexOf("双线100区已开服,") >= 0);
        RecyclerView deals = a.findViewById(R.id.fragment_deal);
        Box.waitFor(() -> deals.findViewHolderForAdapterPosition(0) != null);
        List<Map<String, String>> posts = Box.SERVER.posts("transaction/transactionlists");
        // The newest deal request names this page's game.
        assertEquals("剑影江湖", posts.get(posts.size() - 1).get("gamename"));
        View row = deals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("剑影江湖", text(row, R.id.deal_gamename));
        row.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(DealDetailActivity.class.getName(), intent.getComponent().getClassName());
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        // The deal detail page loads its data separately, so the test waits for the game line.
        Box.waitFor(() -> text(page, R.id.tv_game).equals("游戏：剑影江湖"));
        assertEquals(text(row, R.id.deal_title), text(page, R.id.tv_title));
    }
}
