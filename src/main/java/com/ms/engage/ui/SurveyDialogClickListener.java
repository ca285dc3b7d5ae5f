/*
 * Maps a survey dialog's button press to SurveyActivity: action 0 closes the survey, and any other
 * code continues it.
 */
package com.ms.engage.ui;

import android.content.DialogInterface;

public final class SurveyDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SurveyActivity activity;

    public SurveyDialogClickListener(SurveyActivity instance, int action) {
        this.action = action;
        this.activity = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.closeSurvey();
                return;
            default:
                activity.continueSurvey();
                return;
        }
    }
}
