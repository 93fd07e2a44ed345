/*
 * Uploads one local file to object storage with an asynchronous OkHttp PUT and reports the outcome
 * back on the main thread. The caller builds an instance with a bucket, an object prefix, a file
 * path and a Putimage callback, then calls asyncPutObjectFromLocalFile. The object URL is built
 * before the request is sent, so the URL that was PUT is the one handed to onSuccess. Both
 * outcomes are posted through a Handler on the context's main looper.
 */
package com.velsarix.bargain.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velsarix.bargain.api.ApiConstant;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file to the object storage: an HTTP PUT of its bytes to
 * storage/bucket/objectPrefix + a unique name. The callback runs on the main thread with the
 * object's URL.
 */
public class PutObjectSamples {
    /** The object storage's address; the setting bargain.storage, else the API server's. */
    public static final String STORAGE_URL = System.getProperty("bargain.storage", ApiConstant.BASE_SERVER_URL);

    private final String bucket;
    private final String objectPrefix;
    private final String localPath;
    private final Putimage putimage;
    private final Handler handler;

    public PutObjectSamples(Context context, String bucket, String objectPrefix, String localPath, Putimage putimage) {
        this.bucket = bucket;
        this.objectPrefix = objectPrefix;
        this.localPath = localPath;
        this.putimage = putimage;
        // OkHttp runs its Callback on a background thread, so results are posted through this
        // main-looper handler to let the callback touch views.
        this.handler = new Handler(context.getMainLooper());
    }

    public void asyncPutObjectFromLocalFile() {
        String name = localPath == null ? "" : new File(localPath).getName();
        // The object name is the prefix plus a 32-character UUID with its dashes removed, then the
        // source extension taken from the last dot: "/tmp/a.b.png" ends in ".png", and a name with
        // no dot gets no extension. No separator is inserted between STORAGE_URL and bucket.
        String url = STORAGE_URL + bucket + "/" + objectPrefix + UUID.randomUUID().toString().replace("-", "")
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(String.valueOf(localPath))))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport error, including a file that can't be read while the body is
                // written, reports onFailure with no detail.
                handler.post(putimage::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read before the response is closed, which releases its connection;
                // only a 2xx status counts as success.
                boolean ok = response.isSuccessful();
                response.close();
                handler.post(() -> {
                    if (ok) putimage.onSuccess(url);
                    else putimage.onFailure();
                });
            }
        });
    }

    public interface Putimage {
        void onSuccess(String url);

        void onFailure();
    }
}
