/*
 * Shows one free-text quiz question. The question is read from the host QuizActivity's
 * questionList at the index in the fragment's arguments. The field is filled with the answer kept
 * so far.
 */
package com.ms.engage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.ms.engage.R
import com.ms.engage.utils.hide

/** A quiz's free-text question ("position" in the quiz's questions); typing gates the buttons. */
class DescriptiveQuestionFragment : Fragment() {
    lateinit var edtAnswer: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast requires a QuizActivity host, and the arguments must hold "position".
        val activity = requireActivity() as QuizActivity
        val question = activity.questionList[requireArguments().getInt("position")]
        val view = inflater.inflate(R.layout.question_row_item, container, false)
        view.findViewById<TextView>(R.id.questionTitle).text = question.question
        view.findViewById<View>(R.id.optionsList).hide()
        edtAnswer = view.findViewById(R.id.answerEdit)
        edtAnswer.setText(question.yourAnswerText)
        // Whitespace-only text counts as no answer: "  " passes false to gateButtons.
        edtAnswer.doAfterTextChanged { activity.gateButtons(question, !it.isNullOrBlank()) }
        return view
    }
}
