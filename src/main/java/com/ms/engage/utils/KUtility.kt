package com.ms.engage.utils

import android.content.Context
import android.content.res.Configuration
import com.ms.engage.R
import com.ms.engage.model.QuestionsModel
import com.ms.engage.model.QuizSurveyModel
import java.util.Locale

object KUtility {

    /**
     * Sets question.isVisible from its field rules: a question with fieldRuleIDs is visible while
     * one of them holds, that is while the answer the rule names is chosen on the question it
     * names (quiz.allSinglePageAnswers). A question that this hides goes to callback so its answer
     * can be dropped; action runs last in every case.
     */
    fun checkRuleSatisfied(
        quiz: QuizSurveyModel, question: QuestionsModel, action: () -> Any?, callback: (QuestionsModel) -> Unit
    ) {
        if (question.fieldRuleIDs.isNotEmpty()) {
            question.isVisible = question.fieldRuleIDs.any { id ->
                val rule = quiz.fieldRules[id]
                rule != null && quiz.allSinglePageAnswers[rule.first]?.contains(rule.second) == true
            }
            if (!question.isVisible) {
                callback(question)
            }
        }
        action()
    }

    /** The English name of a locale's language, e.g. "fr" or "fr_FR" gives "French". */
    fun getUserLocaleLabel(locale: String): String =
        Locale.forLanguageTag(locale.replace('_', '-')).getDisplayLanguage(Locale.ENGLISH)

    fun getAppName(context: Context): String = context.getString(R.string.app_name)

    /**
     * True in night mode for the colours that the dark theme keeps, which branding must not
     * replace there.
     */
    fun isDarkModeAndDarkResourceID(id: Int, context: Context): Boolean {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        return night && id in intArrayOf(
            R.color.bottom_icon_selected_color, R.color.tab_indicator_color, R.color.selected_tab_text_color
        )
    }
}
