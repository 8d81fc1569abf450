/*
 * Binds a list of title strings to RecyclerView rows and forwards row clicks, with the clicked
 * position, to the listener given at construction. Each title is shown, with underscores turned
 * into spaces, in both the text view and the round icon view. Each adapter instance draws
 * colorCount once. Every view holder then picks its stroke and fill colours separately from the
 * first colorCount entries of mColors, so colours belong to holders, not items, and a recycled row
 * keeps its colours.
 */
package com.telvotro.railwayscience.Book;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.R;

import java.util.ArrayList;
import java.util.Random;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.MyViewHolder> {

    private Context mContext;

    private ArrayList<String> titleList;
    private CustomItemClickListner clickListner;
    /**
     * The 35 hex colours are stored without '#', which is added when they are parsed. For example,
     * if colorCount is 3, only the first three colours can be chosen; colorCount never exceeds 35,
     * so no index goes past the array.
     */
    public String[] mColors = {
            "FF5733", "D13312", "9B240C", "A74633", "871803", "B02208", "FC310C", "BDA70C", "DCC20B",
            "99891C", "685B07", "96D70B", "80B60E", "587D09", "5A7325", "23D511", "43BC37", "159009",
            "0E5207","35872C", "0A5401", "0DA29F", "098885", "0BC7C3", "0B99C7", "057295", "06A1D3",
            "0657D3", "0619D3", "0F1EB0", "050F77", "03A3CE", "1F03CE", "AE0877", "DF0898"
    };
    // Number of leading colors to pick from; at least 1 so nextInt(colorCount) never gets 0
    int colorCount = new Random().nextInt(35) + 1;


    public TitleAdapter(Context mContext, ArrayList<String> titlelist, CustomItemClickListner clickListner) {
        this.mContext = mContext;
        this.titleList = titlelist;
        this.clickListner = clickListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false);

        final MyViewHolder viewHolder = new MyViewHolder(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at click time rather than when the holder
                // is created, so it matches the item currently bound to that row.
                clickListner.onItemClick(view, viewHolder.getPosition());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // For example, "Part_1" is shown as "Part 1"; the icon view receives the same full text.
        holder.titleText.setText(titleList.get(position).replace("_"," "));
        holder.titleIcon.setText(titleList.get(position).replace("_"," "));
    }


    @Override
    public int getItemCount() {
        return titleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView titleIcon;

        public MyViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.text_view);
            titleIcon = view.findViewById(R.id.titleIcon);
            // The oval uses a 1-pixel stroke. Stroke and fill are drawn from the colour range
            // separately, so they may differ or be the same.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(1, Color.parseColor("#" + mColors[new Random().nextInt(colorCount)]));
            shape.setColor(Color.parseColor("#" + mColors[new Random().nextInt(colorCount)]));
            titleIcon.setBackground(shape);
        }
    }
}
