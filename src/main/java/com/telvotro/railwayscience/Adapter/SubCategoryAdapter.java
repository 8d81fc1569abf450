/*
 * Shows each sub-category as a row with its name beside a randomly coloured circle, and opens the
 * quiz detail screen for it when the row is tapped. The parent category id comes from the
 * constructor and is sent with every tap, while the sub-category id and name come from the tapped
 * row. Colours are drawn once per view holder, from a prefix of the palette whose length is fixed
 * for each adapter.
 */
package com.telvotro.railwayscience.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.Activity.QuizCategoryDetailActivity;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.subCatList;

import java.util.List;
import java.util.Random;

public class SubCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Thirty-five hex colours without the leading '#', which is added when they are parsed.
     */
    public String[] mColors = {"FF5733", "D13312", "9B240C", "A74633",
            "871803", "B02208", "FC310C", "BDA70C", "DCC20B", "99891C",
            "685B07", "96D70B", "80B60E", "587D09", "5A7325", "23D511",
            "43BC37", "159009", "0E5207", "35872C", "0A5401", "0DA29F",
            "098885", "0BC7C3", "0B99C7", "057295", "06A1D3", "0657D3",
            "0619D3", "0F1EB0", "050F77", "03A3CE", "1F03CE", "AE0877",
            "DF0898"};
    // Upper bound for the random color index; must be at least 1 for nextInt
    int colorRange = new Random().nextInt(35) + 1;
    private List<subCatList> subCatLists;
    private Context mContext;
    private String cid;

    public SubCategoryAdapter(Context mContext, List<subCatList> subCatLists, String cid) {
        this.mContext = mContext;
        this.subCatLists = subCatLists;
        this.cid = cid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_subcategoty_list, parent, false);

        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MenuViewHolder menuHolder = (MenuViewHolder) holder;

        menuHolder.tvCategory.setText(subCatLists.get(position).getCategory_name());
        // The circle view is a TextView, so it also shows the category name over its coloured
        // background.
        menuHolder.ivCategory.setText(subCatLists.get(position).getCategory_name());


        // The listener is set on every bind, replacing the previous row's listener when a holder
        // is recycled.
        menuHolder.llQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, QuizCategoryDetailActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("mid", subCatLists.get(position).getMid());
                intent.putExtra("title", subCatLists.get(position).getCategory_name());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCatLists.size();
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategory, ivCategory;
        LinearLayout llQuiz;

        public MenuViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            ivCategory = itemView.findViewById(R.id.ivCategory);

            // Colours are chosen here, not in onBindViewHolder, so a recycled holder keeps its
            // circle colours for whatever row it shows next. Stroke and fill are drawn separately
            // and may differ; with colorRange 5, both come from the first five entries, indexes 0
            // to 4.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(1, Color.parseColor("#" + mColors[new Random().nextInt(colorRange)]));
            shape.setColor(Color.parseColor("#" + mColors[new Random().nextInt(colorRange)]));
            ivCategory.setBackground(shape);

            llQuiz = itemView.findViewById(R.id.llQuiz);

        }
    }
}
