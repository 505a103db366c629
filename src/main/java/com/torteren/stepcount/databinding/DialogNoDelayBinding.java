/*
 * Gives typed access to the dialog_no_delay layout: a close text view and two frame layouts, kept
 * in final fields beside the root. Both inflate overloads inflate the layout and call bind. bind
 * checks close, frame_layout and ad_container in that order and throws on the first one absent, so
 * a built binding holds three non-null views.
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

import com.torteren.stepcount.R;

/**
 * Binding for dialog_no_delay.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogNoDelayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout adContainer;

  public DialogNoDelayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close,
      @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.close = close;
    this.frameLayout = frameLayout;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater only uses parent to make layout params. The explicit
    // addView below attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_no_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogNoDelayBinding bind(@NonNull View rootView) {
    // Because id is reassigned before each lookup, a break leaves it on the first missing view.
    // For example, a layout lacking frame_layout reports R.id.frame_layout even if ad_container is
    // also missing.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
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

      // All three lookups succeeded at this point, and the root must be a ConstraintLayout or the
      // cast throws.
      return new DialogNoDelayBinding((ConstraintLayout) rootView,
          close, frameLayout, adContainer);
    }
    // The thrown message appends the resource name returned for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
