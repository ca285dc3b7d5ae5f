package com.ms.engage.ui

/** A row that plays a video in place. */
interface VideoPlayBack {
    fun play()

    fun pause()

    /** Frees the player; a later play resumes where it stopped. */
    fun releasePlayer()
}
