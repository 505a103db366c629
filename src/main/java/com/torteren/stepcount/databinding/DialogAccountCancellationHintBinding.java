/*
 * Binds the account cancellation hint dialog, exposing its description text and ok and cancel
 * views as typed fields under a ConstraintLayout root. Both inflate overloads lead to bind, which
 * looks up desc_text, ok_button and cancel_button in turn and stops at the first one absent; only
 * a complete set reaches the constructor.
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
 * Binding for dialog_account_cancellation_hint.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogAccountCancellationHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * Stores the three references as given. Only bind verifies them, so nothing here checks that
   * they share one view tree.
   */
  public DialogAccountCancellationHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descText, @NonNull TextView okButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.descText = descText;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCancellationHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancellationHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so root is the inflated ConstraintLayout;
    // attaching is done by hand next, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_cancellation_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogAccountCancellationHintBinding bind(@NonNull View rootView) {
    int id;
    // A null result jumps past the return to the throw with id still set to the failed lookup. For
    // example, a layout lacking ok_button reports ok_button's resource name, and cancel_button is
    // never searched.
    missingId: {
      id = R.id.desc_text;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the only remaining failure point; a root of another type
      // throws ClassCastException here.
      return new DialogAccountCancellationHintBinding((ConstraintLayout) rootView,
          descText, okButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
