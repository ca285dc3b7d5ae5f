package com.ms.engage.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Common Class for Resources
 * Stored in HashMap
 */
object ColorDetailsBase {
    /**
     * Overrides keyed by resource entry name; LocalRes checks these before the packaged values.
     */
    var booleanMap = ConcurrentHashMap<String, Boolean>()
    var stringMap = ConcurrentHashMap<String, String>()

    // Cleanup Method
    fun clearAll() {
        booleanMap.clear()
        stringMap.clear()
    }
}
