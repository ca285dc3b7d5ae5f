package com.ms.engage.Cache

import java.io.Serializable

/**
 * A feed's video attachment. -1 marks an unknown videoBg, videoWidth or videoHeight; isPortrait
 * is 0 for landscape and 1 for portrait. lastPlayedPos is where playback resumes.
 */
class Attachment(var url: String?, var videoURL: String) : Serializable {
    var previewURL: String? = null
    var mobileStreamingUrl: String? = null
    var videoBg = -1
    var isPortrait = -1
    var videoWidth = -1
    var videoHeight = -1
    var lastPlayedPos = 0L
}
