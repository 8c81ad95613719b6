/*
 * Shows the stored user's videos in a one-column grid with a banner and routes the Back key to
 * OffersFragment. onCreateView inflates the binding, shows the banner, creates videoItems and the
 * adapter, wires Back and then loads the list if the network is up. Each loadVideos call sets up a
 * request with the stored token and user_id. On a success value of 1, the handler clears
 * videoItems, refills it from the "data" array and hides nodata; otherwise it shows nodata. The
 * binding, videoItems and videoAdapter fields are created in onCreateView and read by the
 * handler's methods.
 */
package com.cydeno.rewardapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydeno.rewardapp.AppUtils;
import com.cydeno.rewardapp.PrefManager;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.adapter.VideoAdapter;
import com.cydeno.rewardapp.binding.VideoFragmentBinding;
import com.cydeno.rewardapp.config.AdConfig;
import com.cydeno.rewardapp.model.VideoItem;

import h.d.a.g.a;
import h.d.a.g.d.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists videos for the stored user. loadVideos is called from onCreateView, onResume and onAttach.
 */
public class VideoListFragment extends Fragment {
    VideoFragmentBinding binding;
    List<VideoItem> videoItems;
    VideoAdapter videoAdapter;


    private void loadVideos() {
        b request = new b(getActivity());
        request.m("application/json");
        request.c("Authorization", PrefManager.getString("token", getActivity()));
        request.r(AppUtils.resolveUrl("https://api.appserver.example/") +
                        "api/v1/video/" + PrefManager.getString("user_id", getActivity()));
        request.h(String.class, new a<String>() {

                    @Override
                    public void d(int status, String response, Map<String, String> headers, boolean flag, long time, String message) {


                        // The d method needs the body to be a JSON object with an integer
                        // "success". If parsing fails, videoItems is unchanged, but the spinner is
                        // still hidden and the adapter refreshed.
                        try {
                            JSONObject responseobj = new JSONObject(response);
                            int success = responseobj.getInt("success");
                            if (success == 1) {
                                videoItems.clear();
                                // Hiding nodata here means a later successful load undoes the
                                // empty state left by an earlier failure.
                                binding.nodata.setVisibility(View.GONE);
                                JSONArray jsonArray = responseobj.getJSONArray("data");
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    // The inner try skips only a bad record, because getString
                                    // throws when a field is missing. For example, with three
                                    // records where the second lacks "timer", the first and third
                                    // are added and the loop goes on.
                                    try {
                                        JSONObject arrayobj = jsonArray.getJSONObject(index);
                                        VideoItem item = new VideoItem();
                                        // All five fields are read with getString and so are
                                        // required, unlike the optString reads in
                                        // RewardHistoryFragment.
                                        item.setId(arrayobj.getString("id"));
                                        item.setTitle(arrayobj.getString("title"));
                                        item.setVideoId(arrayobj.getString("video_id"));
                                        item.setPoint(arrayobj.getString("point"));
                                        item.setTimer(arrayobj.getString("timer"));
                                        videoItems.add(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // clear only runs when success is 1, so on any other value the
                                // previously loaded items stay in videoItems and are still shown
                                // after the refresh below.
                                binding.nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        binding.pb.setVisibility(View.GONE);
                        // refresh the list
                        videoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void a(int status, String response, Map<String, String> headers, boolean flag, long time, String message) {

                        // The a method leaves videoItems as they were and only swaps the spinner
                        // for the nodata view.
                        binding.pb.setVisibility(View.GONE);
                        binding.nodata.setVisibility(View.VISIBLE);
                    }

                });
    }

    /**
     * Only the key-down of Back is consumed, and it replaces the container with a new
     * OffersFragment without adding to the back stack. Key-up and all other keys return false and
     * keep their default handling.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            OffersFragment fragment = new OffersFragment();
            FragmentTransaction ftr = getParentFragmentManager().beginTransaction();
            ftr.replace(R.id.container, fragment);
            ftr.commit();
            return true;

        }
        return false;
    }

    /**
     * Uses the same AdMob, Facebook, StartApp order as the other fragments and places the banner
     * in the view named BANNER.
     */
    private void showBanner() {
        if (AdConfig.adMobBannerEnabled) {
            AppUtils.showAdMobBanner(getActivity(), binding.BANNER);
        } else if (AdConfig.facebookBannerEnabled) {
            AppUtils.showFacebookBanner(getActivity(), binding.BANNER);
        } else if (AdConfig.startAppBannerEnabled) {
            AppUtils.showStartAppBanner(getActivity(), binding.BANNER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every onResume, on top of the call in onCreateView. The clear on success keeps repeated
        // fetches from stacking items.
        loadVideos();
    }

    @Override
    public void onAttach(Context context) {
        loadVideos();
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoFragmentBinding.inflate(getLayoutInflater());
        showBanner();
        videoItems = new ArrayList<>();
        // A GridLayoutManager with a span count of 1 lays the videos out as a single column.
        binding.recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        videoAdapter = new VideoAdapter(getActivity(), videoItems);
        binding.recyclerview.setAdapter(videoAdapter);

        // The root must hold focus for its OnKeyListener to get the Back key, so it is made
        // focusable in touch mode and asked for focus before the listener is set.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            return handleBackKey(v, keyCode, event);
        });

        // This network check guards only the call in onCreateView. onResume and onAttach call loadVideos without it.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadVideos();
        } else {
            AppUtils.showMessage(getActivity(), getString(R.string.no_internet));
        }

        return binding.getRoot();
    }
}
