package com.valvotra.nuanxindjkb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

import okhttp3.Dispatcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens run under Robolectric against the stand-in API server, started at the app's api_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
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

    /** Lays the screen out on a 480x800 window. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** Scrolls the RefreshLayout's list to its last row and drags upward; the next page is asked for a second later. */
    protected static void pullUp(Activity activity, int refreshLayoutId, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        list.setSelection(list.getCount() - 1);
        layout(activity);
        View refreshLayout = activity.findViewById(refreshLayoutId);
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Runs the main looper until no request is in flight and every answer has been delivered. */
    protected static void settle() {
        Dispatcher dispatcher = HttpManager.getDefaultInstance().getClient().dispatcher();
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
        shadowOf(getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, null);
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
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
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
