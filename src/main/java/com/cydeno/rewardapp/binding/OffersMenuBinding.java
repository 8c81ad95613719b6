/*
 * A view binding for offers_menu, with a LinearLayout root. bind checks in order for
 * bannerContainer, offerGrid and userName and throws on the first one missing. The inflate
 * overloads inflate the layout and then call bind, so every field of a returned binding is
 * non-null.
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

import com.cydeno.rewardapp.ExpandableHeightGridView;
import com.cydeno.rewardapp.R;

/** Binding for R.layout.offers_menu. */
public final class OffersMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final ExpandableHeightGridView offerGrid;

  @NonNull
  public final TextView userName;

  private OffersMenuBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bannerContainer,
                            @NonNull ExpandableHeightGridView offerGrid,
                            @NonNull TextView userName) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.offerGrid = offerGrid;
    this.userName = userName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML's layout_ attributes on the root wait until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffersMenuBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is inflated on its own and added by hand only when asked; attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.offers_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersMenuBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block means a required view was missing; reaching the return
    // means all three were found.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = rootView.findViewById(R.id.bannerContainer);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.offerGrid;
      // offerGrid must be declared in the XML as ExpandableHeightGridView; a plain GridView under
      // this id throws ClassCastException at this assignment.
      ExpandableHeightGridView offerGrid = rootView.findViewById(R.id.offerGrid);
      if (offerGrid == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(R.id.userName);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException here.
      return new OffersMenuBinding((LinearLayout) rootView, bannerContainer, offerGrid, userName);
    }
    // The full resource name, for example com.cydeno.rewardapp:id/userName, goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
