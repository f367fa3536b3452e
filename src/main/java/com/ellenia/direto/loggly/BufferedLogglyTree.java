package com.ellenia.direto.loggly;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

/**
 * A Timber tree that keeps warnings and errors in a buffer and sends them to Loggly's bulk endpoint,
 * one line per entry, once the buffer is full. Sending is asynchronous and a failed send is dropped.
 */
public final class BufferedLogglyTree extends Timber.Tree {
    private static final int BUFFER_SIZE = 20;
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final String url;
    private final String packageName;
    private final List<String> buffer = new ArrayList<>();
    private OkHttpClient client;

    public BufferedLogglyTree(Context context, String token) {
        this.url = "https://logs-01.loggly.com/bulk/" + token + "/tag/android/";
        this.packageName = context.getPackageName();
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        String body;
        synchronized (buffer) {
            buffer.add(packageName + " " + priority + " " + tag + ": " + message.replace('\n', ' '));
            if (buffer.size() < BUFFER_SIZE) {
                return;
            }
            body = android.text.TextUtils.join("\n", buffer);
            buffer.clear();
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        client.newCall(new Request.Builder().url(url).post(RequestBody.create(TEXT, body)).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // the entries are dropped: logging must never fail the app
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
    }
}
