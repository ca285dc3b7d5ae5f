package com.ms.engage.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ms.engage.Cache.Attachment
import com.ms.engage.Cache.Cache
import com.ms.engage.Cache.Post
import com.ms.engage.model.QuizSurveyModel
import com.ms.engage.ui.ProjectBaseActivity
import com.ms.engage.ui.StreamingUrlCallback
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The server's requests, sent over HTTP to the base URL in the settings (Utility.getServerUrl) on a
 * thread of their own; each answer is handed back on the main thread.
 */
object RequestUtility {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Calls onDone on the main thread with the JSON answer, or with the error text. */
    private fun send(context: Context, method: String, path: String, body: String?, onDone: (JSONObject?, String?) -> Unit) {
        val url = Utility.getServerUrl(context) + path
        Thread {
            var answer: JSONObject? = null
            var error: String? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = method
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                val ok = connection.responseCode in 200..299
                val text = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }
                if (ok) answer = JSONObject(text!!)
                else error = text?.let { JSONObject(it).optString("error", null) } ?: "HTTP ${connection.responseCode}"
                connection.disconnect()
            } catch (e: Exception) {
                error = e.toString()
            }
            mainHandler.post { onDone(answer, error) }
        }.start()
    }

    /**
     * Asks for limit of the project's wikis from offset on; they go into
     * Cache.masterPostList[projectID].posts (offset 0 starts the list afresh). The activity's handleUI
     * then gets what 1 and arg1 requestType, with obj the number received, or arg2 4 and obj the
     * error text.
     */
    @JvmStatic
    fun getProjectPostsOrWikis(
        activity: ProjectBaseActivity, projectID: String, context: Context?, requestType: Int, offset: Int, limit: Int
    ) {
        send(context ?: activity, "GET", "/projects/${Uri.encode(projectID)}/wikis?offset=$offset&limit=$limit", null) { answer, error ->
            val message = Message.obtain()
            message.what = 1
            message.arg1 = requestType
            if (answer == null) {
                message.arg2 = 4
                message.obj = error
            } else {
                val wikis = answer.getJSONArray("wikis")
                val project = Cache.masterPostList.getOrPut(projectID) { Post(projectID, activity.project?.name) }
                if (offset == 0) project.posts.clear()
                for (i in 0 until wikis.length()) {
                    val wiki = wikis.getJSONObject(i)
                    project.posts.add(Post(wiki.getString("id"), wiki.getString("title")))
                }
                message.obj = wikis.length()
            }
            activity.handleUI(message)
        }
    }

    /** Posts a survey's answers; listener gets null on success, else the error text. */
    @JvmStatic
    fun submitSingleSurveyAnswerRequest(
        context: Context, quiz: QuizSurveyModel, answers: String, isDraft: Boolean, listener: (String?) -> Unit
    ) {
        send(context, "POST", "/surveys/${Uri.encode(quiz.id)}/answers?draft=$isDraft", answers) { _, error -> listener(error) }
    }

    /** Asks for the streaming URL of the video with this id. */
    @JvmStatic
    fun sendGetVideoStreamingURLRequest(callback: StreamingUrlCallback, id: String, attachment: Attachment) {
        send(callback.holder.binding.root.context, "GET", "/videos/$id/streaming_url", null) { answer, error ->
            if (answer != null) callback.onStreamingUrl(answer.getString("url")) else callback.onError(error)
        }
    }
}
