/*
 * Builds one form POST: url and params are collected by chained calls, and build turns them into a
 * RequestCall.
 */
package com.valvotra.nuanxindjkb.http.builder;

import com.valvotra.nuanxindjkb.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the url and the params of one form POST.
 */
public class PostFormBuilder {
    protected String url;
    /**
     * LinkedHashMap keeps the params in insertion order. A key given again keeps its first
     * position but takes the later value.
     */
    protected Map<String, Object> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, ?> params) {
        this.params.putAll(params);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params);
    }
}
