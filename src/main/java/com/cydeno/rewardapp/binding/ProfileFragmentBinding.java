/*
 * Wraps the profile layout's root LinearLayout together with four views found inside it, so
 * callers reach those views as final fields instead of looking them up by id each time. Both
 * inflate overloads read the layout and hand its root to bind. bind can also take a root inflated
 * elsewhere. bind finds each required view and builds the instance through the private
 * constructor. A root lacking any required view never yields an instance, so every field is
 * non-null once built.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydeno.rewardapp.R;

/** Binding for R.layout.profile_fragment. */
public final class ProfileFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  private ProfileFragmentBinding(@NonNull LinearLayout rootView,
                                 @NonNull RelativeLayout bannerContainer,
                                 @NonNull TextView emailText, @NonNull TextView nameText,
                                 @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.emailText = emailText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters. Attachment happens below, and
    // only when the caller asks. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the first view not
    // found. For example, with emailText present but nameText absent, the message ends in
    // com.cydeno.rewardapp:id/nameText.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = rootView.findViewById(R.id.emailText);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(R.id.nameText);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = rootView.findViewById(R.id.phoneText);
      if (phoneText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all four views were found.
      return new ProfileFragmentBinding((LinearLayout) rootView, bannerContainer, emailText,
          nameText, phoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
