/*
 * Binds the withdrawal list layout, giving callers its record list and ad container as typed
 * fields beside the LinearLayout root. Inflation and binding follow one path: inflate creates the
 * tree, bind checks both ids in order, and the constructor only stores the results.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for activity_withdrawal_list.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class ActivityWithdrawalListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout recordList;

  @NonNull
  public final FrameLayout adContainer;

  public ActivityWithdrawalListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout recordList, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.recordList = recordList;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams and is not attached; the caller decides where
    // the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the new layout. When attachToParent is true,
    // addView on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_withdrawal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static ActivityWithdrawalListBinding bind(@NonNull View rootView) {
    int id;
    // record_list is tried before ad_container. If only ad_container is absent, id moves to
    // R.id.ad_container before its null check, so the thrown message names ad_container and not
    // record_list.
    missingId: {
      id = R.id.record_list;
      LinearLayout recordList = rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Both fields are the very instances living in the tree, so changes made through the binding
      // show on screen; no view state is copied.
      return new ActivityWithdrawalListBinding((LinearLayout) rootView, recordList, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
