/*
 * Turns a url and params into an OkHttp form POST when it is built. The request is created once,
 * as a BaseRequest. execute calls onBefore and then hands itself and the callback to HttpManager's
 * default instance. getCall creates the OkHttp Call only on first use and keeps it.
 */
package com.valvotra.nuanxindjkb.http.request;

import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * One built request: the form POST of the params to the url, sent through HttpManager.
 */
public class RequestCall {
    private BaseRequest baseRequest;
    private Call call;

    public RequestCall(String url, Map<String, ?> params) {
        // Every request built here has id 0, and that id is passed to each callback method.
        baseRequest = new BaseRequest(url, params, 0);
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    public Call getCall() {
        // Creates the Call on first use and returns the same one after that.
        if (call == null)
            call = HttpManager.getDefaultInstance().getClient().newCall(baseRequest.getRequest());
        return call;
    }

    public void execute(HttpCallback callback) {
        if (callback != null)
            callback.onBefore(baseRequest.getRequest(), baseRequest.getId());
        HttpManager.getDefaultInstance().execute(this, callback);
    }

    public static class BaseRequest {
        private Request request;
        private int id;

        public BaseRequest(String url, Map<String, ?> params, int id) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // String.valueOf turns each value into text; a null value becomes "null".
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            this.request = new Request.Builder().url(url).post(body.build()).build();
            this.id = id;
        }

        public Request getRequest() {
            return request;
        }

        public int getId() {
            return id;
        }
    }
}
