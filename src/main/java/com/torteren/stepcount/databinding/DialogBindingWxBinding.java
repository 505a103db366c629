/*
 * Wraps the views of the dialog_binding_wx layout in one object. inflate turns the layout resource
 * into a view tree, adds it to a parent only when asked, and passes the tree's root to bind. bind
 * finds each required child by id and hands them all to the constructor. Every public field is
 * final and points into the tree that getRoot returns, so the object stays valid as long as that
 * tree does. Each inflate or bind call builds a new binding, and nothing is cached between calls.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.stepcount.R;

/**
 * Binding for dialog_binding_wx.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogBindingWxBinding implements ViewBinding {
  /**
   * The view that bind was given, kept private and exposed only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindAgreeTv;

  @NonNull
  public final CheckBox bindCheck;

  @NonNull
  public final ImageView bindTip;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LottieAnimationView fingerLottie;

  @NonNull
  public final ImageView submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final View tmpSpace;

  @NonNull
  public final View viewBg;

  /**
   * Stores each view as passed and checks none of them; bind is the path that proves every view
   * exists, so a direct caller takes on that duty.
   */
  public DialogBindingWxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bindAgreeTv,
      @NonNull CheckBox bindCheck, @NonNull ImageView bindTip, @NonNull ImageView close,
      @NonNull LottieAnimationView fingerLottie, @NonNull ImageView submit, @NonNull TextView title,
      @NonNull ImageView titleIcon, @NonNull View tmpSpace, @NonNull View viewBg) {
    this.rootView = rootView;
    this.bindAgreeTv = bindAgreeTv;
    this.bindCheck = bindCheck;
    this.bindTip = bindTip;
    this.close = close;
    this.fingerLottie = fingerLottie;
    this.submit = submit;
    this.title = title;
    this.titleIcon = titleIcon;
    this.tmpSpace = tmpSpace;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindingWxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindingWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies layout params, so the
    // inflater returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.dialog_binding_wx, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; passing true with a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogBindingWxBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found; lookups
    // run in this order and stop at the first miss.
    int id;
    missingId: {
      id = R.id.bind_agree_tv;
      TextView bindAgreeTv = rootView.findViewById(id);
      if (bindAgreeTv == null) {
        break missingId;
      }

      id = R.id.bind_check;
      CheckBox bindCheck = rootView.findViewById(id);
      if (bindCheck == null) {
        break missingId;
      }

      id = R.id.bind_tip;
      ImageView bindTip = rootView.findViewById(id);
      if (bindTip == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.finger_lottie;
      LottieAnimationView fingerLottie = rootView.findViewById(id);
      if (fingerLottie == null) {
        break missingId;
      }

      id = R.id.submit;
      ImageView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tmp_space;
      View tmpSpace = rootView.findViewById(id);
      if (tmpSpace == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogBindingWxBinding((ConstraintLayout) rootView,
          bindAgreeTv, bindCheck, bindTip, close, fingerLottie, submit, title, titleIcon, tmpSpace,
          viewBg);
    }
    // Maps the numeric id to its full resource name, such as one ending in :id/bind_check when the
    // check box is absent, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
