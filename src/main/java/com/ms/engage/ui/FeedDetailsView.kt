/*
 * Builds a RecyclerView of video rows in code and keeps every VideoAttachmentHolder the adapter
 * creates. The activity uses that list to pause each holder in onPause and release each holder's
 * player in onDestroy.
 */
package com.ms.engage.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ms.engage.Cache.Attachment
import com.ms.engage.databinding.VideoAttachmentItemBinding
import java.lang.ref.WeakReference

/**
 * A feed's details, started with its id ("feed_id") and its video attachments ("attachments"):
 * a row of players, side by side when there are several.
 */
class FeedDetailsView : BaseActivity() {
    val holders = ArrayList<VideoAttachmentHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val attachments = intent.getSerializableExtra("attachments") as ArrayList<Attachment>
        val feedId = intent.getStringExtra("feed_id")
        // single sets both the scroll direction and each holder's layout: one attachment gives a
        // vertical list, three give a horizontal row.
        val single = attachments.size == 1
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this, if (single) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<VideoAttachmentHolder>() {
            override fun getItemCount() = attachments.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoAttachmentHolder(
                VideoAttachmentItemBinding.inflate(layoutInflater, parent, false), attachments,
                WeakReference(this@FeedDetailsView), feedId, single, false
            ).also { holders.add(it) }

            override fun onBindViewHolder(holder: VideoAttachmentHolder, position: Int) {
                holder.bind(attachments[position], list, this@FeedDetailsView, single)
            }
        }
        setContentView(list)
    }

    override fun onPause() {
        // Holders are paused before super.onPause, so playback stops as the screen leaves the
        // front.
        holders.forEach { it.pause() }
        super.onPause()
    }

    override fun onDestroy() {
        holders.forEach { it.releasePlayer() }
        super.onDestroy()
    }
}
