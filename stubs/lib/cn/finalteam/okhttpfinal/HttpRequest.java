package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttpfinal's HttpRequest: posts the form with okhttp off the main thread, then
 * calls onStart, onSuccess or onFailure, and onFinish on the main thread.
 */
public class HttpRequest {

    private static final OkHttpClient client = new OkHttpClient();

    public static void post(String url, RequestParams params, final BaseHttpRequestCallback<String> callback) {
        callback.onStart();
        client.newCall(new Request.Builder().url(url).post(params.form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(-1, e.toString(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                finish(response.code(), response.message(), response.isSuccessful() ? body : null);
            }

            private void finish(final int code, final String message, final String body) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(code, message);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
