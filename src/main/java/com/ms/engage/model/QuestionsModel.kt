package com.ms.engage.model

import java.io.Serializable

/**
 * One question: questionType 0 is single choice, 1 multiple choice, Constants.DESCRIPTIVE free
 * text. options hold "content" and, where the server keys the answer, "content_key". A question
 * with fieldRuleIDs is shown only while one of those rules holds.
 */
class QuestionsModel(@JvmField val questionID: String, @JvmField val question: String, @JvmField val questionType: Int) :
    Serializable {
    @JvmField val options = ArrayList<LinkedHashMap<String, String>>()
    @JvmField var isMandatory = false
    @JvmField var isRuleApply = false
    @JvmField var isVisible = true
    @JvmField val fieldRuleIDs = ArrayList<String>()
    @JvmField var yourAnswerText: String? = null
    @JvmField var yourAnswerList = ArrayList<String>()
}
