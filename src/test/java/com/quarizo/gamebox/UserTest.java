/*
 * Robolectric tests that drive the login screen, the coupon and task lists and the main screen's
 * video tab through their real views. Each test clicks buttons and then waits with Box.waitFor
 * until the expected toast, the activity finishing or bound list rows appear. What reached the
 * server is checked through Box.SERVER.posts(path): its size counts the posts to that path, and
 * its last entry gives the fields of the latest one. The helpers login, filled and take wrap the
 * common steps: fill in and submit the form, wait for a list to bind, and press one row's take
 * button.
 */
package com.quarizo.gamebox;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quarizo.gamebox.ui.CouponHallActivity;
import com.quarizo.gamebox.ui.LoginActivity;
import com.quarizo.gamebox.ui.MainActivity;
import com.quarizo.gamebox.ui.TaskTryActivity;
import com.quarizo.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Before
    public void setUp() {
        Box.reset();
    }

    private static void login(LoginActivity a, String name, String password) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Waits until the list exists, holds at least rows items and has bound its first row, then
     * looks it up again because the lambda's local cannot be returned.
     */
    private static RecyclerView filled(Activity a, int id, int rows) {
        Box.waitFor(() -> {
            RecyclerView rv = a.findViewById(id);
            return rv != null && rv.getAdapter().getItemCount() >= rows && rv.findViewHolderForAdapterPosition(0) != null;
        });
        return a.findViewById(id);
    }

    /**
     * A row off screen has no holder, so the list is scrolled first and the click waits until the
     * holder at that adapter position exists.
     */
    private static void take(RecyclerView rv, int row) {
        rv.scrollToPosition(row);
        Box.waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_take).performClick();
    }

    @Test
    public void loginChecksCredentials() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields must not send a request: the count of login posts taken here must be
        // unchanged after Box.settle().
        int before = Box.SERVER.posts("user/login").size();
        login(a, "", "");
        Box.settle();
        assertEquals(before, Box.SERVER.posts("user/login").size());
        login(a, "test", "wrong");
        Box.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.isLogined);
        login(a, "test", "123456");
        // A successful login finishes the activity, which is the signal waited on before the
        // static login state is read.
        Box.waitFor(a::isFinishing);
        assertTrue(MyApplication.isLogined);
        assertEquals("1001", MyApplication.id);
    }

    @Test
    public void couponIsReceivedOnceAndTaskIsAccepted() {
        Box.login();
        RecyclerView coupons = filled(Robolectric.buildActivity(CouponHallActivity.class).setup().get(), R.id.rv_list, 4);
        // Row 3 is the fourth row, so filled waits for 4 rows; taking it twice must succeed first
        // and then be refused.
        take(coupons, 3);
        Box.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        take(coupons, 3);
        Box.waitFor(() -> "已领取过该代金券".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView tasks = filled(Robolectric.buildActivity(TaskTryActivity.class).setup().get(), R.id.rv_list, 3);
        take(tasks, 2);
        Box.waitFor(() -> "接取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taking row 2 must have posted task_id 3 as the latest Task/getTrial request in the
        // served data.
        assertEquals("3", Box.SERVER.posts("Task/getTrial").get(Box.SERVER.posts("Task/getTrial").size() - 1).get("task_id"));
    }

    @Test
    public void videoTabFillsFromTheBox() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.main_tab)).getTabAt(2).select();
        RecyclerView rv = filled(a, R.id.rv_video, 4);
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_game_name);
        assertEquals("剑影江湖", name.getText().toString());
    }
}
