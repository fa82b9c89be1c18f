/*
 * Turns the response body into a String and forwards each outcome to an overridable method that
 * does nothing by default.
 */
package com.valvotra.nuanxindjkb.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answers the body as a String and hands it to onResponse; failures go to onError.
 */
public class HttpCallback2 extends HttpCallback<String> {

    @Override
    public String parseResponse(Response response, int id) throws Exception {
        // string() reads the whole body into memory and closes it, so it can be called only once
        // per response.
        return response.body().string();
    }

    @Override
    public void onFailure(Call call, Exception e, int id) {
        onError(call, e, id);
    }

    @Override
    public void onSuccess(String response, int id) {
        onResponse(response, id);
    }

    public void onError(Call call, Exception e, int id) {
    }

    public void onResponse(String response, int id) {
    }
}
