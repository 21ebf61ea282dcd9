package com.gardenor.util.network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls. Never call them on the main thread.
 */
public class SyncHttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private SyncHttpClient() {
    }

    /**
     * Sends a GET to the url and returns the response body as text. An HTTP error status throws
     * an IOException.
     */
    public static String request(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + url);
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
