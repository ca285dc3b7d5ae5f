package com.ms.engage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ms.engage.ui.FeedDetailsView
import com.ms.engage.ui.ProjectBaseActivity
import com.ms.engage.ui.QuizActivity
import com.ms.engage.ui.SurveyActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: does the host's part, and no more, for one screen of the app under Robolectric. It
 * starts the server's stand-in on a free loopback port, points the server setting at it, starts the
 * screen named by -Dscreen with the sample input (-Dsamples, by default
 * src/test/resources/samples.json), lets the main looper run, prints the texts that the screen
 * shows and saves its window as target/<screen>.png. Not part of the test run: README says how to
 * start it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val server = Samples.startServer(app)
        val screen = System.getProperty("screen", "SurveyActivity")
        val intent = when (screen) {
            "SurveyActivity" -> Intent(app, SurveyActivity::class.java).putExtra("survey", Samples.survey())
            "QuizActivity" -> Intent(app, QuizActivity::class.java).putExtra("quiz", Samples.quiz())
            "FeedDetailsView" -> Intent(app, FeedDetailsView::class.java).putExtra("feed_id", Samples.feedId())
                .putExtra("attachments", Samples.attachments("http://127.0.0.1:${server.port()}"))
            "ProjectBaseActivity" -> Intent(app, ProjectBaseActivity::class.java)
                .putExtra("project_id", Samples.project().first).putExtra("project_name", Samples.project().second)
            else -> error("No screen $screen: SurveyActivity, QuizActivity, FeedDetailsView or ProjectBaseActivity")
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        // the server's answers come back on other threads
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val window = activity.window.decorView
        println("== $screen: ${activity.title}")
        printTexts(window)
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== saved target/$screen.png")
        server.stop()
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
