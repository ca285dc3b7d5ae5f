package com.ms.engage.model

import java.io.Serializable

/**
 * A survey or a quiz: its questions, flat and grouped into pages, and the answers given so far
 * (question id -> chosen answers). fieldRules names each field rule by id: the question it reads and
 * the answer that makes it hold.
 */
class QuizSurveyModel(@JvmField val id: String, @JvmField val name: String) : Serializable {
    @JvmField val questions = ArrayList<QuestionsModel>()
    @JvmField val questionPagesList = ArrayList<QuestionPagesModel>()
    @JvmField var showQuestionsInSinglePage = false
    @JvmField var isQuestionMovement = false
    @JvmField val singlePageAnswers = HashMap<String, ArrayList<String>>()
    @JvmField val allSinglePageAnswers = HashMap<String, ArrayList<String>>()
    @JvmField val fieldRules = HashMap<String, Pair<String, String>>()
}
