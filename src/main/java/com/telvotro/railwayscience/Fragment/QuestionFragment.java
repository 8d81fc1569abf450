/*
 * Shows one multiple-choice question from a quiz and records the reader's pick. onCreateView reads
 * the question index and quiz id from the fragment arguments, loads that quiz's question list
 * through DBQuery, fills the question and option views, and re-applies any stored choice. Each
 * option's click listener keeps at most one option activated and writes the new choice, or a
 * cleared one, back through DBQuery, so the choice is kept after the view is gone. Arguments must
 * be set before the view is created.
 */
package com.telvotro.railwayscience.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.subQuizList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionFragment extends Fragment {
    /**
     * Held as fields rather than locals so every click listener can reset all five options, not
     * only its own.
     */
    private TextView tvOptionA, tvOptionB, tvOptionC, tvOptionD, tvOptionE;
    /**
     * Index into subQuizLists of the question this page shows; set once from the "position"
     * argument and used by every listener to look up the question id.
     */
    private int position;
    /**
     * Replaced in onCreateView by the list for the quiz; the empty list exists only until the view
     * is built.
     */
    private List<subQuizList> subQuizLists = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_question, container, false);
        // The arguments must carry "position" and "qz_id", and position must be a valid index into
        // the loaded list (0 to 9 for ten questions), or get(position) throws.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        String qz_id = bundle.getString("qz_id");
        // Read again through DBQuery each time the view is created, so a choice saved earlier is
        // shown when the page is rebuilt.
        subQuizLists = DBQuery.with(getActivity()).realmListQuestion(subQuizList.class, qz_id);
        TextView tvQuestion = view.findViewById(R.id.tvQuestion);
        tvOptionA = view.findViewById(R.id.tvOptionA);
        tvOptionB = view.findViewById(R.id.tvOptionB);
        tvOptionC = view.findViewById(R.id.tvOptionC);
        tvOptionD = view.findViewById(R.id.tvOptionD);
        tvOptionE = view.findViewById(R.id.tvOptionE);
        tvQuestion.setText(subQuizLists.get(position).getQuestion());
        tvOptionA.setText(subQuizLists.get(position).getChoice_A());
        tvOptionB.setText(subQuizLists.get(position).getChoice_B());
        tvOptionC.setText(subQuizLists.get(position).getChoice_C());
        tvOptionD.setText(subQuizLists.get(position).getChoice_D());
        // Only the exact string "5" shows the fifth option; any other count, such as "4", hides it
        // with GONE so it takes no space.
        if (subQuizLists.get(position).getNo_of_choice().equals("5")) {
            tvOptionE.setText(subQuizLists.get(position).getChoice_E());
            tvOptionE.setVisibility(View.VISIBLE);
        } else {
            tvOptionE.setVisibility(View.GONE);
        }
        // Restore the previously stored selection
        switch (subQuizLists.get(position).getSelectOption()) {
            case 1:
                tvOptionA.setActivated(true);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                break;
            case 2:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(true);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                break;
            case 3:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(true);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                break;
            case 4:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(true);
                tvOptionE.setActivated(false);
                break;
            case 5:
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(true);
                break;
        }
        // Tapping the option that is already activated clears the choice and saves -1, -1 and an
        // empty string; tapping any other option activates it alone and saves 1, 1 and "Choice_A".
        // The other four listeners follow the same toggle with the numbers 2 to 5 and their own
        // choice names.
        tvOptionA.setOnClickListener(view1 -> {
            if (tvOptionA.isActivated()) {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                // requireNonNull makes the save fail at once if the fragment is no longer attached
                // to an activity when the tap arrives.
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), -1, -1, "");
            } else {
                tvOptionA.setActivated(true);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                // The saved name, here "Choice_A", is the same string SolutionFragment compares
                // against getAnswer() to mark the correct option.
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), 1, 1, "Choice_A");
            }
        });
        tvOptionB.setOnClickListener(view1 -> {
            if (tvOptionB.isActivated()) {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), -1, -1, "");
            } else {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(true);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), 2, 1, "Choice_B");
            }
        });
        tvOptionC.setOnClickListener(view1 -> {
            if (tvOptionC.isActivated()) {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), -1, -1, "");
            } else {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(true);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), 3, 1, "Choice_C");
            }
        });
        tvOptionD.setOnClickListener(view1 -> {
            if (tvOptionD.isActivated()) {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), -1, -1, "");
            } else {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(true);
                tvOptionE.setActivated(false);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), 4, 1, "Choice_D");
            }
        });
        // This listener is attached even when option E is hidden; a GONE view gets no taps, so it
        // only fires on five-choice questions.
        tvOptionE.setOnClickListener(view1 -> {
            if (tvOptionE.isActivated()) {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(false);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), -1, -1, "");
            } else {
                tvOptionA.setActivated(false);
                tvOptionB.setActivated(false);
                tvOptionC.setActivated(false);
                tvOptionD.setActivated(false);
                tvOptionE.setActivated(true);
                DBQuery.with(Objects.requireNonNull(getActivity())).realmUpdateQuestion(subQuizLists.get(position).getId(), 5, 1, "Choice_E");
            }
        });
        return view;
    }
}
