/*
 * Checks that the resources of a screen built by Robolectric take branded booleans and strings
 * from ColorDetailsBase, and branded colours from ConfigurationCache.brandingColorHashmap, instead
 * of the app's own values. Each test fills these maps before reading screen.resources, and both
 * are cleared afterwards.
 */
package com.ms.engage.utils

import android.graphics.Color
import com.ms.engage.Cache.ConfigurationCache
import com.ms.engage.R
import com.ms.engage.ui.ProjectBaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LocalResTest {
    /**
     * The getter builds a new activity on every access, so it sees the maps exactly as the test
     * has just filled them.
     */
    private val screen get() = Robolectric.buildActivity(ProjectBaseActivity::class.java).setup().get()

    @After
    fun clear() {
        ColorDetailsBase.clearAll()
        ConfigurationCache.brandingColorHashmap.clear()
    }

    @Test
    fun brandingOverridesBooleansStringsAndColoursOfAScreen() {
        ColorDetailsBase.booleanMap["enableFireBaseLogEvent"] = false
        ColorDetailsBase.stringMap["str_wikis"] = "handbooks"
        ConfigurationCache.brandingColorHashmap["theme_color"] = "#112233"
        ConfigurationCache.brandingColorHashmap["option_selected"] = "not a colour"
        val resources = screen.resources
        assertFalse(resources.getBoolean(R.bool.enableFireBaseLogEvent))
        assertEquals("handbooks", resources.getString(R.string.str_wikis))
        assertEquals(Color.parseColor("#112233"), resources.getColor(R.color.theme_color, null))
        // "not a colour" cannot be parsed, so the resource keeps its own colour. option_normal has
        // no branding entry at all.
        assertEquals(Color.parseColor("#BBDEFB"), resources.getColor(R.color.option_selected, null))
        assertEquals(Color.parseColor("#F5F5F5"), resources.getColor(R.color.option_normal, null))
    }

    @Test
    @Config(qualifiers = "night")
    fun inNightModeTheDarkThemesColoursTurnWhite() {
        ConfigurationCache.brandingColorHashmap["tab_indicator_color"] = "#112233"
        ConfigurationCache.brandingColorHashmap["theme_color"] = "#112233"
        val resources = screen.resources
        // In night mode the branded tab indicator colour is expected to give white, while
        // theme_color still takes its branded value.
        assertEquals(Color.WHITE, resources.getColor(R.color.tab_indicator_color, null))
        assertEquals(Color.parseColor("#112233"), resources.getColor(R.color.theme_color, null))
    }
}
