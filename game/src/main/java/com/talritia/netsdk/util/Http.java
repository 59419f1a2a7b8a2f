package com.talritia.netsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP of the account SDK (call it off the UI thread). "GET" sends the parameters as a
 * URL-encoded query, "POST" as a form body; the method name is compared case-insensitively. The
 * response body is returned as UTF-8 text; a connection error or an HTTP error status throws.
 */
public class Http {
    private static final int TIMEOUT_MS = 15000;

    public static String request(String url, Map<String, String> params, String method) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return request(url, body.toString(), method);
    }

    /**
     * rawBody is already form-encoded text, e.g. "package=com.example.game".
     */
    public static String request(String url, String rawBody, String method) throws Exception {
        boolean get = "GET".equalsIgnoreCase(method);
        String target = url;
        if (get && rawBody != null && rawBody.length() > 0) {
            target = url + (url.contains("?") ? "&" : "?") + rawBody;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(get ? "GET" : "POST");
            if (!get) {
                byte[] data = (rawBody == null ? "" : rawBody).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.close();
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
