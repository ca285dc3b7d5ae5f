/*
 * Checks QuizActivity stepping through the sample quiz. Each test starts the activity with the
 * quiz in the intent, idles the main looper, then clicks rows of the current fragment's list or
 * the navigation buttons. With question movement, Next and Finish depend on an answer where one is
 * required, and Previous appears after the first question; without it, Confirm replaces Next.
 * Finish returns the filled quiz with RESULT_OK, and back returns RESULT_CANCELED.
 */
package com.ms.engage.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ms.engage.R
import com.ms.engage.Samples
import com.ms.engage.model.QuizSurveyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {

    /**
     * setup() creates, starts and resumes the activity; the idle then runs posted work so the
     * first question is shown.
     */
    private fun start(quiz: QuizSurveyModel): QuizActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuizActivity::class.java).putExtra("quiz", quiz)
        return Robolectric.buildActivity(QuizActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Row position of the question list: 0 is the question's text, then its options. */
    private fun row(activity: QuizActivity, position: Int): View {
        // Idles first so the list has laid out rows; findViewHolderForAdapterPosition finds only
        // laid-out rows, and the !! fails otherwise.
        idle()
        val list = (activity.currentFragment as MultichoiceQuestionFragment).view as RecyclerView
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun button(activity: QuizActivity, id: Int) = activity.findViewById<View>(id)

    /**
     * Confirms the latest dialog, then idles so its handler's effects have run.
     */
    private fun yes() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun answerDialog(activity: QuizActivity, buttonId: Int) {
        button(activity, buttonId).performClick()
        yes()
    }

    @Test
    fun optionsGateNextAndFinishWithQuestionMovement() {
        val activity = start(Samples.quiz())
        val next = button(activity, R.id.nextBtn)
        assertFalse(next.isEnabled)
        row(activity, 2).performClick()
        assertTrue(next.isEnabled)
        row(activity, 2).performClick()
        assertFalse(next.isEnabled)
        row(activity, 1).performClick()
        next.performClick()

        // an optional question may be passed unanswered; Previous comes back
        assertEquals(1, activity.questionPostion)
        assertTrue(next.isEnabled)
        assertEquals(View.VISIBLE, button(activity, R.id.previousBtn).visibility)
        row(activity, 1).performClick()
        row(activity, 3).performClick()
        next.performClick()

        val finish = button(activity, R.id.finishBtn)
        assertEquals(View.VISIBLE, finish.visibility)
        assertFalse(finish.isEnabled)
        (activity.currentFragment as DescriptiveQuestionFragment).edtAnswer.setText("Budapest")
        assertTrue(finish.isEnabled)
        // Answers are zero-based option indices: rows 1 and 3 of the second question were stored
        // as 0 and 2.
        assertEquals(listOf("0", "2"), activity.questionList[1].yourAnswerList)
    }

    @Test
    fun withoutQuestionMovementEachAnswerIsConfirmed() {
        val activity = start(Samples.quiz().apply { isQuestionMovement = false })
        val confirm = button(activity, R.id.confirmBtn)
        assertEquals(View.GONE, button(activity, R.id.nextBtn).visibility)
        row(activity, 1).performClick()
        confirm.performClick()
        // even an optional question needs an answer to be confirmed
        assertFalse(confirm.isEnabled)
        assertEquals(View.GONE, button(activity, R.id.previousBtn).visibility)
        row(activity, 3).performClick()
        assertTrue(confirm.isEnabled)
    }

    @Test
    fun finishCompletesTheQuizWithItsAnswers() {
        val activity = start(Samples.quiz())
        // Setting questionPostion and calling showQuestion jumps to the third question without
        // answering the earlier ones.
        activity.questionPostion = 2
        activity.showQuestion(false)
        (activity.currentFragment as DescriptiveQuestionFragment).edtAnswer.setText("Vienna")
        answerDialog(activity, R.id.finishBtn)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val quiz = shadowOf(activity).resultIntent.getSerializableExtra("quiz") as QuizSurveyModel
        assertEquals("Vienna", quiz.questions[2].yourAnswerText)
    }

    @Test
    fun backLeavesTheQuiz() {
        val activity = start(Samples.quiz())
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        yes()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun previousKeepsTheAnswerAndStepsBack() {
        val activity = start(Samples.quiz())
        row(activity, 1).performClick()
        button(activity, R.id.nextBtn).performClick()
        button(activity, R.id.nextBtn).performClick()
        (activity.currentFragment as DescriptiveQuestionFragment).edtAnswer.setText("Belgrade")
        answerDialog(activity, R.id.previousBtn)
        assertEquals("Belgrade", activity.questionList[2].yourAnswerText)
        assertEquals(1, activity.questionPostion)
        assertTrue(activity.currentFragment is MultichoiceQuestionFragment)

        answerDialog(activity, R.id.previousBtn)
        assertEquals(0, activity.questionPostion)
        assertTrue(row(activity, 1).isSelected)
    }

    @Test
    fun steppingBackFromTheFirstQuestionShowsNothingNew() {
        val activity = start(Samples.quiz())
        val shown = activity.currentFragment
        QuizDialogClickListener(activity, 2).onClick(null, 0)
        assertEquals(-1, activity.questionPostion)
        assertSame(shown, activity.currentFragment)
    }

    @Test
    fun clickingTheQuestionKeepsItsAnswerAndShowsIt() {
        val activity = start(Samples.quiz())
        row(activity, 2).performClick()
        row(activity, 0).performClick()
        assertEquals(listOf("1"), activity.questionList[0].yourAnswerList)
        assertTrue(row(activity, 2).isSelected)
    }
}
