/*
 * Gives typed references to views of the dialog_withdrawal layout. bind looks up each required id
 * in order, throws a NullPointerException naming the first missing one, and otherwise builds the
 * binding with the root cast to ConstraintLayout. The constructor stores several found views under
 * two fields each. The field names often differ from the ids, so the field comments give the id
 * behind each.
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

import com.airbnb.lottie.LottieAnimationView;

public final class DialogWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view found under ad_container, the same object as adContainer.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the view found under close.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the view found under delay_lottie.
   */
  @NonNull
  public final LottieAnimationView firstAnimation;

  /**
   * Holds the view found under forward_start_title.
   */
  @NonNull
  public final LottieAnimationView secondAnimation;

  /**
   * Holds the view found under key, the same object as the key field.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Holds the view found under top2.
   */
  @NonNull
  public final TextView secondText;

  /**
   * Holds the view found under top_title.
   */
  @NonNull
  public final LottieAnimationView thirdAnimation;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LottieAnimationView delayLottie;

  @NonNull
  public final LottieAnimationView forwardStartTitle;

  @NonNull
  public final LottieAnimationView topTitle;

  /**
   * Holds the view found under number.
   */
  @NonNull
  public final TextView number;

  @NonNull
  public final TextView key;

  /**
   * Holds the view found under r_view1.
   */
  @NonNull
  public final View rView1;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Parameter names do not follow the ids: top comes from number, label60 from key and button from
   * top_title, so go by the assignments when tracing a field to its view.
   */
  public DialogWithdrawalBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull ImageView closeButton,
      @NonNull LottieAnimationView mainAnimation, @NonNull LottieAnimationView buttonLottie,
      @NonNull TextView top, @NonNull TextView label60, @NonNull TextView top2,
      @NonNull View firstView, @NonNull View secondView, @NonNull LottieAnimationView button,
      @NonNull ConstraintLayout contentLayout, @NonNull View overlayView) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.imageView = closeButton;
    this.firstAnimation = mainAnimation;
    this.secondAnimation = buttonLottie;
    this.firstText = label60;
    this.secondText = top2;
    this.thirdAnimation = button;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    // close is closeButton, delayLottie mainAnimation, forwardStartTitle buttonLottie, topTitle button,
    // number top, key label60, rView1 firstView and adContainer frameLayout.
    this.close = closeButton;
    this.delayLottie = mainAnimation;
    this.forwardStartTitle = buttonLottie;
    this.topTitle = button;
    this.number = top;
    this.key = label60;
    this.rView1 = firstView;
    this.adContainer = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; the parent gives layout params, and
    // addView attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogWithdrawalBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id; a full run
    // returns from inside.
    missingId: {
      id = R.id.ad_container;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delay_lottie;
      LottieAnimationView mainAnimation = rootView.findViewById(id);
      if (mainAnimation == null) {
        break missingId;
      }

      id = R.id.forward_start_title;
      LottieAnimationView buttonLottie = rootView.findViewById(id);
      if (buttonLottie == null) {
        break missingId;
      }

      id = R.id.number;
      TextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.key;
      TextView label60 = rootView.findViewById(id);
      if (label60 == null) {
        break missingId;
      }

      id = R.id.top2;
      TextView top2 = rootView.findViewById(id);
      if (top2 == null) {
        break missingId;
      }

      id = R.id.r_view1;
      View firstView = rootView.findViewById(id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.top_title;
      LottieAnimationView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of dialog_withdrawal is not a
      // ConstraintLayout.
      return new DialogWithdrawalBinding((ConstraintLayout) rootView, frameLayout, closeButton,
          mainAnimation, buttonLottie, top, label60, top2, firstView, secondView, button,
          contentLayout, overlayView);
    }
    // ad_container is checked first, so if it is absent the message names it even when other ids
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
