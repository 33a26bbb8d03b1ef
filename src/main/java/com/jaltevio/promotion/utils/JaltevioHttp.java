package com.jaltevio.promotion.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Asynchronous HTTP requests for the promotion data, answered as text on the calling thread.
 */
public class JaltevioHttp {

    private AsyncHttpClient client = new AsyncHttpClient();

    /**
     * @param params query parameters, or null
     */
    public void get(String url, RequestParams params, JaltevioHttpCallback callback) {
        client.get(url, params, callback);
    }

    /**
     * onSuccess(int, Header[], String) and onFailure(int, Header[], String, Throwable) receive the
     * response text.
     */
    public static abstract class JaltevioHttpCallback extends TextHttpResponseHandler {
    }
}
