/*
 * Gives typed references to views of the dialog_user_info_content_layout layout. bind finds seven
 * ids in a fixed order, throws naming the first missing one, and passes the found views to the
 * constructor with the root cast to ConstraintLayout. inflate inflates the layout and defers to
 * bind.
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

import com.airbnb.lottie.LottieAnimationView;

public final class DialogUserInfoContentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view found under avatar_frame.
   */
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

  /**
   * Arguments follow bind's lookup order; note that avatarFrame is stored as avatarImage.
   */
  public DialogUserInfoContentLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView avatarFrame, @NonNull LottieAnimationView animationView,
      @NonNull TextView userIdText, @NonNull TextView nameText,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView badgeImage,
      @NonNull View viewBg) {
    this.rootLayout = rootLayout;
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

  @NonNull
  public static DialogUserInfoContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only builds layout params, and the root is attached by addView when asked, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_user_info_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogUserInfoContentLayoutBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so after a break it names the view that came back null.
    int id;
    missingId: {
      id = R.id.avatar_frame;
      ImageView avatarFrame = rootView.findViewById(id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.user_id_text;
      TextView userIdText = rootView.findViewById(id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogUserInfoContentLayoutBinding((ConstraintLayout) rootView, avatarFrame, animationView,
          userIdText, nameText, contentLayout, badgeImage, viewBg);
    }
    // Without user_id_text and view_bg, the message names user_id_text, the earlier of the two in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
