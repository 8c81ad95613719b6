/*
 * Fetches the stored user's reward history and lists it in a RecyclerView. onCreateView sets up
 * the item list, layout manager and adapter, then calls loadRewardHistory when the network is
 * available and otherwise shows a no-internet message. loadRewardHistory shows the progress bar
 * and sets up the request object with the stored token under "Authorization" and a path ending in
 * the stored user_id. It then passes the request a handler whose d method parses records into the
 * list and whose a method shows the empty view. The context field is set in onCreateView and read
 * by loadRewardHistory, so it must be assigned first.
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
import com.cydeno.rewardapp.binding.RewardHistoryFragmentBinding;
import com.cydeno.rewardapp.models.HistoryItem;

import h.d.a.g.a;
import h.d.a.g.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardHistoryFragment extends Fragment {
    RewardHistoryFragmentBinding binding;

    HistoryAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    List<HistoryItem> rewardItems;
    Context context;


    private void loadRewardHistory() {
        binding.progressBar.setVisibility(View.VISIBLE);
        String user_id = PrefManager.getString("user_id", context);
        b request = new b(context);
        request.m("application/json");
        request.c("Authorization", PrefManager.getString("token", context));
        request.r(AppUtils.resolveUrl("https://api.appserver.example/")
                + "api/v1/rewards/"
                + user_id);
        request.h(String.class, new a<String>() {
                    @Override
                    public void d(int status, String response, Map<String, String> headers, boolean flag, long time, String message) {
                        try {
                            // A body that is not a JSON object, or has a missing or non-integer
                            // "success", throws JSONException. That exception is caught below, and
                            // the progress bar is still hidden and the adapter refreshed.
                            JSONObject responseobj = new JSONObject(response);
                            int success = responseobj.getInt("success");
                            if (success == 1) {
                                System.out.println("aray" + responseobj);
                                JSONArray jsonArray = responseobj.getJSONArray("data");
                                // Each element of "data" becomes one HistoryItem, with note set to
                                // "". optString gives "" for an absent field instead of throwing,
                                // so a record without "remarks" still appears, with blank remarks.
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject arrayobj = jsonArray.getJSONObject(index);
                                    HistoryItem item = new HistoryItem();
                                    item.setAmount(arrayobj.optString("amount"));
                                    item.setRemarks(arrayobj.optString("remarks"));
                                    item.setDate(arrayobj.optString("date"));
                                    item.setNote("");
                                    item.setType(arrayobj.optString("type"));
                                    // Items are appended to rewardItems, the list handed to the
                                    // adapter in onCreateView. A fresh list is made in each
                                    // onCreateView, and this method has no other caller, so
                                    // nothing else adds to the list.
                                    rewardItems.add(item);
                                }
                                // When success equals 1 but the array has zero records, the loop
                                // adds nothing and the empty view is shown.
                                if (jsonArray.length() == 0) {
                                    binding.emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A success value other than 1, like an empty "data" array, shows
                                // the empty view.
                                binding.emptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the parsed path and the JSON-error path, so the spinner
                        // is hidden whenever d is called.
                        binding.progressBar.setVisibility(View.GONE);
                        // refresh the list
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void a(int status, String response, Map<String, String> headers, boolean flag, long time, String message) {

                        // The a method does not read response; it only swaps the spinner for the
                        // empty view.
                        binding.progressBar.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }

                });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RewardHistoryFragmentBinding.inflate(getLayoutInflater());
        context = getActivity();
        layoutManager = new LinearLayoutManager(context);
        rewardItems = new ArrayList<>();
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size, which
        // lets it skip extra layout passes.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(context, rewardItems);
        binding.recyclerView.setAdapter(adapter);
        // With no network only a message is shown and the list stays empty, because
        // loadRewardHistory has no other caller here.
        if (AppUtils.isNetworkAvailable(context)) {
            loadRewardHistory();
        } else {

            AppUtils.showMessage(getActivity(), getString(R.string.no_internet));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
