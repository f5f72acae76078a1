/*
 * Robolectric tests for MainActivity's shell: the first-start agreement dialog, the bottom tabs,
 * the tool panel on the user page, and the in-app update flow. Each test resets Box, starts a
 * fresh activity with start(), and reads the intent each click queued through next(). The update
 * test clears the first-start flag beforehand, so any dialog it sees must be the update dialog.
 */
package com.quarizo.gamebox;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quarizo.gamebox.network.HttpUrl;
import com.quarizo.gamebox.ui.AccountRecycleActivity;
import com.quarizo.gamebox.ui.EventActivity;
import com.quarizo.gamebox.ui.InvateActivity;
import com.quarizo.gamebox.ui.LoginActivity;
import com.quarizo.gamebox.ui.MainActivity;
import com.quarizo.gamebox.ui.RankActivity;
import com.quarizo.gamebox.ui.TaskTryActivity;
import com.quarizo.gamebox.ui.TopicActivity;
import com.quarizo.gamebox.ui.UserH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Box.reset();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        // Returns and removes the oldest started intent not yet read, or null if there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstStartAgreementLinksPrivacyAndAgreeStoresIt() {
        MainActivity activity = start();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text);
        Spanned s = (Spanned) text.getText();
        // Index 47 lies inside the privacy link, so the first clickable span there is the one
        // covering characters 44 to 50, the six characters of the bracketed title.
        ClickableSpan privacy = s.getSpans(47, 47, ClickableSpan.class)[0];
        assertEquals(44, s.getSpanStart(privacy));
        assertEquals(50, s.getSpanEnd(privacy));
        assertEquals("《隐私协议》", s.subSequence(44, 50).toString());
        privacy.onClick(text);
        Intent i = next(activity);
        assertEquals(UserH5Activity.class.getName(), i.getComponent().getClassName());
        // The link target is HttpUrl.getMode() followed by the privacy path.
        assertEquals(HttpUrl.getMode() + "user/yinsi", i.getStringExtra("url"));
        ShadowDialog.getLatestDialog().findViewById(R.id.argeement_text).performClick();
        // Agreeing stores false under "isfrist" in the "frist" preferences. The default of true
        // passed to the read makes a missing value fail.
        assertFalse(activity.getSharedPreferences("frist", Context.MODE_PRIVATE).getBoolean("isfrist", true));
    }

    @Test
    public void tabsSwitchThePager() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.main_tab);
        ViewPager pager = activity.findViewById(R.id.vp_content);
        // Tab 0 comes last, so the pager must move back from the last tab to the first.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tabs.getTabAt(i).select();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void toolPanelOpensFromUserPageAndItsEntriesOpenTheirScreens() {
        MainActivity activity = start();
        View ll = activity.findViewById(R.id.ll);
        activity.findViewById(R.id.user_more).performClick();
        assertEquals(View.VISIBLE, ll.getVisibility());
        int[] buttons = {R.id.btn_topic, R.id.btn_recycle, R.id.btn_invite, R.id.btn_activity, R.id.btn_rank};
        Class<?>[] screens = {TopicActivity.class, AccountRecycleActivity.class, InvateActivity.class, EventActivity.class, RankActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        // Opening screens from the panel leaves the panel shown.
        assertEquals(View.VISIBLE, ll.getVisibility());
    }

    @Test
    public void trialTasksAskForLoginFirst() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_task_try).performClick();
        // Without a login the button opens LoginActivity instead of the task screen.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        Box.login();
        activity.findViewById(R.id.btn_task_try).performClick();
        assertEquals(TaskTryActivity.class.getName(), next(activity).getComponent().getClassName());
        // Unlike the other panel entries, this one hides the panel once it opens its screen.
        assertEquals(View.GONE, activity.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void updateDialogShowsOnlyForAHigherVersionAndItsDownloadInstallsThenGoesAtTheNextStart() throws Exception {
        // With the first-start flag already false, no agreement dialog opens, so the null check
        // below concerns only the update dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("frist", Context.MODE_PRIVATE).edit().putBoolean("isfrist", false).commit();
        int n = Box.SERVER.posts("Update/versionCode").size();
        start();
        // Waiting for a new version request proves the check ran before asserting that no dialog
        // came.
        Box.waitFor(() -> Box.SERVER.posts("Update/versionCode").size() > n);
        Box.settle();
        assertNull(ShadowDialog.getLatestDialog());
        JsonElement version = Box.SERVER.data().get("version");
        // Raising the served version to "2" makes the next start see a higher version and show the
        // dialog.
        Box.SERVER.data().addProperty("version", "2");
        MainActivity activity;
        try {
            activity = start();
            Box.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            // Puts the original value back even when the wait fails, so the rest of the test reads
            // unchanged server data.
            Box.SERVER.data().add("version", version);
        }
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_content);
        assertEquals(Box.SERVER.data().get("update_text").getAsString(), content.getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_download).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Takes the newest request's id as the request count minus one.
        long id = downloads.getRequestCount() - 1;
        File apk = new File(shadowOf(downloads.getRequest(id)).getDestination().getPath());
        // Creates the file at the request's destination so the completion handling finds a
        // downloaded APK.
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and broadcasting completion with its id must start the
        // installer, checked by the APK MIME type of the next intent.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Box.settle();
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        start();
        // The following start is expected to delete the already downloaded APK.
        Box.waitFor(() -> !apk.exists());
    }
}
