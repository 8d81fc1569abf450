/*
 * Shows one question after answering, with its explanation, marking the correct option and, when
 * the reader picked wrong, their pick. onCreateView reads the question index and quiz id from the
 * arguments, loads the quiz's questions through DBQuery, fills the texts, renders the explanation
 * as HTML, then compares the stored selection with the stored answer. It saves nothing and sets no
 * click listeners, so the page is read-only.
 */
package com.telvotro.railwayscience.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.subQuizList;

import java.util.List;
import java.util.Objects;

public class SolutionFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_solution, container, false);
        // Same arguments as QuestionFragment: "position" must be a valid index into the list
        // loaded for "qz_id", or get(position) throws.
        Bundle bundle=getArguments();
        int position=bundle.getInt("position");
        String qz_id=bundle.getString("qz_id");
        // Loaded with the same DBQuery call QuestionFragment uses, so the selection read below is
        // whatever that page stored.
        List<subQuizList> subQuizLists = DBQuery.with(Objects.requireNonNull(getActivity())).realmListQuestion(subQuizList.class, qz_id);
        TextView tvQuestion = view.findViewById(R.id.tvQuestion);
        TextView tvOptionA = view.findViewById(R.id.tvOptionA);
        TextView tvOptionB = view.findViewById(R.id.tvOptionB);
        TextView tvOptionC = view.findViewById(R.id.tvOptionC);
        TextView tvOptionD = view.findViewById(R.id.tvOptionD);
        TextView tvOptionE = view.findViewById(R.id.tvOptionE);
        WebView webView=view.findViewById(R.id.webView);
        tvQuestion.setText(subQuizLists.get(position).getQuestion());
        tvOptionA.setText(subQuizLists.get(position).getChoice_A());
        tvOptionB.setText(subQuizLists.get(position).getChoice_B());
        tvOptionC.setText(subQuizLists.get(position).getChoice_C());
        tvOptionD.setText(subQuizLists.get(position).getChoice_D());
        // The explanation is loaded as an HTML page in UTF-8; with a null base URL, relative paths
        // inside it resolve against about:blank.
        webView.loadDataWithBaseURL(null, subQuizLists.get(position).getExplanation(),"text/html", "UTF-8", null);
        // As on the question page, only the exact string "5" shows option E; any other count hides
        // it.
        if (subQuizLists.get(position).getNo_of_choice().equals("5") ) {
            tvOptionE.setText(subQuizLists.get(position).getChoice_E());
            tvOptionE.setVisibility(View.VISIBLE);
        } else {
            tvOptionE.setVisibility(View.GONE);
        }
        // Each case handles one stored choice: the option whose name equals the answer is
        // activated, and the chosen option, if it is not the answer, gets the option_wrong
        // background. For choice 2 with answer "Choice_D", B is marked wrong and D is activated;
        // for choice 2 with "Choice_B", only B is activated.
        switch (subQuizLists.get(position).getSelectOption()){
            case 1:
                if (subQuizLists.get(position).getAnswer().equals("Choice_A"))
                    tvOptionA.setActivated(true);
                else
                    tvOptionA.setBackgroundResource(R.drawable.option_wrong);

                if (subQuizLists.get(position).getAnswer().equals("Choice_B"))
                    tvOptionB.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_C"))
                    tvOptionC.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_D"))
                    tvOptionD.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_E"))
                    tvOptionE.setActivated(true);
                break;
            // An answer string outside "Choice_A" to "Choice_E" activates no option, so only the
            // wrong mark on the chosen option shows.
            case 2:
                if (subQuizLists.get(position).getAnswer().equals("Choice_A"))
                    tvOptionA.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_B"))
                    tvOptionB.setActivated(true);
                else
                    tvOptionB.setBackgroundResource(R.drawable.option_wrong);

                if (subQuizLists.get(position).getAnswer().equals("Choice_C"))
                    tvOptionC.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_D"))
                    tvOptionD.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_E"))
                    tvOptionE.setActivated(true);
                break;
            case 3:
                if (subQuizLists.get(position).getAnswer().equals("Choice_A"))
                    tvOptionA.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_B"))
                    tvOptionB.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_C"))
                    tvOptionC.setActivated(true);
                else
                    tvOptionC.setBackgroundResource(R.drawable.option_wrong);

                if (subQuizLists.get(position).getAnswer().equals("Choice_D"))
                    tvOptionD.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_E"))
                    tvOptionE.setActivated(true);
                break;
            case 4:
                if (subQuizLists.get(position).getAnswer().equals("Choice_A"))
                    tvOptionA.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_B"))
                    tvOptionB.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_C"))
                    tvOptionC.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_D"))
                    tvOptionD.setActivated(true);
                else
                    tvOptionD.setBackgroundResource(R.drawable.option_wrong);

                if (subQuizLists.get(position).getAnswer().equals("Choice_E"))
                    tvOptionE.setActivated(true);
                break;
            // A stored choice of 5 is handled here even when option E is hidden, so on a
            // four-choice question its wrong mark is not visible.
            case 5:
                if (subQuizLists.get(position).getAnswer().equals("Choice_A"))
                    tvOptionA.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_B"))
                    tvOptionB.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_C"))
                    tvOptionC.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_D"))
                    tvOptionD.setActivated(true);

                if (subQuizLists.get(position).getAnswer().equals("Choice_E"))
                    tvOptionE.setActivated(true);
                else
                    tvOptionE.setBackgroundResource(R.drawable.option_wrong);
                break;
        }
        // A selection outside 1 to 5, as saved when the reader cleared or never made a choice,
        // matches no case, so every option is left unmarked, the correct one included.
        return view;
    }
}
