/*
 * Binds the ten child views of the dialog_delayed_withdrawal layout, among them two Lottie views,
 * four images, two FrameLayouts, a background view and a text named key. inflate builds the tree
 * and calls bind, which finds each view by id from the root and hands them to the constructor.
 * Fields are final and refer into the tree that getRoot returns.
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

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.stepcount.R;

/**
 * Binding for dialog_delayed_withdrawal.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogDelayedWithdrawalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LottieAnimationView, since that is the type bind looks up for the forward_start_title view.
   */
  @NonNull
  public final LottieAnimationView forwardStartTitle;

  @NonNull
  public final TextView key;

  @NonNull
  public final LottieAnimationView delayLottie;

  @NonNull
  public final ImageView rView;

  @NonNull
  public final ImageView flyStart;

  @NonNull
  public final ImageView flyTarget;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View viewBg;

  /**
   * frameLayout and adContainer are both FrameLayouts under separate ids, so they are distinct
   * views.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Stores the views unchecked; bind supplies them in this parameter order.
   */
  public DialogDelayedWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView forwardStartTitle, @NonNull TextView key,
      @NonNull LottieAnimationView delayLottie, @NonNull ImageView rView,
      @NonNull ImageView flyStart, @NonNull ImageView flyTarget, @NonNull ImageView close,
      @NonNull View viewBg, @NonNull FrameLayout frameLayout, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.forwardStartTitle = forwardStartTitle;
    this.key = key;
    this.delayLottie = delayLottie;
    this.rView = rView;
    this.flyStart = flyStart;
    this.flyTarget = flyTarget;
    this.close = close;
    this.viewBg = viewBg;
    this.frameLayout = frameLayout;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDelayedWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDelayedWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root, and a given parent only lends it
    // layout params.
    View root = inflater.inflate(R.layout.dialog_delayed_withdrawal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogDelayedWithdrawalBinding bind(@NonNull View rootView) {
    // Assigned before each lookup; after a break it names the missing view, and all later lookups
    // are skipped.
    int id;
    missingId: {
      id = R.id.forward_start_title;
      LottieAnimationView forwardStartTitle = rootView.findViewById(id);
      if (forwardStartTitle == null) {
        break missingId;
      }

      // A view with the key id that is not a TextView would throw ClassCastException at this typed
      // assignment instead of reaching the missing-view path.
      id = R.id.key;
      TextView key = rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.delay_lottie;
      LottieAnimationView delayLottie = rootView.findViewById(id);
      if (delayLottie == null) {
        break missingId;
      }

      id = R.id.r_view;
      ImageView rView = rootView.findViewById(id);
      if (rView == null) {
        break missingId;
      }

      id = R.id.fly_start;
      ImageView flyStart = rootView.findViewById(id);
      if (flyStart == null) {
        break missingId;
      }

      id = R.id.fly_target;
      ImageView flyTarget = rootView.findViewById(id);
      if (flyTarget == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Runs after all ten lookups succeed; casting a root of another type throws
      // ClassCastException.
      return new DialogDelayedWithdrawalBinding((ConstraintLayout) rootView,
          forwardStartTitle, key, delayLottie, rView, flyStart, flyTarget, close, viewBg,
          frameLayout, adContainer);
    }
    // With close missing, for example, the six earlier views are found and the message ends in
    // :id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
