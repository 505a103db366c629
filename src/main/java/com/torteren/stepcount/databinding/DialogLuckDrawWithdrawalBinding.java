package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding that keeps final references to the dialog's views. Each field is set once in the
 * constructor and never reassigned.
 */
public final class DialogLuckDrawWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView thirdAnimation;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View overlayView;

  public DialogLuckDrawWithdrawalBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull TextView actionContinueText,
      @NonNull LottieAnimationView firstAnimation, @NonNull LottieAnimationView secondAnimation,
      @NonNull TextView titleText, @NonNull TextView bodyTitleText, @NonNull View bodyTopLine,
      @NonNull View actionSpacer, @NonNull TextView footerText, @NonNull TextView actionCancelText,
      @NonNull LottieAnimationView thirdAnimation, @NonNull ConstraintLayout contentLayout,
      @NonNull View overlayView) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    // titleText holds the view passed as bodyTitleText, not the parameter named titleText, so text
    // set through this field lands in that view.
    this.titleText = bodyTitleText;
    this.thirdAnimation = thirdAnimation;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the ConstraintLayout passed first to the constructor.
    return rootLayout;
  }
}
