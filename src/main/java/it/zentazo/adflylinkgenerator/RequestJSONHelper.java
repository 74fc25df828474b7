package it.zentazo.adflylinkgenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestJSONHelper {

    /**
     * GETs the URL and returns the body as text; the timeout, in ms, bounds the connection and the
     * read. Throws when no answer comes or the status is an error.
     */
    public String getRequestJSON(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A timeout of 0 means wait without limit.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // For an error status (400 and up) getInputStream throws, so an error body is never read.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
