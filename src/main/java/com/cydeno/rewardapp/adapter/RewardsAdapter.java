/*
 * Binds a list of RewardItem supplied by the caller to item_reward rows, in list order. Each image
 * is loaded with Glide from the server base URL followed by images/ and the item's image name. The
 * list is kept by reference, so after changing it the caller must notify the adapter for the rows
 * to update. No click handling is set here.
 */
package com.cydeno.rewardapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.model.RewardItem;

import java.util.List;

/**
 * Reward cards: image, title, description and the points each costs.
 */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.Holder> {
    private final Context context;
    private final List<RewardItem> rewards;

    public RewardsAdapter(Context context, List<RewardItem> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are applied.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RewardItem reward = rewards.get(position);
        holder.title.setText(reward.getTitle());
        holder.description.setText(reward.getDescription());
        // Points 50 are shown as "50 points"; the value is joined as text whatever getPoints
        // returns.
        holder.points.setText(reward.getPoints() + " points");
        Glide.with(context)
                .load(AppUtils.getBaseUrl("https://api.example/") + "images/" + reward.getImage())
                .placeholder(R.drawable.placdeholder)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Finds the four views once per row view, so binding doesn't search the view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, description, points;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            points = view.findViewById(R.id.points);
        }
    }
}
