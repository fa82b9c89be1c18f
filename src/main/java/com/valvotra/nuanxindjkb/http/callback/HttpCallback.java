/*
 * Receives the stages of one request: onBefore, then validation and parsing of the response, then
 * onSuccess or onFailure, and onFinish. Subclasses must supply parsing and the two outcomes.
 */
package com.valvotra.nuanxindjkb.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the stages of one request. onBefore runs on the calling thread, the others on the
 * main thread through HttpManager.
 */
public abstract class HttpCallback<T> {

    /**
     * A callback that does nothing; its parse always gives null.
     */
    public static HttpCallback DEFAULT_CALLBACK = new HttpCallback() {
        @Override
        public Object parseResponse(Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
        }

        @Override
        public void onSuccess(Object response, int id) {
        }
    };

    public void onBefore(Request request, int id) {
    }

    public void onFinish(int id) {
    }

    public boolean validateResponse(Response response, int id) {
        // Accepts only HTTP status codes from 200 to 299.
        return response.isSuccessful();
    }

    public abstract T parseResponse(Response response, int id) throws Exception;

    public abstract void onFailure(Call call, Exception e, int id);

    public abstract void onSuccess(T response, int id);
}
