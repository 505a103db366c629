package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for the notification dialog. All fields are final and fixed at construction.
 */
public final class DialogNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView;

  public DialogNotificationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull LottieAnimationView enableNotificationButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView enableNotificationText,
      @NonNull TextView notificationDescriptionText, @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    // Field names differ from parameter names: imageView is closeButton, animationView is
    // enableNotificationButton and textView is enableNotificationText.
    this.imageView = closeButton;
    this.animationView = enableNotificationButton;
    this.contentLayout = contentLayout;
    this.textView = enableNotificationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
