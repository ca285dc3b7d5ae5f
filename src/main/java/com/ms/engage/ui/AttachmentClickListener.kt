package com.ms.engage.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ms.engage.Cache.Attachment

/** 15: the video full screen, in the system's player (the streaming URL when there is one). */
class AttachmentClickListener(val action: Int, val holder: VideoAttachmentHolder, val attachment: Attachment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (action == 15) {
            holder.pause()
            val url = attachment.mobileStreamingUrl ?: attachment.videoURL
            view.context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"))
        }
    }
}
