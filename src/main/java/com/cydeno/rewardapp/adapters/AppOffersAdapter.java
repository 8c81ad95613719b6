/*
 * Binds AppOffer items to item_app_offer rows. The name is shown as plain text and the description
 * is rendered from HTML. The image is loaded with Glide from the base URL followed by images/ and
 * the image name. No listeners are set here, so taps must be caught on the RecyclerView itself.
 */
package com.cydeno.rewardapp.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.models.AppOffer;

import java.util.List;

/**
 * Rows of the apps to install: image, name and description. Taps are handled by the fragment.
 */
public class AppOffersAdapter extends RecyclerView.Adapter<AppOffersAdapter.Holder> {
    /**
     * Kept by reference; the row count follows its size at each layout.
     */
    private final List<AppOffer> apps;
    private final Context context;

    public AppOffersAdapter(List<AppOffer> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppOffer app = apps.get(position);
        holder.name.setText(app.getName());
        // Html.fromHtml turns markup into styled text, so a description of "<b>Install</b> and
        // open" shows Install in bold.
        holder.description.setText(Html.fromHtml(app.getDescription()));
        Glide.with(context)
                .load(AppUtils.getBaseUrl("https://api.example/") + "images/" + app.getImage())
                .placeholder(R.drawable.placdeholder)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, description;

        /**
         * Finds the three views once per row view.
         */
        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
        }
    }
}
