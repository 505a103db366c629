/*
 * Gives typed, final references to the views of the dialog_luck_draw_withdrawal layout. Both
 * inflate overloads inflate that layout and pass its root to bind. bind resolves each required id
 * in a fixed order, throws on the first one absent, and otherwise hands the found views to the
 * constructor. Callers that already hold the inflated root can call bind directly, and getRoot
 * then returns that same root, cast to ConstraintLayout.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.stepcount.R;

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

  @NonNull
  public final TextView actionContinueText;

  @NonNull
  public final TextView actionCancelText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Parameters arrive in the order bind finds them, which is not the order of the fields, so
   * adding a view means changing bind, this signature and an assignment together.
   */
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
    this.titleText = bodyTitleText;
    this.thirdAnimation = thirdAnimation;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.actionContinueText = actionContinueText;
    this.actionCancelText = actionCancelText;
    this.footerText = footerText;
    // adContainer is frameLayout: the ad listeners fill and show it.
    this.adContainer = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogLuckDrawWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height are not turned into layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckDrawWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent is used only to build
    // layout params and the addView below attaches the root, so the view bound is the layout's
    // root and not the parent.
    View root = inflater.inflate(R.layout.dialog_luck_draw_withdrawal, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogLuckDrawWithdrawalBinding bind(@NonNull View rootView) {
    // Each step writes its id here before the lookup, so after a break the variable names the view
    // that was not found.
    int id;
    // Code after this labeled block runs only after a break from a failed lookup, because a
    // complete run returns from inside it.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.action_continue_text;
      TextView actionContinueText = rootView.findViewById(id);
      if (actionContinueText == null) {
        break missingId;
      }

      id = R.id.first_animation;
      LottieAnimationView firstAnimation = rootView.findViewById(id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = R.id.second_animation;
      LottieAnimationView secondAnimation = rootView.findViewById(id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_title_text;
      TextView bodyTitleText = rootView.findViewById(id);
      if (bodyTitleText == null) {
        break missingId;
      }

      id = R.id.body_top_line;
      View bodyTopLine = rootView.findViewById(id);
      if (bodyTopLine == null) {
        break missingId;
      }

      id = R.id.action_spacer;
      View actionSpacer = rootView.findViewById(id);
      if (actionSpacer == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.action_cancel_text;
      TextView actionCancelText = rootView.findViewById(id);
      if (actionCancelText == null) {
        break missingId;
      }

      id = R.id.third_animation;
      LottieAnimationView thirdAnimation = rootView.findViewById(id);
      if (thirdAnimation == null) {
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

      // The cast runs only after every lookup succeeds; if the layout's root is not a
      // ConstraintLayout it throws ClassCastException instead of the missing-view error.
      return new DialogLuckDrawWithdrawalBinding((ConstraintLayout) rootView, frameLayout,
          actionContinueText, firstAnimation, secondAnimation, titleText, bodyTitleText, bodyTopLine,
          actionSpacer, footerText, actionCancelText, thirdAnimation, contentLayout, overlayView);
    }
    // Only the first missing view in lookup order is named: with both frame_layout and
    // overlay_view absent, the message names frame_layout. getResourceName turns the numeric id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
