/*
 * Fetches a URL by GET and returns the body decoded as UTF-8, or null on any failure after logging
 * it. It blocks its thread for up to the 20 s timeouts, so GetPayListInfoTask calls it in
 * doInBackground.
 */
package com.branovex.webfee.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnect {

    /**
     * GET请求的内容，失败时为null
     */
    public static String getHttpString(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            // Only status 200 yields a body; any other code, including other 2xx codes, returns
            // null.
            if (connection.getResponseCode() != 200) {
                L.d("HttpConnect", "error " + connection.getResponseCode() + " " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            L.d("HttpConnect", "error " + e + " " + url);
            return null;
        }
    }
}
