/*
 * Wraps the reward history layout, whose root is a FrameLayout holding an empty-state text, a
 * progress bar and a RecyclerView. Unlike several sibling layouts it has no banner container.
 * inflate reads the layout and hands the root to bind. bind finds the three views by id and builds
 * the instance through the private constructor, or throws naming the first view it could not find.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.rewardapp.R;

/** Binding for R.layout.reward_history_fragment. */
public final class RewardHistoryFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private RewardHistoryFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
                                       @NonNull ProgressBar progressBar,
                                       @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own root. The parent, when present,
    // only provides layout parameters. The optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.reward_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks emptyView, then progressBar, then recyclerView. The id variable always holds the view
    // being looked up, so the break reports exactly that one, and later views go unchecked.
    missingId: {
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

      // The root must itself be a FrameLayout. A different root type throws ClassCastException
      // after all lookups succeed.
      return new RewardHistoryFragmentBinding((FrameLayout) rootView, emptyView, progressBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
