/*
 * Shows a video attachment inside a RecyclerView row as a preview image with a play overlay,
 * backed by an ExoPlayer that plays the video in place. bind sizes the preview and player from the
 * attachment's dimensions and from whether it is the only attachment, loads the preview through
 * Fresco, then calls loadAttachment, which builds one player per holder and sets its media source
 * without starting playback. play and pause, from VideoPlayBack, swap the preview for the player
 * and back. The Player.Listener callbacks keep the overlay in step, collect subtitle tracks and
 * route errors either to a streaming-URL retry or to a rebind. releasePlayer saves the playback
 * position into the attachment and drops the player, so a later play rebuilds it and resumes from
 * there.
 */
package com.ms.engage.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.OptIn
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ms.engage.Cache.Attachment
import com.ms.engage.R
import com.ms.engage.databinding.VideoAttachmentItemBinding
import com.ms.engage.service.AudioExoService
import com.ms.engage.ui.ideas.activities.IdeaDetailView
import com.ms.engage.ui.task.NewAdvancedTaskDetails
import com.ms.engage.utils.ExoPlayerUtil
import com.ms.engage.utils.KUtility
import com.ms.engage.utils.RequestUtility
import com.ms.engage.utils.SettingPreferencesUtility
import com.ms.engage.utils.Utility
import com.ms.engage.utils.px
import com.ms.engage.utils.hide
import com.ms.engage.utils.myLog
import com.ms.engage.utils.show

import java.lang.ref.WeakReference
import java.util.ArrayList

@OptIn(UnstableApi::class)
class VideoAttachmentHolder(
    val binding: VideoAttachmentItemBinding,
    val `object`: Any?,
    var host: WeakReference<Activity>,
    val feedId: String?,
    var isSingleAttachment: Boolean,
    private val isReply: Boolean
) : VideoPlayBack, Player.Listener, RecyclerView.ViewHolder(binding.root) {

    /**
     * Fallback size used when the attachment has no known dimensions, and the fixed size used for
     * every tile when several attachments share a row.
     */
    private val defaultWidth = 240.px
    private val defaultHeight = 160.px
    /**
     * Set by bind; methods that can run before any bind check isInitialized first.
     */
    lateinit var lastAttachment: Attachment
    private var initialSpan = 2
    /**
     * Created lazily by loadAttachment and set back to null by releasePlayer, so a null value
     * means the next play must rebuild it.
     */
    var player: ExoPlayer? = null
    /**
     * The index into trackLabels chosen for the user's locale or by the user; 0 also means no match
     * has been found yet.
     */
    var selectedSubtitleIndex = 0
    val playbackSpeeds = ArrayList<String>()
    /**
     * Guards handlePlayerError so that a decoder failure triggers only one release and rebind;
     * bind clears it again.
     */
    private var retryPending = false
    /**
     * Kept in step with trackLabels: the same index names a track's value and its label, and after
     * onTracksChanged index 0 is the empty "off" entry.
     */
    val subtitleTracks = ArrayList<String>()
    val trackLabels = ArrayList<String>()
    var dialog: AlertDialog? = null
    private var recyclerView: RecyclerView? = null
    private var userLocale = ""
    /**
     * Width in pixels for a single attachment, reduced in init for replies and detail screens. For
     * example, on a 1080-pixel-wide screen where 1.px is 2 pixels, this gives 1040; a reply
     * subtracts 144 more to get 896, and FeedDetailsView subtracts 64 to get 976.
     */
    private var playerWidth = 300.px
    private val horizontalPadding = 14.px
    /**
     * Used by the outline provider built in loadAttachment to round the player view's corners.
     */
    val cornerRadius = 8.px.toFloat()

    init {
        playbackSpeeds.apply {
            clear()
            add("0.5x")
            add("0.75x")
            add("Normal")
            add("1.25x")
            add("1.5x")
            add("1.75x")
            add("2x")
            add("3x")
        }
        // Uses the system display metrics rather than the host's, so the result is the full screen
        // width, independent of the window.
        playerWidth = Resources.getSystem().displayMetrics.widthPixels - 20.px

        if (isReply) {
            playerWidth -= 72.px
        } else if (host.get() is FeedDetailsView) {
            playerWidth -= 12.px + 20.px
        }
        binding.debuggerTxt.hide()
    }

    fun bind(attachment: Attachment, mRecyclerView: RecyclerView, context: Context, isSingleItem: Boolean) {
        lastAttachment = attachment
        isSingleAttachment = isSingleItem

        binding.preview.show()
        // A videoBg of -1 means no colour is stored, so ExoPlayerUtil derives one from the preview
        // URL for both the preview and the player view.
        if (lastAttachment.videoBg != -1) {
            binding.preview.setBackgroundColor(lastAttachment.videoBg)
            binding.playerView.setBackgroundColor(lastAttachment.videoBg)
        } else {
            ExoPlayerUtil.setBackgroundColor(binding.preview, lastAttachment.previewURL, lastAttachment)
            ExoPlayerUtil.setBackgroundColor(binding.playerView, lastAttachment.previewURL, lastAttachment)
        }
        binding.playImage.root.show()
        binding.preview.rootView.show()
        if (context is FeedDetailsView || context is NewReaderPostDetailActivity) {

        } else if (context is IdeaDetailView) {

        } else if (context is NewAdvancedTaskDetails) {

        } else {
        }

        recyclerView = mRecyclerView

        // The preview view carries the portrait flag as its tag, so code that holds only the view
        // can read the orientation.
        binding.preview.tag = lastAttachment.isPortrait
        if(isSingleAttachment){
            binding.mainLayout.setPadding(0,0,0,0);
            binding.mainLayout.setPadding(horizontalPadding,0,horizontalPadding,0);
            // Missing dimensions are marked by -1. Both width and height fall back to the 240x160
            // default depending on the width value alone.
            var videoWidth: Float = if(lastAttachment.videoWidth != -1) {
                lastAttachment.videoWidth.toFloat()
            } else {
                defaultWidth.toFloat()
            }

            var videoHeight: Float = if(lastAttachment.videoWidth != -1) {
                lastAttachment.videoHeight.toFloat()
            } else {
                defaultHeight.toFloat()
            }

            var aspectRatio = videoWidth / videoHeight

            // reply
            if (isReply) {
                // Replies always use the default 240:160 ratio, which is 1.5, whatever the video's
                // real shape.
                aspectRatio = defaultWidth.toFloat() / defaultHeight
                binding.preview.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            }

            // Very tall videos are widened so the row does not grow too high. For example,
            // 1080x1920 gives 0.5625; this becomes 0.8125, and with a 1000-pixel width the height
            // is about 1230 pixels instead of about 1778. The image is fitted inside so it is not
            // stretched.
            if (aspectRatio < 0.8f) {
                aspectRatio += 0.25f
                binding.preview.hierarchy.actualImageScaleType =
                    ScalingUtils.ScaleType.FIT_CENTER
            }


            // Height follows from the final width and the ratio. The MATCH_PARENT widths set just
            // below are overwritten with playerWidth, so playerWidth is what takes effect.
            val height = (playerWidth / aspectRatio)
            binding.preview.setAspectRatio(aspectRatio)

            binding.preview.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.mainLayout.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.playerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.preview.layoutParams.height = height.toInt()
            binding.playerView.layoutParams.height = height.toInt()

            binding.mainLayout.layoutParams?.width = playerWidth


            binding.preview.layoutParams.width = playerWidth
            binding.playerView.layoutParams.width = playerWidth
            binding.mainLayout.layoutParams?.width = playerWidth
        }else{
            // With several attachments in a row, each tile is the fixed 240x160 default with a
            // fitted preview, whatever the video's own size.
            binding.mainLayout.setPadding(0,0,0,0)
            binding.mainLayout.layoutParams?.width = LinearLayout.LayoutParams.WRAP_CONTENT
            binding.mainLayout.layoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
            binding.playerView.layoutParams?.width = defaultWidth
            binding.playerView.layoutParams?.height = defaultHeight
            binding.preview.layoutParams?.height = defaultHeight
            binding.preview.layoutParams?.width = defaultWidth
            binding.preview.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        }
        if (lastAttachment.previewURL != null) {
            // The previous controller is passed in so Fresco can reuse it when this holder is
            // recycled. Tap-to-retry and retain-on-failure keep a preview on screen after a failed
            // load, and progressive rendering shows partial JPEGs while they load.
            val controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .setRetainImageOnFailure(true)
                .setOldController(binding.preview.controller)

            controller.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(lastAttachment.previewURL))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            )
            binding.preview.controller = controller.build()
        }

        // A fresh bind starts with no retry recorded, so a decoder failure after a rebind may
        // trigger one more release and rebind.
        retryPending = false
        loadAttachment(lastAttachment)
    }

    fun loadAttachment(attachment: Attachment) {
        // Player construction and the control wiring inside this block run only once per player.
        // Later calls, including rebinds of a recycled holder, only swap the media source below.
        if (player == null) {
            // The saved user locale is read here for onPlaybackStateChanged, which matches
            // subtitle labels against it.
            userLocale = SettingPreferencesUtility.get(binding.root.context)
                .getString("user_locale", binding.root.context.getString(R.string.default_lang))!!

            val trackSelector = DefaultTrackSelector(host.get()!!)
            trackSelector.parameters = trackSelector.parameters.buildUpon()
                .setTunnelingEnabled(true)
                .build()

            val renderersFactory = ExoPlayerUtil.getDefaultRenderersFactory(host.get()!!)
            player = ExoPlayer.Builder(host.get()!!, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(DefaultLoadControl())
                .setSeekBackIncrementMs((5 * 1000).toLong()) // 5 seconds
                .setSeekForwardIncrementMs((5 * 1000).toLong()) // 5 seconds
                .build()
            // Registers this holder for the state, track and error callbacks handled below.
            player?.addListener(this)

            val srtBtn = binding.playerView.findViewById<TextView>(R.id.subtitleBtn)
            srtBtn?.apply {
                textSize = 16f
                show()
                // The same PlayerControlClickListener type serves several controls and tells them
                // apart by the number: 0 for subtitles, 1 for the play overlay, 2 for mute and 3
                // for playback speed.
                setOnClickListener(PlayerControlClickListener(this@VideoAttachmentHolder, 0))
            }

            binding.playImage.root.setOnClickListener(
                PlayerControlClickListener(
                    this@VideoAttachmentHolder, 1
                )
            )

            val settingView = binding.playerView.findViewById<View>(R.id.playbackSpeed)
            settingView.show()
            settingView.layoutParams.width = 34.px
            settingView.layoutParams.height = 34.px
            val fullscreenView =
                binding.playerView.findViewById<TextView>(R.id.exo_full_screen)
            fullscreenView.show()
            fullscreenView.textSize = 16f

            val muteView = binding.playerView.findViewById<TextView>(R.id.mute)
            muteView.show()
            muteView.layoutParams.width = 36.px
            muteView.setPadding(4.px, 10.px, 4.px, 10.px)
            muteView.textSize = 18f
            muteView.tag = false
            muteView.setOnClickListener(PlayerControlClickListener(this@VideoAttachmentHolder, 2))


            binding.playerView.findViewById<View>(R.id.playbackSpeed).setOnClickListener(
                PlayerControlClickListener(this@VideoAttachmentHolder, 3)
            )

            // Rounds the corners of the player view
            binding.playerView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }

            binding.playerView.clipToOutline = true
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }


        // The mobile streaming URL is preferred when present; the plain video URL is used
        // otherwise.
        val videoUrl: String = attachment.mobileStreamingUrl ?: attachment.videoURL
        myLog(videoUrl)
        // Any audio playing through AudioExoService is stopped before a video is loaded.
        if (BaseActivity.baseInstance != null) {
            AudioExoService.stopPlaying(BaseActivity.baseInstance!!.get()!! as Activity)
        }

        binding.playerView.controllerAutoShow = false

        binding.playerView.setPlayer(player)
        // The media is set but not prepared here. Playback starts only through play(), which
        // prepares, seeks to the saved position and starts.
        player?.playWhenReady = false

        val videoUri = Uri.parse(videoUrl)
        val mediaSource = ExoPlayerUtil.buildMediaSource(videoUri)
        player!!.setMediaSource(mediaSource)
        // The new media collects its own subtitle tracks, with no index chosen yet.
        subtitleTracks.clear()
        trackLabels.clear()
        selectedSubtitleIndex = 0

        val fullscreenButton = binding.playerView.findViewById<View>(R.id.exo_full_screen)
        fullscreenButton.show()
        binding.playerView.findViewById<View>(R.id.exo_full_screen)
            .setOnClickListener(AttachmentClickListener(15, this, attachment))
        // Every load starts muted, even when the media is replaced on an existing player.
        player!!.volume = 0f
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // READY hides the spinner and, if the player is already playing, shows the player view in
        // place of the preview. Otherwise the play overlay stays up.
        when (playbackState) {
            Player.STATE_READY -> {
                binding.progress.hide()
               try {
                // Runs only while no index is recorded. It stores the first label containing the
                // user's locale label; for example, with labels Off, English, French and a locale
                // label of French, the index becomes 2.
                if (trackLabels.size != 0 && selectedSubtitleIndex == 0) {
                    val userLocaleLabel = KUtility.getUserLocaleLabel(userLocale)
                    if (!TextUtils.isEmpty(userLocale)) {
                        for (i in trackLabels.indices) {
                            if (trackLabels[i].contains(userLocaleLabel)) {
                                selectedSubtitleIndex = i
                                break
                            }
                        }
                        selectedSubtitleIndex = if (selectedSubtitleIndex != -1) selectedSubtitleIndex else 0
                    }
                }
               }catch (e:Exception){
               }

                player?.let {
                    if (it.isPlaying) {
                        binding.playerView.show()
                        binding.preview.hide()
                    } else {
                        binding.playImage.root.show()
                        binding.preview.rootView.show()
                    }
                }
            }
            // At the end the player and the saved position rewind to 0 and the player stays paused
            // behind the preview, so the next tap plays from the start instead of replaying
            // immediately. The list that releasePlayer empties also ends; it keeps the position
            // saved there.
            Player.STATE_ENDED -> {
                player?.let {
                    it.seekTo(0)
                    if (it.mediaItemCount > 0) lastAttachment.lastPlayedPos = 0
                    it.playWhenReady = false
                    binding.preview.show()
                }
            }
            else -> {
                binding.preview.show()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        error.printStackTrace()
        handlePlayerError(error)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        error?.message?.let { myLog(it) }
        error?.printStackTrace()
        val cause = error?.cause
        // An HTTP error code when there is no streaming URL yet starts StreamingRetryRunnable on a
        // new thread with code 4, keeping the spinner up. Other errors go to handlePlayerError.
        if (cause is HttpDataSource.InvalidResponseCodeException &&
            lastAttachment.mobileStreamingUrl == null
        ) {
            binding.progress.show()
            Thread(StreamingRetryRunnable(this, 4)).start()
        } else {
            handlePlayerError(error)
        }
    }

    fun handlePlayerError(error: PlaybackException?) {
        val isDecoderInitFailure =
            error != null && error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
        // A decoder-init failure with a streaming URL available releases the player and asks the
        // adapter to rebind this row, which builds a new player through bind and loadAttachment.
        // Other errors fall through to the listener's default handling.
        if (!retryPending && isDecoderInitFailure && ::lastAttachment.isInitialized &&
            !lastAttachment.mobileStreamingUrl.isNullOrEmpty()
        ) {
            releasePlayer()
            recyclerView?.adapter?.notifyItemChanged(position)
            retryPending = true
            return
        }
        super.onPlayerErrorChanged(error)
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Tracks are collected only while a list is empty, so later track changes on the same
        // media leave the collected lists alone.
        if (trackLabels.isEmpty() || subtitleTracks.isEmpty()) {
            subtitleTracks.clear()
            trackLabels.clear()

            ExoPlayerUtil.extractTracks(tracks, subtitleTracks, trackLabels)
            // With more than one label, an "off" entry with an empty value is put at index 0 of
            // both lists. For example, English and French become Off, English, French. With one
            // label or none, the subtitle button is hidden.
            if (trackLabels.size > 1) {
                subtitleTracks.add(0, "")
                trackLabels.add(0, host.get()!!.getString(R.string.str_off))
                updateSubtitleButton(true)
                val srtBtn = binding.playerView.findViewById<View>(R.id.subtitleBtn)
                srtBtn.show()
            } else {
                val srtBtn = binding.playerView.findViewById<View>(R.id.subtitleBtn)
                srtBtn.hide()
            }
        }
    }

    /**
     * The request id is the last path segment of attachment.url with any query removed, for
     * example "a/b/1f?t=2" gives "1f", converted by Utility.hexToLong. The result goes to
     * StreamingUrlCallback. Any failure, including a null url, is caught and only printed.
     */
    fun fetchStreamingUrl(attachment: Attachment) {
        try {
            var url: String = attachment.url!!
            url = url.substring(url.lastIndexOf("/") + 1)
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"))
            }
            url = Utility.hexToLong(url).toString()
            RequestUtility.sendGetVideoStreamingURLRequest(
                StreamingUrlCallback(this, attachment),
                url,
                attachment
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the play overlay and preview again over the paused video; the player keeps its media
     * and position, and the position is saved into the attachment so play resumes from it.
     */
    override fun pause() {
        player?.pause()
        if (player != null && ::lastAttachment.isInitialized) {
            lastAttachment.lastPlayedPos = player!!.currentPosition
        }
        binding.playerView.hideController()
        binding.playImage.root.show()
        binding.preview.show()
    }

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    /**
     * The solid font marks the subtitle button as active and the light font as inactive.
     */
    fun updateSubtitleButton(isSubtitleSelected: Boolean) {
        val srtBtn = binding.playerView.findViewById<TextView>(R.id.subtitleBtn)
        srtBtn?.apply {
            if (isSubtitleSelected) {
                typeface =
                    ResourcesCompat.getFont(context, R.font.fa_solid_900)
            } else {
                typeface =
                    ResourcesCompat.getFont(context, R.font.fa_light_300)
            }
        }
    }

    /**
     * If a player exists, it is prepared and resumes from lastPlayedPos only when not already
     * playing. If it was released, it is rebuilt from lastAttachment first, so the position saved
     * by releasePlayer is restored.
     */
    override fun play() {
        if (player != null) {
            player?.prepare()
            if (!player!!.isPlaying) {
                player?.seekTo(lastAttachment.lastPlayedPos)
                player?.play()
                binding.playImage.root.hide()
            }
        } else {
            if (::lastAttachment.isInitialized) {
                loadAttachment(lastAttachment)
            }
            player?.prepare()
            player?.seekTo(lastAttachment.lastPlayedPos)
            player?.play()
            binding.playImage.root.hide()
        }
    }

    /**
     * For static preview bitmaps, only a landscape image (isPortrait 0) shown as the single
     * attachment is stretched to fill; every other case is fitted inside the view.
     */
    val baseControllerListener: BaseControllerListener<ImageInfo?> =
        object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(
                id: String, imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                if (imageInfo == null) {
                    return
                }

                if (imageInfo !is CloseableStaticBitmap) {
                    return
                }

                // static bitmap
                if (lastAttachment.isPortrait == 0) {
                    if (isSingleAttachment) {
                        binding.preview.hierarchy
                            .actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
                    } else {
                        binding.preview.hierarchy
                            .actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                    }
                } else if (lastAttachment.isPortrait == 1) {
                    binding.preview.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                } else {
                    binding.preview.hierarchy.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_CENTER
                }
            }

            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                super.onIntermediateImageSet(id, imageInfo)
            }

            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)
            }
        }

    /**
     * Saves the current position into the attachment before tearing down, so play can seek back to
     * it. The player is then stopped, detached from its surface and released, and the field is
     * cleared so the next play or load creates a new one.
     */
    override fun releasePlayer() {
        val player = player
        if (player != null) {
            player.pause()
            if (::lastAttachment.isInitialized) {
                lastAttachment.lastPlayedPos = player.currentPosition
            }

            val mediaCount = player.mediaItemCount
            if (mediaCount > 0) {
                // Counts down from mediaCount to 0, one index more than there are items, before
                // clearing the list and the SurfaceView.
                for (i in mediaCount downTo 0) {
                    player.removeMediaItem(i)
                }
                player.clearMediaItems()
                if (binding.playerView.videoSurfaceView is SurfaceView) {
                    player.clearVideoSurfaceView(binding.playerView.videoSurfaceView as SurfaceView)
                }
            }
            player.stop()
            player.clearVideoSurface()
            player.release()
            this.player = null
        }
    }
}
