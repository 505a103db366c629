/*
 * Resolves the feedback layout's three views once and exposes them as typed final fields, so
 * screen code needs no repeated findViewById calls or casts. Both inflate overloads build a new
 * view tree and pass its root to bind. bind only constructs the binding after every lookup has
 * returned a view, so an instance never holds a null view.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for activity_feed_back.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView submitButton;

  public ActivityFeedBackBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackInput, @NonNull TextView countText, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.feedbackInput = feedbackInput;
    this.countText = countText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; attaching, when asked, happens by hand below, and a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of the labeled block to the throw. id still holds the id that
    // failed, so if count_text is missing the message ends with its full resource name in
    // package:type/entry form.
    missingId: {
      id = R.id.feedback_input;
      EditText feedbackInput = rootView.findViewById(id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root that is not a LinearLayout
      // surfaces as ClassCastException, not as a missing-view error.
      return new ActivityFeedBackBinding((LinearLayout) rootView, feedbackInput, countText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
