/*
 * Checks SurveyActivity on the sample survey, both paged in pageView and on one list in
 * singlePageView. Tests click options inside each question row's nested list and check several
 * things: which question ids the adapter holds, how mandatory answers gate Next and Submit, how
 * choices land in singlePageAnswers and allSinglePageAnswers, and how rules on an answer jump to
 * or reveal pages. Submits either reach the stub server or fail with a toast.
 */
package com.ms.engage.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ms.engage.R
import com.ms.engage.Samples
import com.ms.engage.model.QuestionPagesModel
import com.ms.engage.model.QuestionsModel
import com.ms.engage.model.QuizSurveyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {

    private fun start(survey: QuizSurveyModel): SurveyActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SurveyActivity::class.java).putExtra("survey", survey)
        return Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * question is an adapter position in the outer list; rows not laid out give null, which the !!
     * turns into a failure.
     */
    private fun row(list: RecyclerView, question: Int): View {
        idle()
        return list.findViewHolderForAdapterPosition(question)!!.itemView
    }

    /**
     * option is a position in that row's own optionsList.
     */
    private fun option(list: RecyclerView, question: Int, option: Int): View =
        row(list, question).findViewById<RecyclerView>(R.id.optionsList).findViewHolderForAdapterPosition(option)!!.itemView

    /**
     * Ids of the questions the adapter currently holds, which is what the rules left visible.
     */
    private fun shown(list: RecyclerView) = (list.adapter as QuestionInSingleViewAdapter).questions.map { it.questionID }

    private fun button(activity: SurveyActivity, id: Int) = activity.findViewById<View>(id)

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    private fun singlePage() = Samples.survey().apply { showQuestionsInSinglePage = true }

    /**
     * q1 and q2 are shown on page one, with Submit rather than Next. Submit stays disabled until
     * q1's option 1 is picked, and clicking that option again deselects it and disables Submit.
     */
    @Test
    fun pagedSurveyGatesSubmitOnTheMandatoryChoice() {
        val activity = start(Samples.survey())
        val submit = button(activity, R.id.submitBtn)
        assertEquals(listOf("q1", "q2"), shown(activity.pageView))
        assertEquals(View.VISIBLE, submit.visibility)
        assertEquals(View.GONE, button(activity, R.id.nextBtn).visibility)
        assertFalse(submit.isEnabled)

        option(activity.pageView, 0, 1).performClick()
        assertTrue(submit.isEnabled)
        assertTrue(option(activity.pageView, 0, 1).isSelected)
        option(activity.pageView, 0, 1).performClick()
        assertFalse(submit.isEnabled)
    }

    @Test
    fun mandatoryChoiceGatesNextBeforeTheLastPage() {
        val survey = Samples.survey()
        // Clearing q3's field rule ids turns its page into an ordinary next page, so Next appears
        // in place of Submit.
        survey.questions[2].fieldRuleIDs.clear()
        val activity = start(survey)
        val next = button(activity, R.id.nextBtn)
        assertEquals(View.VISIBLE, next.visibility)
        assertFalse(next.isEnabled)

        option(activity.pageView, 0, 1).performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        assertEquals(1, activity.currentPage)
        assertEquals(listOf("q3"), shown(activity.pageView))
        // Answers are stored by option text, so q1's option 1 records No.
        assertEquals(listOf("No"), survey.singlePageAnswers["q1"])
        assertTrue(button(activity, R.id.submitBtn).isEnabled)
    }

    @Test
    fun singleChoiceTogglesOffAndClearsBothMaps() {
        val activity = start(singlePage())
        val quiz = activity.quiz
        option(activity.singlePageView, 1, 0).performClick()
        assertFalse(button(activity, R.id.submitBtn).isEnabled)
        option(activity.singlePageView, 0, 1).performClick()
        assertEquals(listOf("No"), quiz.singlePageAnswers["q1"])
        assertSame(quiz.singlePageAnswers["q1"], quiz.allSinglePageAnswers["q1"])
        assertTrue(button(activity, R.id.submitBtn).isEnabled)

        option(activity.singlePageView, 0, 1).performClick()
        assertNull(quiz.singlePageAnswers["q1"])
        assertNull(quiz.allSinglePageAnswers["q1"])
        assertFalse(button(activity, R.id.submitBtn).isEnabled)
    }

    @Test
    fun multipleChoiceAddsAndTheLastRemovalDropsTheQuestion() {
        val activity = start(singlePage())
        val quiz = activity.quiz
        option(activity.singlePageView, 1, 0).performClick()
        option(activity.singlePageView, 1, 2).performClick()
        assertEquals(listOf("Pages", "Comments"), quiz.allSinglePageAnswers["q2"])
        option(activity.singlePageView, 1, 0).performClick()
        assertEquals(listOf("Comments"), quiz.singlePageAnswers["q2"])
        option(activity.singlePageView, 1, 2).performClick()
        assertFalse(quiz.singlePageAnswers.containsKey("q2"))
        assertFalse(quiz.allSinglePageAnswers.containsKey("q2"))
    }

    @Test
    fun pagedChoicesSurviveScrollingALongPage() {
        val survey = Samples.survey()
        // Ten extra questions reuse q2's options to lengthen page one. After scrolling 9000 px
        // down and back, q2's option 2 is still selected and Submit records Comments.
        survey.questionPagesList[0].questions.addAll(List(10) { QuestionsModel("x$it", "Extra $it", 1).apply { options.addAll(survey.questions[1].options) } })
        val activity = start(survey)
        option(activity.pageView, 0, 1).performClick()
        option(activity.pageView, 1, 2).performClick()
        activity.pageView.scrollBy(0, 9000)
        activity.pageView.scrollBy(0, -9000)
        assertTrue(option(activity.pageView, 1, 2).isSelected)
        button(activity, R.id.submitBtn).performClick()
        assertEquals(listOf("Comments"), survey.singlePageAnswers["q2"])
    }

    @Test
    fun ruleAnswerJumpsToThePageItShowsAndNoOtherPageOpens() {
        val survey = Samples.survey()
        survey.questionPagesList[1].questions.add(0, QuestionsModel("q4", "Anything else?", 2))
        val activity = start(survey)
        assertEquals(listOf("q1", "q2"), shown(activity.pageView))
        option(activity.pageView, 0, 0).performClick()
        assertEquals(1, activity.currentPage)
        assertEquals(listOf("q4", "q3"), shown(activity.pageView))
        assertTrue(activity.pageRuleMatched)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertFalse(activity.pageRuleMatched)
    }

    /** A survey whose pages 2 and 3 are both shown by the rule on q1. */
    private fun twoRulePages(singlePage: Boolean) = Samples.survey().apply {
        // q4 goes into both the flat question list and a new third page, keeping them in step as
        // Samples.model does.
        val question = QuestionsModel("q4", "Anything else?", 2)
        question.fieldRuleIDs.add("r1")
        questions.add(question)
        questionPagesList.add(QuestionPagesModel().apply { questions.add(question) })
        showQuestionsInSinglePage = singlePage
    }

    @Test
    fun firstMatchingPageWinsOnOnePageAndTheLastWhenPaged() {
        val single = start(twoRulePages(true))
        option(single.singlePageView, 0, 0).performClick()
        assertEquals(1, single.currentPage)
        assertTrue(single.singlePageRuleMatched)
        assertEquals(listOf("q1", "q2", "q3", "q4"), shown(single.singlePageView))

        val paged = start(twoRulePages(false))
        option(paged.pageView, 0, 0).performClick()
        assertEquals(2, paged.currentPage)
        assertEquals(listOf("q4"), shown(paged.pageView))
    }

    @Test
    fun hidingAQuestionDropsItsAnswer() {
        val activity = start(singlePage())
        // q3 only shows while q1 keeps option 0. An answer planted for q3 is dropped from
        // allSinglePageAnswers once q1 switches to option 1.
        option(activity.singlePageView, 0, 0).performClick()
        activity.singlePageView.scrollToPosition(0)
        activity.quiz.singlePageAnswers["q3"] = arrayListOf("More pages")
        activity.quiz.allSinglePageAnswers["q3"] = activity.quiz.singlePageAnswers["q3"]!!
        option(activity.singlePageView, 0, 1).performClick()
        assertEquals(listOf("q1", "q2"), shown(activity.singlePageView))
        assertFalse(activity.quiz.allSinglePageAnswers.containsKey("q3"))
    }

    @Test
    fun backOffersContinueOrClose() {
        val activity = start(Samples.survey())
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun submittedAnswersReachTheServer() {
        // This test starts its own server and stops it in finally even when an assertion fails. q3
        // is made mandatory, so Submit waits for its text, and the record holds only the answered
        // q1 and q3.
        val server = Samples.startServer(RuntimeEnvironment.getApplication())
        try {
            val survey = singlePage()
            survey.questions[2].isMandatory = true
            val activity = start(survey)
            option(activity.singlePageView, 0, 0).performClick()
            val answer = row(activity.singlePageView, 2).findViewById<EditText>(R.id.answerEdit)
            assertFalse(button(activity, R.id.submitBtn).isEnabled)
            answer.setText("Diagrams")
            assertTrue(button(activity, R.id.submitBtn).isEnabled)
            button(activity, R.id.submitBtn).performClick()
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            Samples.waitFor { activity.isFinishing }
            assertEquals(listOf("""s1, draft false: {"survey_id":"s1","answers":{"q1":["Yes"],"q3":["Diagrams"]}}"""), server.answers)
        } finally {
            server.stop()
        }
    }

    @Test
    fun submitWithNoAnswersJustCloses() {
        val survey = singlePage()
        survey.questions[0].isMandatory = false
        val activity = start(survey)
        button(activity, R.id.submitBtn).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedSubmitShowsTheErrorAndKeepsTheScreen() {
        // Stopping the server leaves server_url pointing at a closed port. The submit fails, a
        // toast containing Connect appears, and the activity stays open.
        val server = Samples.startServer(RuntimeEnvironment.getApplication())
        server.stop()
        val activity = start(singlePage())
        option(activity.singlePageView, 0, 1).performClick()
        button(activity, R.id.submitBtn).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        Samples.waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connect"))
        assertFalse(activity.isFinishing)
    }
}
