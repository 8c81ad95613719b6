/*
 * Lists the web offers from api/v1/web/ plus the saved user_id, and opens the tapped one in
 * WebviewActivity. Two collections run in parallel: offers keeps each JSON object and adapter
 * keeps its display line. Both are appended in the same loop iteration, so ListView row i matches
 * offers.get(i). onCreate must create the adapter before the fetch starts, because the override of
 * d writes into it. With no network, only a toast is shown and nothing is fetched.
 */
package com.cydeno.rewardapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Visit & Earn: lists the web offers; a tap opens the offer's page in WebviewActivity.
 */
public class WeburlActivity extends AppCompatActivity {
    /**
     * Indexed by ListView position, so it must only grow together with adapter.
     */
    List<JSONObject> offers = new ArrayList<>();
    ArrayAdapter<String> adapter;

    private void fetchOffers() {
        h.d.a.g.d.b request = new h.d.a.g.d.b(this);
        request.m("application/json");
        request.c("Authorization", PrefManager.getString("token", this));
        request.r(AppUtils.getBaseUrl("https://api.example/") + "api/v1/web/" + PrefManager.getString("user_id", this));
        request.h(String.class, new h.d.a.g.a<String>() {
            @Override
            public void a(int statusCode, String message, Map<String, String> error, boolean showError, long timestamp, String method) {
                AppUtils.showMessage(WeburlActivity.this, "Try Again Later");
            }

            @Override
            public void d(int statusCode, String response, Map<String, String> responseHeaders, boolean isCache, long dataSize, String time) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    // Rows are appended in the server's order. An empty data array leaves the list
                    // blank with no message.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject offer = jsonArray.getJSONObject(i);
                        offers.add(offer);
                        // Title Daily Visit with point 10 gives the row "Daily Visit (10 points)".
                        // point is read with getString, so a numeric value is shown as its text.
                        adapter.add(offer.getString("title") + " (" + offer.getString("point") + " points)");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weburl);
        ListView list = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // position is the ListView row, which is also the index in offers because both were filled
        // together.
        list.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject offer = offers.get(position);
            Intent intent = new Intent(this, WebviewActivity.class);
            // optString yields an empty string for a missing key instead of throwing, so a tap
            // always starts WebviewActivity. All four extras go as strings, timer and point
            // included.
            intent.putExtra("id", offer.optString("id"));
            intent.putExtra("url", offer.optString("url"));
            intent.putExtra("timer", offer.optString("timer"));
            intent.putExtra("point", offer.optString("point"));
            startActivity(intent);
        });
        // Checked once, at creation; a connection that comes back later does not trigger a fetch.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchOffers();
        } else {
            AppUtils.showMessage(this, getString(R.string.no_internet));
        }
    }
}
