package com.quarizo.gamebox;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;

import com.quarizo.gamebox.box.BoxServer;
import com.quarizo.gamebox.util.MyApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The box stand-in for the tests, started once; HttpUrl reads gamebox.url when first used. */
public final class Box {

    public static final BoxServer SERVER;

    static {
        try {
            SERVER = BoxServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("gamebox.url", SERVER.url());
    }

    /**
     * Logs out and clears the device id, as a fresh start has it. FileProvider keeps its roots in a
     * static cache, which would still name the storage folder of the test that filled it.
     */
    public static void reset() {
        MyApplication.isLogined = false;
        MyApplication.id = "";
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void login() {
        MyApplication.isLogined = true;
        MyApplication.id = "1001";
    }

    /** A pull ends in an animation that is never drawn here: this calls the layout's listener. */
    public static void refresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (answers of the box arrive on it) until done() holds, at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets pending answers arrive for about a second. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    private static void step() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
