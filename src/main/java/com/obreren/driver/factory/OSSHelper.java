/*
 * Uploads local files to object storage and reports the resulting object URL. The endpoint, bucket
 * and keys come from string resources. The constructor builds the client and the URL prefix
 * endpoint/bucket/ once. asyncPut names each object with a random key and starts the upload, and
 * post moves the outcome onto the main thread. Each upload reports to the listener that was set
 * when it started.
 */
package com.obreren.driver.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obreren.driver.R;

import java.io.File;
import java.util.UUID;

/**
 * Uploads local files to the object storage of the oss_* string resources.
 */
public class OSSHelper {

    private final OSS mOSS;
    private final String mBucket;
    private final String mUrl;
    private OnOSSUploadFileListener mListener;

    public OSSHelper(Context context) {
        // Every resource and the client use the application context rather than the given one.
        Context app = context.getApplicationContext();
        String endpoint = app.getString(R.string.oss_endpoint);
        mBucket = app.getString(R.string.oss_bucket);
        // For example, endpoint E and bucket B give the prefix E/B/, so key K is reported as
        // E/B/K.
        mUrl = endpoint + "/" + mBucket + "/";
        mOSS = new OSSClient(app, endpoint, new OSSPlainTextAKSKCredentialProvider(
                app.getString(R.string.oss_access_key), app.getString(R.string.oss_secret_key)));
    }

    public void setOnOSSUploadFileListener(OnOSSUploadFileListener listener) {
        mListener = listener;
    }

    /**
     * The listener set now is told on the main thread.
     */
    public void asyncPut(String localPath) {
        // Set a listener before calling, because post calls it without a null check.
        final OnOSSUploadFileListener listener = mListener;
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf('.');
        // The key is "driver/", then 32 hex digits, then the extension with its dot: photo.jpg
        // gives driver/<32 hex>.jpg. A name with no dot, or only a leading one such as .nomedia,
        // gets no extension because dot must be above 0.
        final String key = "driver/" + UUID.randomUUID().toString().replace("-", "") + (dot > 0 ? name.substring(dot) : "");
        mOSS.asyncPutObject(new PutObjectRequest(mBucket, key, localPath), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                post(listener, key);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Both exceptions are dropped; the null key marks the failure for post.
                post(listener, null);
            }
        });
    }

    private void post(final OnOSSUploadFileListener listener, final String key) {
        // Posting to the main looper lets the listener touch views, whatever thread the upload
        // callback ran on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (key == null) {
                    listener.onError();
                } else {
                    // The full URL is the prefix plus the key, and the key is also passed on its
                    // own.
                    listener.onSuccess(mUrl + key, key);
                }
            }
        });
    }

    public interface OnOSSUploadFileListener {
        void onSuccess(String url, String key);

        void onError();
    }
}
