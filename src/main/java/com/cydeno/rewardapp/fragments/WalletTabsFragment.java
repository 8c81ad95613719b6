/*
 * Hosts two history pages in swipeable tabs and sends the back key to the offers screen.
 * onCreateView makes the root focusable so its key listener receives events, then builds a pager
 * over HistoryFragment and RewardHistoryFragment with the child fragment manager and sets the tab
 * labels.
 */
package com.cydeno.rewardapp.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydeno.rewardapp.R;
import com.cydeno.rewardapp.adapters.TabPagerAdapter;
import com.cydeno.rewardapp.binding.WalletTabsFragmentBinding;

/**
 * A simple {@link Fragment} subclass.
 */
public class WalletTabsFragment extends Fragment {

    WalletTabsFragmentBinding binding;



    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;

    /**
     * Back's key-down replaces whatever is in R.id.container with a new OffersFragment and consumes
     * the key. Other keys and back's key-up return false so their default handling continues.
     */
    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                Fragment fragment = new OffersFragment();
                // The transaction runs on the parent fragment manager; commit schedules the
                // replace rather than running it at once.
                FragmentTransaction ftr = getParentFragmentManager().beginTransaction();
                ftr.replace(R.id.container, fragment);
                ftr.commit();
                return true;
            default:
                return false;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = WalletTabsFragmentBinding.inflate(getLayoutInflater());
        // A root that is focusable in touch mode and holds focus can receive key events, which the
        // listener below depends on.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            return handleKey(v,keyCode,event);
        });
        
        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        // The order of adding sets the tab order: index 0 is coin history and index 1 is reward
        // history.
        pagerAdapter.addFragment(new HistoryFragment(), "test");
        pagerAdapter.addFragment(new RewardHistoryFragment(), "test");

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // The "test" titles are replaced here. setupWithViewPager must run first so that the tabs
        // exist, and getTabAt(1) depends on exactly two pages having been added.
        tabLayout.getTabAt(0).setText("Coin History");
        tabLayout.getTabAt(1).setText(getString(R.string.reward_history));
        return binding.getRoot();
    }
}
