/*
 * Fills one row per News item: the title and date as plain text, the description parsed as HTML,
 * and the image loaded by Glide. Its holder is also used by CurrentAffairsAdapter.
 */
package com.telvotro.railwayscience.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.News;

import java.util.List;

/**
 * Rows with each news item's image, title, date and text.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    private Context mContext;
    private List<News> newsList;

    public NewsAdapter(Context mContext, List<News> newsList) {
        this.mContext = mContext;
        this.newsList = newsList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        News news = newsList.get(position);
        holder.tvTitle.setText(news.getNews_title());
        holder.tvDate.setText(news.getNews_date());
        // String.valueOf hands HtmlCompat a String. Legacy mode separates block elements with
        // blank lines.
        holder.tvDescription.setText(HtmlCompat.fromHtml(String.valueOf(news.getNews_desc()), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // into drops any load still running for a reused row before it starts this one.
        Glide.with(mContext).load(news.getNews_image()).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Static and package-private so that CurrentAffairsAdapter can create and bind it. Any layout
     * it wraps needs all four view ids.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate, tvDescription;
        ImageView ivImage;

        NewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
