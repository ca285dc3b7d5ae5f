/*
 * Drives FeedDetailsView under Robolectric with the sample feed and checks its video holders:
 * position kept across pause and release, tile sizes, the switch to a streaming URL after errors,
 * the subtitle and speed choices, mute and full screen. Each test instance starts the stub server,
 * then opens the activity with attachments pointing at it and idles the main looper. stop()
 * releases every holder's player before stopping the server. Holders are found by URL prefix, not
 * by list position.
 */
package com.ms.engage.ui

import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.datasource.HttpDataSource
import com.google.common.collect.ImmutableList
import com.ms.engage.R
import com.ms.engage.Samples
import com.ms.engage.databinding.VideoAttachmentItemBinding
import com.ms.engage.utils.px
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class FeedDetailsViewTest {
    /**
     * This is a field initializer, and JUnit makes a new instance per test. So each test gets its
     * own server, and server_url is set before start() builds the intent.
     */
    private val server = Samples.startServer(RuntimeEnvironment.getApplication())
    private val base = "http://127.0.0.1:${server.port()}"
    private lateinit var activity: FeedDetailsView

    @Before
    fun start() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedDetailsView::class.java)
            .putExtra("feed_id", Samples.feedId()).putExtra("attachments", Samples.attachments(base))
        activity = Robolectric.buildActivity(FeedDetailsView::class.java, intent).setup().get()
        idle()
    }

    @After
    fun stop() {
        activity.holders.forEach { it.releasePlayer() }
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Index 0 picks the holder whose URL starts with the fa1 attachment path and index 1 the 1f
     * one. first throws NoSuchElementException when none matches.
     */
    private fun holder(index: Int) = activity.holders.first { it.lastAttachment.url!!.startsWith("$base/attachments/${listOf("fa1", "1f")[index]}") }

    /**
     * Returns the URI the holder's player actually loaded; the !! chain fails when no player or
     * media item is set.
     */
    private fun uri(holder: VideoAttachmentHolder) = holder.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    private fun control(holder: VideoAttachmentHolder, id: Int) = holder.binding.playerView.findViewById<TextView>(id)

    @Test
    fun playPauseAndReleaseResumeWhereItStopped() {
        val holder = holder(0)
        assertEquals("$base/streams/4011/video.mp4", uri(holder))
        assertEquals(0f, holder.player!!.volume)
        holder.binding.playImage.root.performClick()
        assertEquals(View.GONE, holder.binding.playImage.root.visibility)
        holder.player!!.seekTo(5000)
        holder.pause()
        assertEquals(View.VISIBLE, holder.binding.playImage.root.visibility)
        holder.play()
        assertEquals(5000, holder.player!!.currentPosition)
        holder.pause()

        holder.releasePlayer()
        assertNull(holder.player)
        assertEquals(5000, holder.lastAttachment.lastPlayedPos)
        holder.play()
        assertEquals(5000, holder.player!!.currentPosition)
        holder.onPlaybackStateChanged(Player.STATE_ENDED)
        holder.play()
        assertEquals(0, holder.player!!.currentPosition)
    }

    @Test
    fun severalAttachmentsGetTheDefaultTileAndOneTheScreenWidth() {
        assertEquals(240.px, holder(1).binding.playerView.layoutParams.width)
        assertEquals(160.px, holder(1).binding.preview.layoutParams.height)

        val attachment = Samples.attachments(base)[0]
        val width = Resources.getSystem().displayMetrics.widthPixels - 20.px - 32.px
        for ((isReply, ratio) in listOf(false to 1920f / 1080, true to 1.5f)) {
            val single = VideoAttachmentHolder(
                VideoAttachmentItemBinding.inflate(activity.layoutInflater, activity.findViewById(android.R.id.content), false),
                null, WeakReference(activity), "f1", true, isReply
            )
            single.bind(attachment, holder(0).binding.root.parent as androidx.recyclerview.widget.RecyclerView, activity, true)
            val expected = if (isReply) width + 32.px - 72.px else width
            assertEquals(expected, single.binding.playerView.layoutParams.width)
            assertEquals((expected / ratio).toInt(), single.binding.preview.layoutParams.height)
            // Extra holders release their own players, because stop() only releases the activity's
            // holders.
            single.releasePlayer()
        }
    }

    @Test
    fun anHttpErrorWithoutAStreamingUrlFetchesItFromTheServer() {
        val holder = holder(1)
        assertEquals("$base/files/1f.mp4", uri(holder))
        val cause = HttpDataSource.InvalidResponseCodeException(404, null, null, emptyMap(), androidx.media3.datasource.DataSpec(android.net.Uri.EMPTY), ByteArray(0))
        holder.onPlayerErrorChanged(PlaybackException("404", cause, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS))
        Samples.waitFor { holder.lastAttachment.mobileStreamingUrl != null }
        assertEquals("$base/streams/31/video.mp4", uri(holder))
        assertEquals(View.GONE, holder.binding.progress.visibility)
    }

    @Test
    fun aDecoderFailureWithAStreamingUrlReleasesAndRebindsOnce() {
        val holder = holder(0)
        val error = PlaybackException("decoder", null, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED)
        holder.handlePlayerError(error)
        assertNull(holder.player)
        holder.play()
        holder.handlePlayerError(error)
        assertNotNull(holder.player)
        idle()
        assertNotNull(holder.player)
    }

    /**
     * Builds one text group with a WebVTT track per language, every track handled and none
     * selected.
     */
    private fun tracks(vararg languages: String): Tracks {
        val formats = languages.map { Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage(it).build() }
        val group = Tracks.Group(TrackGroup(*formats.toTypedArray()), false, IntArray(formats.size) { C.FORMAT_HANDLED }, BooleanArray(formats.size))
        return Tracks(ImmutableList.of(group))
    }

    @Test
    fun subtitleTracksComeWithOffFirstAndCanBeChosen() {
        val holder = holder(0)
        holder.onTracksChanged(tracks("en", "fr"))
        assertEquals(listOf("Off", "English", "French"), holder.trackLabels)
        val button = control(holder, R.id.subtitleBtn)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2L)
        assertEquals("fr", holder.player!!.trackSelectionParameters.preferredTextLanguages[0])
        assertTrue(button.typeface != Typeface.DEFAULT)

        val other = holder(1)
        holder.bind(other.lastAttachment, other.binding.root.parent as androidx.recyclerview.widget.RecyclerView, activity, false)
        holder.onTracksChanged(tracks("fr", "en"))
        assertEquals(listOf("Off", "French", "English"), holder.trackLabels)
        assertEquals(0, holder.selectedSubtitleIndex)
        other.onTracksChanged(tracks("en"))
        assertEquals(View.GONE, control(other, R.id.subtitleBtn).visibility)
    }

    @Test
    fun muteSpeedAndFullScreenWorkTheRow() {
        val holder = holder(0)
        val mute = control(holder, R.id.mute)
        mute.performClick()
        assertEquals(1f, holder.player!!.volume)
        assertEquals("Sound on", mute.text)
        mute.performClick()
        assertEquals(0f, holder.player!!.volume)

        control(holder, R.id.playbackSpeed).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 6, 6L)
        assertEquals(2f, holder.player!!.playbackParameters.speed)

        control(holder, R.id.exo_full_screen).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("$base/streams/4011/video.mp4", started.data.toString())
        assertFalse(holder.player!!.playWhenReady)
    }
}
