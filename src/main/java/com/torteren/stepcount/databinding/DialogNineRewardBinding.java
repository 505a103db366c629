/*
 * Gives typed access to the dialog_nine_reward layout: three image views, a NineLuckView, two text
 * views and the root, each in a final field. Both inflate overloads create the tree and hand it to
 * bind. bind looks up the six ids in declaration order and stops at the first one missing,
 * throwing with that id's resource name. Callers can therefore rely on every field being non-null
 * once they hold an instance.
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

import com.bytedance.volc.voddemo.widget.NineLuckView;
import com.torteren.stepcount.R;

/**
 * Binding for dialog_nine_reward.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogNineRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nineBackLight;

  @NonNull
  public final ImageView nineBorderLight1;

  @NonNull
  public final ImageView nineBorderLight2;

  /**
   * Typed as NineLuckView, so the view under nine_reward_view must be that class. A view of
   * another type fails at the assignment in bind, not at the null check.
   */
  @NonNull
  public final NineLuckView nineRewardView;

  @NonNull
  public final TextView nineBtn;

  @NonNull
  public final TextView nineClose;

  public DialogNineRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nineBackLight,
      @NonNull ImageView nineBorderLight1,
      @NonNull ImageView nineBorderLight2,
      @NonNull NineLuckView nineRewardView,
      @NonNull TextView nineBtn,
      @NonNull TextView nineClose) {
    this.rootView = rootView;
    this.nineBackLight = nineBackLight;
    this.nineBorderLight1 = nineBorderLight1;
    this.nineBorderLight2 = nineBorderLight2;
    this.nineRewardView = nineRewardView;
    this.nineBtn = nineBtn;
    this.nineClose = nineClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNineRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNineRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is left to the
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_nine_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogNineRewardBinding bind(@NonNull View rootView) {
    // id carries the last id tried out of the labeled block. If, say, nine_border_light2 is
    // absent, the break leaves id at R.id.nine_border_light2 and the message names it.
    int id;
    missingId: {
      id = R.id.nine_back_light;
      ImageView nineBackLight = rootView.findViewById(id);
      if (nineBackLight == null) {
        break missingId;
      }

      id = R.id.nine_border_light1;
      ImageView nineBorderLight1 = rootView.findViewById(id);
      if (nineBorderLight1 == null) {
        break missingId;
      }

      id = R.id.nine_border_light2;
      ImageView nineBorderLight2 = rootView.findViewById(id);
      if (nineBorderLight2 == null) {
        break missingId;
      }

      id = R.id.nine_reward_view;
      NineLuckView nineRewardView = rootView.findViewById(id);
      if (nineRewardView == null) {
        break missingId;
      }

      id = R.id.nine_btn;
      TextView nineBtn = rootView.findViewById(id);
      if (nineBtn == null) {
        break missingId;
      }

      id = R.id.nine_close;
      TextView nineClose = rootView.findViewById(id);
      if (nineClose == null) {
        break missingId;
      }

      // Runs only after all six lookups return non-null views. The root view must be a
      // ConstraintLayout for the cast to pass.
      return new DialogNineRewardBinding((ConstraintLayout) rootView,
          nineBackLight, nineBorderLight1, nineBorderLight2, nineRewardView, nineBtn, nineClose);
    }
    // The message uses the resource entry name from getResourceName instead of the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
