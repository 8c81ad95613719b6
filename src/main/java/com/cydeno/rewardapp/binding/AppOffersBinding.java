/*
 * A view binding for app_offers. bind looks up the four required children by id and throws if any
 * of them is absent; the inflate overloads inflate the layout and pass its root to bind. The root
 * must be a LinearLayout, because bind casts it. Callers then reach the views through the public
 * final fields and getRoot.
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

/** Binding for R.layout.app_offers. */
public final class AppOffersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  private AppOffersBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bannerContainer,
                           @NonNull TextView errorView, @NonNull ProgressBar progressView,
                           @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.errorView = errorView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied until the view is
    // added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppOffersBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and then added by hand, so bind receives the layout's own
    // root rather than the parent. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.app_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppOffersBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out; the code after the block runs only when
    // a view is missing.
    missingId: {
      // id is set before each lookup, so on a break it names exactly the child that was null.
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = rootView.findViewById(R.id.errorView);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(R.id.progressView);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new AppOffersBinding((LinearLayout) rootView, bannerContainer, errorView, progressView,
          recyclerView);
    }
    // getResourceName gives the full name, such as com.cydeno.rewardapp:id/errorView, which goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
