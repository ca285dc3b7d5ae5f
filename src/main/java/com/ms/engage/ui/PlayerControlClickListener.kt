package com.ms.engage.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.C
import com.ms.engage.R

/** A video row's controls: 0 subtitles, 1 the play overlay, 2 mute, 3 playback speed. */
class PlayerControlClickListener(val holder: VideoAttachmentHolder, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val player = holder.player
        when (action) {
            0 -> choose(holder.trackLabels, holder.selectedSubtitleIndex) { which ->
                // Index 0 is "off": an empty language, which turns text tracks off
                holder.selectedSubtitleIndex = which
                val language = holder.subtitleTracks[which]
                player?.trackSelectionParameters = player!!.trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, language.isEmpty())
                    .setPreferredTextLanguage(language.ifEmpty { null })
                    .build()
                holder.updateSubtitleButton(language.isNotEmpty())
            }
            1 -> holder.play()
            2 -> {
                // The tag says whether the sound is on; every load starts muted
                val soundOn = view.tag != true
                view.tag = soundOn
                player?.volume = if (soundOn) 1f else 0f
                (view as TextView).setText(if (soundOn) R.string.str_sound_on else R.string.str_sound_off)
            }
            else -> {
                // "Normal" is 1x; the others read as their number, e.g. "1.5x" is 1.5
                val speeds = holder.playbackSpeeds.map { it.removeSuffix("x").toFloatOrNull() ?: 1f }
                choose(holder.playbackSpeeds, speeds.indexOf(player?.playbackParameters?.speed ?: 1f)) { which ->
                    player?.setPlaybackSpeed(speeds[which])
                }
            }
        }
    }

    private fun choose(items: List<String>, checked: Int, onChosen: (Int) -> Unit) {
        holder.dialog = AlertDialog.Builder(holder.host.get()!!)
            .setSingleChoiceItems(items.toTypedArray(), checked) { dialog, which ->
                onChosen(which)
                dialog.dismiss()
            }
            .show()
    }
}
