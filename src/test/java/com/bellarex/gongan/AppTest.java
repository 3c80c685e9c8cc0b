package com.bellarex.gongan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.bellarex.gongan.stubserver.StubServer;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.view.MainActivity;
import com.bellarex.gongan.view.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test gets a fresh replacement server on a free loopback port,
 * and the app's one address setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    private int port;
    private HttpServer answering;

    /** FileProvider keeps the roots of the first test's storage in a static cache; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void startServer() {
        server = StubServer.start(0);
        AppUtils.BASE_URL = server.baseUrl();
        // the user granted what the app asks for at sign-in; a test of a refusal denies it again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        server.stop();
        if (answering != null) {
            answering.stop(0);
        }
    }

    /** Stops the server: the app's requests now fail as on a lost network, until {@link #serverBack()}. */
    protected void serverDown() {
        port = server.port();
        server.stop();
    }

    /** Starts the server again on its old port, with its records loaded afresh. */
    protected void serverBack() {
        server = StubServer.start(port);
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    /** Lets pending answers arrive when a test expects no change. */
    protected void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Scrolls the list to its end and drags it further up, as a user asks for more rows. */
    protected static void pullUp(Activity a) {
        ((RecyclerView) a.findViewById(R.id.rv_susperson)).scrollBy(0, 100000);
        drag(a, 400, 100);
    }


    /** Drags the list down from its top, as a user asks for a refresh. */
    protected static void pullDown(Activity a) {
        ((RecyclerView) a.findViewById(R.id.rv_susperson)).scrollBy(0, -100000);
        drag(a, 100, 500);
    }


    private static void drag(Activity a, float fromY, float toY) {
        View layout = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }


    /**
     * With the rows shown the network is lost and the user pulls to refresh; before the failure
     * comes back he scrolls the list and taps the first row (or its child view {@code tapped}).
     */
    protected void refreshFailsUnderTheUsersHand(Activity section, int count, int tapped) throws Exception {
        RecyclerView list = section.findViewById(R.id.rv_susperson);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        serverDown();
        pullDown(section);
        // the refresh has emptied the list and its request is on its way
        stepUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(RecyclerView.NO_POSITION, list.getChildAdapterPosition(row));
        list.scrollBy(0, list.getHeight());
        (tapped == 0 ? row : row.findViewById(tapped)).performClick();
        SmartRefreshLayout refresh = section.findViewById(R.id.refreshLayout);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals("数据加载失败", latestToast());
        assertEquals(0, list.getChildCount());
        assertNull(shadowOf(section).getNextStartedActivity());
        serverBack();
    }

    /** Runs the main looper's tasks one at a time until the condition holds, and nothing after. */
    protected static void stepUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            assertTrue(i < 100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Runs the app's queued tasks one at a time until the screen's refresh is under way. */
    protected static void refreshStarts(Activity screen) throws Exception {
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        stepUntil(() -> refresh.getState() == RefreshState.Refreshing);
    }

    /**
     * Points the app at a second server that answers every request with body, an answer the
     * replacement server never gives; it stops with the test.
     */
    protected void answering(String body) throws Exception {
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        answering.start();
        AppUtils.BASE_URL = "http://127.0.0.1:" + answering.getAddress().getPort();
    }

    protected <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that {@code from} asked for, checking that it is {@code cls}. */
    protected <A extends Activity> A follow(Activity from, Class<A> cls) throws Exception {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    protected Intent nextStarted(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in through LoginActivity as a user would and returns the home screen it opens. */
    protected MainActivity signIn(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, account);
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        return follow(login, MainActivity.class);
    }
}
