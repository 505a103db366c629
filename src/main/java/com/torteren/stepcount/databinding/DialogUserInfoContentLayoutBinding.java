package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for the user-info content layout. All fields are final and fixed at construction.
 */
public final class DialogUserInfoContentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView badgeImage;

  public DialogUserInfoContentLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView avatarFrame, @NonNull LottieAnimationView animationView,
      @NonNull TextView userIdText, @NonNull TextView nameText,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView badgeImage,
      @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    // avatarImage holds the view passed as avatarFrame. nameText comes from the nameText
    // parameter, not from userIdText.
    this.avatarImage = avatarFrame;
    this.animationView = animationView;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
