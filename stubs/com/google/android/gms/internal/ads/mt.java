/*
 * Stand-in for the ad SDK's HTTP pinger (the ad SDK is not rebuilt here): one GET with the user
 * agent; a failure is logged.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class mt {
    private final String userAgent;

    public mt(String userAgent) {
        this.userAgent = userAgent;
    }

    public void i(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            try {
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            AdLogger.error("Ping failed: " + url, e);
        }
    }
}
