// Stand-in for ExoPlayer 2.5's DefaultHttpDataSource: a GET through HttpURLConnection.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the whole body of one GET, with none of the byte-range requests ExoPlayer makes for a
 * position and length.
 */
public final class DefaultHttpDataSource implements DataSource {

    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;
    private static final int MAX_REDIRECTS = 20;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;

    DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            // HttpURLConnection follows same-protocol redirects itself; what is left crosses http/https
            if (code / 100 == 3 && location != null && allowCrossProtocolRedirects && redirects < MAX_REDIRECTS) {
                connection.disconnect();
                url = new URL(url, location);
            } else if (code / 100 != 2) {
                connection.disconnect();
                // ExoPlayer throws its InvalidResponseCodeException, a subclass of IOException,
                // here; this stub throws a plain IOException, which also ends any 3xx that is not
                // followed.
                throw new IOException("Response code: " + code + " for " + url);
            } else {
                return connection.getInputStream();
            }
        }
    }
}
