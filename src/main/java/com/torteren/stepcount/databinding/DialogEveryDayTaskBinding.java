/*
 * Binds the dialog_every_day_task layout. It holds two parallel sets of views, each with a button,
 * a progress bar, a progress title, a red icon and a title number, along with two Lottie views, a
 * banner FrameLayout, close and top-title images, and background and empty views. inflate builds
 * the tree and calls bind, which looks up 19 child views by id and passes them to the constructor.
 * Two fields are not bind parameters: the constructor fetches contentLayout from the root itself
 * and reuses bannerAdRoot as adContainer. Every field is final and points into the tree that
 * getRoot returns.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.stepcount.R;

/**
 * Binding for dialog_every_day_task.xml: each field holds the view of the same id, set once in the constructor.
 */
public final class DialogEveryDayTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled in the constructor from rootView by the content_layout id rather than passed in, and
   * bind has no lookup step for it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView animLottieOne;

  @NonNull
  public final LottieAnimationView animLottieTwo;

  @NonNull
  public final FrameLayout bannerAdRoot;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView oneBtn;

  /**
   * onePb and twoPb are separate ProgressBars; the binding only holds them and sets no range or
   * progress.
   */
  @NonNull
  public final ProgressBar onePb;

  @NonNull
  public final TextView onePbTitle;

  @NonNull
  public final View oneRedIcon;

  @NonNull
  public final TextView oneTitleNumber;

  @NonNull
  public final ImageView topTitle;

  @NonNull
  public final ImageView twoBtn;

  @NonNull
  public final ProgressBar twoPb;

  @NonNull
  public final TextView twoPbTitle;

  @NonNull
  public final View twoRedIcon;

  @NonNull
  public final TextView twoTitleNumber;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBgOne;

  @NonNull
  public final View viewBgTwo;

  @NonNull
  public final View viewEmpty;

  /**
   * Has no id of its own here; the constructor sets it to the same FrameLayout as bannerAdRoot, so
   * views added through either name land in one container.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Takes 19 views after the root, in the order bind finds them; contentLayout and adContainer are
   * not parameters but are set inside the body.
   */
  public DialogEveryDayTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLottieOne, @NonNull LottieAnimationView animLottieTwo,
      @NonNull FrameLayout bannerAdRoot, @NonNull ImageView close, @NonNull ImageView oneBtn,
      @NonNull ProgressBar onePb, @NonNull TextView onePbTitle, @NonNull View oneRedIcon,
      @NonNull TextView oneTitleNumber, @NonNull ImageView topTitle, @NonNull ImageView twoBtn,
      @NonNull ProgressBar twoPb, @NonNull TextView twoPbTitle, @NonNull View twoRedIcon,
      @NonNull TextView twoTitleNumber, @NonNull View viewBg, @NonNull View viewBgOne,
      @NonNull View viewBgTwo, @NonNull View viewEmpty) {
    this.rootView = rootView;
    // findViewById searches rootView and its descendants, so this finds content_layout wherever it
    // sits; a direct constructor call gets it from whichever root it passes in.
    this.contentLayout = rootView.findViewById(R.id.content_layout);
    this.animLottieOne = animLottieOne;
    this.animLottieTwo = animLottieTwo;
    this.bannerAdRoot = bannerAdRoot;
    this.close = close;
    this.oneBtn = oneBtn;
    this.onePb = onePb;
    this.onePbTitle = onePbTitle;
    this.oneRedIcon = oneRedIcon;
    this.oneTitleNumber = oneTitleNumber;
    this.topTitle = topTitle;
    this.twoBtn = twoBtn;
    this.twoPb = twoPb;
    this.twoPbTitle = twoPbTitle;
    this.twoRedIcon = twoRedIcon;
    this.twoTitleNumber = twoTitleNumber;
    this.viewBg = viewBg;
    this.viewBgOne = viewBgOne;
    this.viewBgTwo = viewBgTwo;
    this.viewEmpty = viewEmpty;
    // adContainer is bannerAdRoot.
    this.adContainer = bannerAdRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEveryDayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEveryDayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the result; a given parent only lends it layout
    // params.
    View root = inflater.inflate(R.layout.dialog_every_day_task, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id; a missing one throws with the name of its id.
   */
  @NonNull
  public static DialogEveryDayTaskBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing view's id here; lookups go in this
    // order and stop at the first miss.
    int id;
    missingId: {
      id = R.id.anim_lottie_one;
      LottieAnimationView animLottieOne = rootView.findViewById(id);
      if (animLottieOne == null) {
        break missingId;
      }

      id = R.id.anim_lottie_two;
      LottieAnimationView animLottieTwo = rootView.findViewById(id);
      if (animLottieTwo == null) {
        break missingId;
      }

      // Looked up once, but the constructor stores it in two fields, bannerAdRoot and adContainer.
      id = R.id.banner_ad_root;
      FrameLayout bannerAdRoot = rootView.findViewById(id);
      if (bannerAdRoot == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.one_btn;
      ImageView oneBtn = rootView.findViewById(id);
      if (oneBtn == null) {
        break missingId;
      }

      id = R.id.one_pb;
      // The typed local casts the found view; a one_pb view that is not a ProgressBar throws
      // ClassCastException here rather than the missing-view exception.
      ProgressBar onePb = rootView.findViewById(id);
      if (onePb == null) {
        break missingId;
      }

      id = R.id.one_pb_title;
      TextView onePbTitle = rootView.findViewById(id);
      if (onePbTitle == null) {
        break missingId;
      }

      id = R.id.one_red_icon;
      View oneRedIcon = rootView.findViewById(id);
      if (oneRedIcon == null) {
        break missingId;
      }

      id = R.id.one_title_number;
      TextView oneTitleNumber = rootView.findViewById(id);
      if (oneTitleNumber == null) {
        break missingId;
      }

      id = R.id.top_title;
      ImageView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.two_btn;
      ImageView twoBtn = rootView.findViewById(id);
      if (twoBtn == null) {
        break missingId;
      }

      id = R.id.two_pb;
      ProgressBar twoPb = rootView.findViewById(id);
      if (twoPb == null) {
        break missingId;
      }

      id = R.id.two_pb_title;
      TextView twoPbTitle = rootView.findViewById(id);
      if (twoPbTitle == null) {
        break missingId;
      }

      id = R.id.two_red_icon;
      View twoRedIcon = rootView.findViewById(id);
      if (twoRedIcon == null) {
        break missingId;
      }

      id = R.id.two_title_number;
      TextView twoTitleNumber = rootView.findViewById(id);
      if (twoTitleNumber == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bg_one;
      View viewBgOne = rootView.findViewById(id);
      if (viewBgOne == null) {
        break missingId;
      }

      id = R.id.view_bg_two;
      View viewBgTwo = rootView.findViewById(id);
      if (viewBgTwo == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeed; the root cast throws ClassCastException for a
      // root that is not a ConstraintLayout, and content_layout is resolved afterwards inside the
      // constructor.
      return new DialogEveryDayTaskBinding((ConstraintLayout) rootView,
          animLottieOne, animLottieTwo, bannerAdRoot, close, oneBtn, onePb, onePbTitle, oneRedIcon,
          oneTitleNumber, topTitle, twoBtn, twoPb, twoPbTitle, twoRedIcon, twoTitleNumber, viewBg,
          viewBgOne, viewBgTwo, viewEmpty);
    }
    // If one_pb is absent, for example, the first five lookups pass and the message ends in
    // :id/one_pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
