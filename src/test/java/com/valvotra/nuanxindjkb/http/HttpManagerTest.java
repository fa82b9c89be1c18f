/*
 * Drives HttpManager against the local stub ApiServer and records each callback's name in events,
 * so every test checks both the answer and the order of the callbacks. Requests go either through
 * RequestCall.execute, which reports onBefore on the calling thread, or straight to a manager's
 * execute, where onBefore does not appear. The resend tests stop the server first and add a
 * counting interceptor to a copy of the default client. The answer callbacks assert that they run
 * on the main looper's thread.
 */
package com.valvotra.nuanxindjkb.http;

import android.net.Uri;
import android.os.Looper;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.http.request.RequestCall;
import com.valvotra.nuanxindjkb.stubserver.ApiServer;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpManagerTest extends AppTest {

    /**
     * Callback names in the order they fired; error and body keep the last values that onError and
     * onResponse received.
     */
    private final List<String> events = new ArrayList<>();
    private Exception error;
    private String body;

    @Test
    public void okAnswerReachesOnResponseOnTheMainThreadAfterOnBefore() throws Exception {
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(configParams()).build()
                .execute(callback());
        // Only onBefore has fired by the time execute returns; the answer arrives after settle().
        assertEquals(Arrays.asList("before"), events);

        settle();
        assertEquals(Arrays.asList("before", "response", "finish"), events);
        JSONObject answer = new JSONObject(body);
        assertEquals("200", answer.getString("ret"));
        assertEquals("400-800-1234", answer.getJSONObject("data").getString("customer"));
    }

    @Test
    public void answerOutside2xxGoesToOnErrorThenOnFinish() {
        // Same host and port, but a path the stub server does not serve, so it answers with status
        // 404.
        String missing = MyApplication.apiSecureBaseUrl.replace("/api", "/missing");
        HttpManager.newRequestBuilder().url(missing).params(configParams()).build().execute(callback());
        settle();

        assertEquals(Arrays.asList("before", "error", "finish"), events);
        assertTrue(error instanceof IOException);
        assertTrue(error.getMessage(), error.getMessage().endsWith("404"));
    }

    @Test
    public void refusedConnectionIsResentEightTimesThenReportedOnce() {
        server.stop();
        AtomicInteger resent = new AtomicInteger();
        // restartAt -1 is never matched, because the counter's first value is 1, so the server
        // stays down for every pass.
        HttpManager manager = freshManager(resent, -1);
        manager.execute(configCall(), callback());
        settle();

        assertEquals(8, resent.get());
        // There is no before here, because onBefore is not reported when the manager's execute is
        // called directly. The failure is reported only once, after the last pass.
        assertEquals(Arrays.asList("error", "finish"), events);
        assertTrue(error instanceof ConnectException);

        // the next request on the same manager gets its own eight resends
        manager.execute(configCall(), callback());
        settle();
        // 8 + 8: the same counter runs on across both requests.
        assertEquals(16, resent.get());
    }

    @Test
    public void cancelledRequestIsNotResent() {
        server.stop();
        final AtomicInteger sent = new AtomicInteger();
        OkHttpClient client = HttpManager.getDefaultInstance().getClient().newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        sent.incrementAndGet();
                        // Cancelling the call before proceeding makes this pass fail as cancelled;
                        // a count of 1 then shows that the manager does not send a cancelled call
                        // again.
                        chain.call().cancel();
                        return chain.proceed(chain.request());
                    }
                }).build();
        new HttpManager(client).execute(configCall(), callback());
        settle();

        assertEquals(1, sent.get());
        assertEquals(Arrays.asList("error", "finish"), events);
    }

    @Test
    public void requestGetsThroughWhenTheServerComesBackBetweenResends() throws Exception {
        server.stop();
        AtomicInteger resent = new AtomicInteger();
        // The third pass restarts the server before it proceeds, so that pass connects and no
        // fourth pass follows.
        freshManager(resent, 3).execute(configCall(), callback());
        settle();

        assertEquals(3, resent.get());
        assertEquals(Arrays.asList("response", "finish"), events);
        assertEquals("200", new JSONObject(body).getString("ret"));
    }

    /** A manager of its own (its resend count starts at 0) whose resends restart the server on resend number restartAt. */
    private HttpManager freshManager(final AtomicInteger resent, final int restartAt) {
        // A copy of the default client's settings with the counting interceptor added.
        OkHttpClient client = HttpManager.getDefaultInstance().getClient().newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        if (resent.incrementAndGet() == restartAt) {
                            // Restarted on the port of apiSecureBaseUrl, so the pending request's
                            // URL reaches the new server; the server field now holds this new
                            // server.
                            server = ApiServer.start(Uri.parse(MyApplication.apiSecureBaseUrl).getPort());
                        }
                        return chain.proceed(chain.request());
                    }
                }).build();
        return new HttpManager(client);
    }

    private static RequestCall configCall() {
        return HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(configParams()).build();
    }

    /** User.getConfigInfo, signed as the app signs it. */
    private static TreeMap<String, String> configParams() {
        // A TreeMap keeps its keys sorted, so the joined text lists channel_id, product_id,
        // service and version in that order, whatever order they were put in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service", "User.getConfigInfo");
        params.put("product_id", MyApplication.productId);
        params.put("channel_id", MyApplication.channelId);
        params.put("version", AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
        // sign is put only after the join, so it is not part of the signed text; its value is the
        // upper-cased digest of the joined entries followed by the secret.
        params.put("sign", SignUtils.digest(AppUtils.joinMapEntries(params) + MyApplication.signSecret).toUpperCase());
        return params;
    }

    private HttpCallback2 callback() {
        // Captured so that onBefore can assert it runs on the thread that called execute.
        final Thread caller = Thread.currentThread();
        return new HttpCallback2() {
            @Override
            public void onBefore(Request request, int id) {
                assertEquals(caller, Thread.currentThread());
                events.add("before");
            }

            @Override
            public void onResponse(String response, int id) {
                // Both answer paths must land on the main looper's thread; onFinish has no thread
                // check.
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                body = response;
                events.add("response");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                error = e;
                events.add("error");
            }

            @Override
            public void onFinish(int id) {
                events.add("finish");
            }
        };
    }
}
