/*
 * Binds category items to grid cells and starts QuizSubCategoryActivity with the tapped category's
 * cid and name as the "cid" and "title" extras. The list is kept as given and not copied, so the
 * caller's later changes show once the adapter is notified.
 */
package com.telvotro.railwayscience.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvotro.railwayscience.Activity.QuizSubCategoryActivity;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.quizcategoryList;

import java.util.List;

/**
 * Grid cells with each category's image and name. Tapping one opens its sub-categories.
 */
public class CategoryListAdapter extends RecyclerView.Adapter {
    private List<quizcategoryList> quizcategoryLists;
    private Activity activity;

    /**
     * The activity serves both Glide, which ties the image loads to its lifecycle, and the start
     * of the next screen, so it must be an Activity rather than just a Context.
     */
    public CategoryListAdapter(Activity activity, List<quizcategoryList> quizcategoryLists) {
        this.activity = activity;
        this.quizcategoryLists = quizcategoryLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared without a holder type, so the holder is cast back. Every holder
        // comes from onCreateViewHolder as a MenuViewHolder.
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        // Final so that the click listener can capture this position's item.
        final quizcategoryList category = quizcategoryLists.get(position);

        menuHolder.tvCategory.setText(category.getCategory_name());
        Glide.with(activity).load(category.getCategory_image()).placeholder(R.drawable.user)
                .into(menuHolder.ivCategoryImage);

        // A new listener is set on each bind because holders are reused for other positions, and a
        // listener from an earlier bind would open the wrong category.
        menuHolder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, QuizSubCategoryActivity.class);
                intent.putExtra("cid", category.getCid());
                intent.putExtra("title", category.getCategory_name());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizcategoryLists.size();
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;
        ImageView ivCategoryImage;
        LinearLayout llCategory;

        MenuViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            ivCategoryImage = itemView.findViewById(R.id.ivCategoryImage);
            llCategory = itemView.findViewById(R.id.llCategory);
        }
    }
}
