/*
 * Gives typed access to the dialog_protocol layout: five text views and a background view in final
 * fields beside the root. Both inflate overloads create the tree and pass it to bind. bind checks
 * each id in a fixed order and throws on the first absent one, naming it. Once a binding exists,
 * all six fields are non-null.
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
 * Binding for dialog_protocol.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAgreeBtn;

  @NonNull
  public final TextView tvDisagreeBtn;

  @NonNull
  public final TextView tvProtocolDesc;

  /**
   * viewBg is held as a plain View, so any view class under view_bg is accepted.
   */
  @NonNull
  public final View viewBg;

  public DialogProtocolBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView title, @NonNull TextView tvAgreeBtn, @NonNull TextView tvDisagreeBtn,
      @NonNull TextView tvProtocolDesc, @NonNull View viewBg) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.tvAgreeBtn = tvAgreeBtn;
    this.tvDisagreeBtn = tvDisagreeBtn;
    this.tvProtocolDesc = tvProtocolDesc;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater only uses parent for layout params. Attaching
    // happens in the addView below, which requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // id tracks the id being checked, so the exception names the first missing view in the order
    // below. For example, if tv_agree_btn is absent, id is left at R.id.tv_agree_btn.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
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

      id = R.id.tv_protocol_desc;
      TextView tvProtocolDesc = rootView.findViewById(id);
      if (tvProtocolDesc == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Since this lookup asks only for a View, it fails only when no view has the id, not because
      // of its type.
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached after all six lookups succeed. The root must be a ConstraintLayout for the cast.
      return new DialogProtocolBinding((ConstraintLayout) rootView,
          content, title, tvAgreeBtn, tvDisagreeBtn, tvProtocolDesc, viewBg);
    }
    // The resource name of the missing id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
