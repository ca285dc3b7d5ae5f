package com.ms.engage.widget

import android.content.Context
import android.widget.Toast

object MAToast {
    /** Shows text as a toast; with no context there is nowhere to show it. */
    @JvmStatic
    fun makeText(context: Context?, text: String?, duration: Int) {
        if (context != null) {
            Toast.makeText(context, text, duration).show()
        }
    }
}
