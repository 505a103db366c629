/*
 * Gives typed access to the dialog_protocol_explain layout: a close image view and three text
 * views beside the root. Both inflate overloads inflate the layout and call bind. bind looks up
 * close, tv_protocol_desc, tv_agree_btn and tv_disagree_btn in that order and throws with the name
 * of the first missing one, so every field of a built binding is non-null.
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

/**
 * Binding for dialog_protocol_explain.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogProtocolExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * close is an ImageView here. The view under close in this layout must be an image view for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvProtocolDesc;

  @NonNull
  public final TextView tvAgreeBtn;

  @NonNull
  public final TextView tvDisagreeBtn;

  public DialogProtocolExplainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView tvProtocolDesc, @NonNull TextView tvAgreeBtn,
      @NonNull TextView tvDisagreeBtn) {
    this.rootView = rootView;
    this.close = close;
    this.tvProtocolDesc = tvProtocolDesc;
    this.tvAgreeBtn = tvAgreeBtn;
    this.tvDisagreeBtn = tvDisagreeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_protocol_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogProtocolExplainBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup, so a break leaves it on the first missing view. For
    // example, a layout lacking tv_protocol_desc reports that id even if the agree and disagree
    // buttons are also missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_protocol_desc;
      TextView tvProtocolDesc = rootView.findViewById(id);
      if (tvProtocolDesc == null) {
        break missingId;
      }

      id = R.id.tv_agree_btn;
      TextView tvAgreeBtn = rootView.findViewById(id);
      if (tvAgreeBtn == null) {
        break missingId;
      }

      id = R.id.tv_disagree_btn;
      TextView tvDisagreeBtn = rootView.findViewById(id);
      if (tvDisagreeBtn == null) {
        break missingId;
      }

      // All four views were found. A root that is not a ConstraintLayout makes this cast throw.
      return new DialogProtocolExplainBinding((ConstraintLayout) rootView,
          close, tvProtocolDesc, tvAgreeBtn, tvDisagreeBtn);
    }
    // The exception text uses the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
