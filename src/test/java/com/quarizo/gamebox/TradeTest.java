/*
 * Robolectric tests for the account trade form in AccountRecycleActivity. Its confirmation dialog
 * is DialogRecycleSure, or DialogDealSellSure when the "sale" extra is true. Tests open a dialog
 * through its static showDialog with an EARNING bundle and find it by its class-name tag.
 * confirm() then fills the code, ticks the notice and presses confirm. Request counts taken before
 * an action let each test check only new requests. One test reaches API's static OkHttp client by
 * reflection to check its timeout against a socket that never answers.
 */
package com.quarizo.gamebox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quarizo.gamebox.fragment.DialogDealSellSure;
import com.quarizo.gamebox.fragment.DialogRecycleSure;
import com.quarizo.gamebox.network.API;
import com.quarizo.gamebox.ui.AccountRecycleActivity;
import com.quarizo.gamebox.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * Set by form(); the non-static helpers reach the fragment manager and views through it.
     */
    private AccountRecycleActivity a;

    @Before
    public void setUp() {
        Box.reset();
    }

    private void form(boolean sale) {
        // The "sale" extra chooses which confirmation dialog the form opens.
        Intent i = new Intent().putExtra("sale", sale);
        a = Robolectric.buildActivity(AccountRecycleActivity.class, i).setup().get();
    }

    private FragmentTransaction ft() {
        return a.getSupportFragmentManager().beginTransaction();
    }

    private static Bundle earning(int value) {
        Bundle b = new Bundle();
        b.putInt("EARNING", value);
        return b;
    }

    private View dialog(Class<?> c) {
        // Runs the transaction that showDialog committed, so the fragment is attached and its
        // dialog exists before the lookup.
        a.getSupportFragmentManager().executePendingTransactions();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(c.getName())).getDialog().getWindow().getDecorView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Enters the code, ticks the seller notice and presses confirm; a set listener is expected to
     * receive the code.
     */
    private static void confirm(View v, String code) {
        ((EditText) v.findViewById(R.id.edit_yzm)).setText(code);
        ((CheckBox) v.findViewById(R.id.check_know)).setChecked(true);
        v.findViewById(R.id.btn_sure).performClick();
    }

    private static int asked(String path) {
        return Box.SERVER.posts(path).size();
    }

    @Test
    public void bothDialogsShowEarningAndNeedTheNoticeTicked() {
        form(false);
        List<String> codes = new ArrayList<>();
        // Both dialogs add codes to one list, so its order shows which dialog confirmed.
        DialogRecycleSure.showDialog(ft(), earning(88)).setListener(codes::add);
        View rv = dialog(DialogRecycleSure.class);
        DialogDealSellSure.showDialog(ft(), earning(66)).setListener(codes::add);
        View sv = dialog(DialogDealSellSure.class);
        assertEquals("本次出售可得88平台币", text(rv, R.id.text_earning));
        assertEquals("本次出售可得66平台币", text(sv, R.id.text_earning));
        for (View v : new View[]{rv, sv}) {
            // Resetting first makes the check read this dialog's toast, not the previous one.
            ShadowToast.reset();
            v.findViewById(R.id.btn_sure).performClick();
            assertEquals("请同意卖家须知", ShadowToast.getTextOfLatestToast());
            assertTrue(codes.isEmpty());
        }
        // With the notice ticked, each dialog hands over its code: 1234, then 5678.
        confirm(rv, "1234");
        confirm(sv, "5678");
        assertEquals(List.of("1234", "5678"), codes);
    }

    @Test
    public void sendCodeCountsDownSixtySecondsAndAsksTheBox() {
        form(false);
        DialogRecycleSure.showDialog(ft(), earning(1));
        TextView send = dialog(DialogRecycleSure.class).findViewById(R.id.btn_send);
        send.performClick();
        // One second after the tap the label shows 59 seconds and the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", send.getText().toString());
        assertFalse(send.isClickable());
        // Not logged in, the send shows the login toast while the countdown keeps running.
        Box.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the full 60 seconds the button shows its first label and can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());

        Box.login();
        int before = asked("user/yzm3");
        send.performClick();
        Box.waitFor(() -> asked("user/yzm3") > before);
        // Once logged in, the code request carries uid "1001".
        assertEquals("1001", Box.SERVER.posts("user/yzm3").get(before).get("uid"));
    }

    @Test
    public void recycleFormNeedsLoginThenSendsTheFormWithTheCode() {
        form(false);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Box.login();
        int[] ids = {R.id.et_gid, R.id.et_xiaohao, R.id.et_server, R.id.et_price, R.id.et_title, R.id.et_describe};
        String[] values = {"1", "xh01", "双线101区", "120", "满级号", "神装"};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
        a.findViewById(R.id.btn_submit).performClick();
        View v = dialog(DialogRecycleSure.class);
        // The earning shown equals the price typed into the form, 120.
        assertEquals("本次出售可得120平台币", text(v, R.id.text_earning));
        int codes = asked("user/yzm3");
        v.findViewById(R.id.btn_send).performClick();
        Box.waitFor(() -> asked("user/yzm3") > codes);
        int before = asked("OfficialTrans/submit");
        // Box.SERVER.code("1001") gives the code issued for that uid, so the submit is accepted.
        confirm(v, Box.SERVER.code("1001"));
        Box.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = Box.SERVER.posts("OfficialTrans/submit").get(before);
        String[] parts = {"gid", "xiaohao_id", "server", "prices", "title", "describe"};
        // Fields and parameters pair by index, e.g. et_xiaohao to xiaohao_id and et_price to
        // prices.
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], sent.get(parts[i]));
        assertEquals("1001", sent.get("uid"));
    }

    @Test
    public void uploadsGiveUpOnASilentServer() throws Exception {
        // The client is a private static field, so it is read by reflection with a null receiver.
        Field field = API.class.getDeclaredField("client");
        field.setAccessible(true);
        // Port 0 picks a free port, and backlog 1 lets the connection complete. Nothing is ever
        // read or written, so the server stays silent.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Call call = ((OkHttpClient) field.get(null)).newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build());
            call.timeout().timeout(30, TimeUnit.SECONDS); // the test's own limit
            // An expired call-level limit throws a plain InterruptedIOException, so this holds
            // only when the client's own socket timeout fires first.
            assertThrows(SocketTimeoutException.class, call::execute);
        }
    }

    @Test
    public void saleFormUsesSaleDialogAndWrongCodeIsRefused() {
        // Logging in before the form opens lets the first submit go straight to the sale dialog.
        Box.login();
        form(true);
        ((EditText) a.findViewById(R.id.et_gid)).setText("1");
        ((EditText) a.findViewById(R.id.et_price)).setText("50");
        a.findViewById(R.id.btn_submit).performClick();
        int before = asked("transaction/submit");
        confirm(dialog(DialogDealSellSure.class), "wrong");
        // A wrong code ends in the error toast, yet the request was sent with price 50 and the
        // form stays open.
        Box.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", Box.SERVER.posts("transaction/submit").get(before).get("prices"));
        assertFalse(a.isFinishing());
    }
}
