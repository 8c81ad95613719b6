/*
 * Binds HistoryItem objects to item_history rows by copying four values into four TextViews. No
 * formatting, click handling or state is added here, so each row shows exactly what the model
 * returns.
 */
package com.cydeno.rewardapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.models.HistoryItem;

import java.util.List;

/**
 * Rows of the coin history and the reward history: remarks, amount, type and date.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private final Context context;
    /**
     * Kept by reference; getItemCount reads its size each time, so the caller must notify the
     * adapter after changing the list.
     */
    private final List<HistoryItem> items;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // position indexes items directly; it is always below items.size() as long as changes are
        // notified.
        HistoryItem item = items.get(position);
        holder.remarks.setText(item.getRemarks());
        holder.amount.setText(item.getAmount());
        holder.type.setText(item.getType());
        // The date is shown as stored, with no parsing or reformatting.
        holder.date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the four TextViews once per row view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView remarks, amount, type, date;

        Holder(View view) {
            super(view);
            remarks = view.findViewById(R.id.remarks);
            amount = view.findViewById(R.id.amount);
            type = view.findViewById(R.id.type);
            date = view.findViewById(R.id.date);
        }
    }
}
