/*
 * Binds the dialog_withdrawa_sucessl layout: a ConstraintLayout root plus eleven views, namely
 * five TextViews, four ImageViews, two FrameLayouts and a nested ConstraintLayout. Both inflate
 * overloads inflate unattached, optionally attach, and then call bind. bind searches the eleven
 * ids in declaration order and builds the binding only when every one is present. The constructor
 * only stores its arguments, so all lookups and checks live in bind.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for dialog_withdrawa_sucessl.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogWithdrawaSucesslBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moneyNumber;

  @NonNull
  public final TextView moneyUnit;

  @NonNull
  public final TextView stepTv1;

  @NonNull
  public final TextView stepTv3;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeAgein;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adImage;

  /**
   * Arguments are positional and follow bind's lookup order. Several share a type (five TextViews,
   * four ImageViews), so swapping two of the same type still compiles but binds the wrong views.
   */
  public DialogWithdrawaSucesslBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moneyNumber, @NonNull TextView moneyUnit, @NonNull TextView stepTv1,
      @NonNull TextView stepTv3, @NonNull TextView tipView, @NonNull ImageView close,
      @NonNull ImageView closeAgein, @NonNull FrameLayout container,
      @NonNull ConstraintLayout adLayout, @NonNull FrameLayout adContainer,
      @NonNull ImageView adImage) {
    this.rootView = rootView;
    this.moneyNumber = moneyNumber;
    this.moneyUnit = moneyUnit;
    this.stepTv1 = stepTv1;
    this.stepTv3 = stepTv3;
    this.tipView = tipView;
    this.close = close;
    this.closeAgein = closeAgein;
    this.container = container;
    this.adLayout = adLayout;
    this.adContainer = adContainer;
    this.adImage = adImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawaSucesslBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawaSucesslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand means the returned root is always the
    // dialog layout itself, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_withdrawa_sucessl, parent, false);
    // addView is called on parent directly, so a true flag with a null parent throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogWithdrawaSucesslBinding bind(@NonNull View rootView) {
    // The labelled block exits at the first null lookup with id left at that view's id. The
    // message below therefore always names the earliest missing view in the order shown.
    int id;
    missingId: {
      id = R.id.money_number;
      TextView moneyNumber = rootView.findViewById(id);
      if (moneyNumber == null) {
        break missingId;
      }

      id = R.id.money_unit;
      TextView moneyUnit = rootView.findViewById(id);
      if (moneyUnit == null) {
        break missingId;
      }

      id = R.id.step_tv1;
      TextView stepTv1 = rootView.findViewById(id);
      if (stepTv1 == null) {
        break missingId;
      }

      id = R.id.step_tv3;
      TextView stepTv3 = rootView.findViewById(id);
      if (stepTv3 == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TextView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      // close and close_agein are separate ids, so each needs its own lookup and null check. Both
      // must exist in the layout for binding to succeed.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_agein;
      ImageView closeAgein = rootView.findViewById(id);
      if (closeAgein == null) {
        break missingId;
      }

      // The generic findViewById casts to the declared type on assignment. If container were not a
      // FrameLayout, this line would throw ClassCastException rather than reach the missing-view
      // path.
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      ConstraintLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      // The constructor receives the views in the same order they were looked up above.
      return new DialogWithdrawaSucesslBinding((ConstraintLayout) rootView,
          moneyNumber, moneyUnit, stepTv1, stepTv3, tipView, close, closeAgein, container,
          adLayout, adContainer, adImage);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so a missing
    // ad_image produces a message ending in id/ad_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
