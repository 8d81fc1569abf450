/*
 * Binds current affairs to NewsAdapter's holder, so item_current_affairs must carry the same
 * tvTitle, tvDate, tvDescription and ivImage ids. If one is missing, that view is null and the
 * bind throws.
 */
package com.telvotro.railwayscience.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.CurrentAffairList;

import java.util.List;

/**
 * Rows with each current affair's image, name, date and text, laid out as news rows.
 */
public class CurrentAffairsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    /**
     * Passed to Glide, so the image loads follow this context's lifecycle.
     */
    private Context mContext;
    private List<CurrentAffairList> currentAffairLists;

    public CurrentAffairsAdapter(Context mContext, List<CurrentAffairList> currentAffairLists) {
        this.mContext = mContext;
        this.currentAffairLists = currentAffairLists;
    }

    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsAdapter.NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_current_affairs, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsAdapter.NewsViewHolder holder, int position) {
        CurrentAffairList currentAffair = currentAffairLists.get(position);
        holder.tvTitle.setText(currentAffair.getCurrent_affair_name());
        holder.tvDate.setText(currentAffair.getCurrent_affair_date());
        // The description is parsed as HTML. Legacy mode separates block elements with blank
        // lines.
        holder.tvDescription.setText(HtmlCompat.fromHtml(String.valueOf(currentAffair.getCurrent_affair_desc()), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // No placeholder is set, so the image view stays empty until the load finishes.
        Glide.with(mContext).load(currentAffair.getCurrent_affair_image()).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return currentAffairLists.size();
    }
}
