/*
 * Shows the user's coin history as a paged list. onCreateView builds the list and adapter over a
 * shared items list and, when the network is available, makes the first request. Each parsed reply
 * appends entries to items, refreshes the adapter and reinstalls the scroll listener, which
 * requests the next page when the end of the list comes into view. Paging state lives in fields:
 * lastId carries the id of the last entry received into the next request URL, and loading with
 * previousItemCount holds back a new request until the previous one has added items.
 */
package com.cydeno.rewardapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.PrefManager;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.adapters.HistoryAdapter;
import com.cydeno.rewardapp.binding.HistoryFragmentBinding;
import com.cydeno.rewardapp.models.HistoryItem;

import de.mateware.snacky.Snacky;

import h.d.a.g.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HistoryFragment extends Fragment {


    HistoryFragmentBinding binding;
    List<HistoryItem> items;
    Context context;
    /**
     * Scroll bookkeeping used only by the scroll listener; previousItemCount starts at 0.
     */
    int previousItemCount, itemCount, lastVisiblePosition, childCount;
    boolean loading = true;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Last path segment of each request; it starts at "0" and afterwards holds the id of the last
     * entry parsed.
     */
    String lastId="0";
    HistoryAdapter adapter;

    private void loadHistory() {
        binding.progressBar.setVisibility(View.VISIBLE);
        String uid = PrefManager.getString("user_id", context);
        // The builder is given the string "application/json", the stored token paired with
        // "Authorization", and a URL ending in api/v1/history/<uid>/<lastId>, for example
        // .../history/42/0 on the first call for user 42.
        h.d.a.g.d.b mBuilder = new h.d.a.g.d.b(context);
        mBuilder.m("application/json");
        mBuilder.c("Authorization",PrefManager.getString("token", context));
        mBuilder.r(AppUtils.getServerUrl("https://backend.example/") + "api/v1/history/" + uid + "/" + lastId);

        mBuilder.h(String.class, new a<String>() {
                    @Override
                    public void a(int statusCode, String response, Map<String, String> headers, boolean success, long progressMax, String error) {

                        // This override only hides the spinner and shows the no-data text; items
                        // and lastId stay unchanged.
                        binding.progressBar.setVisibility(View.GONE);
                        binding.noDataText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void d(int statusCode, String response, Map<String, String> headers, boolean success, long progressMax, String error) {
                        try {
                            // Expects a top-level object holding a "data" array; if either is
                            // missing, getJSONArray throws into the catch below.
                            JSONObject object = new JSONObject(response);
                            System.out.println("aray"+object);
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject offerObject = array.getJSONObject(i);
                                HistoryItem item = new HistoryItem();

                                // optString yields an empty string for an absent field, so partial
                                // entries still become items.
                                item.setAmount(offerObject.optString("amount"));
                                item.setRemarks(offerObject.optString("remarks"));
                                item.setInsertedAt(offerObject.optString("inserted_at"));
                                item.setTranType(offerObject.optString("tran_type"));
                                item.setType(offerObject.optString("type"));
                                item.setId(offerObject.optString("id"));
                                // Overwritten for each entry, so after the loop it holds the id of
                                // the array's last element; an empty array leaves it as it was.
                                lastId = offerObject.optString("id");
                                items.add(item);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After a parse failure, control still reaches the code below, which
                            // hides the spinner and refreshes the list; entries added before the
                            // failure stay in it.
                            binding.noDataText.setVisibility(View.VISIBLE);
                        }

                        binding.progressBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        setupScrollListener();

                    }

                });

    }

    /**
     * loading is true while a page is awaited; once itemCount has grown past previousItemCount it
     * turns false. When it is false, a load runs once the visible window reaches the end, and
     * loading turns true again. Example: lastVisiblePosition 15 plus childCount 6 is 21, which is
     * at least 20 items, so it loads. Each reply replaces the listener, so only one listens.
     */
    private void setupScrollListener() {
        binding.recyclerView.clearOnScrollListeners();
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // childCount is the number of item views currently laid out, and itemCount is the
                // number of items the adapter reports.
                childCount = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (loading) {
                    if (itemCount > previousItemCount) {
                        previousItemCount = itemCount;
                        loading = false;
                    }
                }
                if (!loading && (lastVisiblePosition + childCount >= itemCount)) {
                    loadHistory();

                    loading = true;

                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // onCreateView does not reset lastId, so within an instance this is the only place it
        // returns to "0".
        lastId = "0";
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = HistoryFragmentBinding.inflate(getLayoutInflater());
        // The activity is captured once as the Context used for prefs, requests and the adapter.
        context = getActivity();
        layoutManager = new LinearLayoutManager(context);
        // A fresh list on each view creation; the adapter holds this same list, so adding to items
        // and notifying the adapter updates the screen.
        items = new ArrayList<>();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(context, items);
        binding.recyclerView.setAdapter(adapter);
        // When offline, no request is made here; an indefinite warning with an OK action is shown
        // instead.
        if (AppUtils.isNetworkAvailable(context)) {
            loadHistory();

        } else {
            Snacky.builder()
                    .setActivity(getActivity())
                    .setText(getString(R.string.no_internet))
                    .setDuration(Snacky.LENGTH_INDEFINITE)
                    .setActionText(android.R.string.ok)
                    .warning().show();
        }

        return binding.getRoot();
    }

}
