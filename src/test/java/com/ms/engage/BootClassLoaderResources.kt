package com.ms.engage

import android.content.res.Resources
import android.graphics.drawable.DrawableInflater
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources

/**
 * The host's part: Resources made by the public constructor (LocalRes) inflate drawables with the
 * system class loader. On Android that loader holds the framework's classes; under Robolectric
 * it does not, so here the framework's own loader stands in for it.
 */
@Implements(Resources::class)
class BootClassLoaderResources : ShadowResources() {
    @RealObject
    private lateinit var resources: Resources

    @Implementation
    fun getDrawableInflater() = DrawableInflater(resources, Resources::class.java.classLoader)
}
