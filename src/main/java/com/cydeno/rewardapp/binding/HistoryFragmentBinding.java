/*
 * A view binding for history_fragment, with a FrameLayout root. bind checks in order for
 * noDataText, progressBar and recyclerView and throws on the first one missing. Both inflate
 * overloads end in bind, so a returned binding always has every field set. The views are reached
 * through the public fields.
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

/** Binding for R.layout.history_fragment. */
public final class HistoryFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private HistoryFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView noDataText,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until it is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's root for bind. The root is then
    // added by hand when asked; with a null parent, that add throws NullPointerException.
    View root = inflater.inflate(R.layout.history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, and control falls to the throw below with id
    // naming the missing view.
    missingId: {
      id = R.id.noDataText;
      TextView noDataText = rootView.findViewById(R.id.noDataText);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup is generic, so a view with this id that isn't a ProgressBar throws
      // ClassCastException at this assignment instead of reaching the null check.
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast to FrameLayout; a layout with any other root type fails here with ClassCastException.
      return new HistoryFragmentBinding((FrameLayout) rootView, noDataText, progressBar,
          recyclerView);
    }
    // Turns the id into its full resource name, for example com.cydeno.rewardapp:id/progressBar,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
