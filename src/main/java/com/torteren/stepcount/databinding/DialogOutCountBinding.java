/*
 * Gives typed access to the dialog_out_count layout: eight views are looked up by id and stored in
 * final fields beside the root. Three more public fields hold the same objects as number, close
 * and innerCountBtn, so these three lookups each reach the view through two names. Both inflate
 * overloads end in bind, which checks the eight ids in order and throws on the first missing one.
 * Every field is therefore non-null once a binding is built.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for dialog_out_count.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogOutCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountHead;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView innerCountBtn;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * viewBg is a ConstraintLayout, so the view under view_bg must be one.
   */
  @NonNull
  public final ConstraintLayout viewBg;

  @NonNull
  public final TextView amountText;

  /**
   * leftButton is an ImageView because it holds the same object as close.
   */
  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final TextView rightButton;

  /**
   * Only nine views are passed in. The three extra public fields get no parameter of their own, so
   * callers can't point them at different views.
   */
  public DialogOutCountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView accountHead,
      @NonNull ImageView close, @NonNull TextView innerCountBtn, @NonNull TextView number,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView unit,
      @NonNull ConstraintLayout viewBg) {
    this.rootView = rootView;
    this.accountHead = accountHead;
    this.close = close;
    this.innerCountBtn = innerCountBtn;
    this.number = number;
    this.subTitle = subTitle;
    this.title = title;
    this.unit = unit;
    this.viewBg = viewBg;
    // amountText is number; leftButton is close; rightButton is innerCountBtn.
    this.amountText = number;
    this.leftButton = close;
    this.rightButton = innerCountBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The addView below attaches the view, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_out_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogOutCountBinding bind(@NonNull View rootView) {
    // id stays on the last id tried, so a break reports the first absent view in the order below.
    // For example, if number and unit are both missing, the message names number because it is
    // checked first.
    int id;
    missingId: {
      id = R.id.account_head;
      ImageView accountHead = rootView.findViewById(id);
      if (accountHead == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.inner_count_btn;
      TextView innerCountBtn = rootView.findViewById(id);
      if (innerCountBtn == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ConstraintLayout viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all eight views are found. A root that is not a ConstraintLayout fails
      // this cast.
      return new DialogOutCountBinding((ConstraintLayout) rootView,
          accountHead, close, innerCountBtn, number, subTitle, title, unit, viewBg);
    }
    // The message carries the full resource name of the missing id from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
