/*
 * Checks the generated login layout binding. Inflating wires each field to its view, and binding a
 * tree with a required view removed fails with a message naming that view's id.
 */
package com.ms.engage.databinding

import android.view.ViewGroup
import com.ms.engage.ui.ProjectBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginLayoutBindingTest {
    /**
     * An activity is set up only to lend its themed inflater; JUnit builds one per test.
     */
    private val inflater = Robolectric.buildActivity(ProjectBaseActivity::class.java).setup().get().layoutInflater

    @Test
    fun inflateBindsEveryView() {
        val binding = LoginLayoutBinding.inflate(inflater)
        assertSame(binding.root, binding.loginRootView)
        assertSame(binding.pwdEdit, binding.pwdEditTextlayout.editText)
        assertEquals("Log in", binding.loginBtn.text.toString())
    }

    @Test
    fun aMissingViewIsNamed() {
        val root = LoginLayoutBinding.inflate(inflater).root
        val view = root.findViewById<android.view.View>(com.ms.engage.R.id.sso_textview)
        (view.parent as ViewGroup).removeView(view)
        // The !! fails the test if bind did not throw.
        val error = runCatching { LoginLayoutBinding.bind(root) }.exceptionOrNull()!!
        assertEquals("Missing required view with ID: com.ms.engage:id/sso_textview", error.message)
    }
}
