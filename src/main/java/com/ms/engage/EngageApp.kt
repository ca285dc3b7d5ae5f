/*
 * Sets up the Fresco image pipeline once per process and starts PushService when the application
 * is created. It also hands out analytics trackers, one per TrackerName, kept in a map that the
 * instance lock guards.
 */
package com.ms.engage

import android.app.Application
import android.content.Intent
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.ms.engage.communication.PushService

class EngageApp : Application() {

    enum class TrackerName { APP_TRACKER }

    private val trackers = HashMap<TrackerName, Tracker>()

    override fun onCreate() {
        super.onCreate()
        // Java memory and transcoding, so images load where native code is not there
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build()
            Fresco.initialize(this, config, null, false)
        }
        // PushService starts with the application, so PushService.getPushService() returns
        // non-null only after that service's onCreate has run.
        startService(Intent(this, PushService::class.java))
    }

    /** One tracker per name, made on first use. */
    @Synchronized
    fun getTracker(trackerName: TrackerName, trackingId: String): Tracker =
        trackers.getOrPut(trackerName) { GoogleAnalytics.getInstance(this).newTracker(trackingId) }
}
