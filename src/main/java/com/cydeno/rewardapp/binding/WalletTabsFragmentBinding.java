/*
 * Wraps the wallet layout's root LinearLayout with its TabLayout and ViewPager, the two views a
 * screen needs to pair tabs with pages. inflate reads the layout and passes the root to bind. bind
 * requires both views and then calls the private constructor. Otherwise it throws with the missing
 * view's resource name.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cydeno.rewardapp.R;
import com.google.android.material.tabs.TabLayout;

/** Binding for R.layout.wallet_tabs_fragment. */
public final class WalletTabsFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private WalletTabsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
                                    @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
    // Inflated unattached so the root returned here is the layout root. Attaching is a separate
    // step and requires a non-null parent.
    View root = inflater.inflate(R.layout.wallet_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTabsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // tabLayout is looked up first, so a root missing both views reports tabLayout. viewPager is
    // only reached once tabLayout is found.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new WalletTabsFragmentBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
