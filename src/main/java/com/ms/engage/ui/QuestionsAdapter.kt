package com.ms.engage.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ms.engage.R
import com.ms.engage.model.QuestionsModel
import com.ms.engage.model.QuizSurveyModel

/**
 * One question's options, a row each, tagged with the option's position and answered through
 * QuestionAnswerClickListener. In a quiz the question's text heads the list and goes to that
 * question. Selections start from the answer kept so far: the question's yourAnswerList in a quiz,
 * quizSurveyModel.allSinglePageAnswers in a survey.
 */
class QuestionsAdapter(
    @JvmField val context: Context,
    @JvmField val quizSurveyModel: QuizSurveyModel,
    @JvmField val question: QuestionsModel,
    @JvmField val isSinglePage: Boolean,
    @JvmField val singleViewAdapter: QuestionInSingleViewAdapter?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val options = question.options
    @JvmField val selectedPositions = ArrayList<String>()
    @JvmField val selectedAnswers = ArrayList<String>()
    private val header = if (context is QuizActivity) 1 else 0

    init {
        val saved = quizSurveyModel.allSinglePageAnswers[question.questionID]
        for (pos in options.indices) {
            val answer = options[pos]["content_key"] ?: options[pos]["content"]!!
            if (if (header == 1) "$pos" in question.yourAnswerList else saved?.contains(answer) == true) {
                selectedPositions.add("$pos")
                selectedAnswers.add(answer)
            }
        }
    }

    fun getSelectedAnswerPostion() = ArrayList(selectedPositions)

    /** After a choice in a single-page survey: Submit waits for every mandatory answer. */
    fun onSinglePageAnswerSelected(activity: SurveyActivity) {
        activity.updateButtons()
    }

    override fun getItemCount() = options.size + header

    override fun getItemViewType(position: Int) = if (position < header) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context)
            .inflate(if (viewType == 1) R.layout.question_header_item else R.layout.question_option_item, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        if (position < header) {
            view.text = question.question
            view.tag = question
            view.setOnClickListener(QuestionAnswerClickListener(this, 1))
        } else {
            val pos = position - header
            view.text = options[pos]["content"]
            view.tag = pos
            view.isSelected = "$pos" in selectedPositions
            view.setOnClickListener(QuestionAnswerClickListener(this, 0))
        }
    }
}
