/*
 * Runs HTTP requests asynchronously through OkHttp, resends failed ones and reports results to an
 * HttpCallback on a thread-pool executor. One process-wide instance is created by the first
 * getInstance call, using double-checked locking. The client passed on that first call is kept,
 * and arguments to later calls are ignored. execute enqueues the request's call and resends it on
 * I/O failure. When a response arrives, it checks for cancellation, then validates and parses the
 * response and reports the outcome. Each notify method runs the outcome callback followed by
 * onFinish as one task on the pool.
 */
package com.valvotra.nuanxindjkb.http;

import android.util.Log;

import com.valvotra.nuanxindjkb.http.builder.RequestBuilder;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback;
import com.valvotra.nuanxindjkb.http.request.RequestCall;
import com.valvotra.nuanxindjkb.http.util.ThreadPoolManager;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpManager {
    /**
     * volatile, so a thread that reads a non-null instance in the unlocked check also sees it
     * fully constructed.
     */
    private static volatile HttpManager instance;
    private OkHttpClient      client;
    private ThreadPoolManager threadPool;

    /**
     * A null client is replaced by a new default OkHttpClient; threadPool is ThreadPoolManager's
     * shared instance.
     */
    public HttpManager(OkHttpClient client) {
        if (client == null) {
            this.client = new OkHttpClient();//创建默认的OkHttpClient
        } else {
            this.client = client;//如果外部传入，则直接使用外面的okHttpClient
        }
        threadPool = ThreadPoolManager.getInstance();
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating a manager.
     */
    public static HttpManager getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(client);
                }
            }
        }
        return instance;
    }

    public static HttpManager getDefaultInstance() {
        return getInstance(null);
    }

    public Executor getExecutor() {
        return threadPool.getExecutor();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public void execute(final RequestCall requestCall, HttpCallback callback) {
        // A null callback becomes HttpCallback.DEFAULT_CALLBACK, so the code below and the notify
        // methods always receive a non-null callback from here.
        if (callback == null)
            callback = HttpCallback.DEFAULT_CALLBACK;
        final HttpCallback finalCallback = callback;
        // The id is read once and passed to every callback method, so the receiver can tell
        // concurrent requests apart.
        final int id = requestCall.getBaseRequest().getId();

        Call call = requestCall.getCall();
        call.enqueue(new Callback() {
            // Counted per request: every resend of this request reuses this callback. A cancelled
            // call is not resent.
            private int retryCount = 0;

            @Override
            public void onFailure(Call call, final IOException e) {

                // Example: a request that always fails is resent at retryCount 0 through 7, nine
                // attempts in all. The ninth failure sees retryCount 8 and is reported with that
                // attempt's exception.
                if (retryCount < 8 && !call.isCanceled()) {

                    Log.i("myCountInfoTask","请求失败了接口99: "+retryCount);

                    retryCount++;
                    // A Call can be enqueued only once, so a new call is built from the same
                    // request and given this same callback object, which carries the count
                    // forward.
                    client.newCall(call.request()).enqueue(this);

                }else {
                    notifyFailure(call, e, finalCallback, id);
                }

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        //如果已经取消了，那么不管是算成功还是失败，统一按照 失败处理Failure
                        notifyFailure(call, new IOException("Canceled!"), finalCallback, id);
                        return;
                    }
                    // A response the callback rejects is reported as a failure that carries the
                    // status code; the body is still closed in finally.
                    if (!finalCallback.validateResponse(response, id)) {
                        notifyFailure(call, new IOException("request failed , reponse's code is 接口请求错误: " + response.code()), finalCallback, id);
                        return;
                    }

                    // Validation and parsing run on OkHttp's callback thread, and only the outcome
                    // is passed to the pool; any exception they throw is caught below and reported
                    // as a failure.
                    Object result = finalCallback.parseResponse(response, id);
                    notifySuccess(result, finalCallback, id);

                } catch (Exception e) {
                    notifyFailure(call, e, finalCallback, id);
                } finally {
                    // Closing the body in finally releases the response on every path, including
                    // the early returns above.
                    if (response.body() != null)
                        response.body().close();
                }
            }
        });
    }


    public void notifyFailure(final Call call, final Exception e, final HttpCallback callback, final int id) {

        // With a null callback nothing is reported; when called from execute this cannot happen,
        // because the callback was defaulted there.
        if(callback != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(call, e, id);//执行结果回调
                    callback.onFinish(id);//执行完成回调
                }
            });
        }
    }

    public void notifySuccess(final Object object, final HttpCallback callback, final int id) {
        if(callback != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(object, id);
                    callback.onFinish(id);
                }
            });
        }
    }
}
