/*
 * Binds a survey's questions into rows of one shared layout and switches each row between an
 * options list and a text field according to question type. Text answers are written straight into
 * the survey's singlePageAnswers and allSinglePageAnswers, and the activity then rechecks its
 * buttons. Choice answers go through the QuestionsAdapter recorded in adapters.
 */
package com.ms.engage.ui

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ms.engage.R
import com.ms.engage.model.QuestionsModel
import com.ms.engage.utils.Constants
import com.ms.engage.utils.hide
import com.ms.engage.utils.show

/**
 * A survey's questions, a row each: the text (with * when mandatory), then the options or, for a
 * descriptive question, a text field whose answer is kept as it is typed. A paged survey keeps each
 * question's options adapter, which holds its choices, while the page is shown.
 */
class QuestionInSingleViewAdapter(
    private val activity: SurveyActivity, var questions: List<QuestionsModel>, private val singlePage: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The options of each question shown, by question id. */
    val adapters = HashMap<String, QuestionsAdapter>()

    fun getParentActivity() = activity

    override fun getItemCount() = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.question_row_item, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val question = questions[position]
        val row = holder.itemView
        row.findViewById<TextView>(R.id.questionTitle).text =
            if (question.isMandatory) "${question.question} *" else question.question
        val optionsList = row.findViewById<RecyclerView>(R.id.optionsList)
        val answerEdit = row.findViewById<EditText>(R.id.answerEdit)
        if (question.questionType == Constants.DESCRIPTIVE) {
            optionsList.hide()
            answerEdit.show()
            (answerEdit.tag as TextWatcher?)?.let(answerEdit::removeTextChangedListener)
            answerEdit.setText(activity.quiz.allSinglePageAnswers[question.questionID]?.firstOrNull())
            // The new watcher is kept in the tag for the next rebind to remove. Answers are
            // trimmed, so "  yes " is stored as "yes".
            answerEdit.tag = answerEdit.doAfterTextChanged { keepTextAnswer(question, it.toString().trim()) }
        } else {
            answerEdit.hide()
            optionsList.show()
            // On a paged survey, the kept adapter is reused so choices survive a rebind. On a
            // single page, a new adapter is built on each bind and starts from
            // allSinglePageAnswers.
            val adapter = adapters[question.questionID]?.takeUnless { singlePage }
                ?: QuestionsAdapter(activity, activity.quiz, question, singlePage, this)
            adapters[question.questionID] = adapter
            optionsList.layoutManager = LinearLayoutManager(activity)
            optionsList.adapter = adapter
        }
    }

    private fun keepTextAnswer(question: QuestionsModel, text: String) {
        // Blank text clears the answer through the activity rather than storing an empty string.
        if (text.isEmpty()) {
            activity.clearQuestionAnswer(question.questionID)
        } else {
            val answer = arrayListOf(text)
            // Both maps receive the same list instance.
            activity.quiz.singlePageAnswers[question.questionID] = answer
            activity.quiz.allSinglePageAnswers[question.questionID] = answer
            activity.updateButtons()
        }
    }
}
