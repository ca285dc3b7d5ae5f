/*
 * Turns a JSON sample file into test fixtures: quiz and survey models with pages, questions,
 * options and field rules, a feed id, video attachments whose URLs point at a given server, and a
 * project id and name. Call startServer before the code under test reads the server setting, and
 * pass its base URL to attachments. waitFor lets the main looper catch up with replies that arrive
 * from worker threads.
 */
package com.ms.engage

import android.content.Context
import android.os.Looper
import com.ms.engage.Cache.Attachment
import com.ms.engage.model.QuestionPagesModel
import com.ms.engage.model.QuestionsModel
import com.ms.engage.model.QuizSurveyModel
import com.ms.engage.utils.SettingPreferencesUtility
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import StubServer
import java.io.File
import java.nio.file.Path

/** The sample input (-Dsamples, by default src/test/resources/samples.json) as the app's models, and the stand-in server. */
object Samples {
    /**
     * This is a getter, so every call rereads and reparses the file. A relative path resolves
     * against the working directory.
     */
    private val json get() = JSONObject(File(System.getProperty("samples", "src/test/resources/samples.json")).readText())

    /** Starts the server's stand-in on a free loopback port and points the server setting at it. */
    fun startServer(context: Context): StubServer {
        val server = StubServer(0, Path.of("stubs/server/data.tsv"))
        // commit() writes synchronously, so the setting is stored before this method returns.
        SettingPreferencesUtility.get(context).edit().putString("server_url", "http://127.0.0.1:${server.port()}").commit()
        return server
    }

    /** Runs the main looper until condition holds (answers come back from other threads). */
    fun waitFor(condition: () -> Boolean) {
        // Polls every 20 ms for up to 10 seconds and fails with IllegalStateException when time
        // runs out. Each pass idles the main looper so that posted callbacks run.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun survey() = model(json.getJSONObject("survey"))

    fun quiz() = model(json.getJSONObject("quiz"))

    private fun model(o: JSONObject): QuizSurveyModel {
        val model = QuizSurveyModel(o.getString("id"), o.getString("name"))
        model.showQuestionsInSinglePage = o.optBoolean("single_page")
        model.isQuestionMovement = o.optBoolean("question_movement")
        val rules = o.optJSONObject("rules") ?: JSONObject()
        for (id in rules.keys()) {
            // Only the first two entries of each rule array are kept, as a pair keyed by the rule
            // id.
            model.fieldRules[id] = Pair(rules.getJSONArray(id).getString(0), rules.getJSONArray(id).getString(1))
        }
        val pages = o.getJSONArray("pages")
        for (p in 0 until pages.length()) {
            val page = QuestionPagesModel()
            val questions = pages.getJSONArray(p)
            for (i in 0 until questions.length()) {
                val q = questions.getJSONObject(i)
                val question = QuestionsModel(q.getString("id"), q.getString("text"), q.getInt("type"))
                question.isMandatory = q.optBoolean("mandatory")
                question.isRuleApply = q.optBoolean("rule")
                val fieldRules = q.optJSONArray("field_rules")
                // An absent array gives zero iterations, so the !! only runs when the array
                // exists.
                for (j in 0 until (fieldRules?.length() ?: 0)) question.fieldRuleIDs.add(fieldRules!!.getString(j))
                val options = q.optJSONArray("options")
                for (j in 0 until (options?.length() ?: 0)) question.options.add(linkedMapOf("content" to options!!.getString(j)))
                page.questions.add(question)
                // Each question goes into its page and into the flat list, so questions indexes
                // all pages in file order.
                model.questions.add(question)
            }
            model.questionPagesList.add(page)
        }
        return model
    }

    fun feedId(): String = json.getJSONObject("feed").getString("id")

    /** The feed's video attachments, their URLs on the server. */
    fun attachments(server: String): ArrayList<Attachment> {
        val list = json.getJSONObject("feed").getJSONArray("attachments")
        return ArrayList((0 until list.length()).map { i ->
            val a = list.getJSONObject(i)
            fun url(key: String) = if (a.has(key)) a.getString(key).replace("{server}", server) else null
            // The video key is required and throws when absent. Other absent URL keys give null,
            // and absent sizes give -1.
            Attachment(url("url"), url("video")!!).apply {
                mobileStreamingUrl = url("streaming")
                previewURL = url("preview")
                videoWidth = a.optInt("width", -1)
                videoHeight = a.optInt("height", -1)
                isPortrait = a.optInt("portrait", -1)
            }
        })
    }

    fun project(): Pair<String, String> = json.getJSONObject("project").let { Pair(it.getString("id"), it.getString("name")) }
}
