/*
 * Handles taps on a QuestionsAdapter's option rows and other question controls, choosing its
 * behaviour by the action code fixed at construction. For action 0, the tapped option index comes
 * from the view tag. The listener then updates the adapter's selectedPositions (index strings) and
 * selectedAnswers (option keys), and mirrors them into the quiz model's singlePageAnswers and
 * allSinglePageAnswers when the adapter is in single-page mode. Next it enables or disables the
 * host activity's navigation buttons from the new selection. It ends either by handing the
 * question to KUtility's rule check or by redrawing the adapter. Every other action code forwards
 * the tagged question and the view id to QuizActivity.handleQuestionClick.
 */
package com.ms.engage.ui;

import android.content.Context;
import android.view.View;

import com.ms.engage.model.QuestionsModel;
import com.ms.engage.model.QuizSurveyModel;
import com.ms.engage.utils.KUtility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// QuestionsAdapter listener: option click (action 0) or a forwarded QuizActivity question action.
public final class QuestionAnswerClickListener implements View.OnClickListener {
    /**
     * Zero means option selection; any other value forwards to QuizActivity, and only 3 passes
     * false as the last argument.
     */
    public final int action;
    /**
     * The listener reads and mutates this adapter's selection lists and quiz model directly,
     * keeping no copy of its own.
     */
    public final QuestionsAdapter adapter;

    public QuestionAnswerClickListener(QuestionsAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    // The tag must be an Integer that is a valid index into options; a null tag or
                    // a tag of another type throws here.
                    int pos = (Integer) view.getTag();
                    QuestionsModel question = adapter.question;
                    int questionType = question.questionType;
                    // Positions are stored as strings, so every contains and remove uses "" + pos;
                    // tapping option 2 stores "2", and an Integer 2 would never match it.
                    ArrayList selectedPositions = adapter.selectedPositions;
                    QuestionInSingleViewAdapter singleViewAdapter = adapter.singleViewAdapter;
                    ArrayList options = adapter.options;
                    // Only questionType 0 is treated as single choice; every other type goes
                    // through the multi-choice toggle below.
                    if (questionType == 0) {
                        // Single choice: toggle the only selected option
                        if (selectedPositions.contains("" + pos)) {
                            // Tapping the option that is already selected clears the answer
                            // entirely, so no option stays selected.
                            selectedPositions.clear();
                            adapter.selectedAnswers.clear();
                            if (adapter.isSinglePage) {
                                // Both maps are keyed by questionID and are cleared together so
                                // they stay in step, and the parent activity is told to drop its
                                // copy of the answer.
                                adapter.quizSurveyModel.singlePageAnswers.remove(question.questionID);
                                adapter.quizSurveyModel.allSinglePageAnswers.remove(question.questionID);
                                if (singleViewAdapter != null) {
                                    singleViewAdapter.getParentActivity().clearQuestionAnswer(question.questionID);
                                }
                            }
                        } else {
                            // Clearing before adding leaves at most one position and one answer
                            // for a single-choice question.
                            selectedPositions.clear();
                            adapter.selectedAnswers.clear();
                            selectedPositions.add("" + pos);
                            // The stored answer is the option's "content_key" entry when it has
                            // one, otherwise its "content"; every branch uses the same rule, so a
                            // removal finds the value that was added.
                            if (((LinkedHashMap) options.get(pos)).containsKey("content_key")) {
                                adapter.selectedAnswers.add((String) ((LinkedHashMap) options.get(pos)).get("content_key"));
                            } else {
                                adapter.selectedAnswers.add((String) ((LinkedHashMap) options.get(pos)).get("content"));
                            }
                            if (adapter.isSinglePage) {
                                // One new list instance goes into both maps, so later in-place
                                // edits by the multi-choice branches show in both.
                                ArrayList list = new ArrayList<>();
                                if (((LinkedHashMap) options.get(pos)).containsKey("content_key")) {
                                    list.add((String) ((LinkedHashMap) options.get(pos)).get("content_key"));
                                } else {
                                    list.add((String) ((LinkedHashMap) options.get(pos)).get("content"));
                                }
                                adapter.quizSurveyModel.singlePageAnswers.put(question.questionID, list);
                                adapter.quizSurveyModel.allSinglePageAnswers.put(question.questionID, list);
                            }
                        }
                    } else if (selectedPositions.contains("" + pos)) {
                        // Multiple choice: deselect
                        selectedPositions.remove("" + pos);
                        if (((LinkedHashMap) options.get(pos)).containsKey("content_key")) {
                            adapter.selectedAnswers.remove(((LinkedHashMap) options.get(pos)).get("content_key"));
                        } else {
                            adapter.selectedAnswers.remove(((LinkedHashMap) options.get(pos)).get("content"));
                        }
                        if (adapter.isSinglePage) {
                            // The list is edited in place; when this listener created it,
                            // allSinglePageAnswers holds the same instance and sees the change
                            // too.
                            ArrayList list = (ArrayList) adapter.quizSurveyModel.singlePageAnswers.get(question.questionID);
                            if (list != null) {
                                if (((LinkedHashMap) options.get(pos)).containsKey("content_key")) {
                                    list.remove(((LinkedHashMap) options.get(pos)).get("content_key"));
                                } else {
                                    list.remove(((LinkedHashMap) options.get(pos)).get("content"));
                                }
                                // Deselecting the last remaining option removes the question from
                                // both maps and clears it in the parent activity, matching the
                                // single-choice deselect path.
                                if (list.isEmpty()) {
                                    adapter.quizSurveyModel.singlePageAnswers.remove(question.questionID);
                                    adapter.quizSurveyModel.allSinglePageAnswers.remove(question.questionID);
                                    if (singleViewAdapter != null) {
                                        singleViewAdapter.getParentActivity().clearQuestionAnswer(question.questionID);
                                    }
                                }
                            }
                        }
                    } else {
                        // Multiple choice: select
                        selectedPositions.add("" + pos);
                        if (((LinkedHashMap) options.get(pos)).containsKey("content_key")) {
                            adapter.selectedAnswers.add((String) ((LinkedHashMap) options.get(pos)).get("content_key"));
                        } else {
                            adapter.selectedAnswers.add((String) ((LinkedHashMap) options.get(pos)).get("content"));
                        }
                        if (adapter.isSinglePage) {
                            // An existing list is appended to; otherwise a new list is started and
                            // shared by both maps, as in the single-choice branch.
                            if (adapter.quizSurveyModel.singlePageAnswers.containsKey(question.questionID)) {
                                ArrayList list = (ArrayList) adapter.quizSurveyModel.singlePageAnswers.get(question.questionID);
                                // If the key maps to null, the selection is recorded only in the
                                // adapter and not in the model.
                                if (list != null) {
                                    if (((LinkedHashMap) options.get(pos)).containsKey("content_key")) {
                                        list.add((String) ((LinkedHashMap) options.get(pos)).get("content_key"));
                                    } else {
                                        list.add((String) ((LinkedHashMap) options.get(pos)).get("content"));
                                    }
                                }
                            } else {
                                ArrayList list = new ArrayList<>();
                                if (((LinkedHashMap) options.get(pos)).containsKey("content_key")) {
                                    list.add((String) ((LinkedHashMap) options.get(pos)).get("content_key"));
                                } else {
                                    list.add((String) ((LinkedHashMap) options.get(pos)).get("content"));
                                }
                                adapter.quizSurveyModel.singlePageAnswers.put(question.questionID, list);
                                adapter.quizSurveyModel.allSinglePageAnswers.put(question.questionID, list);
                            }
                        }
                    }
                    // Button state is recomputed after every tap from whether selectedAnswers is
                    // empty and whether the activity is on its last question. For example, with 5
                    // questions, questionPostion 4 drives the finish button and 3 drives the next
                    // button.
                    Context context = adapter.context;
                    if (context instanceof QuizActivity) {
                        QuizActivity activity = (QuizActivity) context;
                        QuizSurveyModel quiz = adapter.quizSurveyModel;
                        // With question movement on, a mandatory question enables next or finish
                        // only when something is selected, while an optional one always enables
                        // next but enables finish only with a selection. Without movement, the
                        // last question toggles finish and earlier ones toggle confirm, both by
                        // selection.
                        if (quiz.isQuestionMovement) {
                            if (question.isMandatory) {
                                if (!adapter.selectedAnswers.isEmpty()) {
                                    if (adapter.quizSurveyModel.questions.size() - 1 == activity.questionPostion) {
                                        activity.finishBtnEnabledDisable(true);
                                    } else {
                                        activity.nextBtnEnabledDisable(true);
                                    }
                                } else if (adapter.quizSurveyModel.questions.size() - 1 == activity.questionPostion) {
                                    activity.finishBtnEnabledDisable(false);
                                } else {
                                    activity.nextBtnEnabledDisable(false);
                                }
                            } else if (quiz.questions.size() - 1 == activity.questionPostion) {
                                activity.finishBtnEnabledDisable(!adapter.selectedAnswers.isEmpty());
                            } else {
                                activity.nextBtnEnabledDisable(true);
                            }
                        } else if (quiz.questions.size() - 1 == activity.questionPostion) {
                            activity.finishBtnEnabledDisable(!adapter.selectedAnswers.isEmpty());
                        } else {
                            activity.confirmBtnEnabledDisable(!adapter.selectedAnswers.isEmpty());
                        }
                    } else if (context instanceof SurveyActivity) {
                        SurveyActivity activity = (SurveyActivity) context;
                        // A paged survey gates submit or next on a selection only for mandatory
                        // questions and always enables them for optional ones; single-page mode
                        // instead clears focus and passes the change to the adapter.
                        if (!activity.isSinglePageMode) {
                            if (question.isMandatory) {
                                if (adapter.quizSurveyModel.questions.size() - 1 == activity.questionPostion) {
                                    activity.submitBtnEnabledDisable(!adapter.selectedAnswers.isEmpty());
                                } else {
                                    activity.nextBtnEnabledDisable(!adapter.selectedAnswers.isEmpty());
                                }
                            } else if (adapter.quizSurveyModel.questions.size() - 1 == activity.questionPostion) {
                                activity.submitBtnEnabledDisable(true);
                            } else {
                                activity.nextBtnEnabledDisable(true);
                            }
                        } else {
                            activity.clearViewFocus();
                            adapter.onSinglePageAnswerSelected(activity);
                        }
                    }
                    // Rule-bearing questions go to checkRuleSatisfied with adapter action 7 and
                    // callback 2 in place of the plain notifyDataSetChanged used otherwise.
                    if (question.isRuleApply) {
                        KUtility.INSTANCE.checkRuleSatisfied(adapter.quizSurveyModel, question,
                                new QuestionsAdapterAction(adapter, 7), new QuestionsAdapterCallback(adapter, 2));
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            // Every non-zero action assumes the adapter's context is a QuizActivity and the view
            // tag is a QuestionsModel; otherwise the casts throw.
            case 1:
                ((QuizActivity) this.adapter.context).handleQuestionClick((QuestionsModel) view.getTag(), view.getId(), true);
                return;
            case 2:
                ((QuizActivity) this.adapter.context).handleQuestionClick((QuestionsModel) view.getTag(), view.getId(), true);
                return;
            // This is the only action that passes false to handleQuestionClick.
            case 3:
                ((QuizActivity) this.adapter.context).handleQuestionClick((QuestionsModel) view.getTag(), view.getId(), false);
                return;
            case 4:
                ((QuizActivity) this.adapter.context).handleQuestionClick((QuestionsModel) view.getTag(), view.getId(), true);
                return;
            case 5:
                ((QuizActivity) this.adapter.context).handleQuestionClick((QuestionsModel) view.getTag(), view.getId(), true);
                return;
            case 6:
                ((QuizActivity) this.adapter.context).handleQuestionClick((QuestionsModel) view.getTag(), view.getId(), true);
                return;
            default:
                ((QuizActivity) this.adapter.context).handleQuestionClick((QuestionsModel) view.getTag(), view.getId(), true);
                return;
        }
    }
}
