package com.ms.engage.utils

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ms.engage.Cache.Attachment

@OptIn(UnstableApi::class)
object ExoPlayerUtil {

    /**
     * A dark colour derived from the preview URL (black without one), kept in attachment.videoBg so
     * the next bind reuses it.
     */
    fun setBackgroundColor(view: View, previewURL: String?, attachment: Attachment) {
        val color = if (previewURL == null) Color.BLACK
        else Color.HSVToColor(floatArrayOf((previewURL.hashCode() and 0x7fffffff) % 360f, 0.4f, 0.25f))
        attachment.videoBg = color
        view.setBackgroundColor(color)
    }

    fun getDefaultRenderersFactory(context: Context): DefaultRenderersFactory =
        DefaultRenderersFactory(context).setEnableDecoderFallback(true)

    /** Progressive media (an MP4 file, say) over HTTP. */
    fun buildMediaSource(uri: Uri): MediaSource =
        ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
            .createMediaSource(MediaItem.fromUri(uri))

    /**
     * Each text track gives its language (the value a track selection asks for) to subtitleTracks
     * and, at the same index, a readable label to trackLabels.
     */
    fun extractTracks(tracks: Tracks, subtitleTracks: ArrayList<String>, trackLabels: ArrayList<String>) {
        for (group in tracks.groups) {
            if (group.type != C.TRACK_TYPE_TEXT) continue
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                val language = format.language ?: continue
                subtitleTracks.add(language)
                trackLabels.add(format.label ?: KUtility.getUserLocaleLabel(language))
            }
        }
    }
}
