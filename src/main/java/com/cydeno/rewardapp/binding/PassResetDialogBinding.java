/*
 * Inflates the password-reset dialog layout and resolves its views by ID into a holder object.
 * Both inflate overloads end in bind, which checks seven views in a fixed order, stops at the
 * first one that is absent and throws with that view's resource name. Only the close icon, the two
 * password fields and the submit button are kept as public fields, and the root is exposed through
 * getRoot.
 */
package com.cydeno.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.cydeno.rewardapp.R;

public final class PassResetDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText confpass;

  @NonNull
  public final EditText newpass;

  @NonNull
  public final Button submit;

  /**
   * Receives every view that bind found, including three that must be present but are not stored
   * afterwards.
   */
  private PassResetDialogBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull RelativeLayout activityContact, @NonNull ImageView close,
                                 @NonNull EditText confpass, @NonNull ImageView imageView,
                                 @NonNull EditText newpass, @NonNull Button submit,
                                 @NonNull TextInputLayout supportInputLayoutName) {
    this.rootView = rootView;
    this.close = close;
    this.confpass = confpass;
    this.newpass = newpass;
    this.submit = submit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassResetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassResetDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added to the parent by hand, so passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.passreset_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassResetDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one reported when it is missing.
    int id;
    // Labeled block: any break jumps to the throw after it, while the success path returns from
    // inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.activity_contact;
      RelativeLayout activityContact = rootView.findViewById(R.id.activity_contact);
      if (activityContact == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.confpass;
      EditText confpass = rootView.findViewById(R.id.confpass);
      if (confpass == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newpass;
      EditText newpass = rootView.findViewById(R.id.newpass);
      if (newpass == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(R.id.submit);
      if (submit == null) {
        break missingId;
      }

      id = R.id.support_input_layout_name;
      TextInputLayout supportInputLayoutName = rootView.findViewById(R.id.support_input_layout_name);
      if (supportInputLayoutName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type fails here with a
      // ClassCastException instead of the missing-view message.
      return new PassResetDialogBinding((ConstraintLayout) rootView, activityContact, close,
          confpass, imageView, newpass, submit, supportInputLayoutName);
    }
    // getResourceName turns the numeric id of the first missing view into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
