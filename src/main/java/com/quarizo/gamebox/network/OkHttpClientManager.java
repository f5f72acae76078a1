/*
 * Sends form posts with OkHttp and hands the results back on the main thread. postAsyn builds the
 * request and enqueues it. On OkHttp's thread, the body is parsed with Gson into the type read
 * from the callback's generic superclass. Both success and failure are posted through a
 * main-looper Handler, so callbacks can touch views directly.
 */
package com.quarizo.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts form parameters, parses the answer with Gson into the callback's type and calls back on
 * the main thread.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    /**
     * A single client shared by every request made through this manager.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback<?> callback) {
        getInstance().post(url, params, callback);
    }

    private void post(String url, Map<String, String> params, final ResultCallback<?> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null-valued entries are skipped, so such a field is absent from the body rather than
        // sent empty.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        final Request request = new Request.Builder().url(url).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx code becomes an IOException, so a 404 reaches onError just like
                    // a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // callback.mType drives Gson: for List<NewServerResult> it parses a JSON array
                    // into a list. A parse error falls into the catch and reaches onError.
                    Object result = mGson.fromJson(response.body().string(), callback.mType);
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendFailed(request, e, callback);
                }
            }
        });
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccess(final Object result, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // Reads T from the subclass's declared superclass: new ResultCallback<CommentResult>()
            // {} gives CommentResult. A subclass that does not name a type argument fails the cast
            // with ClassCastException.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
