package com.ms.engage.ui

import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.utils.LocalRes
import java.lang.ref.WeakReference

/**
 * Every screen of the app. Its resources are a LocalRes, so the branding values set at run time
 * show on every screen; baseInstance is the screen in front.
 */
open class BaseActivity : AppCompatActivity() {
    private var localRes: LocalRes? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseInstance = WeakReference(this)
    }

    override fun onResume() {
        super.onResume()
        baseInstance = WeakReference(this)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        if (localRes?.original !== resources) {
            localRes = LocalRes(resources, this)
        }
        return localRes!!
    }

    companion object {
        @JvmField
        var baseInstance = WeakReference<BaseActivity>(null)
    }
}
