/*
 * Wraps the app's packaged Resources so that values supplied at run time win over the built-in
 * ones, matched by resource entry name rather than by ID. Booleans and strings are looked up in
 * ColorDetailsBase's maps and colors in ConfigurationCache.brandingColorHashmap; when no entry
 * exists or a lookup throws, the value comes from the wrapped original or from this object's own
 * base Resources. The base is built from the original's assets, display metrics and configuration.
 */
package com.ms.engage.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build

import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.R

class LocalRes : Resources {
    /**
     * The wrapped Resources that supplies packaged values whenever no override applies.
     */
    val original: Resources
    /**
     * Supplies the theme used by the one-argument getColor.
     */
    var context: Context

    constructor(original: Resources, context: Context) : super(
        original.assets, original.displayMetrics, original.configuration
    ) {
        this.original = original
        this.context = context
    }

    override fun getBoolean(id: Int): Boolean {
        return try {
            val originalResourceName =
                getResourceEntryName(id)
            // An entry in booleanMap under the resource's entry name overrides the packaged value;
            // a missing entry falls back to original.
            ColorDetailsBase.booleanMap[originalResourceName] ?: original.getBoolean(id)
        } catch (e: Exception) {
            super.getBoolean(id)
        }
    }

    override fun getString(id: Int): String {
        return try {
            val originalResourceName =
                getResourceEntryName(id)
            // Unlike getBoolean, a missing entry falls back to this object's own lookup rather
            // than to original.
            ColorDetailsBase.stringMap[originalResourceName] ?: super.getString(id)
        } catch (e: Exception) {
            super.getString(id)
        }
    }

    @Deprecated("Deprecated in Java", ReplaceWith("getColor(id, context.theme)"))
    override fun getColor(id: Int): Int {
        return getColor(id, context.theme)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun getDrawable(id: Int, theme: Theme?): Drawable {
        return try {
            original.getDrawable(id, theme)
        } catch (e: Exception) {
            super.getDrawable(id, theme)
        }
    }

    override fun getColor(id: Int, theme: Theme?): Int {
        // Three outcomes: in dark mode for a dark resource the packaged color is kept, with three
        // tab and icon colors forced to white; otherwise a branding entry for the entry name is
        // parsed, e.g. a value of #336699 replaces the packaged color; with no branding entry the
        // packaged color is used.
        return if (!ConfigurationCache.brandingColorHashmap.isNullOrEmpty()
            && ConfigurationCache.brandingColorHashmap.containsKey(
                getResourceEntryName(id)
            )
        ) {
            // Checking should a text be shown in white color or a provided color
            if (KUtility.isDarkModeAndDarkResourceID(id, context)) {
                return if (id == R.color.bottom_icon_selected_color
                    ||
                    id == R.color.tab_indicator_color
                    ||
                    id == R.color.selected_tab_text_color
                ) {
                    Color.parseColor("#FFFFFF")
                } else {

                    // Should be Dark Theme enabled and set the color accordingly
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            original.getColor(id, theme)
                        } catch (e: Exception) {
                            super.getColor(id, theme)
                        }
                    } else {

                        try {
                            original.getColor(id)
                        } catch (e: Exception) {
                            super.getColor(id)
                        }
                    }
                }
            } else {
                // A value that Color.parseColor rejects falls back to the packaged color, the same
                // way as the unbranded case.
                try {
                    Color.parseColor(
                        ConfigurationCache.brandingColorHashmap[getResourceEntryName(
                            id
                        )]
                    )
                } catch (e: Exception) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            original.getColor(id, theme)
                        } catch (f: Exception) {
                            super.getColor(id, theme)
                        }
                    } else {

                        try {
                            original.getColor(id)
                        } catch (f: Exception) {
                            super.getColor(id)
                        }
                    }
                }
            }
        } else {
            // Below API 23 the themeless getColor is used, as the themed overload does not exist
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    original.getColor(id, theme)
                } catch (e: Exception) {
                    super.getColor(id, theme)
                }
            } else {

                try {
                    original.getColor(id)
                } catch (e: Exception) {
                    super.getColor(id)
                }
            }
        }
    }
}
