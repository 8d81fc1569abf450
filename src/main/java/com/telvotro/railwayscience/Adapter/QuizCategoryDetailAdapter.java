/*
 * Binds each quiz summary row of a RecyclerView and picks the row's action from local database
 * lookups keyed by quiz id. For each bound row, onBindViewHolder queries DBQuery for the quiz's
 * stored questions, download records and answer records, and sets a status label from them. It
 * then attaches a click listener that branches on that label: open the result screen, call the
 * download callback, or show a start dialog that launches the question screen. The five string
 * fields are shared by every row, so the click handler reloads them from the clicked position
 * before using them. A host registers the download callback through setOnDownload.
 */
package com.telvotro.railwayscience.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.Activity.QuestionActivity;
import com.telvotro.railwayscience.Activity.ResultActivity;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.QuizCategoryStatus;
import com.telvotro.railwayscience.WS.Response.quizDetailList;
import com.telvotro.railwayscience.WS.Response.subQuizList;

import java.util.List;

public class QuizCategoryDetailAdapter extends RecyclerView.Adapter {
    /**
     * Shared values for one quiz, overwritten on every bind and every click, so they only describe
     * the row last touched.
     */
    String strQuizId, strQuizName, strQuizTime, strQuizNoOfQustn, strQuizTitle;
    private List<quizDetailList> quizDetailLists;
    private Activity activity;
    private OnDownload onDownload;

    public QuizCategoryDetailAdapter(Activity activity, List<quizDetailList> quizDetailLists) {
        this.activity = activity;
        this.quizDetailLists = quizDetailLists;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_category_detail, parent, false);

        return new QuizCategoryDetailAdapter.MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MenuViewHolder menuHolder = (MenuViewHolder) holder;

        menuHolder.tvTitle.setText(quizDetailLists.get(position).getQuiz_title());
        menuHolder.tvCategory.setText(quizDetailLists.get(position).getCategory_name());
        // The count is shown with " Questions" appended, e.g. "20" becomes "20 Questions".
        menuHolder.tvTotalQuestion.setText(quizDetailLists.get(position).getNo_of_question() + " Questions");
        menuHolder.tvTime.setText(quizDetailLists.get(position).getQuiz_time());
        strQuizId = quizDetailLists.get(position).getQz_id();
        strQuizTime = quizDetailLists.get(position).getQuiz_time();
        strQuizTitle = quizDetailLists.get(position).getQuiz_title();
        strQuizName = quizDetailLists.get(position).getCategory_name();
        strQuizNoOfQustn = quizDetailLists.get(position).getNo_of_question();


        // The three lookups decide the label: no download record gives "download"; a download plus
        // an answer record gives "See Result"; otherwise the first stored question's remaining
        // time gives "Attempt" for "00:00:00" and "Resume" for anything else, such as "00:12:30".
        List<subQuizList> quizQuestionDetailsList = DBQuery.with(activity).realmListQuestion(subQuizList.class, strQuizId);
        List<QuizCategoryStatus> downloadList = DBQuery.with(activity).realmDownloadCheck(QuizCategoryStatus.class, strQuizId);
        List<QuizCategoryStatus> answerList = DBQuery.with(activity).realmAnsCheck(QuizCategoryStatus.class, strQuizId);
        if (downloadList.isEmpty()) {
            menuHolder.tvStatus.setText("download");
        } else if (!answerList.isEmpty()) {
            menuHolder.tvStatus.setText("See Result");
        } else {
            // Only the first question's remaining time is read, so it stands for the timer of the
            // whole quiz.
            String remainTime = quizQuestionDetailsList.get(0).getRemainTime();
            if (remainTime.equals("00:00:00")) {
                menuHolder.tvStatus.setText("Attempt");

            } else {
                menuHolder.tvStatus.setText("Resume");
            }
        }
        // The listener captures position, menuHolder and the bind-time downloadList, so it acts on
        // the state seen when the row was last bound, not on a fresh database check.
        menuHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields hold the last bound row, so take the clicked row's values first
                strQuizId = quizDetailLists.get(position).getQz_id();
                strQuizTime = quizDetailLists.get(position).getQuiz_time();
                strQuizTitle = quizDetailLists.get(position).getQuiz_title();
                strQuizName = quizDetailLists.get(position).getCategory_name();
                strQuizNoOfQustn = quizDetailLists.get(position).getNo_of_question();

                // The branch follows the label text, so changing the strings set above needs the
                // same change here.
                if (menuHolder.tvStatus.getText().toString().trim().equals("See Result")) {
                    Intent intent = new Intent(activity, ResultActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The result screen receives only the quiz id, under the "qz_id" key.
                    intent.putExtra("qz_id", quizDetailLists.get(position).getQz_id());
                    activity.startActivity(intent);
                } else {
                    if (downloadList.isEmpty()) {
                        // Downloading is handed to the host; setOnDownload has to have been called
                        // first, since the callback field is called directly here.
                        onDownload.onDownload(strQuizId, strQuizTime);
                    } else {
                        final Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.dialog_start_quiz);
                        // Stretches the dialog to fill the screen in both directions instead of
                        // its default wrap size.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        TextView tvQuizName, tvQuizCatName, tvQuizNoOfQuestion, tvQuizTime;
                        Button btnStartQuiz;

                        tvQuizName = dialog.findViewById(R.id.tvQuizName);
                        tvQuizCatName = dialog.findViewById(R.id.tvQuizCatName);
                        tvQuizNoOfQuestion = dialog.findViewById(R.id.tvQuizNoOfQuestion);
                        tvQuizTime = dialog.findViewById(R.id.tvQuizTime);
                        btnStartQuiz = dialog.findViewById(R.id.btnStartQuiz);

                        // These fields were just set from the clicked position, so the dialog
                        // shows that quiz's title, category, question count and time.
                        tvQuizName.setText(strQuizTitle);
                        tvQuizCatName.setText(strQuizName);
                        tvQuizNoOfQuestion.setText(strQuizNoOfQustn);
                        tvQuizTime.setText(strQuizTime);


                        btnStartQuiz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the quiz id, time and category name under "qz_id", "time"
                                // and "category_name"; the fields are read when the button is
                                // pressed, not when the dialog opened.
                                Intent iStartQuiz = new Intent(activity, QuestionActivity.class);
                                iStartQuiz.putExtra("qz_id", strQuizId);
                                iStartQuiz.putExtra("time", strQuizTime);
                                iStartQuiz.putExtra("category_name", strQuizName);
                                activity.startActivity(iStartQuiz);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            }
        });
    }

    /**
     * The row count follows the list passed in; later changes to that list appear only after the
     * adapter is notified.
     */
    @Override
    public int getItemCount() {
        return quizDetailLists.size();
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvCategory, tvTotalQuestion, tvTime, tvStatus;

        MenuViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvTotalQuestion = itemView.findViewById(R.id.tvTotalQuestion);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvStatus = itemView.findViewById(R.id.tvStatus);


        }
    }

    /**
     * Registers the receiver of download requests from rows that have no download record.
     */
    public void setOnDownload(OnDownload onDownload) {
        this.onDownload = onDownload;
    }

    /**
     * Receives the quiz id and time of a row whose quiz has no download record yet.
     */
    public interface OnDownload {
        void onDownload(String quizId, String quizTime);
    }
}
