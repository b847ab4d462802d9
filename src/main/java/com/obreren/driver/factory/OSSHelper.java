package com.obreren.driver.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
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
import java.util.Locale;
import java.util.UUID;

/**
 * Uploads local files to the object storage (endpoint, bucket and keys are the oss_* string
 * resources). The listener is told on the main thread: onSuccess with the file's http URL and its
 * object key, or onError.
 */
public class OSSHelper {

    private final OSS mOSS;
    private final String mEndpoint;
    private final String mBucket;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnOSSUploadFileListener mListener;

    public OSSHelper(Context context) {
        Context app = context.getApplicationContext();
        String endpoint = app.getString(R.string.oss_endpoint);
        // Without the trailing slash, so the URL below has single separators.
        while (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        mEndpoint = endpoint;
        mBucket = app.getString(R.string.oss_bucket);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(1);
        mOSS = new OSSClient(app, mEndpoint,
                new OSSPlainTextAKSKCredentialProvider(app.getString(R.string.oss_access_key), app.getString(R.string.oss_secret_key)),
                conf);
    }

    public void setOnOSSUploadFileListener(OnOSSUploadFileListener listener) {
        mListener = listener;
    }

    /**
     * Starts the upload of a local file under "driver/" + a random name with the file's
     * extension. The listener set at this call gets the outcome, even if it is replaced meanwhile.
     */
    public void asyncPut(String localPath) {
        final OnOSSUploadFileListener listener = mListener;
        if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
            postError(listener);
            return;
        }
        final String key = "driver/" + UUID.randomUUID().toString().replace("-", "") + getExtension(localPath);
        PutObjectRequest put = new PutObjectRequest(mBucket, key, localPath);
        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String url = mEndpoint + "/" + mBucket + "/" + key;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(url, key);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                postError(listener);
            }
        });
    }

    private void postError(final OnOSSUploadFileListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * ".jpg" for "/a/b.jpg"; "" when the file name has no extension.
     */
    private static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot).toLowerCase(Locale.US) : "";
    }

    public interface OnOSSUploadFileListener {
        /**
         * @param url the stored file's http URL
         * @param key its object key in the bucket
         */
        void onSuccess(String url, String key);

        void onError();
    }
}
