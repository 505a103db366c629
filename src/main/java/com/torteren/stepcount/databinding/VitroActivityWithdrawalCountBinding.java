/*
 * Gives typed references to three image views of the vitro_activity_withdrawal_count layout.
 * inflate inflates the layout with no parent and resolves the ids itself, since there is no bind
 * method. A missing id throws naming it; otherwise the root is cast to ConstraintLayout and stored
 * with the three views.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

public final class VitroActivityWithdrawalCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view found under the close id.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Holds the view found under go_money.
   */
  @NonNull
  public final ImageView goMoneyImage;

  /**
   * Holds the view found under view_bg; the typed assignment in inflate throws ClassCastException
   * if that view is not an ImageView.
   */
  @NonNull
  public final ImageView backgroundImage;

  public VitroActivityWithdrawalCountBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull ImageView goMoneyImage,
      @NonNull ImageView backgroundImage) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.goMoneyImage = goMoneyImage;
    this.backgroundImage = backgroundImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VitroActivityWithdrawalCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves layout params on the root in the XML unapplied and the view
    // detached.
    View root = inflater.inflate(R.layout.vitro_activity_withdrawal_count, null, false);
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = root.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.go_money;
      ImageView goMoney = root.findViewById(id);
      if (goMoney == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = root.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new VitroActivityWithdrawalCountBinding((ConstraintLayout) root, close, goMoney,
          viewBg);
    }
    // If both go_money and view_bg are missing, the message names go_money, the earlier lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
