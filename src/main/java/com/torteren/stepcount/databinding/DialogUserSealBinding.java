/*
 * Binds the dialog_user_seal layout: a ConstraintLayout root with one ImageView and two TextViews.
 * Each view is exposed under two public field names. bind resolves dialog_close, dialog_des and
 * confirm_btn in that order and passes them to the constructor, which also assigns the three
 * second names. Both inflate overloads reach the constructor only through bind.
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
 * Binding for dialog_user_seal.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogUserSealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView dialogDes;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView confirmButton;

  /**
   * Each second-name field refers to the same object as its partner. A click listener set on
   * confirmButton therefore replaces one set on confirmBtn, since a view keeps a single click
   * listener.
   */
  public DialogUserSealBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogClose,
      @NonNull TextView dialogDes, @NonNull TextView confirmBtn) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogDes = dialogDes;
    this.confirmBtn = confirmBtn;
    // iconView is dialogClose; messageText is dialogDes; confirmButton is confirmBtn.
    this.iconView = dialogClose;
    this.messageText = dialogDes;
    this.confirmButton = confirmBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the layout's ConstraintLayout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_user_seal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogUserSealBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; when dialog_des is absent, for instance, the message names
    // dialog_des and confirm_btn is skipped.
    int id;
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_des;
      TextView dialogDes = rootView.findViewById(id);
      if (dialogDes == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      // Reached only once all three views are non-null, so none of the six public fields can be
      // null.
      return new DialogUserSealBinding((ConstraintLayout) rootView,
          dialogClose, dialogDes, confirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
