package com.ms.engage.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ms.engage.R
import com.ms.engage.model.QuizSurveyModel
import com.ms.engage.utils.KUtility
import com.ms.engage.utils.hide
import com.ms.engage.utils.show
import com.ms.engage.widget.MAToast
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Answers a survey, started with it ("survey", a QuizSurveyModel): page by page with Next and
 * Submit, or all on one page when the survey says so. Both ways keep the answers in
 * quiz.singlePageAnswers and allSinglePageAnswers; field rules decide which questions show, and a
 * rule check moves the survey to the page that a rule shows.
 */
class SurveyActivity : BaseActivity() {
    lateinit var quiz: QuizSurveyModel
    lateinit var _instance: WeakReference<SurveyActivity>
    lateinit var singlePageView: RecyclerView
    lateinit var pageView: RecyclerView
    private lateinit var nextBtn: Button
    private lateinit var submitBtn: Button
    @JvmField var isSinglePageMode = false
    @JvmField var currentPage = 0
    /** Position in quiz.questions of the last question shown; the last of all when Submit comes next. */
    @JvmField var questionPostion = 0
    @JvmField var singlePageRuleHandled = false
    @JvmField var singlePageRuleMatched = false
    @JvmField var pageRuleMatched = false
    @JvmField var mHandler: Handler? = null
    /** Positions of the pages that have a question to show. */
    private val visiblePages = ArrayList<Int>()
    private var pageAdapter: QuestionInSingleViewAdapter? = null
    private var dialog: AlertDialog? = null

    /** The server's answer to a submit: success closes the survey, an error shows and keeps it. */
    @JvmField
    val requestListener: (String?) -> Unit = { error ->
        if (error == null) closeSurvey() else MAToast.makeText(this, error, Toast.LENGTH_LONG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.survey_activity)
        @Suppress("DEPRECATION")
        quiz = intent.getSerializableExtra("survey") as QuizSurveyModel
        title = quiz.name
        _instance = WeakReference(this)
        mHandler = Handler(Looper.getMainLooper())
        isSinglePageMode = quiz.showQuestionsInSinglePage
        singlePageView = findViewById(R.id.singlePageView)
        pageView = findViewById(R.id.pageView)
        nextBtn = findViewById(R.id.nextBtn)
        submitBtn = findViewById(R.id.submitBtn)
        singlePageView.layoutManager = LinearLayoutManager(this)
        pageView.layoutManager = LinearLayoutManager(this)
        nextBtn.setOnClickListener { loadPage(true) }
        submitBtn.setOnClickListener {
            clearViewFocus()
            saveShownAnswers()
            dialog = AlertDialog.Builder(this).setMessage(R.string.str_submit_survey)
                .setPositiveButton(R.string.str_submit, SurveySubmitDialogListener(this, 0))
                .setNegativeButton(R.string.str_close, SurveySubmitDialogListener(this, 1))
                .show()
        }
        if (isSinglePageMode) {
            pageView.hide()
            nextBtn.hide()
        } else {
            singlePageView.hide()
        }
        checkPageRules()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        dialog = AlertDialog.Builder(this).setMessage(R.string.str_close_survey)
            .setPositiveButton(R.string.str_close, SurveyDialogClickListener(this, 0))
            .setNegativeButton(R.string.str_continue, SurveyDialogClickListener(this, 1))
            .show()
    }

    override fun onDestroy() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        super.onDestroy()
    }

    /**
     * Runs the field rules over each question of each page from the one shown on (every page on a
     * single page); SurveyPageVisibilityAction then shows the page that a rule shows.
     */
    fun checkPageRules() {
        saveShownAnswers()
        singlePageRuleHandled = false
        singlePageRuleMatched = false
        pageRuleMatched = false
        val pages = quiz.questionPagesList
        for (p in (if (isSinglePageMode) 0 else currentPage) until pages.size) {
            val flags = ArrayList<Boolean>()
            pages[p].questions.forEachIndexed { i, question ->
                val action = SurveyPageVisibilityAction(this, flags, question, i, pages[p], if (isSinglePageMode) 0 else 1)
                KUtility.checkRuleSatisfied(quiz, question, action) { clearQuestionAnswer(it.questionID) }
            }
        }
        // Once the first match is handled the actions stop redrawing: show what the later pages' rules showed
        if (singlePageRuleHandled) {
            updatePages()
            showSinglePageQuestions()
        }
    }

    /** Notes which pages have a question to show. */
    fun updatePages() {
        visiblePages.clear()
        quiz.questionPagesList.forEachIndexed { i, page ->
            if (page.questions.any { it.isVisible }) visiblePages.add(i)
        }
    }

    /** Every visible question in one list, scrolled to the page that a rule showed. */
    fun showSinglePageQuestions() {
        val questions = visiblePages.flatMap { p -> quiz.questionPagesList[p].questions.filter { it.isVisible } }
        val adapter = singlePageView.adapter as QuestionInSingleViewAdapter?
            ?: QuestionInSingleViewAdapter(this, questions, true).also { singlePageView.adapter = it }
        adapter.questions = questions
        adapter.notifyDataSetChanged()
        if (singlePageRuleMatched) {
            singlePageView.scrollToPosition(questions.indexOf(quiz.questionPagesList[currentPage].questions.first { it.isVisible }))
        }
        updateButtons()
    }

    /** Shows page currentPage or, with next, the first visible page after it, keeping the answers shown so far. */
    fun loadPage(next: Boolean) {
        clearViewFocus()
        saveShownAnswers()
        if (next) {
            currentPage = visiblePages.firstOrNull { it > currentPage } ?: currentPage
        }
        pageAdapter = QuestionInSingleViewAdapter(this, quiz.questionPagesList[currentPage].questions.filter { it.isVisible }, false)
        pageView.adapter = pageAdapter
        updateButtons()
    }

    /** Paged mode keeps the choices of the page shown in both answer maps, one list for both. */
    private fun saveShownAnswers() {
        if (isSinglePageMode) return
        for (adapter in pageAdapter?.adapters?.values ?: return) {
            val id = adapter.question.questionID
            if (!adapter.question.isVisible) continue
            if (adapter.selectedAnswers.isEmpty()) {
                quiz.singlePageAnswers.remove(id)
                quiz.allSinglePageAnswers.remove(id)
            } else {
                val answers = ArrayList(adapter.selectedAnswers)
                quiz.singlePageAnswers[id] = answers
                quiz.allSinglePageAnswers[id] = answers
            }
        }
    }

    /** Submit (on the last page) or Next, enabled once every visible mandatory question shown has an answer. */
    fun updateButtons() {
        saveShownAnswers()
        val shown = if (isSinglePageMode) quiz.questions else quiz.questionPagesList[currentPage].questions
        val ready = shown.all { !it.isVisible || !it.isMandatory || !quiz.singlePageAnswers[it.questionID].isNullOrEmpty() }
        val last = isSinglePageMode || visiblePages.none { it > currentPage }
        questionPostion = if (last) quiz.questions.size - 1 else quiz.questions.indexOf(shown.last())
        if (!isSinglePageMode) {
            if (last) nextBtn.hide() else nextBtn.show()
            if (last) submitBtn.show() else submitBtn.hide()
            nextBtnEnabledDisable(ready)
        }
        submitBtnEnabledDisable(ready)
    }

    fun submitBtnEnabledDisable(enabled: Boolean) {
        submitBtn.isEnabled = enabled
    }

    fun nextBtnEnabledDisable(enabled: Boolean) {
        nextBtn.isEnabled = enabled
    }

    /** Drops focus from a text field. */
    fun clearViewFocus() {
        window.decorView.findFocus()?.clearFocus()
    }

    /** The question has no answer any more. */
    fun clearQuestionAnswer(questionID: String) {
        quiz.singlePageAnswers.remove(questionID)
        quiz.allSinglePageAnswers.remove(questionID)
        updateButtons()
    }

    /** The answers as the server takes them: {"survey_id": .., "answers": {question id: [answers]}}. */
    fun buildSingleSurveyAnswers(): StringBuilder {
        val answers = JSONObject()
        for ((questionID, answer) in quiz.singlePageAnswers) {
            answers.put(questionID, JSONArray(answer))
        }
        return StringBuilder(JSONObject().put("survey_id", quiz.id).put("answers", answers).toString())
    }

    fun closeSurvey() {
        finish()
    }

    fun continueSurvey() {
        dialog?.dismiss()
    }
}
