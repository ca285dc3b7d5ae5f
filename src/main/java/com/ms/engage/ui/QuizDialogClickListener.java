/*
 * Handles dialog button presses for QuizActivity by action code: 0 completes the quiz, 1 runs the
 * activity's back-key handling, and any other code saves the answer shown for the current question
 * and then steps back one question.
 */
package com.ms.engage.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ms.engage.utils.Constants;

public final class QuizDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; only 0 and 1 are told apart, and every other value takes the
     * step-back path.
     */
    public final int action;
    public final QuizActivity activity;

    public QuizDialogClickListener(QuizActivity instance, int action) {
        this.action = action;
        this.activity = instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                activity.completeQuiz();
                return;
            case 1:
                activity.handleBackKey();
                return;
            default:
                {
                    // Save the current answer, then go back to the previous question
                    activity.questionLayout.setVisibility(View.VISIBLE);
                    // This guards the list lookups below so that questionPostion is never beyond
                    // the last question.
                    int lastIndex = activity.questionList.size() - 1;
                    if (lastIndex >= activity.questionPostion) {
                        Fragment fragment = activity.currentFragment;
                        // Only these two fragment types hold an answer to copy back; with any
                        // other fragment, the stored answer is left unchanged.
                        if (fragment instanceof MultichoiceQuestionFragment
                                || fragment instanceof DescriptiveQuestionFragment) {
                            // Types 0 and 1 take the selected option positions from the
                            // multi-choice adapter, DESCRIPTIVE copies the edit-field text, and
                            // any other type saves nothing. Each cast assumes the fragment type
                            // matches the question type.
                            if (activity.questionList.get(activity.questionPostion).questionType != 1
                                    && activity.questionList.get(activity.questionPostion).questionType != 0) {
                                if (activity.questionList.get(activity.questionPostion).questionType == Constants.DESCRIPTIVE) {
                                    activity.questionList.get(activity.questionPostion).yourAnswerText = ((DescriptiveQuestionFragment) activity.currentFragment).edtAnswer
                                            .getText().toString();
                                }
                            } else {
                                activity.questionList.get(activity.questionPostion).yourAnswerList = ((MultichoiceQuestionFragment) activity.currentFragment).questionAdapter
                                        .getSelectedAnswerPostion();
                            }
                        }
                    }
                    // The position is decremented before the check, so stepping back from question
                    // 0 leaves questionPostion at -1 and shows nothing.
                    if (--activity.questionPostion != -1) {
                        activity.showQuestion(true);
                    }
                    return;
                }
        }
    }
}
