/*
 * Collects the four text entries of the settings layout into one object so screen code can reach
 * them as fields. Callers either go through inflate, which builds the tree and delegates to bind,
 * or call bind directly on an existing root. bind tries the ids in field order and builds the
 * binding only when none is missing.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for activity_mi_setting.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class ActivityMiSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView cancelAccount;

  public ActivityMiSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView userAgreement, @NonNull TextView privacyPolicy, @NonNull TextView feedback, @NonNull TextView cancelAccount) {
    this.rootView = rootView;
    this.userAgreement = userAgreement;
    this.privacyPolicy = privacyPolicy;
    this.feedback = feedback;
    this.cancelAccount = cancelAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachToRoot false lets the root's layout_ attributes be
    // applied through the parent's LayoutParams, yet keeps root pointing at the inflated layout
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_mi_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static ActivityMiSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If feedback is missing, user_agreement and privacy_policy
    // were found, id is left at R.id.feedback, cancel_account is never looked up, and the message
    // names feedback's resource.
    missingId: {
      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.cancel_account;
      TextView cancelAccount = rootView.findViewById(id);
      if (cancelAccount == null) {
        break missingId;
      }

      // All four views are known to be non-null here; the LinearLayout cast is the last step that
      // can fail.
      return new ActivityMiSettingBinding((LinearLayout) rootView, userAgreement, privacyPolicy, feedback, cancelAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
