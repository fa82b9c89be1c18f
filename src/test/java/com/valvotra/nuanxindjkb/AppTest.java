/*
 * Base class for the Robolectric screen tests. Each test gets a fresh API server on the port of
 * MyApplication.apiSecureBaseUrl, started before the test and stopped after it, plus helpers that
 * start activities, lay them out, scroll, pull and click. The helpers drive the app's shared
 * HttpManager client and the main looper. settle() polls the OkHttp dispatcher and idles the
 * looper until no call runs or waits, so answers reach the views before assertions.
 * restartServerWith sets a system property that points a new server at changed data, and sets it
 * only while that server starts. Every helper assumes the field holds the server that is running,
 * so @After stops the right one.
 */
package com.valvotra.nuanxindjkb;

import java.nio.file.Paths;
import java.nio.file.Files;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;
import android.widget.ScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ListView;

import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.stubserver.ApiServer;
import com.valvotra.nuanxindjkb.utils.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens run under Robolectric against the stand-in API server, started at the app's api_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The port is taken from the app's own base URL so that the app's requests reach this
        // server without any change.
        server = ApiServer.start(Uri.parse(MyApplication.apiSecureBaseUrl).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the server again after the test stopped it; @After stops this one. */
    protected void restartServer() throws IOException {
        server = ApiServer.start(Uri.parse(MyApplication.apiSecureBaseUrl).getPort());
    }

    /** Starts the server again on a changed copy of its data; @After stops it. */
    protected void restartServerWith(JSONObject data) throws Exception {
        // The changed data is written to a temporary JSON file, because the server is pointed at
        // its data by a file path.
        File file = File.createTempFile("api-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The old server is stopped first because the new one starts on the same port.
        server.stop();
        System.setProperty(ApiServer.DATA_PROPERTY, file.getPath());
        try {
            restartServer();
        } finally {
            // The property is cleared in finally, so a failed start still leaves later starts on
            // the default data.
            System.clearProperty(ApiServer.DATA_PROPERTY);
            file.delete();
        }
    }

    protected static JSONObject serverData() throws Exception {
        // Reads the default data file again on each call, so each caller gets its own object to
        // change.
        return new JSONObject(new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_DATA)), "UTF-8"));
    }

    /** The server's data with only the first n products, or none at all for n < 0. */
    protected static JSONObject products(int n) throws Exception {
        // The products array is taken out and only its first n entries are put back. For n = 2 it
        // keeps entries 0 and 1, and n = 0 gives an empty array. For n < 0 the loop does not run
        // and the key stays removed. An n larger than the array makes all.get throw.
        JSONObject data = serverData();
        JSONArray all = (JSONArray) data.remove("products");
        JSONArray some = new JSONArray();
        for (int i = 0; i < n; i++) {
            some.put(all.get(i));
        }
        return n < 0 ? data : data.put("products", some);
    }

    /**
     * Starts the screen and lets its first answer in; while the server holds the next request (its
     * answers are synchronized on it), scrolls the scroll view to its bottom on a 200 px window.
     * Then lets every answer in.
     */
    protected <T extends Activity> T startAndScrollBeforeSecondAnswer(Class<T> activityClass, int scrollViewId)
            throws InterruptedException {
        T activity;
        // setup() runs the screen's creation, which sends its first requests; they wait here
        // unanswered.
        synchronized (server) { // the server answers nothing while this is held
            activity = Robolectric.buildActivity(activityClass).setup().get();
        }
        // Once the lock is released the server answers. When no call is running, the first answer
        // has reached the client but has not yet been delivered, because the main looper has not
        // run.
        while (HttpManager.getDefaultInstance().getClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        synchronized (server) {
            shadowOf(getMainLooper()).idle(); // the first answer is in, the next request waits
            // A window 200 px tall makes the content taller than the scroll view, so scrolling to
            // the child's height really moves it; the assert checks that it did.
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 320, 200);
            ScrollView scroll = (ScrollView) activity.findViewById(scrollViewId);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            assertTrue(scroll.getScrollY() > 0);
        }
        // settle runs only after the lock is released, because while it is held the server could
        // not answer and settle would use up all 500 rounds.
        settle();
        return activity;
    }

    /** Keeps what a web page's file chooser is answered, a Uri[] as a list. */
    @SuppressWarnings("rawtypes")
    public static class Got implements ValueCallback {
        /**
         * Values are kept in the order they arrive. A Uri[] is stored as a list so assertEquals
         * compares its contents, and a null answer is stored as null.
         */
        public final List<Object> values = new ArrayList<>();

        @Override
        public void onReceiveValue(Object value) {
            values.add(value instanceof Uri[] ? Arrays.asList((Uri[]) value) : value);
        }
    }

    /** Lays the screen out on a 320x470 window. */
    protected static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Lays out the whole screen the view is on. */
    protected static void layout(View view) {
        // Measuring from the root view gives the view's ancestors their sizes too; the size
        // matches layout(Activity).
        View decor = view.getRootView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
    }

    /** Scrolls the page's scroll view to its top then to its bottom, and lets the answers arrive. */
    protected static void scrollToBottom(View view, int scrollViewId) {
        layout(view);
        ScrollView scroll = (ScrollView) view.getRootView().findViewById(scrollViewId);
        // Going to the top first makes the move to the bottom a real change. View.scrollTo does
        // nothing when the position is unchanged, so scroll listeners would otherwise not run.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle();
    }

    /** Scrolls the list down from its top to its last row (the footer), and lets the next page arrive. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        layout(list);
        // Scrolls 40 px at a time and lays out after each step so the RecyclerView binds new rows
        // and its scroll listener runs. The 500 steps cap the loop at 20000 px.
        for (int i = 0; i < 500 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 40);
            layout(list);
        }
        // One second of looper time lets delayed posts run before settle waits for the answers.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
    }

    /** Scrolls the RefreshLayout's list to its last row and drags upward; the next page is asked for a second later. */
    protected static void pullUp(Activity activity, int refreshLayoutId, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        // Selecting the last row brings it on screen, so after layout the list is at its end when
        // the drag begins.
        list.setSelection(list.getCount() - 1);
        layout(activity);
        View refreshLayout = activity.findViewById(refreshLayoutId);
        long now = SystemClock.uptimeMillis();
        // A press at y 500 that moves to y 400 makes a 100 px upward drag at x 100; ACTION_UP ends
        // the gesture.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Pulls the SwipeRefreshLayout down: its listener runs, and its 500 ms wait passes; answers are not let in. */
    protected static void pullDown(View refreshLayout) throws Exception {
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly instead of dragging, so this depends on that field name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper until no request is in flight and every answer has been delivered. */
    protected static void settle() {
        Dispatcher dispatcher = HttpManager.getDefaultInstance().getClient().dispatcher();
        // quiet counts rounds in a row in which no call is running or queued. Three such rounds
        // end the loop, because an answer delivered by idle() can start a new request. The 500
        // rounds of 10 ms bound the wait at about five seconds plus idle time.
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle delivers anything posted during the last sleep.
        shadowOf(getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, null);
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // settle follows setup so that the screen's first answers are shown before the test looks
        // at it.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** Clicks the view with that id and lets the answers arrive. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected static Intent nextStarted(Activity activity) {
        // Takes the next recorded started intent off Robolectric's queue, so each call returns the
        // one after.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        // Gives only the most recent toast's text, so an earlier toast is hidden by a later one.
        return ShadowToast.getTextOfLatestToast();
    }
}
