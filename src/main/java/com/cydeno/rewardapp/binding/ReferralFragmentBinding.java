/*
 * Wraps the referral layout's root LinearLayout and its banner container, two buttons and the code
 * text, giving them to callers as final fields. inflate reads the layout and passes the root to
 * bind. bind looks up every required view in a fixed order and only then calls the private
 * constructor. Callers therefore either get an instance whose fields are all non-null or an
 * exception naming one missing view. getRoot returns the view a caller adds to its own hierarchy.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydeno.rewardapp.R;

/** Binding for R.layout.referral_fragment. */
public final class ReferralFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final Button shareButton;

  private ReferralFragmentBinding(@NonNull LinearLayout rootView,
                                  @NonNull RelativeLayout bannerContainer,
                                  @NonNull Button copyButton, @NonNull TextView referralCode,
                                  @NonNull Button shareButton) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.copyButton = copyButton;
    this.referralCode = referralCode;
    this.shareButton = shareButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // relies on. The parent, when given, only supplies layout parameters. attachToParent true then
    // adds the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.referral_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bannerContainer, copyButton, referralCode, shareButton, and only
    // the first missing one is reported. For example, a root holding only bannerContainer and
    // copyButton stops at referralCode, and shareButton is never looked up.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.copyButton;
      Button copyButton = rootView.findViewById(R.id.copyButton);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.referralCode;
      TextView referralCode = rootView.findViewById(R.id.referralCode);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = rootView.findViewById(R.id.shareButton);
      if (shareButton == null) {
        break missingId;
      }

      return new ReferralFragmentBinding((LinearLayout) rootView, bannerContainer, copyButton,
          referralCode, shareButton);
    }
    // getResourceName turns the numeric id into package:type/name text, such as
    // com.cydeno.rewardapp:id/copyButton, so the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
