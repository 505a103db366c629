/*
 * Binds the dialog_withdrawal_has_delay layout: a ConstraintLayout root and eighteen child views,
 * two of them Lottie animation views from the com.airbnb.lottie library. Callers get an instance
 * from either inflate overload or from bind on an existing view. bind searches the eighteen ids in
 * declaration order, stops at the first one that is absent, and throws naming it. The constructor
 * only stores the views it is given, so every field is set once and never null afterwards.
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

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.stepcount.R;

/**
 * Binding for dialog_withdrawal_has_delay.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogWithdrawalHasDelayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView titleLottie;

  @NonNull
  public final ConstraintLayout cardGroup;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView f;

  @NonNull
  public final ConstraintLayout g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final ConstraintLayout j;

  @NonNull
  public final ImageView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final ConstraintLayout m;

  @NonNull
  public final ImageView n;

  @NonNull
  public final ImageView o;

  @NonNull
  public final ImageView p;

  @NonNull
  public final LottieAnimationView q;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * All eighteen views are passed positionally in bind's lookup order. Many share a type, so the
   * compiler cannot catch two same-typed arguments given in the wrong order.
   */
  public DialogWithdrawalHasDelayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView titleLottie, @NonNull ConstraintLayout cardGroup,
      @NonNull TextView b, @NonNull TextView c, @NonNull TextView d, @NonNull TextView f,
      @NonNull ConstraintLayout g, @NonNull ImageView h, @NonNull TextView i,
      @NonNull ConstraintLayout j, @NonNull ImageView k, @NonNull TextView l,
      @NonNull ConstraintLayout m, @NonNull ImageView n, @NonNull ImageView o, @NonNull ImageView p,
      @NonNull LottieAnimationView q, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.titleLottie = titleLottie;
    this.cardGroup = cardGroup;
    this.b = b;
    this.c = c;
    this.d = d;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawalHasDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalHasDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value passed to bind is the layout's root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.dialog_withdrawal_has_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogWithdrawalHasDelayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds whichever view is being resolved. If title_lottie resolves but card_group does
      // not, the message names card_group, and none of the later ids is searched.
      id = R.id.title_lottie;
      LottieAnimationView titleLottie = rootView.findViewById(id);
      if (titleLottie == null) {
        break missingId;
      }

      id = R.id.card_group;
      ConstraintLayout cardGroup = rootView.findViewById(id);
      if (cardGroup == null) {
        break missingId;
      }

      // The single-letter ids are resolved in the same sequence as the constructor's single-letter
      // parameters.
      id = R.id.b;
      TextView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      ConstraintLayout g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      ConstraintLayout j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      ImageView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      ConstraintLayout m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      ImageView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      ImageView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      id = R.id.p;
      ImageView p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }

      // As with title_lottie, this view must actually be a LottieAnimationView, or the implicit
      // cast on assignment throws ClassCastException.
      id = R.id.q;
      LottieAnimationView q = rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new DialogWithdrawalHasDelayBinding((ConstraintLayout) rootView,
          titleLottie, cardGroup, b, c, d, f, g, h, i, j, k, l, m, n, o, p, q, adContainer);
    }
    // Converts the failed id to its resource name, so the exception text identifies the first
    // missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
