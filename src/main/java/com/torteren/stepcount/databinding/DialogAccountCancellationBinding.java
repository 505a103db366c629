/*
 * Gives the code that shows the account cancellation dialog typed access to its title and two
 * action views, all under a ConstraintLayout root. inflate produces the view tree and defers to
 * bind, which requires title, sure and quit to exist, checked in that order, before constructing
 * the binding.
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
 * Binding for dialog_account_cancellation.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView quit;

  public DialogAccountCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull TextView sure, @NonNull TextView quit) {
    this.rootView = rootView;
    this.title = title;
    this.sure = sure;
    this.quit = quit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams; the
    // dialog code places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so root is the ConstraintLayout, not the parent. The
    // optional addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogAccountCancellationBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id before its lookup, so the label exit leaves the failed id behind. A
    // missing quit, for instance, yields a message with quit's full resource name after title and
    // sure were found.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.quit;
      TextView quit = rootView.findViewById(id);
      if (quit == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three views exist, so a root of another type
      // surfaces as ClassCastException rather than a missing-view error.
      return new DialogAccountCancellationBinding((ConstraintLayout) rootView, title, sure, quit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
