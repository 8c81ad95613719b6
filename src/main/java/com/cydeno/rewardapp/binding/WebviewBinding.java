/*
 * Wraps the layout named webview, binding only its banner container and toolbar to a root
 * LinearLayout. inflate reads the layout and hands the root to bind. bind requires both views
 * before building the instance, and otherwise throws with the missing view's resource name.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.cydeno.rewardapp.R;

/** Binding for R.layout.webview. */
public final class WebviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final Toolbar toolbar;

  private WebviewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bannerContainer,
                         @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
    // The parent lends layout parameters only. The root is attached in a separate step when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    int id;
    // bannerContainer is checked before toolbar, so a root lacking both reports bannerContainer. A
    // root lacking only the toolbar reports com.cydeno.rewardapp:id/toolbar.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new WebviewBinding((LinearLayout) rootView, bannerContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
