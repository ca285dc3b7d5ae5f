/*
 * View helpers that switch visibility, where hide uses GONE so the view takes no space, plus a
 * debug log under one tag.
 */
package com.ms.engage.utils

import android.content.res.Resources
import android.util.Log
import android.view.View

/** Density-independent pixels to pixels. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun myLog(message: String) {
    Log.d("Engage", message)
}
