package com.ms.engage.Cache

/** The domain's configuration: branding colours by colour resource name, e.g. "theme_color" -> "#112233". */
object ConfigurationCache {
    val brandingColorHashmap = HashMap<String, String>()
}
