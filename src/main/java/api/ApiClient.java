/*
 * Sends one HTTP request and reads the whole answer as a UTF-8 string. request builds the address
 * from the configured base plus a path, passes it to fetch, and routes the result to one of the
 * two callback methods by status. fetch can also be called directly with a full address. Response
 * carries the status and the text between the two.
 */
package api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import common.AppConfig;

/**
 * Requests to the list server at AppConfig.apiBaseUrl. Calls block, so callers run them off the
 * main thread.
 */
public class ApiClient {
    public interface ResponseCallback {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);
    }

    public static class Response {
        public int code;
        public String body;
    }

    /**
     * GETs the path, or POSTs body to it when post is true. A 2xx answer goes to onSuccess, any
     * other answer or a connection failure (code -1) to onFailure.
     */
    public static void request(String body, String path, boolean post, ResponseCallback callback) {
        Response response = fetch(AppConfig.apiBaseUrl + path, post ? body : null);
        if (response.code >= 200 && response.code < 300) {
            callback.onSuccess(response.code, response.body);
        } else {
            callback.onFailure(response.code, response.body);
        }
    }

    /**
     * Returns a Response in every case. A null postBody means GET and any other value means POST
     * with the body encoded as UTF-8. Both timeouts are 10 seconds.
     */
    public static Response fetch(String url, String postBody) {
        Response response = new Response();
        // Stays -1 if the connection or request throws before a status arrives, and request then
        // treats that as a failure.
        response.code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(postBody.getBytes("UTF-8"));
                out.close();
            }
            response.code = connection.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream. For example, a 404 page
            // is read from there, because getInputStream throws for such codes.
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getErrorStream can return null, and then the body is an empty string.
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            response.body = bytes.toString("UTF-8");
            connection.disconnect();
        } catch (IOException e) {
            // The body then holds the exception's text. code keeps -1 only if getResponseCode had
            // not yet returned.
            response.body = e.toString();
        }
        return response;
    }
}
