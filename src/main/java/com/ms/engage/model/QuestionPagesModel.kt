package com.ms.engage.model

import java.io.Serializable

/** One page of a paged survey. */
class QuestionPagesModel : Serializable {
    @JvmField val questions = ArrayList<QuestionsModel>()
}
