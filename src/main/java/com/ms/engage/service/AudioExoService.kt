/*
 * A started service that holds at most one ExoPlayer. Each start command replaces the current
 * player with a new one playing the intent's data URI, and destroying the service releases it.
 */
package com.ms.engage.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/** Plays the audio whose URI its start intent carries, until stopPlaying stops it. */
class AudioExoService : Service() {
    private var player: ExoPlayer? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Releasing first stops the audio already playing, so a second start switches tracks
        // instead of overlapping.
        player?.release()
        player = ExoPlayer.Builder(this).build().apply {
            setMediaItem(MediaItem.fromUri(intent!!.data!!))
            prepare()
            play()
        }
        // Not sticky: after its process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmStatic
        fun stopPlaying(activity: Activity) {
            activity.stopService(Intent(activity, AudioExoService::class.java))
        }
    }
}
