package com.ms.engage.ui

/** 4: asks the server for the streaming URL of the row's video, after the plain URL failed. */
class StreamingRetryRunnable(val holder: VideoAttachmentHolder, val action: Int) : Runnable {
    override fun run() {
        if (action == 4) {
            holder.fetchStreamingUrl(holder.lastAttachment)
        }
    }
}
