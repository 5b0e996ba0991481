package com.beldelor.whatsappgroup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.beldelor.whatsappgroup.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.GroupServer;

/**
 * Runs each test against a fresh stand-in server on a free 127.0.0.1 port, with the app's base URL
 * setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected HttpServer server;
    protected String host;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the one bound is read back on the next line.
        server = GroupServer.start(0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // Must be set before any activity is built; a test may set it again before building its
        // own.
        System.setProperty("whatsappgroup.base_url", host + "/whatsup_group/index.php/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves a page with the given HTML at host + path, as a group's invite page. */
    protected String page(String path, String html) {
        // Contexts match by path prefix, so a path never registered, such as /invite/missing, gets
        // the server's 404.
        server.createContext(path, exchange -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            // The exact length is declared before the body is written, then the exchange is
            // closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return host + path;
    }

    /** Runs the main looper, 10 ms a step, until done or 500 steps pass. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most about 5 s in both looper and real time; the real sleep lets network threads
        // answer. Returns quietly on timeout, and waitFor(() -> false) is a fixed wait.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // One last idle so callbacks posted by the final step run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Starts the app as the launcher would. */
    protected static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected static Fragment page(MainActivity activity, int position) {
        // The tag FragmentPagerAdapter gives each page it adds.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    protected static ViewGroup rows(View screen) {
        // Rows are the children of rv_list's first child, not of rv_list itself.
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.rv_list)).getChildAt(0);
    }

    protected static void scrollToLastRow(View screen) {
        scrollToLastRow(screen, 2);
    }

    /** Scrolls in one step to the last row, the given pixels short of the list's very end. */
    protected static void scrollToLastRow(View screen, int shortOfEnd) {
        // Lets layout settle so the heights below are real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Content 2000 px tall in an 800 px list, 2 short: scrolls to 1198.
        list.scrollTo(0, list.getChildAt(0).getHeight() - list.getHeight() - shortOfEnd);
    }

    /** Puts the phone on Wi-Fi, a fast connection. */
    protected static void onWifi() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected static boolean interstitialShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exact class test leaves out AlertDialog and ProgressDialog subclasses; only a plain
        // Dialog counts as an interstitial.
        return dialog != null && dialog.isShowing() && dialog.getClass() == Dialog.class;
    }
}
