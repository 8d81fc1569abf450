/*
 * Fills one row per notification from the item's public notification_title and description fields.
 * There is no click handling and no image.
 */
package com.telvotro.railwayscience.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.NotificationList;

import java.util.List;

/**
 * Rows with each notification's title and text.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private Context mContext;
    private List<NotificationList> notificationLists;

    public NotificationAdapter(Context mContext, List<NotificationList> notificationLists) {
        this.mContext = mContext;
        this.notificationLists = notificationLists;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Read by position on each bind, because reused holders still show the previous row's
        // text.
        holder.tvTitle.setText(notificationLists.get(position).notification_title);
        holder.tvDescription.setText(notificationLists.get(position).description);
    }

    @Override
    public int getItemCount() {
        // The count is the list's live size, so after the caller changes the list it must notify
        // the adapter before the next layout.
        return notificationLists.size();
    }

    /**
     * Static, so a holder keeps no reference to its adapter.
     */
    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription;

        NotificationViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }
}
