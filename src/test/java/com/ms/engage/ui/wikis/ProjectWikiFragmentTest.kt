/*
 * Runs ProjectWikiFragment inside a ProjectBaseActivity that Robolectric builds against a local
 * sample server, and checks how it pages through a project's wikis. start builds the activity with
 * the project extras and finds the fragment by its tag. shown runs the main looper and then reads
 * the text of each row. scrollToEnd scrolls far past the end and waits until the fragment's
 * reqSend flag falls. JUnit makes a new instance for each test, so every test gets its own server,
 * and stop closes it afterwards.
 */
package com.ms.engage.ui.wikis

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ms.engage.Cache.Cache
import com.ms.engage.Samples
import com.ms.engage.ui.ProjectBaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProjectWikiFragmentTest {
    private val server = Samples.startServer(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.stop()

    private fun start(projectId: String): ProjectWikiFragment {
        // The cache is a static list, so it is emptied before each activity is built; otherwise
        // posts from an earlier test would still be in it.
        Cache.masterPostList.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), ProjectBaseActivity::class.java)
            .putExtra("project_id", projectId).putExtra("project_name", "Project plan")
        val activity = Robolectric.buildActivity(ProjectBaseActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentByTag(ProjectWikiFragment.TAG) as ProjectWikiFragment
    }

    private fun shown(fragment: ProjectWikiFragment): List<String> {
        // Idling the main looper runs the posted layout and adapter work, so the children read
        // below match the loaded data.
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.binding.recyclerView
        // Only the rows laid out on screen are read, not the whole wikiList, and each row is cast
        // to a TextView.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /** Scrolls to the end of the list, which asks for the next page, and waits for the answer. */
    private fun scrollToEnd(fragment: ProjectWikiFragment) {
        fragment.binding.recyclerView.scrollBy(0, 100_000)
        // reqSend stays true until a page request is answered, so waiting for it to fall means the
        // next page has arrived.
        Samples.waitFor { !fragment.reqSend }
    }

    @Test
    fun theFirstPageOfTwentyWikisShows() {
        val fragment = start(Samples.project().first)
        Samples.waitFor { fragment.wikiList.size == 20 }
        assertEquals("Project plan, part 1", shown(fragment)[0])
        assertEquals(View.GONE, fragment.binding.progressBar.root.visibility)
    }

    @Test
    fun pagingToTheEndStopsAskingAndRefreshStartsAgain() {
        val fragment = start(Samples.project().first)
        Samples.waitFor { fragment.wikiList.size == 20 }
        scrollToEnd(fragment)
        assertEquals(40, fragment.wikiList.size)
        // The third page adds wikis 40 to 44, five in all. The fourth scroll gets an empty page,
        // so the size stays 45 and isGotEmpty is set.
        scrollToEnd(fragment)
        scrollToEnd(fragment)
        assertEquals(45, fragment.wikiList.size)
        assertTrue(fragment.isGotEmpty)
        // Scrolling away and back to the end must not send a new request once an empty page has
        // been seen.
        fragment.binding.recyclerView.scrollBy(0, -100)
        fragment.binding.recyclerView.scrollBy(0, 100_000)
        assertFalse(fragment.reqSend)

        // A refresh reloads only the first page: 20 distinct ids, with no earlier pages kept and
        // none repeated. It also clears the empty flag and the spinner.
        fragment.onRefresh()
        Samples.waitFor { fragment.wikiList.size == 20 }
        assertEquals(20, fragment.wikiList.map { it.id }.distinct().size)
        assertFalse(fragment.isGotEmpty)
        assertFalse(fragment.binding.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun aProjectWithoutWikisShowsTheEmptyText() {
        val fragment = start("p0")
        Samples.waitFor { !fragment.reqSend }
        assertEquals(View.VISIBLE, fragment.binding.emptyView.visibility)
        assertEquals("No wikis available", fragment.binding.emptyView.text.toString())
    }

    @Test
    fun aServerErrorShowsAToastAndKeepsTheRequestOpen() {
        // The server is stopped before the activity is built, so the first page request fails. The
        // test expects a toast, reqSend left true and no wikis.
        server.stop()
        val fragment = start(Samples.project().first)
        Samples.waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connect"))
        assertTrue(fragment.reqSend)
        assertTrue(fragment.wikiList.isEmpty())
    }
}
