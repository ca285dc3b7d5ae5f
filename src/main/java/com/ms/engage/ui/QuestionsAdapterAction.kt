package com.ms.engage.ui

/**
 * Runs after the rule check on an answered rule question (7): redraws the options and, in a
 * survey, lets the page rules show what the answer now shows.
 */
class QuestionsAdapterAction(val adapter: QuestionsAdapter, val action: Int) : () -> Unit {
    override fun invoke() {
        adapter.notifyDataSetChanged()
        (adapter.context as? SurveyActivity)?.checkPageRules()
    }
}
