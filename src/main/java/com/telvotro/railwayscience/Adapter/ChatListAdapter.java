/*
 * Fills one row per chat room from its public topic and status fields. The rows have no click
 * handling.
 */
package com.telvotro.railwayscience.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseGetChatRoom;

import java.util.List;

/**
 * Rows with each chat room's topic and status.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private Activity activity;
    /**
     * Held as given, so changes to this list need a notify call on the adapter before the rows
     * update.
     */
    private List<ResponseGetChatRoom.chatRoom> chatRooms;

    public ChatListAdapter(Activity activity, List<ResponseGetChatRoom.chatRoom> chatRooms) {
        this.activity = activity;
        this.chatRooms = chatRooms;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // Both texts are set on every bind, because reused holders still show the previous room's
        // values.
        holder.tvTopic.setText(chatRooms.get(position).topic);
        holder.tvStatus.setText(chatRooms.get(position).status);
    }

    @Override
    public int getItemCount() {
        return chatRooms.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView tvTopic, tvStatus;

        ChatViewHolder(View itemView) {
            super(itemView);
            tvTopic = itemView.findViewById(R.id.tvTopic);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
