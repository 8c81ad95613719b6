/*
 * Binds VideoItem objects to item_video rows showing title and points. A tap starts
 * YTVideoActivity with the video's id, video_id, timer and point as extras. The click listener is
 * set on every bind and replaces the previous item's listener, so a recycled row always opens the
 * video it shows now.
 */
package com.cydeno.rewardapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.YTVideoActivity;
import com.cydeno.rewardapp.model.VideoItem;

import java.util.List;

/**
 * Video rows with title and points; a tap opens the video in YTVideoActivity.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    /**
     * Used both to inflate rows and to start YTVideoActivity.
     */
    private final Context context;
    private final List<VideoItem> videos;

    public VideoAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoItem video = videos.get(position);
        holder.title.setText(video.getTitle());
        // Point 5 is shown as "5 points".
        holder.points.setText(video.getPoint() + " points");
        // The lambda captures this bind's video, so the extras always belong to the item now on
        // screen.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, YTVideoActivity.class);
            // The extras take the types of the getters' return values, so YTVideoActivity must
            // read each with the matching typed get...Extra call.
            intent.putExtra("id", video.getId());
            intent.putExtra("video_id", video.getVideoId());
            intent.putExtra("timer", video.getTimer());
            intent.putExtra("point", video.getPoint());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, points;

        /**
         * Finds title and points once per row view, so binding doesn't search the tree again.
         */
        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            points = view.findViewById(R.id.points);
        }
    }
}
