/*
 * Handles survey submit-dialog buttons: action 0 submits the collected single-page answers through
 * RequestUtility when any exist and otherwise closes the survey, and any other code simply closes
 * it.
 */
package com.ms.engage.ui;

import android.content.DialogInterface;

import com.ms.engage.utils.RequestUtility;

public final class SurveySubmitDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SurveyActivity activity;

    public SurveySubmitDialogListener(SurveyActivity instance, int action) {
        this.action = action;
        this.activity = instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                // An empty answer map means there is nothing to send, so the survey closes without
                // a request.
                if (!activity.quiz.singlePageAnswers.isEmpty()) {
                    StringBuilder str = activity.buildSingleSurveyAnswers();
                    // All answers go as one string built by buildSingleSurveyAnswers, and the
                    // activity's requestListener is passed along for the response.
                    RequestUtility.submitSingleSurveyAnswerRequest(activity._instance.get(), activity.quiz,
                            str.toString(), false, activity.requestListener);
                } else {
                    activity.closeSurvey();
                }
                return;
            case 1:
                activity.closeSurvey();
                return;
            default:
                activity.closeSurvey();
                return;
        }
    }
}
