package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for the withdrawal dialog. Fields are final and fixed at construction, and getRoot
 * returns the first constructor argument.
 */
public final class DialogWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LottieAnimationView thirdAnimation;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View overlayView;

  public DialogWithdrawalBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull ImageView closeButton,
      @NonNull LottieAnimationView mainAnimation, @NonNull LottieAnimationView buttonLottie,
      @NonNull TextView top, @NonNull TextView label60, @NonNull TextView top2,
      @NonNull View firstView, @NonNull View secondView, @NonNull LottieAnimationView button,
      @NonNull ConstraintLayout contentLayout, @NonNull View overlayView) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    // imageView holds the view passed as closeButton.
    this.imageView = closeButton;
    // The remaining names follow declaration order, not parameter names: firstAnimation is
    // mainAnimation, secondAnimation is buttonLottie, firstText is label60, secondText is top2 and
    // thirdAnimation is button.
    this.firstAnimation = mainAnimation;
    this.secondAnimation = buttonLottie;
    this.firstText = label60;
    this.secondText = top2;
    this.thirdAnimation = button;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
