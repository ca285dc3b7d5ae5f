/*
 * Builds callbacks that each run once per question of a survey page and append one flag to a list
 * shared by that page's callbacks. When the callback for the page's last question runs, the
 * collected flags decide whether the activity's currentPage moves to this page. Action 0 serves
 * single-page mode: it does nothing once singlePageRuleHandled is set, and otherwise redraws the
 * single-page view on every call. Any other code serves paged mode, where only the last question's
 * call sets pageRuleMatched, updates the pages, posts a delayed SurveyActivityRunnable and loads
 * the page. Every call returns null.
 */
package com.ms.engage.ui;

import android.os.Handler;
import android.view.View;

import com.ms.engage.model.QuestionPagesModel;
import com.ms.engage.model.QuestionsModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

// Collects question visibility for a page and, after its last question, jumps to the page when a rule shows one.
public final class SurveyPageVisibilityAction implements Function0 {
    public final int action;
    public final SurveyActivity activity;
    /**
     * This list is shared by all callbacks for one page; flags appended after the last question's
     * callback has run are never examined.
     */
    public final ArrayList visibilityFlags;
    public final QuestionsModel question;
    /**
     * This is the question's index within page.questions, and it is compared with size - 1 to find
     * the page's final report.
     */
    public final int questionIndex;
    public final QuestionPagesModel page;

    public SurveyPageVisibilityAction(SurveyActivity activity, ArrayList visibilityFlags, QuestionsModel question, int questionIndex, QuestionPagesModel page, int action) {
        this.action = action;
        this.activity = activity;
        this.visibilityFlags = visibilityFlags;
        this.question = question;
        this.questionIndex = questionIndex;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                if (!activity.singlePageRuleHandled) {
                    // One flag is appended per question, true when a rule shows it; the page is
                    // judged only when its last question (index size - 1) reports.
                    visibilityFlags.add(question.isVisible && !question.fieldRuleIDs.isEmpty());
                    if (questionIndex == page.questions.size() - 1) {
                        // indexOf returns -1 when the page is not in questionPagesList, and
                        // currentPage would then be set to -1.
                        int position = activity.quiz.questionPagesList.indexOf(page);
                        // The page is chosen only when the last question has field rules and a
                        // rule shows at least one of the page's questions.
                        if (!question.fieldRuleIDs.isEmpty() && !visibilityFlags.isEmpty()) {
                            // Any single true flag is enough: for flags [false, true, false], the
                            // loop stops at index 1 and selects the page.
                            for (int i = 0; i < visibilityFlags.size(); i++) {
                                if ((Boolean) visibilityFlags.get(i)) {
                                    activity.currentPage = position;
                                    activity.singlePageRuleMatched = true;
                                    // Setting this makes every later action-0 callback return at
                                    // once, so the first matching page wins.
                                    activity.singlePageRuleHandled = true;
                                    break;
                                }
                            }
                        }
                    }
                    // This runs on every action-0 call and not only on the last one, so the single
                    // page is redrawn after each question's report.
                    activity.updatePages();
                    activity.quiz.showQuestionsInSinglePage = true;
                    activity.singlePageView.setVisibility(View.VISIBLE);
                    activity.showSinglePageQuestions();
                }
                return null;
            default:
                {
                    // This uses the same flag rule as action 0, but it is not gated by a handled
                    // flag and it records the match in pageRuleMatched.
                    visibilityFlags.add(question.isVisible && !question.fieldRuleIDs.isEmpty());
                    if (questionIndex == page.questions.size() - 1) {
                        int position = activity.quiz.questionPagesList.indexOf(page);
                        if (!question.fieldRuleIDs.isEmpty() && !visibilityFlags.isEmpty()) {
                            for (int i = 0; i < visibilityFlags.size(); i++) {
                                if ((Boolean) visibilityFlags.get(i)) {
                                    activity.currentPage = position;
                                    activity.pageRuleMatched = true;
                                    break;
                                }
                            }
                        }
                        activity.updatePages();
                        // When mHandler is null, the delayed runnable is skipped but loadPage
                        // still runs.
                        Handler mHandler = activity.mHandler;
                        if (mHandler != null) {
                            mHandler.postDelayed(new SurveyActivityRunnable(activity, 3), 500L);
                        }
                        // loadPage runs at once, about 500 ms before the posted runnable fires.
                        activity.loadPage(false);
                    }
                    return null;
                }
        }
    }
}
