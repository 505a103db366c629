/*
 * Gives typed access to the views of the dialog_more_reward layout: two text views and three image
 * views, held in final fields next to the root. Both inflate overloads end in bind, which finds
 * each view by id in a fixed order. bind either builds the binding or throws naming the first id
 * it could not find, so every field is non-null once an instance exists.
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
 * Binding for dialog_more_reward.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogMoreRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ImageView delayedImage;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ImageView closeButton;

  public DialogMoreRewardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull TextView rewardText, @NonNull ImageView delayedImage,
      @NonNull ImageView actionButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.rewardText = rewardText;
    this.delayedImage = delayedImage;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since the inflater is told not to attach. The
    // manual addView below does the attach, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_more_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogMoreRewardBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if amount_text is found but reward_text is not, the block breaks at the second check with id
    // set to R.id.reward_text.
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = rootView.findViewById(id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.delayed_image;
      ImageView delayedImage = rootView.findViewById(id);
      if (delayedImage == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogMoreRewardBinding((ConstraintLayout) rootView,
          amountText, rewardText, delayedImage, actionButton, closeButton);
    }
    // getResourceName returns the full name in package:type/entry form, so the exception message
    // shows the entry of the absent id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
