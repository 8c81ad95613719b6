/*
 * Wraps the layout named yt_video, whose root is a RelativeLayout, and binds only its banner
 * container. inflate reads the layout and passes the root to bind. bind builds the instance once
 * the banner container is found, and otherwise throws naming its id.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydeno.rewardapp.R;

/** Binding for R.layout.yt_video. */
public final class YtVideoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  private YtVideoBinding(@NonNull RelativeLayout rootView,
                         @NonNull RelativeLayout bannerContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YtVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YtVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
    View root = inflater.inflate(R.layout.yt_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YtVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerContainer;
      // This is the only required view, so the missing-view message can only ever name
      // bannerContainer.
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new YtVideoBinding((RelativeLayout) rootView, bannerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
