package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding where each field takes the constructor parameter of the same name. All are final, so the
 * views never change after construction.
 */
public final class DialogPeopleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout footerLayout;

  public DialogPeopleBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout bodyLayout,
      @NonNull ImageView imageView, @NonNull ConstraintLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.animationView = animationView;
    this.bodyLayout = bodyLayout;
    this.imageView = imageView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer ConstraintLayout, not bodyLayout or footerLayout.
    return rootLayout;
  }
}
