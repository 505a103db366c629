/*
 * Gives typed references to views of the dialog_people layout. bind resolves four ids in order
 * (finger_lottie, body_layout, close_view and submit), stops at the first missing one, and builds
 * the binding with the root cast to ConstraintLayout. Three of the views can be reached under two
 * field names each, and both names refer to the same object. inflate routes through bind, as does
 * any caller that already holds a root.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogPeopleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view found under finger_lottie.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Holds the view found under close_view.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the view found under submit, which is a ConstraintLayout, not a button.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LottieAnimationView fingerLottie;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ConstraintLayout submit;

  public DialogPeopleBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout bodyLayout,
      @NonNull ImageView imageView, @NonNull ConstraintLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.animationView = animationView;
    this.bodyLayout = bodyLayout;
    this.imageView = imageView;
    this.footerLayout = footerLayout;
    // fingerLottie is animationView, closeView is imageView and submit is footerLayout.
    this.fingerLottie = animationView;
    this.closeView = imageView;
    this.submit = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root; addView attaches it
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogPeopleBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break at the first null lookup, and id still holds that lookup's id for
    // the message below.
    missingId: {
      id = R.id.finger_lottie;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.submit;
      ConstraintLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      return new DialogPeopleBinding((ConstraintLayout) rootView, animationView, bodyLayout, imageView,
          footerLayout);
    }
    // For example, a layout that has finger_lottie and body_layout but no close_view reports
    // close_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
