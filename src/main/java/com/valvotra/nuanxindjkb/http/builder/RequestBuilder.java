/*
 * Narrows the return types of url and params, so chained calls keep the RequestBuilder type.
 */
package com.valvotra.nuanxindjkb.http.builder;

import java.util.Map;

public class RequestBuilder extends PostFormBuilder {

    @Override
    public RequestBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public RequestBuilder params(Map<String, ?> params) {
        super.params(params);
        return this;
    }
}
