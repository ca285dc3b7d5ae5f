package com.ms.engage.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ms.engage.utils.Constants;

/**
 * Dialog button handler for QuizActivity: 0 completes the quiz, 1 runs back-key handling, anything
 * else saves the answer and steps back.
 */
public final class QuizDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final QuizActivity activity;

    public QuizDialogClickListener(QuizActivity instance, int action) {
        this.action = action;
        this.activity = instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        QuizActivity instance = activity;
        switch (action) {
            case 0:
                instance.completeQuiz();
                return;
            case 1:
                instance.handleBackKey();
                return;
            default:
                {
                    // Save the current answer, then go back to the previous question
                    instance.questionLayout.setVisibility(View.VISIBLE);
                    int lastIndex = instance.questionList.size() - 1;
                    int questionPostion = instance.questionPostion;
                    // Saving is skipped when the position is past the last question.
                    if (lastIndex >= questionPostion) {
                        Fragment fragment = instance.currentFragment;
                        if (fragment instanceof MultichoiceQuestionFragment
                                || fragment instanceof DescriptiveQuestionFragment) {
                            // Types 0 and 1 store selected option positions from the adapter; the
                            // descriptive type stores the typed text.
                            if (instance.questionList.get(questionPostion).questionType != 1
                                    && instance.questionList.get(instance.questionPostion).questionType != 0) {
                                if (instance.questionList.get(instance.questionPostion).questionType == Constants.DESCRIPTIVE) {
                                    instance.questionList.get(instance.questionPostion).yourAnswerText = ((DescriptiveQuestionFragment) instance.currentFragment).edtAnswer
                                            .getText().toString();
                                }
                            } else {
                                instance.questionList.get(instance.questionPostion).yourAnswerList = ((MultichoiceQuestionFragment) instance.currentFragment).questionAdapter
                                        .getSelectedAnswerPostion();
                            }
                        }
                    }
                    // The position is decremented before the check, so from the first question it
                    // becomes -1 and nothing is shown.
                    if (--instance.questionPostion != -1) {
                        instance.showQuestion(true);
                    }
                    return;
                }
        }
    }
}
