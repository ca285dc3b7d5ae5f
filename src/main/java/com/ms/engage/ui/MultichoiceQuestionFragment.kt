/*
 * Shows one choice question of the host QuizActivity as a full-size list driven by a
 * QuestionsAdapter. Because the context is a QuizActivity, that adapter puts the question's text
 * above the options and starts its selections from the question's yourAnswerList.
 */
package com.ms.engage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A quiz's single or multiple choice question ("position" in the quiz's questions). */
class MultichoiceQuestionFragment : Fragment() {
    lateinit var questionAdapter: QuestionsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as QuizActivity
        val question = activity.questionList[requireArguments().getInt("position")]
        // isSinglePage is false and no single-view adapter is passed: this is the quiz path, not
        // the survey one.
        questionAdapter = QuestionsAdapter(activity, activity.quiz, question, false, null)
        return RecyclerView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(activity)
            adapter = questionAdapter
        }
    }
}
