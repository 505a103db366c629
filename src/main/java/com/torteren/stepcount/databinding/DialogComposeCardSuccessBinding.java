/*
 * Binds the dialog_compose_card_success layout: two texts, a ConstraintLayout named btnConfirm
 * with its tvConfirm text, and an ad container. inflate creates the tree, optionally attaches it,
 * and calls bind. bind finds the five views by id and builds the binding with the root.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for dialog_compose_card_success.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogComposeCardSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTip;

  /**
   * A ConstraintLayout rather than a button widget; bind looks up tvConfirm separately, right
   * after it.
   */
  @NonNull
  public final ConstraintLayout btnConfirm;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final FrameLayout adContainer;

  public DialogComposeCardSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPrice, @NonNull TextView tvTip, @NonNull ConstraintLayout btnConfirm,
      @NonNull TextView tvConfirm, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvTip = tvTip;
    this.btnConfirm = btnConfirm;
    this.tvConfirm = tvConfirm;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComposeCardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComposeCardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's root; a non-null parent only provides its layout
    // params.
    View root = inflater.inflate(R.layout.dialog_compose_card_success, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogComposeCardSuccessBinding bind(@NonNull View rootView) {
    // Updated before each of the five lookups, so a break leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ConstraintLayout btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which fails with ClassCastException for any other root
      // type.
      return new DialogComposeCardSuccessBinding((ConstraintLayout) rootView,
          tvPrice, tvTip, btnConfirm, tvConfirm, adContainer);
    }
    // If btn_confirm is missing while tv_price and tv_tip exist, for example, the message ends in
    // :id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
