package com.ms.engage.ui

import com.ms.engage.model.QuestionsModel

/** Gets each question that a rule check hides (2): its answer no longer counts. */
class QuestionsAdapterCallback(val adapter: QuestionsAdapter, val action: Int) : (QuestionsModel) -> Unit {
    override fun invoke(question: QuestionsModel) {
        adapter.quizSurveyModel.singlePageAnswers.remove(question.questionID)
        adapter.quizSurveyModel.allSinglePageAnswers.remove(question.questionID)
        (adapter.context as? SurveyActivity)?.clearQuestionAnswer(question.questionID)
    }
}
