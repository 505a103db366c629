/*
 * Gives typed access to the dialog_out_inner_remain_count layout: three text views named
 * amountText, leftButton and rightButton, plus the root. Both inflate overloads inflate the layout
 * and call bind. bind finds amount_text, left_button and right_button in that order and throws on
 * the first that is missing. A binding therefore never holds a null view. Unlike in
 * DialogOutCountBinding, these three fields come from their own ids and not from other fields.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for dialog_out_inner_remain_count.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogOutInnerRemainCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  /**
   * leftButton is a TextView here, so code handling both this binding and DialogOutCountBinding,
   * where leftButton is an ImageView, can't treat the two fields as one type.
   */
  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  public DialogOutInnerRemainCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountText, @NonNull TextView leftButton, @NonNull TextView rightButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutInnerRemainCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutInnerRemainCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives correct layout params. The addView below
    // attaches, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_out_inner_remain_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogOutInnerRemainCountBinding bind(@NonNull View rootView) {
    // After a break, id holds the id of the first view not found. For example, a missing
    // right_button leaves id at R.id.right_button.
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      // All three views exist here, and the root must be a ConstraintLayout for the cast to
      // succeed.
      return new DialogOutInnerRemainCountBinding((ConstraintLayout) rootView,
          amountText, leftButton, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
