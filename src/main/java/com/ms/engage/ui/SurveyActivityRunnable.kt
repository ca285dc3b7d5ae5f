package com.ms.engage.ui

/** 3: after a paged rule jump, shows the new page from its top. */
class SurveyActivityRunnable(val activity: SurveyActivity, val action: Int) : Runnable {
    override fun run() {
        if (action == 3 && activity.pageRuleMatched) {
            activity.pageRuleMatched = false
            activity.pageView.scrollToPosition(0)
        }
    }
}
