/*
 * Supplies one solution page per stored quiz question to a pager. For each page it creates a fresh
 * SolutionFragment and passes that page's position and the question's quiz id as arguments.
 */
package com.telvotro.railwayscience.Adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telvotro.railwayscience.Fragment.SolutionFragment;
import com.telvotro.railwayscience.WS.Response.subQuizList;

import java.util.List;

public class SolutionAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<subQuizList> subQuizLists;


    public SolutionAdapter(FragmentManager fm, Context context, List<subQuizList> subQuizLists) {
        super(fm);
        this.context = context;
        this.subQuizLists = subQuizLists;
    }


    @Override
    public int getCount() {
        return subQuizLists.size();
    }

    /**
     * The fragment reads its page index under "position" and the quiz id under "qz_id"; the pager
     * keeps created fragments, so this runs only when a page is first needed.
     */
    @Override
    public Fragment getItem(int position) {
        SolutionFragment solutionFragment = new SolutionFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("qz_id", subQuizLists.get(position).getQz_id());
        solutionFragment.setArguments(args);
        return solutionFragment;
    }
}
