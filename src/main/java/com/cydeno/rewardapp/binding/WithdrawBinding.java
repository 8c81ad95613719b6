/*
 * Wraps the withdraw layout: a root LinearLayout with a banner container, an empty-state text, a
 * progress bar and a RecyclerView. These are the views a list screen switches between while
 * loading, showing rows or showing nothing. inflate reads the layout and passes the root to bind.
 * bind finds all four views by id before calling the private constructor, and otherwise throws
 * naming the first missing one.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.rewardapp.R;

/** Binding for R.layout.withdraw. */
public final class WithdrawBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private WithdrawBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bannerContainer,
                          @NonNull TextView emptyView, @NonNull ProgressBar progressBar,
                          @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root itself. When attachToParent is true the
    // root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is bannerContainer, emptyView, progressBar, recyclerView. A root with the
    // banner but no emptyView therefore reports com.cydeno.rewardapp:id/emptyView and stops there.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout. Otherwise the cast throws
      // ClassCastException even though every view was found.
      return new WithdrawBinding((LinearLayout) rootView, bannerContainer, emptyView, progressBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
