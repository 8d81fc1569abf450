package com.telvotro.railwayscience.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telvotro.railwayscience.Fragment.QuestionFragment;
import com.telvotro.railwayscience.WS.Response.subQuizList;

import java.util.List;

/**
 * A pager with one QuestionFragment per question in subQuizLists, given the same "position" and
 * "qz_id" arguments as the solution pages.
 */
public class QuestionAdapter extends SolutionAdapter {

    public QuestionAdapter(FragmentManager fm, Context context, List<subQuizList> subQuizLists) {
        super(fm, context, subQuizLists);
    }

    @Override
    public Fragment getItem(int position) {
        QuestionFragment questionFragment = new QuestionFragment();
        questionFragment.setArguments(super.getItem(position).getArguments());
        return questionFragment;
    }
}
