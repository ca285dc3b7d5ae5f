package com.ms.engage.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ms.engage.R
import com.ms.engage.model.QuestionsModel
import com.ms.engage.model.QuizSurveyModel
import com.ms.engage.utils.Constants
import com.ms.engage.utils.hide
import com.ms.engage.utils.show

/**
 * Takes a quiz, started with it ("quiz", a QuizSurveyModel), one question at a time. With question
 * movement the user goes Next and Previous; without it each answer is confirmed. Finish ends the
 * quiz with its answers as the screen's result ("quiz").
 */
class QuizActivity : BaseActivity() {
    lateinit var quiz: QuizSurveyModel
    lateinit var questionList: ArrayList<QuestionsModel>
    lateinit var questionLayout: View
    @JvmField var questionPostion = 0
    @JvmField var currentFragment: Fragment? = null
    private lateinit var previousBtn: Button
    private lateinit var nextBtn: Button
    private lateinit var confirmBtn: Button
    private lateinit var finishBtn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quiz_activity)
        @Suppress("DEPRECATION")
        quiz = intent.getSerializableExtra("quiz") as QuizSurveyModel
        title = quiz.name
        questionList = quiz.questions
        questionLayout = findViewById(R.id.questionLayout)
        previousBtn = findViewById(R.id.previousBtn)
        nextBtn = findViewById(R.id.nextBtn)
        confirmBtn = findViewById(R.id.confirmBtn)
        finishBtn = findViewById(R.id.finishBtn)
        val forward = View.OnClickListener {
            saveAnswer()
            questionPostion++
            showQuestion(false)
        }
        nextBtn.setOnClickListener(forward)
        confirmBtn.setOnClickListener(forward)
        previousBtn.setOnClickListener { ask(R.string.str_previous_question, 2) }
        finishBtn.setOnClickListener { ask(R.string.str_finish_quiz, 0) }
        showQuestion(false)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        ask(R.string.str_leave_quiz, 1)
    }

    private fun ask(message: Int, action: Int) {
        AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton(R.string.str_yes, QuizDialogClickListener(this, action))
            .setNegativeButton(R.string.str_no, null)
            .show()
    }

    /** Shows question questionPostion with its answer so far; a previous one slides in from the left. */
    fun showQuestion(isPrevious: Boolean) {
        val question = questionList[questionPostion]
        val fragment = if (question.questionType == Constants.DESCRIPTIVE) DescriptiveQuestionFragment() else MultichoiceQuestionFragment()
        fragment.arguments = Bundle().apply { putInt("position", questionPostion) }
        val transaction = supportFragmentManager.beginTransaction()
        if (isPrevious) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
        transaction.replace(R.id.questionLayout, fragment).commitNow()
        currentFragment = fragment
        val last = questionPostion == questionList.size - 1
        if (quiz.isQuestionMovement && questionPostion > 0) previousBtn.show() else previousBtn.hide()
        if (quiz.isQuestionMovement && !last) nextBtn.show() else nextBtn.hide()
        if (!quiz.isQuestionMovement && !last) confirmBtn.show() else confirmBtn.hide()
        if (last) finishBtn.show() else finishBtn.hide()
        gateButtons(question, question.yourAnswerList.isNotEmpty() || !question.yourAnswerText.isNullOrBlank())
    }

    /** The buttons as an answer, or none, on the question allows them: only an optional question may be passed unanswered. */
    fun gateButtons(question: QuestionsModel, answered: Boolean) {
        nextBtnEnabledDisable(answered || !question.isMandatory)
        confirmBtnEnabledDisable(answered)
        finishBtnEnabledDisable(answered)
    }

    private fun saveAnswer() {
        val question = questionList[questionPostion]
        when (val fragment = currentFragment) {
            is MultichoiceQuestionFragment -> question.yourAnswerList = fragment.questionAdapter.getSelectedAnswerPostion()
            is DescriptiveQuestionFragment -> question.yourAnswerText = fragment.edtAnswer.text.toString()
        }
    }

    fun finishBtnEnabledDisable(enabled: Boolean) {
        finishBtn.isEnabled = enabled
    }

    fun nextBtnEnabledDisable(enabled: Boolean) {
        nextBtn.isEnabled = enabled
    }

    fun confirmBtnEnabledDisable(enabled: Boolean) {
        confirmBtn.isEnabled = enabled
    }

    /** A click on a question's own text goes to that question, first keeping the answer shown when asked to. */
    fun handleQuestionClick(question: QuestionsModel, viewId: Int, keepAnswer: Boolean) {
        if (viewId == R.id.questionHeader) {
            if (keepAnswer) saveAnswer()
            questionPostion = questionList.indexOf(question)
            showQuestion(false)
        }
    }

    /** Keeps the last answer and ends the quiz with its answers. */
    fun completeQuiz() {
        saveAnswer()
        setResult(RESULT_OK, Intent().putExtra("quiz", quiz))
        finish()
    }

    /** Leaves the quiz unfinished. */
    fun handleBackKey() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
