/*
 * Gives typed references to views of the dialog_notification layout, created either by inflate,
 * which inflates the layout and calls bind, or by bind on an existing root. bind requires six ids
 * to resolve in order and throws naming the first missing one; the outer root becomes rootLayout,
 * which getRoot returns.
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

public final class DialogNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view found under the close id.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the view found under enable_notification_button, which is an animation view, not a
   * Button.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the view found under enable_notification_text.
   */
  @NonNull
  public final TextView textView;

  public DialogNotificationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull LottieAnimationView enableNotificationButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView enableNotificationText,
      @NonNull TextView notificationDescriptionText, @NonNull View viewBg) {
    this.rootLayout = rootLayout;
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

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent only supplying layout params, then adds the root by hand
    // when attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogNotificationBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the block can name whichever view was
    // absent.
    int id;
    missingId: {
      id = R.id.close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.enable_notification_button;
      LottieAnimationView enableNotificationButton = rootView.findViewById(id);
      if (enableNotificationButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.enable_notification_text;
      TextView enableNotificationText = rootView.findViewById(id);
      if (enableNotificationText == null) {
        break missingId;
      }

      id = R.id.notification_description_text;
      TextView notificationDescriptionText = rootView.findViewById(id);
      if (notificationDescriptionText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of dialog_notification is not a
      // ConstraintLayout.
      return new DialogNotificationBinding((ConstraintLayout) rootView, closeButton,
          enableNotificationButton, contentLayout, enableNotificationText,
          notificationDescriptionText, viewBg);
    }
    // With close missing, the message names close even if later ids are also missing, because the
    // block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
