/*
 * Sets up process-wide services when the app starts. Fresco's image pipeline is initialized only
 * if it has not been already, and then OssServer is started on the port of the oss_endpoint string
 * resource. Both run before any activity is created. Uri.getPort gives -1 when the endpoint string
 * carries no explicit port.
 */
package com.obreren.driver;

import android.app.Application;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.oss.standin.OssServer;

public class DriverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Pure-Java Fresco: no SoLoader, Java memory chunks and transcoder.
        if (!Fresco.hasBeenInitialized()) {
            // The trailing null and false are the draweeConfig and the flag for logging the
            // pipeline's initialization.
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true)
                    .build(), null, false);
        }
        // The object storage stand-in of stubs/, on this machine.
        OssServer.start(Uri.parse(getString(R.string.oss_endpoint)).getPort());
    }
}
