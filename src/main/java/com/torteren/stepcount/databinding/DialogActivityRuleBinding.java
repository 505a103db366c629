/*
 * Holds the rule dialog's close image and content text under its ConstraintLayout root, resolved
 * once so callers read fields. Both inflate overloads end in bind, which looks up rule_close
 * before rule_content and throws on the first one absent.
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
 * Binding for dialog_activity_rule.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogActivityRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ruleClose;

  @NonNull
  public final TextView ruleContent;

  public DialogActivityRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ruleClose,
      @NonNull TextView ruleContent) {
    this.rootView = rootView;
    this.ruleClose = ruleClose;
    this.ruleContent = ruleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not applied; the
    // caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root itself, which bind needs. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_activity_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogActivityRuleBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order: a missing rule_close exits with id at R.id.rule_close before
    // rule_content is searched, and a missing rule_content exits with id at that id, so the
    // message always names the view that failed.
    missingId: {
      id = R.id.rule_close;
      ImageView ruleClose = rootView.findViewById(id);
      if (ruleClose == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = rootView.findViewById(id);
      if (ruleContent == null) {
        break missingId;
      }

      // Reached only when both views were found. A root that is not a ConstraintLayout then throws
      // ClassCastException instead of the missing-view exception.
      return new DialogActivityRuleBinding((ConstraintLayout) rootView,
          ruleClose, ruleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
