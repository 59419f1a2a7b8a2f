// Replacement for the fxlib HTTP helper: a real HTTP form request, handed on to the account SDK's
// own Http, which does the same work.
package com.fxlib.util;

import com.talritia.netsdk.util.Http;

import java.util.HashMap;

public class FJHttp {
    /**
     * Sends params URL-encoded (UTF-8): as the query for "GET", as a form body otherwise.
     * Returns the response body; throws on a network error or an HTTP error status.
     */
    public static String request(String url, HashMap<String, String> params, String method) throws Exception {
        return Http.request(url, params, method);
    }
}
