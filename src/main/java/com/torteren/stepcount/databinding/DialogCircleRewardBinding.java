/*
 * Binds the five image views of the dialog_circle_reward layout. inflate creates the tree from the
 * layout resource, optionally adds it to a parent, and calls bind. bind finds each view by id
 * under the root and passes them, with the root, to the constructor. Fields are final and all
 * refer into the one tree that getRoot returns.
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

/**
 * Binding for dialog_circle_reward.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogCircleRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleLight;

  @NonNull
  public final ImageView circleLight1;

  @NonNull
  public final ImageView circleLight2;

  @NonNull
  public final ImageView circleBtn;

  @NonNull
  public final ImageView circleCloseBtn;

  /**
   * Keeps the views exactly as given; nothing here checks that they come from the same tree as
   * rootView.
   */
  public DialogCircleRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleLight, @NonNull ImageView circleLight1,
      @NonNull ImageView circleLight2, @NonNull ImageView circleBtn,
      @NonNull ImageView circleCloseBtn) {
    this.rootView = rootView;
    this.circleLight = circleLight;
    this.circleLight1 = circleLight1;
    this.circleLight2 = circleLight2;
    this.circleBtn = circleBtn;
    this.circleCloseBtn = circleCloseBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCircleRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCircleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the result, while a
    // non-null parent can still set its layout params.
    View root = inflater.inflate(R.layout.dialog_circle_reward, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogCircleRewardBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so a break at circle_light2, for example, leaves id on that
    // view and drops the two views already found.
    int id;
    missingId: {
      id = R.id.circle_light;
      ImageView circleLight = rootView.findViewById(id);
      if (circleLight == null) {
        break missingId;
      }

      id = R.id.circle_light1;
      ImageView circleLight1 = rootView.findViewById(id);
      if (circleLight1 == null) {
        break missingId;
      }

      id = R.id.circle_light2;
      ImageView circleLight2 = rootView.findViewById(id);
      if (circleLight2 == null) {
        break missingId;
      }

      id = R.id.circle_btn;
      ImageView circleBtn = rootView.findViewById(id);
      if (circleBtn == null) {
        break missingId;
      }

      id = R.id.circle_close_btn;
      ImageView circleCloseBtn = rootView.findViewById(id);
      if (circleCloseBtn == null) {
        break missingId;
      }

      return new DialogCircleRewardBinding((ConstraintLayout) rootView,
          circleLight, circleLight1, circleLight2, circleBtn, circleCloseBtn);
    }
    // The failure is a NullPointerException, so a caller that handles a missing view has to catch
    // that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
