/*
 * Inflates the video fragment layout and resolves its views by ID into a holder object. bind
 * checks the required views in order and throws on the first one that is absent. The root itself
 * serves as the container field instead of being looked up. The back icon and text1 must be
 * present but are not kept.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.rewardapp.R;

public final class VideoFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout BANNER;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView nodata;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Receives every view bind found; back and text1 are accepted only so their presence is
   * enforced.
   */
  private VideoFragmentBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout BANNER,
                               @NonNull ImageView back, @NonNull FrameLayout container,
                               @NonNull TextView nodata, @NonNull ProgressBar pb,
                               @NonNull RecyclerView recyclerview, @NonNull TextView text1) {
    this.rootView = rootView;
    this.BANNER = BANNER;
    this.container = container;
    this.nodata = nodata;
    this.pb = pb;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; adding to the parent is done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one reported when it is missing.
    int id;
    // A break out of this block reaches the throw below; only a full pass returns a binding.
    missingId: {
      id = R.id.BANNER;
      RelativeLayout BANNER = rootView.findViewById(R.id.BANNER);
      if (BANNER == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      // No lookup or id update here: the root is cast directly, so a root that is not a
      // FrameLayout fails with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.nodata;
      TextView nodata = rootView.findViewById(R.id.nodata);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(R.id.pb);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      // rootView and container end up as the same object.
      return new VideoFragmentBinding((FrameLayout) rootView, BANNER, back, container, nodata, pb,
          recyclerview, text1);
    }
    // id still holds the last lookup that failed, which names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
