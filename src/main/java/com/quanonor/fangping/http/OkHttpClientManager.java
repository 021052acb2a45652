package com.quanonor.fangping.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Posts a form to BASE_URL + path and hands the answer's envelope {"status","msg","data"} to the
 * callback on the main thread: status, msg and the JSON text of data. A failed call or an answer
 * that is not such an envelope goes to onError.
 */
public class OkHttpClientManager {

    /** The backend; tests point it at their own server. */
    public static String BASE_URL = "http://localhost:8080";

    private static final OkHttpClient client = new OkHttpClient();

    public static class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(int status, String msg, String data);
    }

    /** A null param is left out and a null value is sent as "". */
    public static void postAsyn(String url, final ResultCallback callback, Param... params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Param p : params) {
                if (p != null && p.key != null) {
                    form.add(p.key, p.value == null ? "" : p.value);
                }
            }
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final Request request = new Request.Builder().url(BASE_URL + url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                Runnable result;
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    final int status = json.get("status").getAsInt();
                    JsonElement msgEl = json.get("msg");
                    JsonElement dataEl = json.get("data");
                    final String msg = msgEl == null || msgEl.isJsonNull() ? "" : msgEl.getAsString();
                    final String data = dataEl == null ? null : dataEl.toString();
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(status, msg, data);
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(request, e);
                        }
                    };
                }
                handler.post(result);
            }
        });
    }
}
