/*
 * Holds the views of the dialog_restore_continue layout: a ConstraintLayout root with two
 * TextViews, two ImageViews and one FrameLayout. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent, then pass it to bind. bind resolves the five ids in
 * turn and builds the binding only when every one is found. Otherwise it throws before any binding
 * object exists.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for dialog_restore_continue.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogRestoreContinueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final TextView forbidBtn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout adContainer;

  public DialogRestoreContinueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
      @NonNull ImageView btnVideo, @NonNull TextView forbidBtn, @NonNull ImageView close,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.hint = hint;
    this.btnVideo = btnVideo;
    this.forbidBtn = forbidBtn;
    this.close = close;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestoreContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestoreContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, so the value handed to bind
    // is always the layout root, never the parent.
    View root = inflater.inflate(R.layout.dialog_restore_continue, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogRestoreContinueBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the exception names the first missing view in lookup
    // order. For example, if hint is found but btn_video is not, the break leaves id at
    // R.id.btn_video, and forbid_btn, close and ad_container are never searched.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.btn_video;
      ImageView btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.forbid_btn;
      TextView forbidBtn = rootView.findViewById(id);
      if (forbidBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, which is what lets the
      // constructor's arguments be marked NonNull.
      return new DialogRestoreContinueBinding((ConstraintLayout) rootView,
          hint, btnVideo, forbidBtn, close, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
