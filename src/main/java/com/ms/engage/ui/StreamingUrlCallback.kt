package com.ms.engage.ui

import com.ms.engage.Cache.Attachment
import com.ms.engage.utils.hide
import com.ms.engage.utils.myLog

/** The server's answer to a streaming URL request, on the main thread. */
class StreamingUrlCallback(val holder: VideoAttachmentHolder, val attachment: Attachment) {

    /** Keeps the URL in the attachment and plays the video from it. */
    fun onStreamingUrl(url: String) {
        attachment.mobileStreamingUrl = url
        holder.binding.progress.hide()
        holder.loadAttachment(attachment)
        holder.play()
    }

    fun onError(error: String?) {
        holder.binding.progress.hide()
        myLog("No streaming URL: $error")
    }
}
